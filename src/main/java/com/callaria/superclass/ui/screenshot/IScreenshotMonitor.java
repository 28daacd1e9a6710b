package com.callaria.superclass.ui.screenshot;

/**
 * 截屏监听管理
 */

public interface IScreenshotMonitor {

    /**
     * 注册监听回调接口
     *
     * @param listener 截屏事件回调
     */
    void registerScreenshotMonitor(IScreenshotListener listener);

    /**
     * 开始监听截屏事件
     */
    void startMonitor();

    /**
     * 停止监听截屏事件
     */
    void stopMonitor();

    /**
     * 取消截屏监听
     */
    void unregisterScreenshotMonitor(IScreenshotListener listener);
}
