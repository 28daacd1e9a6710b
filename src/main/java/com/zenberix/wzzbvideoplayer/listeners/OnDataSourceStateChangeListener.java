package com.zenberix.wzzbvideoplayer.listeners;


/**
 * A data source finished making its stream list, or failed to (because of the network or a refused token, with the server's code and message).
 */
public interface OnDataSourceStateChangeListener {
    void onDataSourceMakeReady();
    void onDataSourceMakeFailed(boolean isNetError, long code, String msg);
}
