/*
 * Wraps the player view that LPBaseVideoView keeps in holderView and forwards calls by checking
 * that view's type. Pause and resume go only to an XStream holder, and size changes go to an
 * optional listener. takeSnapshot adapts each engine's snapshot callback to one
 * OnSnapshotFinishListener.
 */
package com.zenberix.livecore.wrapper.impl;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.ixtavan.wenzaizhibo.liveplayer.ViEAndroidSurfaceView;
import com.ixtavan.wenzaizhibo.liveplayer.listener.OnSnapshotRenderOverListener;
import com.zenberix.livecore.listener.LPVideoViewListener;
import com.zenberix.livecore.listener.OnSnapshotListener;
import com.zenberix.livecore.wrapper.impl.trtc.LPTRTCVideoViews;
import com.zenberix.livecore.wrapper.impl.vod.VodPlayerDebugView;
import com.zenberix.livecore.wrapper.impl.xstream.LPXStreamVideoViews;
import com.zenberix.livecore.wrapper.listener.OnSnapshotFinishListener;
import com.zenberix.wzzbvideoplayer.widget.ZenbeRixPlayerView;

/**
 * 播放界面视图基类
 *
 */
public class LPPlayerView extends LPBaseVideoView {

    /**
     * Optional, and may stay null, since onSizeChanged checks it before use.
     */
    public LPVideoViewListener lpVideoViewListener;


    public LPPlayerView(@NonNull Context context) {
        super(context);
    }

    public void onPause() {
        // Holders of other types ignore pause.
        if (holderView instanceof LPXStreamVideoViews)
            ((LPXStreamVideoViews) holderView).onPause();
    }

    public void onResume() {
        // Holders of other types ignore resume, matching onPause.
        if (holderView instanceof LPXStreamVideoViews)
            ((LPXStreamVideoViews) holderView).onResume();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // This override only notifies the listener and does not call super; with no listener set,
        // a size change has no effect here.
        if (lpVideoViewListener != null) {
            lpVideoViewListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    /**
     * The holder type decides how the snapshot is taken. The first three types report the bitmap
     * later through a callback. ZenbeRixPlayerView and VodPlayerDebugView report it at once on the
     * calling thread. For any other holder type the listener is never called.
     */
    public void takeSnapshot(OnSnapshotFinishListener listener) {
        if (holderView instanceof ViEAndroidSurfaceView) {
            OnSnapshotRenderOverListener onSnapshotRenderOverListener = new OnSnapshotRenderOverListener() {
                @Override
                public void onSnapshotFinish(Bitmap bitmap) {
                    // The snapshot is taken even when listener is null, and the null check runs
                    // only once the bitmap arrives.
                    if (listener != null) {
                        listener.onFinish(bitmap);
                    }
                }
            };
            ((ViEAndroidSurfaceView) holderView).takeSnapShot(0, 0, onSnapshotRenderOverListener);
        } else if (holderView instanceof LPXStreamVideoViews) {
            OnSnapshotListener snapshotListener = new OnSnapshotListener() {
                @Override
                public void onFinish(Bitmap bitmap) {
                    if (listener != null) {
                        listener.onFinish(bitmap);
                    }
                }
            };
            ((LPXStreamVideoViews) holderView).takeSnapShot(snapshotListener);
        } else if (holderView instanceof LPTRTCVideoViews) {
            OnSnapshotListener snapshotListener = new OnSnapshotListener() {
                @Override
                public void onFinish(Bitmap bitmap) {
                    if (listener != null) {
                        listener.onFinish(bitmap);
                    }
                }
            };
            ((LPTRTCVideoViews) holderView).takeSnapShot(snapshotListener);
        } else if (holderView instanceof ZenbeRixPlayerView) {
            // Unlike the callback branches above, a null listener means no snapshot is taken at
            // all.
            if (listener != null) {
                listener.onFinish(((ZenbeRixPlayerView) holderView).takeSnapshot());
            }
        } else if (holderView instanceof VodPlayerDebugView) {
            if (listener != null) {
                // The debug view is not a ZenbeRixPlayerView itself, so the snapshot comes from
                // the player view it contains.
                listener.onFinish(((VodPlayerDebugView) holderView).getZenbeRixPlayerView().takeSnapshot());
            }
        }
    }
}
