package com.zenberix.playback.ui.listener;

import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;

/**
 * Told when the user leaves the playback, with where playing stopped.
 */
public interface OnBackPressedListener {

    boolean onBackPressed(IVideoInfoParams videoInfoParams, int currentPosition, int duration);
}
