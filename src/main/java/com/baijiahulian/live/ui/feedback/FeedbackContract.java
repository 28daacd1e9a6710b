/*
 * Pairs the feedback screen with its presenter: the view passes the phone number and the joined
 * reason text to submitFeedback, and gets the outcome back through onSubmitSuccess or
 * onSubmitFailed.
 */
package com.baijiahulian.live.ui.feedback;

import androidx.fragment.app.Fragment;

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;
import com.zenberix.livecore.context.LPConstants;

public class FeedbackContract {

    public interface Presenter extends BasePresenter {

        void submitFeedback(String number, String content);

        String getPhoneNumber();

        void showInput(LPConstants.InputType inputType, String defaultText);

        void commonClickReport(String infoType);

    }

    public interface View extends BaseView<Presenter> {
        void onSubmitSuccess();

        void onSubmitFailed(long code, String msg);

        void onShowLoading();

        void onDismissLoading();

        /**
         * Both default methods do nothing, so a view that does not handle keyboard input or child
         * dialogs need not override them.
         */
        default void saveInput(String text, LPConstants.InputType inputType){

        }

        default void showDialogFragment(Fragment fragment){

        }
    }
}
