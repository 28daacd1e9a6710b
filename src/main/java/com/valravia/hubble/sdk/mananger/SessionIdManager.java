package com.valravia.hubble.sdk.mananger;

/**
 * The id of the current session (habo_session_id): made when first asked for in the app process,
 * handed to the hubble process at init, renewed when the app comes back to the foreground.
 */
public class SessionIdManager {
    private static volatile long sSessionId;

    public static synchronized long getSessionId() {
        if (sSessionId == 0) {
            sSessionId = System.currentTimeMillis();
        }
        return sSessionId;
    }

    public static synchronized void setSessionId(long sessionId) {
        sSessionId = sessionId;
    }

    /** Starts a new session and returns its id. */
    public static synchronized long renewSessionId() {
        sSessionId = System.currentTimeMillis();
        return sSessionId;
    }
}
