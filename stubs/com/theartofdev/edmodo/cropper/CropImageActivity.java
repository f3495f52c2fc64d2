// Stand-in for the image cropper library's crop screen (com.theartofdev.edmodo.cropper.CropImageActivity),
// which is not served. It shows nothing and hands the chosen image back uncropped.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

public class CropImageActivity extends Activity {

    /**
     * Answers RESULT_OK with the image when it can be read, else CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE
     * with the error.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int resultCode = RESULT_OK;
        Exception error = null;
        try {
            getContentResolver().openInputStream(getIntent().getData()).close();
        } catch (IOException e) {
            resultCode = CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE;
            error = e;
        }
        // The result uri is the source image itself, where the library's result points to a newly
        // saved cropped file.
        setResult(resultCode, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(getIntent().getData(), error)));
        finish();
    }
}
