package com.callaria.superclass.live.commandsignal.interceptor;

import com.callaria.superclass.live.iframe.BaseLiveFlavour;

/**
 * Runs on the current flavour before the flavour of a signal is looked up.
 */
public interface IInterceptor {
    void intercept(BaseLiveFlavour command);
}
