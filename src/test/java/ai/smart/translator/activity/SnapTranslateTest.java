/*
 * Runs snap translate end to end inside MainActivity. Tapping Snap translate must start OCRCamera
 * for a result. The test then draws words onto a PNG, runs it through CropImageActivity and hands
 * that result back to MainActivity, which recognizes the text and shows the snap screen with its
 * translation. Translations come from the server TestServer starts once per class, so every check
 * waits for txt_to to fill. Native graphics mode makes the drawn text real pixels, and
 * DecodingMediaStore makes MediaStore bitmap loads decode the cropped file.
 */
package ai.smart.translator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import ai.smart.translator.R;
import ai.smart.translator.common.OCRCamera;
import ai.smart.translator.fragment.SnapCameraFragment;
import ai.smart.translator.TestServer;
import unnamed.DatabaseManager;
import unnamed.DbQuery;
import unnamed.History;

/** Snap translate through MainActivity: camera, crop result, text recognition and the snap screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SnapTranslateTest.DecodingMediaStore.class)
public class SnapTranslateTest {

    /** Reads the image as the host's media store does (Robolectric's makes a blank one). */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMediaStore {
        /**
         * Opens the uri through the resolver and decodes its bytes; try-with-resources closes the
         * stream even when decoding throws, and BitmapFactory yields null for data it cannot
         * decode.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Rebuilt by openMain before every test, so no test sees another's screen state.
     */
    private MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The camera feature and the camera and storage permissions are set before any tap, so
        // snap can expect OCRCamera to be the next activity started for a result.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps Snap translate, and hands MainActivity the cropper's result for an image showing words. */
    private void snap(String words) {
        main.snapTranslateLayout.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OCRCamera.class.getName(), camera.intent.getComponent().getClassName());
        // The result must come back under request code 203, which the test pins.
        assertEquals(203, camera.requestCode);

        // A 480 by 120 white image with 48-pixel text at x 20 and baseline 80 keeps the words
        // inside the frame; an empty string leaves the image blank, which imageWithoutTextToasts
        // relies on.
        Bitmap image = Bitmap.createBitmap(480, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        canvas.drawText(words, 20, 80, paint);
        File file = new File(main.getCacheDir(), "snap.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The cropper is only created, with the file as its data; whatever result it has set by
        // then is passed on.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, new Intent().setData(Uri.fromFile(file)))
                .create().get();
        // Handing back camera.intent matches the request recorded for OCRCamera, so MainActivity
        // receives the result under that request's code.
        shadowOf(main).receiveResult(camera.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Idling runs the recognition and fragment work that the result posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the snap screen's translation. */
    private String translation() throws Exception {
        TextView to = main.findViewById(R.id.txt_to);
        // The translation arrives asynchronously, so this waits until txt_to holds any text.
        TestServer.await(() -> to.getText().length() > 0);
        return to.getText().toString().trim();
    }

    /** Clears the translation, runs the action and waits for the new translation. */
    private String translatedAgain(Runnable action) throws Exception {
        ((TextView) main.findViewById(R.id.txt_to)).setText("");
        // Clearing txt_to first matters: translation waits only for non-empty text, so without the
        // clear the old translation would end the wait at once.
        action.run();
        return translation();
    }

    private void pick(String name, String code) {
        // Takes the language picker that the flag tap started and answers it with RESULT_OK and
        // the chosen name and code.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("selectedLang", name).putExtra("selectedLangCode", code));
    }

    @Test
    public void snapRecognizesTextAndTranslatesIt() throws Exception {
        snap("hello world");
        assertEquals("bonjour monde", translation());
        // The recognized text, the snap image and the translation all live in snapCameraFragment,
        // which must be the fragment in R.id.frag.
        assertSame(main.snapCameraFragment, main.getSupportFragmentManager().findFragmentById(R.id.frag));
        assertEquals("hello world", ((TextView) main.findViewById(R.id.txt_from)).getText().toString().trim());
        assertNotNull(((ImageView) main.findViewById(R.id.img_snap)).getDrawable());
    }

    @Test
    public void imageWithoutTextToasts() throws Exception {
        // A blank image yields no recognized text, and that case must end in this toast instead of
        // a snap screen.
        snap("");
        assertEquals("Could not get text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void snapScreenSavesCopiesAndSpeaksTranslation() throws Exception {
        snap("good morning");
        assertEquals("bon matin", translation());
        String shown = ((TextView) main.findViewById(R.id.txt_to)).getText().toString();

        main.findViewById(R.id.img_favorite).performClick();
        DatabaseManager manager = DatabaseManager.getInstance(main);
        // The read runs inside a transaction on DatabaseManager's database. The newest history
        // entry, last in the list, is the one the favorite tap just saved.
        manager.getDatabase().beginTransaction();
        List<History> list = manager.find(DbQuery.class, 0).getHistoryList();
        History saved = list.get(list.size() - 1);
        manager.getDatabase().commitTransaction();
        assertTrue(saved.getIsFavories());
        assertEquals("good morning", saved.getFromText().trim());
        assertEquals(shown, saved.getToText());

        main.findViewById(R.id.copyToClipboardBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        main.findViewById(R.id.img_speakTo).performClick();
        // SnapCameraFragment keeps its TextToSpeech in a static field, which the shadow inspects
        // for the last spoken text.
        assertEquals(shown, shadowOf(SnapCameraFragment.tts).getLastSpokenText());
    }

    @Test
    public void pickingOrSwappingLanguagesTranslatesAgain() throws Exception {
        snap("hello world");
        assertEquals("bonjour monde", translation());
        // Each step clears txt_to and waits again. The expected texts follow the language pair: es
        // to fr after the source pick gives hello world, es to en after the target pick gives
        // hello world again, and the swap makes it en to es, giving hola mundo.
        assertEquals("hello world", translatedAgain(() -> {
            MainActivity.flagFromImage.performClick();
            pick("Spanish", "es");
        }));
        // The current engine is kept so the test can check that changing the target language shuts
        // it down.
        TextToSpeech before = SnapCameraFragment.tts;
        assertEquals("hello world", translatedAgain(() -> {
            MainActivity.flagToImage.performClick();
            pick("English", "en");
        }));
        assertTrue(shadowOf(before).isShutdown());
        assertEquals("hola mundo", translatedAgain(() -> MainActivity.swapLanguageButton.performClick()));
    }
}
