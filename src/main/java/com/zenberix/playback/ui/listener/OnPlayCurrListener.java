package com.zenberix.playback.ui.listener;

import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;

/**
 * Told which item the player plays now, after a switch.
 */
public interface OnPlayCurrListener {

    void onCurrParams(IVideoInfoParams videoInfoParams);
}
