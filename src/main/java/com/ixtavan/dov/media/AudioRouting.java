/*
 * Declares no methods of its own, only a nested listener that receives the router whose routing
 * changed.
 */
package com.ixtavan.dov.media;

/**
 * 音频路由（播放器自带的 android.media.AudioRouting 对应类型），当前播放器不支持
 */
public interface AudioRouting {
    interface OnRoutingChangedListener {
        void onRoutingChanged(AudioRouting router);
    }
}
