package com.zenberix.livecore.listener;

import android.graphics.Bitmap;

/**
 * Receives a video view's snapshot once it has been rendered.
 */
public interface OnSnapshotListener {
    void onFinish(Bitmap bitmap);

    default void onSnapshotRenderOver(Bitmap bitmap) {
        onFinish(bitmap);
    }
}
