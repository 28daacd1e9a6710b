package com.callaria.superclass.livegroup;

import com.zenberix.playback.flow.base.IView;

/**
 * The PK start ceremony screen as its presenter drives it.
 */
public interface IPkStartCeremonyView extends IView {
    void startCeremony();
}
