/*
 * Tests OCRCamera under Robolectric. The shutter must save a picture into a folder named Trans and
 * start CropImageActivity on it, and the gallery must list MediaStore images and start the cropper
 * on the chosen one. A cropper result must be passed back to OCRCamera's own caller. openCamera
 * registers camera 0 with orientation 90 and grants camera and storage permissions before the
 * activity is built, so OCRCamera sees both when it is created.
 */
package ai.smart.translator.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import ai.smart.translator.R;

@RunWith(RobolectricTestRunner.class)
public class OCRCameraTest {

    /**
     * Reports the scanned file back as the host's media scanner does, with no uri for a file that
     * is not there (Robolectric's only records it).
     */
    @Implements(MediaScannerConnection.class)
    public static class CompletingScanner {
        /**
         * Calls the listener at once with the first path, passing a file uri when that path is an
         * existing file and null otherwise; any further paths and the mime types are ignored.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener listener) {
            File file = new File(paths[0]);
            listener.onScanCompleted(paths[0], file.isFile() ? Uri.fromFile(file) : null);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private OCRCamera camera;

    @Before
    public void openCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        camera = Robolectric.buildActivity(OCRCamera.class).setup().get();
    }

    @Test
    @Config(shadows = CompletingScanner.class)
    public void shutterSavesPictureAndOpensCropper() {
        // The preview is the first child of the surfaceView container. surfaceCreated is called by
        // hand so its camera is previewing before the shutter is pressed.
        OCRPreview preview = (OCRPreview) ((ViewGroup) camera.findViewById(R.id.surfaceView)).getChildAt(0);
        preview.surfaceCreated(preview.getHolder());
        assertTrue(shadowOf(preview.camera).isPreviewing());

        // CompletingScanner is configured for this test only, so the scan of the saved file
        // reports back to its listener.
        camera.findViewById(R.id.btnOke).performClick();

        Intent crop = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        File picture = new File(crop.getData().getPath());
        assertTrue(picture.isFile());
        // The picture must sit directly inside a folder named Trans.
        assertEquals("Trans", picture.getParentFile().getName());
    }

    @Test
    public void galleryListsMediaStoreImagesAndOpensCropper() throws Exception {
        byte[] png = addImageToMediaStore();

        Uri picked = pickFromGallery().getData();

        // The cropper's data must point at a file holding exactly the bytes written to the media
        // store, so the gallery resolved the entry to its stored file.
        assertArrayEquals(png, Files.readAllBytes(new File(picked.getPath()).toPath()));
    }

    @Test
    public void cropResultGoesBackToCaller() throws Exception {
        addImageToMediaStore();
        Intent crop = pickFromGallery();

        // The cropper is built from OCRCamera's own crop intent, and its recorded result code and
        // intent are handed back under that request.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(camera).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // OCRCamera must finish with RESULT_OK, and the cropped uri in its result must equal the
        // uri of the picked image.
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(crop.getData(), CropImage.getActivityResult(shadowOf(camera).getResultIntent()).getUri());
    }

    /** Saves a PNG to the media store's images the way an app does, and returns its bytes. */
    private byte[] addImageToMediaStore() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 8 by 8 bitmap is compressed to PNG at quality 100, and its bytes are kept for a
        // byte-for-byte comparison later.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "photo.png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // The insert creates the row and returns its uri, and the bytes are then written through
        // that uri.
        Uri image = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(image)) {
            out.write(png.toByteArray());
        }
        return png.toByteArray();
    }

    /** Opens the gallery, taps its one image and returns the cropper's intent. */
    private Intent pickFromGallery() {
        camera.findViewById(R.id.btnGallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = camera.findViewById(R.id.galleryGrid);
        // Exactly one image must be listed, so each test relies on a media store that holds only
        // its own insert.
        assertEquals(1, grid.getAdapter().getCount());
        // Clicks position 0, the only image in the grid.
        grid.performItemClick(null, 0, 0);
        return shadowOf(camera).getNextStartedActivityForResult().intent;
    }
}
