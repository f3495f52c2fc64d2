/*
 * Starts a local TranslationServer and points the app at it through the translator.base.url
 * property. It then resolves the package's launcher activity from its launch intent, builds it
 * through setup, draws its decor view into a bitmap and writes that as a PNG. The server is
 * stopped only after the file is written.
 */
package ai.smart.translator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import translation.TranslationServer;

/**
 * The start: runs the app under Robolectric as its host, against the stand-in translation server,
 * and saves a screenshot of the first screen (the system property screenshot, or
 * target/screenshot.png). Run it with mvn -q test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TranslationServer server = TranslationServer.start();
        // Must come before the activity is built, since setup already runs the launcher's start-up
        // code.
        System.setProperty("translator.base.url", server.getBaseUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        View screen = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
        // The bitmap is sized from the decor view after setup has laid it out; ARGB_8888 keeps
        // full colour.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot", "target/screenshot.png"))) {
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}
