// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by any registry: the display settings of a DanmakuView, kept as set.
package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

public class DanmakuContext {

    public static class CachingPolicy {
        public boolean mCacheDrawEnabled;
        public boolean mAllowDelayInCacheModel;
    }

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public CachingPolicy cachingPolicy = new CachingPolicy();
    public int frameUpdateRate = 16;
    public int danmakuStyle;
    public float danmakuStyleValue;
    public boolean duplicateMergingEnabled;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public BaseCacheStuffer cacheStuffer;
    public Map<Integer, Integer> maximumLines;
    public Map<Integer, Boolean> overlappingEnabled;
    public int danmakuMargin;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public CachingPolicy getCachingPolicy() {
        return cachingPolicy;
    }

    public DanmakuContext setFrameUpdateRate(int rate) {
        frameUpdateRate = rate;
        return this;
    }

    /**
     * Only values[0] is kept, or 0 when no value is given, while the library passes the whole
     * values array to its displayer.
     */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        danmakuStyleValue = values.length > 0 ? values[0] : 0f;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float size) {
        scaleTextSize = size;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        if (stuffer != null) stuffer.setProxy(proxy);
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maximumLines = lines;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> enabled) {
        overlappingEnabled = enabled;
        return this;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        danmakuMargin = margin;
        return this;
    }
}
