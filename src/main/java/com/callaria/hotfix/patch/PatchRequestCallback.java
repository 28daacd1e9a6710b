package com.callaria.hotfix.patch;

public interface PatchRequestCallback {
    /**
     * The patch list request was answered with an error.
     *
     * @param status the server's status
     * @param errorInfo the server's error_info
     */
    void onRequestInfoFailed(int status, String errorInfo);

    /**
     * An event of one patch, see {@link EventCode}.
     */
    void onEvent(EventCode code, HotfixPatch patch);
}
