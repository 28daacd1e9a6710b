/*
 * Keeps a player's video output in step with a SurfaceHolder: on creation and on every change it
 * sends the holder's current surface again, and on destruction it passes null.
 */
package com.ixtavan.dov.media;

import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

/**
 * {@link DovMediaPlayer#setDisplay(SurfaceHolder)} 注册到 SurfaceHolder 上的回调：
 * Surface 创建或变化时交给播放器，销毁时从播放器移除
 */
class SurfaceStateCallback implements SurfaceHolder.Callback {
    /**
     * Weak so the holder's callback does not keep a player alive; once the player is collected,
     * every callback does nothing.
     */
    private final WeakReference<MediaPlayer> mPlayer;

    SurfaceStateCallback(MediaPlayer player) {
        mPlayer = new WeakReference<>(player);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MediaPlayer player = mPlayer.get();
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        MediaPlayer player = mPlayer.get();
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MediaPlayer player = mPlayer.get();
        if (player != null) {
            player.setSurface(null);
        }
    }
}
