package com.valravia.android.zenberix_basesdk.mvp;

/** The base module's MVP view: it gets its presenter. */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
