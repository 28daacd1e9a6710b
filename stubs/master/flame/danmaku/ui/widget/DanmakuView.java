// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by any registry: a View that keeps the added danmakus and its play state; it draws nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private DrawHandler.Callback callback;
    private IDanmakus danmakus = new Danmakus();
    private boolean prepared;
    private boolean paused = true;
    private boolean drawingCacheEnabled;
    private long startTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        IDanmakus parsed = parser == null ? null : parser.getDanmakus();
        if (parsed != null) danmakus = parsed;
        prepared = true;
        // Calls prepared at once on the calling thread, where the library reports it later from
        // its drawing thread.
        if (callback != null) callback.prepared();
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCacheEnabled = enable;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public long getCurrentTime() {
        return prepared ? SystemClock.uptimeMillis() - startTime : 0;
    }

    public void addDanmaku(BaseDanmaku item) {
        danmakus.addItem(item);
        // danmakuShown fires as soon as the item is added, not when the library would bring it on
        // screen.
        if (callback != null) callback.danmakuShown(item);
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        danmakus.clear();
    }

    public void release() {
        danmakus.clear();
        prepared = false;
        paused = true;
    }
}
