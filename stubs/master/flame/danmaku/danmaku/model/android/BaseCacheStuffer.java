// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by any registry: draws one danmaku.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    /**
     * Told before a danmaku is drawn and after its cache is released.
     */
    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    protected Proxy mProxy;

    public void setProxy(Proxy proxy) {
        mProxy = proxy;
    }

    /**
     * Sets the danmaku's paintWidth and paintHeight for the given paint.
     */
    public abstract void measure(BaseDanmaku danmaku, android.text.TextPaint paint, boolean fromWorkerThread);

    public void releaseResource(BaseDanmaku danmaku) {
        if (mProxy != null) mProxy.releaseResource(danmaku);
    }

    public void clearCache(BaseDanmaku danmaku) {
    }

    public void clearCaches() {
    }
}
