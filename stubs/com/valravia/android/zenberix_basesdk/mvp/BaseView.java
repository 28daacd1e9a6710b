// Stand-in for the live/playback SDK's base module MVP view (zenberix_basesdk.mvp.BaseView).
package com.valravia.android.zenberix_basesdk.mvp;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
