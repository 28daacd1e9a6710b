package com.callaria.superclass.homework.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * The one back camera the homework camera views share: opened for a preview surface, asked for a picture,
 * released when the camera page is left (doDestroyCamera).
 */
@SuppressWarnings("deprecation")
public final class CameraInterface {

    public interface TakePictureCallback {
        /** @param bitmap the picture, null when the camera failed */
        void captureResult(@Nullable Bitmap bitmap);
    }

    private static volatile CameraInterface sInstance;

    @Nullable
    private Camera mCamera;

    private CameraInterface() {
    }

    public static CameraInterface getInstance() {
        if (sInstance == null) {
            synchronized (CameraInterface.class) {
                if (sInstance == null) {
                    sInstance = new CameraInterface();
                }
            }
        }
        return sInstance;
    }

    /** Opens the camera (when not open) and shows its preview on holder; false when the camera can't be had. */
    public synchronized boolean doStartPreview(SurfaceHolder holder) {
        try {
            if (mCamera == null) {
                mCamera = Camera.open();
            }
            if (mCamera == null) {
                return false;
            }
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            return true;
        } catch (IOException | RuntimeException e) {
            doDestroyCamera();
            return false;
        }
    }

    /** Takes a picture with the open camera; the callback gets null when there is none or it fails. */
    public synchronized void takePicture(final TakePictureCallback callback) {
        if (mCamera == null) {
            callback.captureResult(null);
            return;
        }
        try {
            mCamera.takePicture(null, null, (data, camera) -> {
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                try {
                    camera.startPreview();
                } catch (RuntimeException ignored) {
                    // released meanwhile
                }
                callback.captureResult(bitmap);
            });
        } catch (RuntimeException e) {
            callback.captureResult(null);
        }
    }

    /** Stops the preview and releases the camera (nothing to do when it isn't open). */
    public synchronized void doDestroyCamera() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(null);
        } catch (IOException | RuntimeException ignored) {
            // released anyway below
        }
        mCamera.release();
        mCamera = null;
    }
}
