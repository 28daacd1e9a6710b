package com.valravia.hubble.listener;

/**
 * Receives the OAID; isSupport is false (and oaid "") when the device gives none.
 */
public interface OAIDListener {
    void onResult(boolean isSupport, String oaid);
}
