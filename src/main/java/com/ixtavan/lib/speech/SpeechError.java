package com.ixtavan.lib.speech;

/**
 * An evaluation error: a code (see {@link ErrorUtils}, or the server's own code) and a message.
 */
public class SpeechError {
    private final int code;
    private final String message;

    public SpeechError(int code, String message) {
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
        return "SpeechError{code=" + code + ", message='" + message + "'}";
    }
}
