package com.callaria.superclass.interactive.monitor;

import android.graphics.Bitmap;

/**
 * Receives a page screenshot taken by an ICapture.
 */
public interface CaptureCallback {
    void onCapture(Bitmap bitmap);
}
