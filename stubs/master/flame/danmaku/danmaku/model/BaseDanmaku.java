// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by any registry: one danmaku item; the fields the app sets and the text cache stuffer reads. The view draws nothing, so a requested redraw has nothing to redo.
package master.flame.danmaku.danmaku.model;

import android.util.SparseArray;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int FLAG_REQUEST_INVALIDATE = 1;

    public CharSequence text;
    public Object obj;
    public int priority;
    public boolean isLive;
    public long time;
    public float textSize = -1;
    public int textColor;
    public int textShadowColor;
    public int padding;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public int requestFlags;

    private final int type;
    private final SparseArray<Object> tags = new SparseArray<>();

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setTag(int key, Object tag) {
        tags.put(key, tag);
    }

    public Object getTag(int key) {
        return tags.get(key);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
