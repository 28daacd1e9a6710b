package com.zenberix.livecore.listener;

import com.zenberix.livecore.models.LPDetectResultModel;

/**
 * The answer of a network probe the live core asked the app for (OnLiveRoomListener
 * .getDetectResult). Written from LPSDKContextImpl and the app's room listeners.
 */
public interface OnDetectResultCallBack {
    void detectResult(LPDetectResultModel detectResultModel);
}
