// Stand-in for the old native live player's video surface (com.ixtavan.wenzaizhibo.liveplayer),
// which no registry serves: a surface that renders no video; a snapshot reports no bitmap.
package com.ixtavan.wenzaizhibo.liveplayer;

import android.content.Context;
import android.view.SurfaceView;

import com.ixtavan.wenzaizhibo.liveplayer.listener.OnSnapshotRenderOverListener;

public class ViEAndroidSurfaceView extends SurfaceView {

    public ViEAndroidSurfaceView(Context context) {
        super(context);
    }

    public void takeSnapShot(int width, int height, OnSnapshotRenderOverListener listener) {
        if (listener != null) {
            listener.onSnapshotFinish(null);
        }
    }
}
