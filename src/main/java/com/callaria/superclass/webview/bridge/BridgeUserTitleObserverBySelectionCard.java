/*
 * Handles messages from a web selection card. Each payload is parsed twice, once as a title-change
 * message and once as a submit message, and the key of each parse decides which branch runs. A
 * title change sends summary hints, the title with its icon and score, and a praise message to the
 * live proxy. A submit-close reports the answer timing, correctness and both answers to the proxy
 * and then dismisses the dialog. Calls out to the proxy are skipped when it is null.
 */
package com.callaria.superclass.webview.bridge;

import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.live.answersheet.SelectionCardMsg;
import com.callaria.superclass.live.answersheet.SelectionCardSubmitMsg;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.utils.QuizCardHelperKt;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BridgeUserTitleObserverBySelectionCard extends BaseTypeBridgeObserver {
    private final static String TYPE = "selectionCard";
    private final static String TITLE_CHANGED_KEY = "user_title_change";
    private final static String SUBMIT_CLOSE = "submitClose";
    private final Gson mGson = new Gson();
    private ILiveFlavourProxy mLiveFlavourProxy;
    private LiveFlavourHolder mLiveHolder;
    /**
     * Held weakly so this observer does not keep the dialog alive; once the dialog has been
     * collected, closeDialogFragment does nothing.
     */
    private WeakReference<DialogFragment> mDialog;

    public BridgeUserTitleObserverBySelectionCard(ILiveFlavourProxy liveFlavourProxy, LiveFlavourHolder liveFlavourHolder, DialogFragment dialog) {
        this.mLiveFlavourProxy = liveFlavourProxy;
        this.mLiveHolder = liveFlavourHolder;
        this.mDialog = new WeakReference<>(dialog);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void onNotifyJsMessage(String method, String data) {
        MyLogger.d("method:" + method + "，data:" + data);
        // Both types are read from the same JSON. Gson yields null for null or empty data, and the
        // check below ends the call in that case.
        SelectionCardMsg selectionCardMsg = mGson.fromJson(data, SelectionCardMsg.class);
        SelectionCardSubmitMsg selectionCardSubmitMsg = mGson.fromJson(data, SelectionCardSubmitMsg.class);
        if (selectionCardMsg == null && selectionCardSubmitMsg == null) {
            return;
        }
        if (selectionCardMsg != null && TITLE_CHANGED_KEY.equals(selectionCardMsg.getKey())) {
            SelectionCardMsg.UserTitleInfo userTitle = mGson.fromJson(selectionCardMsg.getValue(), SelectionCardMsg.UserTitleInfo.class);
            // A null or empty title info returns from the whole method, so a payload that matched
            // both keys would never reach the submit branch.
            if (userTitle == null || userTitle.isEmpty()) {//如果是空，直接不处理
                return;
            }
            if (userTitle.getSummary() != null) {
                // Each summary entry becomes its own hint, in list order; empty entries are
                // dropped inside notifyLiveHintMsg.
                for (int i = 0; i < userTitle.getSummary().size(); i++) {
                    notifyLiveHintMsg(userTitle.getSummary().get(i));
                }
            }
            changeExtension(userTitle.getTitle(), userTitle.getTitleIconUrl(), userTitle.getRightTimes());
            if (mLiveFlavourProxy != null) {
                mLiveFlavourProxy.setPraiseMessage(userTitle.getPraiseMessage());
            }
        }
        if (selectionCardSubmitMsg != null && SUBMIT_CLOSE.equals(selectionCardSubmitMsg.getKey())) {
            // Time spent answering: for example, rendered at 1000 and submitted at 4500 gives
            // 3500, in whatever unit the message carries.
            long answerTime = selectionCardSubmitMsg.getSubmitTime() - selectionCardSubmitMsg.getRenderTime();
            Object groupDTO = selectionCardSubmitMsg.getAnswerSubmitClazzGroupDTO();
            boolean isRight = selectionCardSubmitMsg.isCorrect();
            // 0 when the card was finished, 1 when it was not.
            int breakPoint = selectionCardSubmitMsg.isFinished() ? 0 : 1;
            String sign = selectionCardSubmitMsg.getSign();
            String classType = mLiveHolder.getCurClassType();
            String myAnswer = selectionCardSubmitMsg.getMyAnswer();
            String correctAnswer = selectionCardSubmitMsg.getCorrectAnswer();
            // Positions are fixed: the user's answer is at index 0 and the correct answer at index
            // 1.
            List<String> answers = new ArrayList<>();
            answers.add(0, myAnswer);
            answers.add(1, correctAnswer);
            notifyTeamWorkAnswerResults(answerTime, groupDTO, isRight, breakPoint, sign, classType, answers);
            // The result is reported before the dismiss, so the report still goes out when the
            // dialog has already been collected.
            closeDialogFragment();
        }
    }

    private void closeDialogFragment() {
        DialogFragment dialogFragment = mDialog.get();
        if (dialogFragment != null) {
            // Allowing state loss lets the dismiss go through after the host has saved its state,
            // where a plain dismiss would throw.
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    private void notifyLiveHintMsg(String msg) {
        if (TextUtils.isEmpty(msg) || mLiveFlavourProxy == null) return;
        mLiveFlavourProxy.notifyLiveHintMsg(msg);
    }

    public void changeExtension(String text, String iconUrl, int score) {
        if (mLiveFlavourProxy == null) {
            return;
        }
        mLiveFlavourProxy.changeExtension(text, iconUrl, score);
    }

    public void notifyTeamWorkAnswerResults(long answerTime, Object answerSubmitClazzGroupDTO, boolean isRight,
                                            int breakPoint, String sign, String classType, List<String> answers) {
        if (mLiveFlavourProxy == null) {
            return;
        }
        // The final argument is taken from QuizCardHelperKt.touchSupplementAnswerFlag on the live
        // holder, and it is evaluated only when the proxy exists.
        mLiveFlavourProxy.notifyTeamWorkAnswerResults(answerTime, answerSubmitClazzGroupDTO, isRight, breakPoint,
                sign, classType, answers, QuizCardHelperKt.touchSupplementAnswerFlag(mLiveHolder));
    }
}
