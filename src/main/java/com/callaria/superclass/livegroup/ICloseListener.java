package com.callaria.superclass.livegroup;

/**
 * Told when a group PK result view or countdown has closed.
 */
public interface ICloseListener {
    void onClosed();
}
