/*
 * Takes snapshots of a recorder's preview by checking the type of the inherited holderView. A
 * camera GL surface and an XStream snap view each report the bitmap through their own callback,
 * which is passed on to the caller's listener. The XStream view is always asked for a FULL
 * snapshot. With any other holder type nothing happens and the listener is never called.
 */
package com.zenberix.livecore.wrapper.impl;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.ixtavan.wenzaizhibo.liveplayer.CameraGLSurfaceView;
import com.ixtavan.wenzaizhibo.liveplayer.listener.OnSnapshotRenderOverListener;
import com.zenberix.livecore.listener.OnSnapshotListener;
import com.zenberix.livecore.wrapper.impl.xstream.LPXStreamSnapView;
import com.zenberix.livecore.wrapper.listener.OnSnapshotFinishListener;

public class LPRecorderView extends LPBaseVideoView {

    public LPRecorderView(@NonNull Context context) {
        super(context);
    }

    public void takeSnapshot(OnSnapshotFinishListener listener) {
        if (holderView instanceof CameraGLSurfaceView) {
            OnSnapshotRenderOverListener onSnapshotRenderOverListener = new OnSnapshotRenderOverListener() {
                @Override
                public void onSnapshotFinish(Bitmap bitmap) {
                    // The snapshot is still taken with a null listener, and the result is then
                    // discarded.
                    if (listener != null) {
                        listener.onFinish(bitmap);
                    }
                }
            };
            ((CameraGLSurfaceView) holderView).takeSnapShot(onSnapshotRenderOverListener);
        } else if (holderView instanceof LPXStreamSnapView) {
            OnSnapshotListener snapshotListener = new OnSnapshotListener() {
                @Override
                public void onFinish(Bitmap bitmap) {
                    if (listener != null) {
                        listener.onFinish(bitmap);
                    }
                }
            };
            ((LPXStreamSnapView)  holderView).takeSnapShot(LPXStreamSnapView.SnapShotType.FULL, snapshotListener);
        }
    }
}
