/*
 * Drives the android.hardware.Camera API for one TextureView. The constructor registers this
 * object as the view's surface listener. startPreview opens the camera and starts the preview
 * right away if the surface already exists; otherwise onSurfaceTextureAvailable starts it later.
 * takePicture and setFlashEnabled work on the camera that startPreview opened, so startPreview
 * must come first. release stops the preview and returns the camera.
 */
package ji.dan.ci.util;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.TextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The back camera's preview on a TextureView, the torch, and pictures written as JPEG files in
 * the app's own storage. The camera opens at once; the preview starts when the surface comes.
 */
public class CameraController implements TextureView.SurfaceTextureListener {

    public interface PictureCallback {
        void onPictureCaptured(String picturePath);
    }

    private final Context context;
    private final TextureView textureView;
    private Camera camera;
    private PictureCallback pictureCallback;

    public CameraController(Context context, TextureView textureView) {
        this.context = context;
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(this);
    }

    public void startPreview() {
        // The preview can start in either order: if the surface is not ready yet, the listener
        // callback starts it when the surface arrives.
        camera = Camera.open();
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    public void setPictureCallback(PictureCallback pictureCallback) {
        this.pictureCallback = pictureCallback;
    }

    /**
     * The JPEG arrives on the thread that opened the camera, the main thread.
     */
    public void takePicture() {
        camera.takePicture(null, null, (data, taken) -> {
            // The file name carries a millisecond timestamp, so pictures taken in different
            // milliseconds never overwrite each other.
            File file = new File(context.getFilesDir(), "picture_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                Log.e("CameraController", "takePicture", e);
                // When the write fails the callback is never called, so callers never receive a
                // path to a file that may be partial.
                return;
            }
            if (pictureCallback != null) {
                pictureCallback.onPictureCaptured(file.getAbsolutePath());
            }
        });
    }

    public void setFlashEnabled(boolean enabled) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(enabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    public void release() {
        // The null check lets release be called twice, or before startPreview, without effect.
        // Clearing the field also makes onSurfaceTextureAvailable ignore any later surface.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A surface that arrives before startPreview or after release is ignored, because there is
        // no camera to attach it to.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (IOException e) {
            Log.e("CameraController", "startPreview", e);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
