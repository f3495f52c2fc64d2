/*
 * Drives MainActivity under Robolectric into the conversation screen and checks it through the
 * fragment's public fields and, by reflection, its private TextToSpeech fields. Each test must
 * call open() first: it builds the activity, clicks the drawer's conversation entry, drains the
 * main looper and keeps the fragment. speak() and pick() hand canned results back through the
 * shadow activity, as if the recognizer or the language picker had answered. bubble() then reads
 * the rows those results add to the list.
 */
package ai.smart.translator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import ai.smart.translator.R;
import ai.smart.translator.activity.MainActivity;
import ai.smart.translator.TestServer;

/** The conversation screen as MainActivity's drawer shows it. */
@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {

    /**
     * Both fields are set only by open(), so each test must call it before using them.
     */
    private MainActivity main;
    private ConversationFragment fragment;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.conversationLayout.performClick();
        // Until the main looper runs, the fragment replacement is still pending and
        // findFragmentById would not find the conversation fragment.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = main.conversationFragment;
        // Checks that the drawer click put this fragment into the frag container, so later checks
        // do not run against another screen.
        assertSame(fragment, main.getSupportFragmentManager().findFragmentById(R.id.frag));
    }

    /** Taps a side's label and hands the recognizer's answer back to MainActivity. */
    private void speak(View label, String said) {
        label.performClick();
        // The recognizer reports a list of candidates under EXTRA_RESULTS; here the list holds
        // only the spoken phrase.
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(said)));
        // getNextStartedActivity removes the intent that the label click started, so each call
        // needs exactly one click before it; receiveResult then delivers the answer to
        // MainActivity.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, data);
    }

    private View bubble(int count) throws Exception {
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // Rows come from translations that arrive later, so the row is read only after the
        // condition on the child count is given to TestServer.await. count is one-based: bubble(2)
        // returns child index 1.
        TestServer.await(() -> list.getChildCount() >= count);
        return list.getChildAt(count - 1);
    }

    private static String text(View bubble, int id) {
        return ((TextView) bubble.findViewById(id)).getText().toString();
    }

    private String spoken(String engine) {
        // engine is the name of a private field of the fragment, "toTts" or "fromTts"; the shadow
        // keeps the last text given to speak.
        return shadowOf((TextToSpeech) ReflectionHelpers.getField(fragment, engine)).getLastSpokenText();
    }

    @Test
    public void speechOfEachSideBecomesATranslatedBubbleThatSpeaks() throws Exception {
        open();
        assertEquals(View.VISIBLE, fragment.emptyLayout.getVisibility());
        speak(fragment.fromTextView, "hello world");
        View from = bubble(1);
        assertEquals("hello world", text(from, R.id.txt_src_text));
        assertEquals("bonjour monde", text(from, R.id.txt_translated_text));
        assertEquals(View.GONE, fragment.emptyLayout.getVisibility());
        speak(fragment.toTextView, "merci");
        View to = bubble(2);
        assertEquals("merci", text(to, R.id.txt_src_text));
        assertEquals("thank", text(to, R.id.txt_translated_text));
        // A bubble from the from side is read aloud by toTts, because its translation is in the
        // target language; a bubble from the to side uses fromTts.
        from.findViewById(R.id.img_speak).performClick();
        assertEquals("bonjour monde", spoken("toTts"));
        to.findViewById(R.id.img_speak).performClick();
        assertEquals("thank", spoken("fromTts"));
    }

    private void pick(View flag, String name, String code) {
        flag.performClick();
        // The flag click must start the picker for a result; this removes that request so its
        // intent can be answered.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The picker answers with the language name under "selectedLang" and its code under
        // "selectedLangCode".
        Intent data = new Intent().putExtra("selectedLang", name).putExtra("selectedLangCode", code);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void pickingAndSwappingLanguagesRelabelsBothSides() {
        open();
        assertEquals("Speak English", fragment.fromTextView.getText().toString());
        pick(MainActivity.flagFromImage, "German", "de");
        pick(MainActivity.flagToImage, "Spanish", "es");
        assertEquals("Speak German", fragment.fromTextView.getText().toString());
        assertEquals("Speak Spanish", fragment.toTextView.getText().toString());
        TextToSpeech before = (TextToSpeech) ReflectionHelpers.getField(fragment, "toTts");
        MainActivity.swapLanguageButton.performClick();
        // The swap shuts down the toTts engine that was held before, so the fragment builds new
        // engines rather than reusing the old ones.
        assertTrue(shadowOf(before).isShutdown());
        assertEquals("Speak Spanish", fragment.fromTextView.getText().toString());
        assertEquals("Speak German", fragment.toTextView.getText().toString());
    }
}
