package com.callaria.superclass.ui.render.listener;

import android.graphics.Bitmap;

/**
 * OnBitmapLoadListener with empty bodies, for callers that handle only some of the results.
 */
public abstract class BitmapLoadListenerImpl implements OnBitmapLoadListener {
    @Override
    public void onBitmapGet(Bitmap bitmap) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
