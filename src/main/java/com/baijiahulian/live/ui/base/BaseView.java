package com.baijiahulian.live.ui.base;

/** A live room view: it gets its presenter. */
public interface BaseView<T extends BasePresenter> {

    void setPresenter(T presenter);
}
