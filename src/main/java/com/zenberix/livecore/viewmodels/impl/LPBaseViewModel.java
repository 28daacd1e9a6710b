package com.zenberix.livecore.viewmodels.impl;

import com.zenberix.livecore.context.LPSDKContext;

/**
 * The base of the live core's view models: the SDK context they read the room from.
 */
public abstract class LPBaseViewModel {

    private final LPSDKContext sdkContext;

    public LPBaseViewModel(LPSDKContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    public LPSDKContext getLPSDKContext() {
        return sdkContext;
    }
}
