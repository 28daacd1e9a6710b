/*
 * Maps six action names onto six abstract handlers and passes args and callbackContext through
 * unchanged, so a subclass supplies the behaviour while this class fixes which name reaches which
 * method. Because execute is final, subclasses cannot alter that mapping. A return of true means
 * only that a name matched; false means no handler ran.
 */
package com.callaria.noah.plugins.camera;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;

public abstract class NoahCameraPlugin extends NoahPlugin {
    /**
     * These literals are the exact, case-sensitive strings callers must send. A String switch
     * needs them as compile-time constants.
     */
    private static final String showUpLoadImageName = "showUpLoadImage";
    private static final String checkIndicatePrivilegeName = "checkIndicatePrivilege";
    private static final String openCameraFromNativeName = "openCameraFromNative";
    private static final String previewImageName = "previewImage";
    private static final String saveImageToAlbumName = "saveImageToAlbum";
    private static final String showImageGalleryName = "showImageGallery";

    /**
     * A null action makes the String switch throw NullPointerException before any handler runs.
     */
    @Override
    public final boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {
        switch (action) {
            case showUpLoadImageName:
                showUpLoadImage(args, callbackContext);
                return true;
            case checkIndicatePrivilegeName:
                checkIndicatePrivilege(args, callbackContext);
                return true;
            case openCameraFromNativeName:
                openCameraFromNative(args, callbackContext);
                return true;
            case previewImageName:
                previewImage(args, callbackContext);
                return true;
            case saveImageToAlbumName:
                saveImageToAlbum(args, callbackContext);
                return true;
            case showImageGalleryName:
                showImageGallery(args, callbackContext);
                return true;
            // Any other name, including one that differs only in case, ends here without a handler
            // being called.
            default:
                return false;
        }
    }

    public abstract void showUpLoadImage(NoahArgs args, CallbackContext callbackContext);

    public abstract void checkIndicatePrivilege(NoahArgs args, CallbackContext callbackContext);

    public abstract void openCameraFromNative(NoahArgs args, CallbackContext callbackContext);

    public abstract void previewImage(NoahArgs args, CallbackContext callbackContext);

    public abstract void saveImageToAlbum(NoahArgs args, CallbackContext callbackContext);

    public abstract void showImageGallery(NoahArgs args, CallbackContext callbackContext);
}
