/*
 * Loads the FFNPlayer native code at most once per process; the synchronized check and set keeps
 * concurrent callers from loading twice.
 */
package com.ixtavan.dov.media;

/**
 * 预先加载播放器的native库，使 vod 层在创建播放器之前即可使用native部分
 */
public final class PreLoad {
    private static volatile boolean sLoaded = false;

    private PreLoad() {
    }

    public static synchronized void load() {
        if (sLoaded) {
            return;
        }
        sLoaded = true;
        FFNPlayer.load();
    }
}
