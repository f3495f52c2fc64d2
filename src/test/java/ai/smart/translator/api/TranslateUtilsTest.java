/*
 * Calls TranslateUtils.translate and getLanguage with four callbacks: a start hook, a success
 * handler, an error handler and a finish action. Each callback records what it gets in events, so
 * the order of the calls becomes the assertion. The calls complete asynchronously, so every test
 * waits until finish is recorded before checking anything.
 */
package ai.smart.translator.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ai.smart.translator.TestServer;

/** TranslateUtils as the screens call it, against the stand-in translation server. */
@RunWith(RobolectricTestRunner.class)
public class TranslateUtilsTest {

    /**
     * JUnit makes a new instance per test method, so the list starts empty each time. It holds the
     * marker strings and whatever object the error callback receives.
     */
    private final List<Object> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    private void awaitFinish() throws Exception {
        TestServer.await(() -> events.contains("finish"));
    }

    @Test
    public void translateCallsStartNextFinish() throws Exception {
        new TranslateUtils(RuntimeEnvironment.getApplication()).translate("hello world", "en", "fr",
                d -> events.add("start"), res -> events.add(res.getData().getTranslations().get(0).getTranslatedText()),
                events::add, () -> events.add("finish"));
        awaitFinish();
        // Start, then the success value, then finish, with no error entry in between.
        assertEquals("[start, bonjour monde, finish]", events.toString());
    }

    @Test
    public void getLanguageDeliversLanguages() throws Exception {
        List<Language> languages = new ArrayList<>();
        new TranslateUtils(RuntimeEnvironment.getApplication()).getLanguage("en", d -> events.add("start"),
                res -> languages.addAll(res.getData().getLanguages()), events::add, () -> events.add("finish"));
        awaitFinish();
        assertEquals("[start, finish]", events.toString());
        // Index 1 must be French, which depends on the order in which the server lists languages.
        assertEquals("fr", languages.get(1).getLanguage());
        assertEquals("French", languages.get(1).getName());
    }

    @Test
    public void refusedRequestReachesErrorThenFinish() throws Exception {
        // Null text and a null target are expected to be refused with HTTP 400. The error object
        // lands at index 1, between start and finish, so a failed request still reaches the finish
        // callback.
        new TranslateUtils(RuntimeEnvironment.getApplication()).translate(null, "en", null,
                d -> events.add("start"), events::add, events::add, () -> events.add("finish"));
        awaitFinish();
        assertEquals(3, events.size());
        assertTrue(events.get(1).toString(), events.get(1).toString().contains("HTTP 400"));
        assertEquals("finish", events.get(2));
    }
}
