package com.valravia.android.zenberix_basesdk.svga;

/**
 * SVGA 播放过程的回调
 */
public interface SvgaPlayCallback {
    void onPrepare();

    void onError();

    void onFinish();

    void onPause();

    void onRepeat();

    void onProgress(int frame, double percentage);
}
