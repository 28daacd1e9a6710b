package com.zenberix.playback.ui.activity.mvp;

/**
 * View side of a playback component: its presenter hands itself over through setPresenter.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
