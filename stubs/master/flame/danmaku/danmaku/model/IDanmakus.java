// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by any registry: a set of danmakus.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    int size();

    boolean isEmpty();

    void clear();
}
