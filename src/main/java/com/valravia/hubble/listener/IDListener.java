package com.valravia.hubble.listener;

/**
 * Receives the device id and the OAID together.
 */
public interface IDListener {
    void onResult(String did, String oaid, boolean isSupport);
}
