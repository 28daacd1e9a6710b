package com.ixtavan.gtdownloader;

/**
 * Hands the response headers of a running download to the one registered {@link ResponseHeaderListener}, and
 * answers for the one registered {@link ResponseHeaderHandleControl}; each only for the download it targets
 * (or for all, {@link IBaseResponseHeader#ALL_DOWNLOAD_ID}). A new registration replaces the earlier one.
 */
public final class ResponseHeaderMonitor {

    private static final ResponseHeaderMonitor INSTANCE = new ResponseHeaderMonitor();

    private volatile ResponseHeaderListener responseHeaderListener;
    private volatile ResponseHeaderHandleControl responseHeaderHandleControl;

    private ResponseHeaderMonitor() {
    }

    public static ResponseHeaderMonitor getInstance() {
        return INSTANCE;
    }

    public void registerResponseHeaderListener(ResponseHeaderListener listener) {
        responseHeaderListener = listener;
    }

    public void unRegisterResponseHeaderListener() {
        responseHeaderListener = null;
    }

    public void registerResponseHeaderHandleControl(ResponseHeaderHandleControl control) {
        responseHeaderHandleControl = control;
    }

    public void unRegisterResponseHeaderHandleControl() {
        responseHeaderHandleControl = null;
    }

    /**
     * Called by the download runner once the response of {@code downloadId} has arrived.
     */
    public void onResponseHeader(long downloadId, String contentDisposition) {
        ResponseHeaderListener listener = responseHeaderListener;
        if (listener != null && targets(listener, downloadId)) {
            listener.onResponseHeader(downloadId, new ResponseHeaderListener.ResponseHeaderInnerState(contentDisposition));
        }
    }

    /**
     * @return whether the registered control lets {@code downloadId} go on with a Content-Length that doesn't fit
     */
    public boolean ignoreContentLengthIllegal(long downloadId) {
        ResponseHeaderHandleControl control = responseHeaderHandleControl;
        return control != null && targets(control, downloadId) && control.ignoreContentLengthIllegal(downloadId);
    }

    private static boolean targets(IBaseResponseHeader header, long downloadId) {
        long target = header.getTargetId();
        return target == IBaseResponseHeader.ALL_DOWNLOAD_ID || target == downloadId;
    }
}
