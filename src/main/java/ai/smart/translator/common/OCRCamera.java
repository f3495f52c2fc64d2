/*
 * Camera screen that gets an image either by taking a photo or by picking one from a gallery grid,
 * then sends it through the crop screen and hands the crop back to its caller. The preview is
 * built and attached in onResume and released and detached in onPause, so the camera is held only
 * while the screen is in the foreground. The language fields are reloaded at the same point. A
 * shutter tap writes the JPEG bytes to a Trans folder under public Pictures and asks the media
 * scanner to index the file. When the scan finishes, the crop screen opens on the scanned uri.
 */
package ai.smart.translator.common;

import ai.smart.translator.R;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.GalleryAdapter;

public class OCRCamera extends AppCompatActivity {
    private OCRPreview preview;
    private RelativeLayout previewContainer;
    private ImageView  okButton;
    private GridView galleryGrid;
    private GalleryAdapter galleryAdapter;
    private RelativeLayout chooseImageLayout;
    /**
     * Target and source language codes and labels, refreshed by loadLanguages on each resume. The
     * codes start empty before the first load.
     */
    public String toLangCode = "", fromLangCode = "", toLangText, fromLangText;
    private SharePreUtils sharePreUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hello_activity_camera);
        previewContainer = findViewById(R.id.surfaceView);
        okButton = findViewById(R.id.btnOke);
        chooseImageLayout = findViewById(R.id.ChooseImage);
        sharePreUtils = new SharePreUtils();

        // Tapping this view re-applies continuous-picture focus. It reads preview.camera, so it
        // relies on onResume having created the preview.
        findViewById(R.id.viewClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Camera.Parameters params = preview.camera.getParameters();
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                preview.camera.setParameters(params);
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division runs before the conversion to float. For example, 1080 pixels gives
        // 360, and 1081 also gives 360.
        final float columnWidth = dm.widthPixels / 3;
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two null callbacks skip the shutter and raw stages, so only the JPEG bytes
                // reach pictureCallback.
                preview.camera.takePicture(null, null, pictureCallback);
            }
        });
        galleryGrid = findViewById(R.id.galleryGrid);
        findViewById(R.id.btnBackChooseImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImageLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage read and write are both requested, and the chooser opens only when every
                // one is granted. A partial grant leaves it hidden.
                Dexter.withActivity(OCRCamera.this)
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            chooseImageLayout.setVisibility(View.VISIBLE);
                            // A new adapter is built on each full grant, so the grid reloads every
                            // time the gallery button succeeds. Each thumbnail is the column width
                            // less 5 pixels; for example, 360 gives 355.
                            galleryAdapter = new GalleryAdapter(OCRCamera.this, Math.round(columnWidth - 5));
                            galleryGrid.setAdapter(galleryAdapter);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request without showing a rationale, so the system dialog
                        // appears again.
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        galleryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position indexes the adapter's list of image paths. A tap does nothing while
                // that list is null or empty.
                if (galleryAdapter.images == null || galleryAdapter.images.isEmpty())
                    return;
                // Local paths become file uris for the crop screen, whose result comes back
                // through onActivityResult.
                CropImage.activity(Uri.fromFile(new File(galleryAdapter.images.get(position))))
                        .setCropMenuCropButtonTitle("CROP")
                        .setActivityTitle("")
                        .start(OCRCamera.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh preview is built on every resume and inserted at child index 0, so it is drawn
        // beneath the container's other children.
        preview = new OCRPreview(this, 0, OCRPreview.LayoutMode.FitToParent);
        RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        previewContainer.addView(preview, 0, previewLayoutParams);
        loadLanguages();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released before the view is removed. preview is then set to null, so the
        // next onResume must build a new one.
        preview.releaseCamera();
        previewContainer.removeView(preview);
        preview = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop is forwarded. It goes back under CROP_IMAGE_EXTRA_RESULT and this
        // screen closes; a failed one shows its error.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (data != null) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(this, String.format("Cropping failed: %s", result.getError()), Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
    }

    /**
     * Returns null only when the Trans folder is missing and cannot be created. In that case the
     * caller drops the photo.
     */
    private static File createImageFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Trans");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // The pattern gives year, month and day, an underscore, then hours, minutes and seconds,
        // using the default locale and time zone.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String mImageName = "IMG_" + timeStamp + ".jpg";
        return new File(mediaStorageDir.getAbsolutePath() + File.separator + mImageName);
    }

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // If no file can be made, the photo is dropped without notice and no crop starts.
            File pictureFile = createImageFile();
            if (pictureFile == null) {
                return;
            }
            // Try-with-resources closes the stream on both success and failure. Either error is
            // logged and returns before the scan is requested.
            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                fos.write(data);
            } catch (FileNotFoundException e) {
                Log.d("", "File not found: " + e.getMessage());
                return;
            } catch (IOException e) {
                Log.d("", "Error accessing file: " + e.getMessage());
                return;
            }
            // When the scan of the written file completes, the scanned uri is opened in the crop
            // screen.
            MediaScannerConnection.scanFile(OCRCamera.this,
                    new String[]{pictureFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // Runs in the scanner's completion callback; uri is the media entry
                            // for the file just written.
                            CropImage.activity(uri)
                                    .setCropMenuCropButtonTitle("CROP")
                                    .setActivityTitle("")
                                    .start(OCRCamera.this);
                        }
                    });
        }
    };

    /**
     * Called from onResume, so a language change made on another screen is picked up when this one
     * returns to the foreground.
     */
    private void loadLanguages() {
        fromLangText = SharePreUtils.getInstance().getFromLangText(getString(R.string.from_lang_text));
        toLangText = SharePreUtils.getInstance().getToLangText(getString(R.string.to_lang_text));
        fromLangCode = SharePreUtils.getInstance().getFromLangCode(getString(R.string.from_lang_code));
        toLangCode = SharePreUtils.getInstance().getToLangCode(getString(R.string.to_lang_code));
    }


}
