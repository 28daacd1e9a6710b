package com.zenberix.sae;

import com.zenberix.wzzbvideoplayer.log.BJFileLog;

/**
 * The signal engine's log (the player's file log).
 */
class SAELogger {

    static void log(String message) {
        BJFileLog.d(SAEngine.class, message);
    }
}
