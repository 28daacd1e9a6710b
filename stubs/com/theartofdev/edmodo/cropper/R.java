package com.theartofdev.edmodo.cropper;

/** Stands in for Android-Image-Cropper's R: the stand-in CropImageView holds no overlay child, so its id finds nothing. */
public final class R {
    public static final class id {
        public static final int CropOverlayView = android.view.View.NO_ID;
    }
}
