/*
 * Checked exception used to carry an earlier day's statistics JSON as its message, so it can be
 * passed to BuglyUtil.postCatchedException.
 */
package com.callaria.superclass.live.playback.report;

public class VideoPBProgressException extends Exception {

    public VideoPBProgressException() { }

    public VideoPBProgressException(String message) {
        super(message);
    }

    public VideoPBProgressException(String message, Throwable cause) {
        super(message, cause);
    }

    public VideoPBProgressException(Throwable cause) {
        super(cause);
    }
}
