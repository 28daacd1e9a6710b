package com.baijiahulian.live.ui.study.listener;

/** The room closes itself (the class is over). */
public interface AutoExitListener {
    void AutoExit();
}
