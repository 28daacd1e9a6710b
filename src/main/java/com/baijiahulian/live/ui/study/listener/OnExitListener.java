package com.baijiahulian.live.ui.study.listener;

/** The student leaves the room (its back or exit button). */
public interface OnExitListener {
    void exit();
}
