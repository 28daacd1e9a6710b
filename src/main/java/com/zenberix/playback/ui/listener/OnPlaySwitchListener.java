package com.zenberix.playback.ui.listener;

import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;

/**
 * Told which item the player leaves when it switches to another one.
 */
public interface OnPlaySwitchListener {

    void onSwitch(IVideoInfoParams videoInfoParams);
}
