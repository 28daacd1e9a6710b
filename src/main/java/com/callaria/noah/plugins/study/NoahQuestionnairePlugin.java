package com.callaria.noah.plugins.study;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;

/**
 * Questionnaire pages: the page reports a submitted questionnaire (action questionnaireCommitSuccess, handled by commitSuccess).
 * Sends each action name the page uses to its own abstract handler; unknown actions return false.
 */
public abstract class NoahQuestionnairePlugin extends NoahPlugin {

    private static final String ACTION_QUESTIONNAIRE_COMMIT_SUCCESS = "questionnaireCommitSuccess";

    @Override
    public final boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {
        switch (action) {
            case ACTION_QUESTIONNAIRE_COMMIT_SUCCESS:
                commitSuccess(args, callbackContext);
                break;
            default:
                return false;
        }
        return true;
    }

    public abstract void commitSuccess(NoahArgs args, CallbackContext callbackContext);
}
