package com.zenberix.livecore.context;

/**
 * A web request the server answered with an error: its error number and message.
 */
public class LPException extends RuntimeException {

    private final long code;

    public LPException(long code, String message) {
        super(message);
        this.code = code;
    }

    public long getCode() {
        return code;
    }
}
