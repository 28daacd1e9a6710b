package com.callaria.network.session;

/**
 * The session state its listeners see.
 */
public enum SessionState {
    Offline,
    Connecting,
    Connected
}
