// Stand-in for the old native live player's snapshot callback
// (com.ixtavan.wenzaizhibo.liveplayer.listener), which no registry serves.
package com.ixtavan.wenzaizhibo.liveplayer.listener;

import android.graphics.Bitmap;

public interface OnSnapshotRenderOverListener {
    void onSnapshotFinish(Bitmap bitmap);
}
