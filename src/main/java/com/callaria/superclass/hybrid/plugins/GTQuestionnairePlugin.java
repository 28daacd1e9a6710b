/*
 * Handles the questionnaire-submitted call from a page in a Noah container by broadcasting a
 * letter-detail refresh event, showing a centered toast and then finishing the hosting activity.
 */
package com.callaria.superclass.hybrid.plugins;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugins.study.NoahQuestionnairePlugin;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.hybrid.INoahContainer;
import com.callaria.superclass.router.event.RefreshLetterDetailEvent;
import com.callaria.superclass.ui.toast.ToastManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 问卷
 */
public class GTQuestionnairePlugin extends NoahQuestionnairePlugin {
    private static final String TAG = "GTQuestionnairePlugin";
    private INoahContainer container;

    public GTQuestionnairePlugin(INoahContainer container) {
        this.container = container;
    }

    @Override
    public String getServiceName() {
        return "gtquestionnaire";
    }

    @Override
    public void commitSuccess(NoahArgs args, CallbackContext callbackContext) {
        // The arguments are ignored and no result is sent back; the refresh event is posted before
        // the toast and before the activity is finished.
        MyLogger.d(TAG, "questionnaireCommitSuccess");
        EventBus.getDefault().post(new RefreshLetterDetailEvent());
        ToastManager.getInstance().showToastCenter(container.getContext(),"成功获取10学币");
        if (container.getActivity() != null) {
            container.getActivity().finish();
        }
    }
}
