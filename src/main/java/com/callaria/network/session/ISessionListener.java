package com.callaria.network.session;

import com.callaria.network.helpers.ConnectionError;

/**
 * Session events: connected (retry tells a reconnect), state changes, retries used up (onError),
 * and the final close.
 */
public interface ISessionListener {
    void onSuccess(Boolean retry);

    void onStateChanged(SessionState state);

    void onError(ConnectionError error);

    void onClose();
}
