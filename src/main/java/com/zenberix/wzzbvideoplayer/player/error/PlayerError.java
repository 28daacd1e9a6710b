/*
 * A fixed pair of failure code and message; NetUtils builds these from failed requests, using its
 * negative codes for network, timeout and other failures.
 */
package com.zenberix.wzzbvideoplayer.player.error;

/**
 * A player failure: its code and its description.
 */
public class PlayerError {
    private final int code;
    private final String message;

    public PlayerError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "PlayerError{code=" + code + ", message='" + message + "'}";
    }
}
