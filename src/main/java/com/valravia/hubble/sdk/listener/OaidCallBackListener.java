package com.valravia.hubble.sdk.listener;

/**
 * Receives the OAID; isSupport false (and "") when the device gives none.
 */
public interface OaidCallBackListener {
    void oaidBack(boolean isSupport, String oaid);
}
