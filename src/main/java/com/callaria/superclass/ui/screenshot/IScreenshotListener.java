package com.callaria.superclass.ui.screenshot;

/**
 * 截屏监听事件
 */

public interface IScreenshotListener {
    /**
     * 截屏
     *
     * @param path 截屏文件路径
     */
    void onScreenshotComplete(String path);
}
