package com.ixtavan.libdanmaku.custom.simple;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

/**
 * Cache proxy that needs no preparing: text is drawn as is, and a released item drops its text
 * so the memory can be reclaimed.
 */
public class SimpleCacheStufferProxy extends BaseCacheStuffer.Proxy {
    @Override
    public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
    }

    @Override
    public void releaseResource(BaseDanmaku danmaku) {
        if (danmaku != null) {
            danmaku.text = null;
        }
    }
}
