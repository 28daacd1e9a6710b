package com.zenberix.playback.flow.base;

/**
 * A playback screen's presenter, driven by the screen's lifecycle.
 */
public interface IPresenter {

    void onCreate();

    void onStart();

    void onResume();

    void onStop();

    void onDestroy();
}
