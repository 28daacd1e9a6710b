package com.zenberix.wzzbvideoplayer.listeners;

import com.zenberix.pbvm.models.LPDetectResultModel;

/**
 * The answer of a network probe the player asked for.
 */
public interface OnDetectResultCallBack {
    void detectResult(LPDetectResultModel detectResultModel);
}
