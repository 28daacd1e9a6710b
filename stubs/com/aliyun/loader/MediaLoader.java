// Stand-in for the Aliyun player SDK's MediaLoader (com.aliyun.loader), its preloader of media into
// the local cache. Without the native cache there is nothing to fill, so each load is answered
// as cancelled on the main thread; callers then treat the URL as not preloaded.
package com.aliyun.loader;

import android.os.Handler;
import android.os.Looper;

public class MediaLoader {
    public interface OnLoadStatusListener {
        void onError(String url, int code, String msg);
        void onCompleted(String url);
        void onCanceled(String url);
    }

    private static final MediaLoader INSTANCE = new MediaLoader();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLoadStatusListener listener;

    public static MediaLoader getInstance() { return INSTANCE; }

    public void setOnLoadStatusListener(OnLoadStatusListener listener) { this.listener = listener; }

    public void load(String url, long durationMs) {
        final OnLoadStatusListener l = listener;
        handler.post(() -> { if (l != null) l.onCanceled(url); });
    }

    public void cancel(String url) {
        final OnLoadStatusListener l = listener;
        handler.post(() -> { if (l != null) l.onCanceled(url); });
    }

    public void pause(String url) { }

    public void resume(String url) { }
}
