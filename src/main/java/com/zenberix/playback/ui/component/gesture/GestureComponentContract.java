package com.zenberix.playback.ui.component.gesture;

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;

/**
 * The gesture layer (seek, brightness, volume by sliding) and its presenter.
 */
public interface GestureComponentContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
