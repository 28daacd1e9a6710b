package com.zenberix.playback.setting;

import android.os.Bundle;

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;

/**
 * The settings panel and its presenter, which hands share / feedback / screen-casting to the
 * controller.
 */
public interface SettingContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        void onDismiss();

        void shareOption();

        void feedbackOption();

        void showProjectionScreenDialog(Bundle data);
    }
}
