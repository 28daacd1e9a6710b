package com.zenberix.wzzbvideoplayer.listeners;


/**
 * Asks the app to probe the network to the video's host (url resolved to ip) after a playback failure; the app answers through the callback.
 */
public interface OnNetworkDetectListener {
    void getDetectResult(String url, String ip, OnDetectResultCallBack callBack);
}
