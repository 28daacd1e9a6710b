package com.zenberix.playback.ui.listener;

import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;

/**
 * Told when an item played to its end.
 */
public interface OnPlayCompleteListener {

    void onPlayComplete(IVideoInfoParams videoInfoParams);
}
