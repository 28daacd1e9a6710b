// Stand-in for the video engine's (com.norsaro.videoengine) camera lister that Camera2Capturer asks for a camera id;
// only the two members it calls, answered from the system's CameraManager. Written from Camera2Capturer.
package com.norsaro.videoengine;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.util.Arrays;

public class Camera2Enumerator {

    private final CameraManager cameraManager;

    public Camera2Enumerator(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /** The first camera facing the asked way, else the first camera, else null. */
    public String selectCameraId(boolean front) {
        String[] ids = cameraIds();
        int facing = front ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        for (String id : ids) {
            try {
                Integer lens = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (lens != null && lens == facing) {
                    return id;
                }
            } catch (CameraAccessException | IllegalArgumentException e) {
                // an id that can't be read is skipped
            }
        }
        return ids.length > 0 ? ids[0] : null;
    }

    public boolean isCameraIdValid(String cameraId) {
        return cameraId != null && Arrays.asList(cameraIds()).contains(cameraId);
    }

    private String[] cameraIds() {
        if (cameraManager == null) {
            return new String[0];
        }
        try {
            return cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            return new String[0];
        }
    }
}
