/*
 * Adds a fixed tag to every real-time message and passes it to the SDK debug logger.
 */
package com.valravia.hubble.sdk.realtime.log;

import com.valravia.hubble.sdk.utils.Logger;

public class RealTimeLogger {

    public static void log(String message) {
        Logger.d("RealTimeLogger: " + message);
    }
}
