package com.zenberix.playback.feedback.keyboardinput;

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;
import com.zenberix.pbvm.LPConstants;

/**
 * The feedback input dialog and its presenter, which hands the text to the controller.
 */
public interface PBKeyboardInputContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        void dismissControl();

        void saveInput(String msg, LPConstants.InputType inputType);
    }
}
