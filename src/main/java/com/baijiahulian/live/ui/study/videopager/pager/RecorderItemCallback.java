package com.baijiahulian.live.ui.study.videopager.pager;

/** The local video item asks to swap its window with the main one. */
public interface RecorderItemCallback {
    void onSwitchWindowCallback();
}
