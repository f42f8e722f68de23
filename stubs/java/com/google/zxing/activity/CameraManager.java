package com.google.zxing.activity;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the zxing capture module's CameraManager (com.google.zxing.activity, not served by
 * a registry), written from the app's calls. It drives android.hardware.Camera: with no camera on
 * the machine (as here) openDriver throws IOException, which the scan screen shows as a camera
 * error. With one, it previews on the surface in portrait and hands single preview frames to the
 * decode handler; the torch is on or off where the camera has one.
 */
@SuppressWarnings("deprecation")
public class CameraManager {
    private final Context mContext;
    private Camera mCamera;
    private Point mCameraResolution;
    public boolean hasFlash;

    public CameraManager(Context context) {
        mContext = context;
    }

    public synchronized boolean isOpen() {
        return mCamera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (mCamera != null) {
            return;
        }
        if (Camera.getNumberOfCameras() == 0) {
            throw new IOException("no camera");
        }
        Camera camera = Camera.open();
        if (camera == null) {
            throw new IOException("camera cannot be opened");
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        mCameraResolution = new Point(size.width, size.height);
        List<String> flashModes = parameters.getSupportedFlashModes();
        hasFlash = flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
        camera.startPreview();
        mCamera = camera;
    }

    public synchronized void closeDriver() {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public Point getCameraResolution() {
        return mCameraResolution;
    }

    /** Sends the next preview frame to the handler as message what, with width, height and data. */
    synchronized void requestPreviewFrame(Handler handler, int what) {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback((data, camera) ->
                    handler.obtainMessage(what, mCameraResolution.x, mCameraResolution.y, data).sendToTarget());
        }
    }

    public synchronized void openLight() {
        setFlash(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void offLight() {
        setFlash(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlash(String mode) {
        if (mCamera != null && hasFlash) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        }
    }
}
