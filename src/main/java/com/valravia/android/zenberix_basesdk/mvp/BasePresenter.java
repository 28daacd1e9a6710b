package com.valravia.android.zenberix_basesdk.mvp;

/** The base module's MVP presenter: the router it reports to, and its lifecycle. */
public interface BasePresenter {

    void setRouter(BaseRouter router);

    void subscribe();

    void unSubscribe();

    void destroy();
}
