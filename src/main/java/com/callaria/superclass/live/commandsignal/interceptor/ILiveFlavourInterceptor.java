package com.callaria.superclass.live.commandsignal.interceptor;

import com.callaria.superclass.live.model.LiveProfileManager;

/**
 * Maps a signal's command to its flavour class; null when this interceptor doesn't take it.
 */
public interface ILiveFlavourInterceptor {
    Class<?> process(String command, LiveProfileManager profileManager);
}
