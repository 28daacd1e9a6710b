/*
 * Subclasses extend this instead of DrawHandler.Callback and need not stub prepared, updateTimer,
 * danmakuShown or drawingFinished.
 */
package com.ixtavan.libdanmaku.custom.simple;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * DrawHandler.Callback with empty bodies; callers override only what they need.
 */
public class SimpleDanmakuCallback implements DrawHandler.Callback {
    @Override
    public void prepared() {
    }

    /**
     * currentTime is the danmaku clock's time, passed on each timer update.
     */
    @Override
    public void updateTimer(long currentTime) {
    }

    @Override
    public void danmakuShown(BaseDanmaku danmaku) {
    }

    @Override
    public void drawingFinished() {
    }
}
