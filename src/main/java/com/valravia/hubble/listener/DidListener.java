package com.valravia.hubble.listener;

/**
 * Receives the device id (did).
 */
public interface DidListener {
    void onResult(String did);
}
