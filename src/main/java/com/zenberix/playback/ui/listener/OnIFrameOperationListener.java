package com.zenberix.playback.ui.listener;

import com.google.gson.JsonObject;
import com.zenberix.playback.model.PBDotModel;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;

/**
 * Handles the interactive (iframe) signals met while playing, and asks a dot's status.
 */
public interface OnIFrameOperationListener {

    void getPointStatus(PBDotModel dotModel, IVideoInfoParams videoInfoParams);

    void onIFrameOperation(JsonObject signalData, IVideoInfoParams videoInfoParams);
}
