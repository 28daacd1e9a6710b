/*
 * Declares the speed panel's view, which only links to its presenter, and two presenter actions:
 * apply a float speed, and react when the panel closes.
 */
package com.zenberix.playback.speed;

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;

/**
 * The playback speed panel and its presenter.
 */
public interface SpeedContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        void changeSpeed(float speed);

        void onDismiss();
    }
}
