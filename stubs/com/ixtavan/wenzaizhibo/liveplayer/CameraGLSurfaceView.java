// Stand-in for the old native live player's camera preview (com.ixtavan.wenzaizhibo.liveplayer),
// which no registry serves: a surface that shows no camera; a snapshot reports no bitmap.
package com.ixtavan.wenzaizhibo.liveplayer;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.ixtavan.wenzaizhibo.liveplayer.listener.OnSnapshotRenderOverListener;

public class CameraGLSurfaceView extends GLSurfaceView {

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public void takeSnapShot(OnSnapshotRenderOverListener listener) {
        if (listener != null) {
            listener.onSnapshotFinish(null);
        }
    }
}
