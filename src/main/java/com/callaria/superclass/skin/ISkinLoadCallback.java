package com.callaria.superclass.skin;

/**
 * The outcome of loading a live room skin (SkinAdapterImpl.onLoadSkin), told on the caller's thread.
 */
public interface ISkinLoadCallback {
    void onLoadCompleted();

    void onLoadError(String msg);
}
