// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by any registry: the drawing callbacks.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DrawHandler {

    public interface Callback {
        void prepared();

        void updateTimer(long currentTime);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
