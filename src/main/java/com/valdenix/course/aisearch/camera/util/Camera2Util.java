package com.valdenix.course.aisearch.camera.util;

import android.util.Size;

import com.callaria.superclass.base.storage.FilePathManager;

import java.io.File;

/**
 * Paths and preview-size choice for the AI-search camera screens.
 */
public class Camera2Util {

    private static final String CAMERA2_FOLDER = "camera2";

    /**
     * The folder photos and videos are saved in (the app's external files dir, or its files dir),
     * ending with a separator so a file name can be appended.
     */
    public static String getCamera2Path() {
        return FilePathManager.getExternalDirectory(CAMERA2_FOLDER).getAbsolutePath() + File.separator;
    }

    public static void createSaveDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Picks the preview size for a portrait surface of surfaceWidth x surfaceHeight from the
     * camera's landscape sizes: among the sizes no taller than maxHeight, the one whose shape is
     * closest to the surface's, the larger one on a tie. Null when no size fits under maxHeight.
     */
    public static Size getMinPreSize(Size[] outputSizes, int surfaceWidth, int surfaceHeight, int maxHeight) {
        if (outputSizes == null || surfaceWidth <= 0 || surfaceHeight <= 0) {
            return null;
        }
        float surfaceRatio = (float) Math.max(surfaceWidth, surfaceHeight) / Math.min(surfaceWidth, surfaceHeight);
        Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Size size : outputSizes) {
            if (size.getHeight() > maxHeight || size.getHeight() <= 0) {
                continue;
            }
            float diff = Math.abs((float) size.getWidth() / size.getHeight() - surfaceRatio);
            if (best == null || diff < bestDiff
                    || (diff == bestDiff && size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight())) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
