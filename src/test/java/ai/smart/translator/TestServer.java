/*
 * Shares one TranslationServer across test classes and offers a polling wait that keeps the main
 * looper running.
 */
package ai.smart.translator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import translation.TranslationServer;

/** The stand-in translation server the tests share, and a wait for work the app finishes later. */
public final class TestServer {

    private static TranslationServer server;

    /** Starts the server once for the test run and points the app at it. */
    public static synchronized void start() throws IOException {
        // The server is never stopped here, so it lasts for the rest of the JVM; the property is
        // set again on every call, not only the first.
        if (server == null) {
            server = TranslationServer.start();
        }
        System.setProperty("translator.base.url", server.getBaseUrl());
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(Callable<Boolean> done) throws Exception {
        // 500 rounds with a 20 ms sleep give the ten seconds. The loop ends early once the
        // condition holds, and simply returns if it never does, leaving the caller's asserts to
        // fail.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
