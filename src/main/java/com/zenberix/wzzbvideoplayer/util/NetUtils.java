package com.zenberix.wzzbvideoplayer.util;

import com.valravia.android.zenberix_network.exception.OkErrorException;
import com.zenberix.wzzbvideoplayer.player.error.PlayerError;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Network helpers of the player.
 */
public class NetUtils {
    /** No connection to the server (no network, unknown host, refused). */
    public static final int ERROR_NETWORK = -1;
    /** The server did not answer in time. */
    public static final int ERROR_TIMEOUT = -2;
    /** Anything else. */
    public static final int ERROR_UNKNOWN = -100;

    /**
     * A failed request as a PlayerError: the network module's error keeps its code; network
     * failures, timeouts and the rest get the codes above.
     */
    public static PlayerError convertException(Throwable error) {
        if (error instanceof OkErrorException) {
            return new PlayerError((int) ((OkErrorException) error).getErrorCode(), error.getMessage());
        }
        if (error instanceof SocketTimeoutException) {
            return new PlayerError(ERROR_TIMEOUT, "request timed out");
        }
        if (error instanceof UnknownHostException || error instanceof IOException) {
            return new PlayerError(ERROR_NETWORK, "network error: " + error.getMessage());
        }
        return new PlayerError(ERROR_UNKNOWN, error == null ? "unknown error" : String.valueOf(error.getMessage()));
    }
}
