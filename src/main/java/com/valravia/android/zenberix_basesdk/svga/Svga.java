/*
 * An entry point that returns a new Loader on each get() call. The lazily created singleton in
 * Holder is reachable only through the package-private getInstance.
 */
package com.valravia.android.zenberix_basesdk.svga;

import android.content.Context;

/**
 * 三方SVGA播放器封装
 */
public class Svga {
    /**
     * 获取播放器实例
     */
    public static Loader get(Context context) {
        return new Loader(context);
    }

    Svga getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final Svga INSTANCE = new Svga();
    }

    private Svga() {
    }
}
