// Stand-in for the live/playback SDK's base module MVP presenter (zenberix_basesdk.mvp.BasePresenter).
package com.valravia.android.zenberix_basesdk.mvp;

public interface BasePresenter {

    void setRouter(BaseRouter router);

    void subscribe();

    void unSubscribe();

    void destroy();
}
