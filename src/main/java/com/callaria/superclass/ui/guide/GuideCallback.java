package com.callaria.superclass.ui.guide;

/**
 * <p>
 *     每一屏的引导结束回调
 * </p>
 */
public interface GuideCallback {
    /**
     * 开始下一屏的引导
     */
    void nextGuide();
}
