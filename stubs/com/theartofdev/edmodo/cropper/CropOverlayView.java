package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Stands in for Android-Image-Cropper's crop window view: it only keeps the window's rectangle. */
public class CropOverlayView extends View {

    private final RectF cropWindowRect = new RectF();

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectF getCropWindowRect() {
        return cropWindowRect;
    }

    public void setCropWindowRect(RectF rect) {
        cropWindowRect.set(rect);
    }
}
