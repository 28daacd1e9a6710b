package com.ixtavan.lib.audiorecorder;

/**
 * A recorder could not start or record.
 */
public class RecException extends Exception {
    public RecException(String message) {
        super(message);
    }

    public RecException(String message, Throwable cause) {
        super(message, cause);
    }
}
