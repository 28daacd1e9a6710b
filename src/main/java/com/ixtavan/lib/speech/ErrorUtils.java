package com.ixtavan.lib.speech;

import com.ixtavan.lib.audiorecorder.RecException;

/**
 * Builds SpeechErrors. Codes of the client: 1000 evaluation in progress, 1001 invalid params,
 * 2001 no record permission, 2002 recording failed, 2003 recorder could not start, 3001 http
 * request failed, 3002 socket failed or no result in time, 3003 unreadable response, 3004 response
 * without result. Other codes are the server's.
 */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    public static String describe(int code) {
        switch (code) {
            case 1000:
                return "EVAL_IN_PROGRESS";
            case 1001:
                return "INVALID_PARAMS";
            case 2001:
                return "RECORD_PERMISSION_NOT_GRANTED";
            case 2002:
                return "RECORD_FAILED";
            case 2003:
                return "RECORDER_START_FAILED";
            case 3001:
                return "HTTP_REQUEST_FAILED";
            case 3002:
                return "CONNECTION_FAILED_OR_TIMEOUT";
            case 3003:
                return "RESPONSE_PARSE_FAILED";
            case 3004:
                return "EMPTY_RESULT";
            default:
                return "SERVER_ERROR";
        }
    }

    public static SpeechError create(int code) {
        return new SpeechError(code, describe(code));
    }

    public static SpeechError create(int code, Throwable t) {
        return new SpeechError(code, t == null ? describe(code) : describe(code) + ": " + t);
    }

    /**
     * A recorder's failure is 2002; anything else thrown while evaluating counts as 3001.
     */
    public static SpeechError create(Throwable t) {
        return create(t instanceof RecException ? 2002 : 3001, t);
    }
}
