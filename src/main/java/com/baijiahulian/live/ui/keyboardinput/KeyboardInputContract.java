package com.baijiahulian.live.ui.keyboardinput;

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;
import com.zenberix.livecore.context.LPConstants;

/**
 * The live room's text input dialog (feedback / notes) and its presenter, which saves the text.
 * Written from FixIssueKeyBoardInputDialogFragment and its callers.
 */
public interface KeyboardInputContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        void saveInput(String msg, LPConstants.InputType inputType);
    }
}
