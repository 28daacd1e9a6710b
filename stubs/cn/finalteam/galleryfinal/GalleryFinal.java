// Stand-in for GalleryFinal's entry point (cn.finalteam.galleryfinal.GalleryFinal), which no registry
// serves. It keeps the setup; the picker screens are not part of the stand-in, so opening the
// camera or the gallery reports a failure to the callback.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig coreConfig;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static CoreConfig getCoreConfig() {
        return coreConfig;
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        fail(requestCode, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        fail(requestCode, callback);
    }

    private static void fail(int requestCode, OnHanlderResultCallback callback) {
        if (callback == null) return;
        if (coreConfig == null) {
            callback.onHanlderFailure(requestCode, "GalleryFinal not initialised");
        } else {
            callback.onHanlderFailure(requestCode, "picker not available");
        }
    }
}
