package com.zenberix.playback.ui.activity.mvp;

/**
 * Presenter of a playback component (chat, controller): built by its component, released by it.
 */
public interface BasePresenter {

    void destroy();
}
