package com.callaria.network.helpers.abnormal;

/**
 * Told when the app leaves an abnormal state (it comes back from the background).
 */
public interface IAbnormalListener {
    void leaveAbnormalState();
}
