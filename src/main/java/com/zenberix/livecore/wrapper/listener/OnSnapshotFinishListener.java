package com.zenberix.livecore.wrapper.listener;

import android.graphics.Bitmap;

/**
 * Receives the bitmap of a player or recorder view's snapshot.
 */
public interface OnSnapshotFinishListener {

    void onFinish(Bitmap bitmap);
}
