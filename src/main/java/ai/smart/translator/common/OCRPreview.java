/*
 * Sizes a SurfaceView to the camera's preview and feeds that preview into it. The rotation to the
 * screen is worked out once in the constructor and kept in displayOrientation. onMeasure reads it
 * to learn the picture's shape, and surfaceCreated hands it to the camera. The camera field is
 * non-null from construction until releaseCamera.
 */
package ai.smart.translator.common;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The live camera picture of OCRCamera. It opens the camera with the given id at once and shows
 * its preview, turned to the screen's orientation, once the surface exists. The camera is held
 * until releaseCamera.
 */
public class OCRPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * FitToParent: the preview is as large as the parent allows at the camera picture's aspect
     * ratio.
     */
    public enum LayoutMode { FitToParent }

    /**
     * Opened in the constructor and set to null by releaseCamera, so any use after release finds
     * null.
     */
    public Camera camera;
    /**
     * Degrees in the range 0 to 359, passed to setDisplayOrientation and used by onMeasure to
     * decide whether the picture stands upright.
     */
    private final int displayOrientation;

    public OCRPreview(Activity activity, int cameraId, LayoutMode layoutMode) {
        super(activity);
        camera = Camera.open(cameraId);
        // The sensor is mounted at info.orientation; the screen's rotation is taken off it (a
        // front camera is mirrored, so the angles add).
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // getRotation gives a count of quarter turns from 0 to 3, so this is 0, 90, 180 or 270.
        int screenDegrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        // E.g. a back camera at 90 with the screen at 90 gives (90 - 90 + 360) % 360 = 0, and a
        // front camera at 270 with the screen at 0 gives (360 - 270) % 360 = 90. Adding 360 before
        // the modulo keeps the back-camera result from going negative.
        displayOrientation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + screenDegrees) % 360) % 360
                : (info.orientation - screenDegrees + 360) % 360;
        getHolder().addCallback(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every measure reads the camera's parameters, so the camera must still be open whenever
        // layout runs.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The camera's picture is landscape; turned by 90 or 270 degrees it stands upright.
        boolean upright = displayOrientation % 180 != 0;
        float previewWidth = upright ? size.height : size.width;
        float previewHeight = upright ? size.width : size.height;
        // The smaller scale keeps the whole picture within the parent's size. E.g. a 640×480
        // preview turned upright is 480×640; in a 1080×1920 parent the scales are 2.25 and 3, so
        // the view becomes 1080×1440. Only the spec's size is read, not its mode.
        float scale = Math.min(MeasureSpec.getSize(widthMeasureSpec) / previewWidth,
                MeasureSpec.getSize(heightMeasureSpec) / previewHeight);
        setMeasuredDimension(Math.round(previewWidth * scale), Math.round(previewHeight * scale));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface must be attached before startPreview; on IOException the error is only
        // logged and no preview starts.
        try {
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(displayOrientation);
            camera.startPreview();
        } catch (IOException e) {
            Log.e("OCRPreview", "Cannot show the camera preview", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Stops the preview and frees the camera for other apps; camera is null afterwards.
     */
    public void releaseCamera() {
        // Call this once only: after it, camera is null.
        camera.stopPreview();
        camera.release();
        camera = null;
    }
}
