package com.valravia.android.zenberix_basesdk.svga;

/**
 * SVGA 播放过程的回调 (each step does nothing unless overridden; callers override the steps they need and call super)
 */
public class SvgaPlayCallback {
    public void onPrepare() {
    }

    public void onError() {
    }

    public void onFinish() {
    }

    public void onPause() {
    }

    public void onRepeat() {
    }

    public void onProgress(int frame, double percentage) {
    }
}
