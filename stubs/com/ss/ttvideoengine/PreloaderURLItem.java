// Part of the stand-in for the Volcengine TTVideoEngine SDK (com.ss.ttvideoengine), not served by any registry here; written from the app's calls.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.source.DirectUrlSource;

public class PreloaderURLItem {
    public interface CallBackListener {
        void preloadItemInfo(PreLoaderItemCallBackInfo info);
    }

    private final DirectUrlSource source;
    private final long preloadSize;
    private CallBackListener listener;

    public PreloaderURLItem(DirectUrlSource source, long preloadSize) {
        this.source = source;
        this.preloadSize = preloadSize;
    }

    public void setCallBackListener(CallBackListener listener) {
        this.listener = listener;
    }

    public DirectUrlSource getSource() { return source; }

    public long getPreloadSize() { return preloadSize; }

    void notifyCallback(PreLoaderItemCallBackInfo info) {
        if (listener != null) listener.preloadItemInfo(info);
    }
}
