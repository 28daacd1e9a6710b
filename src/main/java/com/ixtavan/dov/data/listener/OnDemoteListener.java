/*
 * Single-method callback; the affected download is named by its int fid.
 */
package com.ixtavan.dov.data.listener;

/**
 * 某个下载（fid）放弃缓存、降级为直接播放时的回调
 */
public interface OnDemoteListener {
    void onDemote(int fid);
}
