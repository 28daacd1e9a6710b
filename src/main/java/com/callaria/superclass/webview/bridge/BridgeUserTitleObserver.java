/*
 * Handles "interactiveQuiz" messages for the live quiz. Each payload is parsed twice with Gson,
 * once as an InteractiveMsg and once as an InteractiveSubmitMsg, and the key picks the work. A
 * title change updates the hint, extension and praise message on the flavour proxy. An iframe show
 * clears the answer state. A submit-close may take a team screenshot and then reports answer
 * results. The holder and screenshot scene come from the setup methods and are read only when a
 * submit-close arrives, so they should be set before then.
 */
package com.callaria.superclass.webview.bridge;

import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene;
import com.baijiahulian.live.ui.teamwork.notification.model.AnswerResultModel;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.interactive.AnswerCoinInfo;
import com.callaria.superclass.interactive.InteractiveMsg;
import com.callaria.superclass.interactive.InteractiveSubmitMsg;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.utils.QuizCardHelperKt;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import javax.annotation.Nullable;

public class BridgeUserTitleObserver extends BaseTypeBridgeObserver {

    private static final String TYPE = "interactiveQuiz";
    private static final String TITLE_CHANGED_KEY = "user_title_change";

    private static final String IFRAME_SHOW = "iframeShow";
    private static final String SUBMIT_CLOSE = "submitClose";

    private final Gson mGson = new Gson();
    private WeakReference<DialogFragment> mDialog;
    private ILiveFlavourProxy mLiveFlavourProxy;

    @Nullable
    private TeamScreenshotScene screenshotScene;

    @Nullable
    private LiveFlavourHolder liveFlavourHolder;

    public BridgeUserTitleObserver(ILiveFlavourProxy liveFlavourProxy) {
        this.mLiveFlavourProxy = liveFlavourProxy;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void onNotifyJsMessage(String method, String data) {
        MyLogger.d("method:" + method + "，data:" + data);
        LiveLog.record("BridgeUserTitleObserver", "notifyJsMsg: method:" + method + "，data:" + data);
        // Both classes are parsed from the same data. Gson returns null for null or empty input,
        // which is the only case where both come back null. Malformed JSON makes fromJson throw,
        // and that is not caught here.
        InteractiveMsg interactiveMsg = mGson.fromJson(data, InteractiveMsg.class);
        InteractiveSubmitMsg interactiveSubmitMsg = mGson.fromJson(data, InteractiveSubmitMsg.class);
        if (interactiveMsg == null && interactiveSubmitMsg == null) {
            LiveLog.record("BridgeUserTitleObserver", "notifyJsMsg: interactiveMsg/interactiveSubmitMsg为空，逻辑中断");
            return;
        }

        // The title value is itself JSON and is parsed again into UserTitleInfo; a null result
        // stops all further handling, including the submit branches below.
        if (interactiveMsg != null && TITLE_CHANGED_KEY.equals(interactiveMsg.getKey())) {
            InteractiveMsg.UserTitleInfo titleInfo = mGson.fromJson(interactiveMsg.getValue(), InteractiveMsg.UserTitleInfo.class);
            if (titleInfo == null) {
                LiveLog.record("BridgeUserTitleObserver", "notifyJsMsg: titleInfo为空，逻辑中断");
                return;
            }
            notifyLiveHintMsg(titleInfo.getSummary());
            changeExtension(titleInfo.getTitle(), titleInfo.getTitleIconUrl(), titleInfo.getRightTimes());
            if (mLiveFlavourProxy != null) {
                mLiveFlavourProxy.setPraiseMessage(titleInfo.getPraiseMessage());
            }
        }

        // Marks the quiz as not yet answered when the quiz page shows; the result paths below set
        // the state back to true.
        if (interactiveSubmitMsg != null && IFRAME_SHOW.equals(interactiveSubmitMsg.getKey()) && mLiveFlavourProxy != null) {
            LiveLog.record("BridgeUserTitleObserver", "notifyJsMsg: setInteractiveAnswerState");
            mLiveFlavourProxy.setInteractiveAnswerState(false);
        }

        if (interactiveSubmitMsg != null && SUBMIT_CLOSE.equals(interactiveSubmitMsg.getKey())) {
            // The submit time minus the proxy's interactive start time gives the elapsed time for
            // the no-coin path; for example, submit 15000 and start 12000 give 3000.
            long submitTime = interactiveSubmitMsg.getSubmitTime();
            InteractiveSubmitMsg.InteractiveSubmitData interactiveSubmitData = interactiveSubmitMsg.getData();

            // A missing outer or inner data block ends handling with a log, before any screenshot
            // or result report.
            if (interactiveSubmitData == null) {
                LiveLog.record("BridgeUserTitleObserver", "notifyJsMsg: submitClose, interactiveSubmitData为空，逻辑中断");
                return;
            }

            InteractiveSubmitMsg.InteractiveSubmitData.DataBean submitDataBean = interactiveSubmitData.getData();
            if (submitDataBean == null) {
                LiveLog.record("BridgeUserTitleObserver", "notifyJsMsg: submitClose, submitDataBean为空，逻辑中断");
                return;
            }
            AnswerCoinInfo answerCoinInfo = submitDataBean.getCoinInfo();
            Object classGroup = submitDataBean.getAnswerSubmitClazzGroup();
            String sign = submitDataBean.getSign();
            boolean reAnswer = submitDataBean.isReanswer();

            // The screenshot is taken only when a scene was supplied through setupScreenshotScene;
            // the second argument is true when live and false during playback.
            if (screenshotScene != null && mLiveFlavourProxy != null) {
                QuizCardHelperKt.quizTeamTakeScreenshotScene(mLiveFlavourProxy.touchContext(), !mLiveFlavourProxy.isPlayback(), screenshotScene);
            }

            // Without coin info, the older result call is used with the computed elapsed time, and
            // it is skipped when no proxy is held because it needs the start time. With coin info,
            // the info is converted to an AnswerResultModel and the optimized call is used. Both
            // calls pass rightTimes 0 and team group "1".
            if (answerCoinInfo == null) {
                if (mLiveFlavourProxy != null) {
                    notifyTeamWorkAnswerResults(
                            submitTime - mLiveFlavourProxy.getInteractiveStartTime(),
                            classGroup,
                            reAnswer,
                            0,
                            sign,
                            "1"
                    );
                }
            } else {
                notifyTeamWorkAnswerResultsOptimize(
                        AnswerCoinInfo.Companion.transformToModule(answerCoinInfo),
                        classGroup,
                        reAnswer,
                        0,
                        sign,
                        "1"
                );
            }
        }
    }

    /**
     * A null or empty summary, or a missing proxy, skips the hint.
     */
    private void notifyLiveHintMsg(String summary) {
        if (!TextUtils.isEmpty(summary) && mLiveFlavourProxy != null) {
            mLiveFlavourProxy.notifyLiveHintMsg(summary);
        }
    }

    public void changeExtension(String title, String titleIconUrl, int rightTimes) {
        if (null == mLiveFlavourProxy) {
            return;
        }

        LiveLog.record("BridgeUserTitleObserver", "changeExtension: title=" + title + ", icon=" + titleIconUrl + ", times=" + rightTimes);
        mLiveFlavourProxy.changeExtension(title, titleIconUrl, rightTimes);
    }

    /**
     * Both result paths set the answer state and the teamwork-finished flag before forwarding.
     * They also add the supplement-answer flag derived from the held holder, which stays null if
     * setupLiveFlavourHolder was never called.
     */
    public void notifyTeamWorkAnswerResults(long time, Object classGroup, boolean reAnswer, int rightTimes, String sign, String teamGroup) {
        if (null == mLiveFlavourProxy) {
            return;
        }

        LiveLog.record("BridgeUserTitleObserver", "notifyTeamWorkAnswerResults: setAnswerState, notifyResults");
        mLiveFlavourProxy.setInteractiveAnswerState(true); // 设置为答题状态
        mLiveFlavourProxy.setTeamworkInteractiveFinished(true);
        mLiveFlavourProxy.notifyTeamWorkAnswerResults(time, classGroup, reAnswer, rightTimes, sign, teamGroup, null, QuizCardHelperKt.touchSupplementAnswerFlag(liveFlavourHolder));
    }

    public void notifyTeamWorkAnswerResultsOptimize(
            AnswerResultModel answerResultModel,
            Object answerSubmitClazzGroup,
            boolean reanswer,
            int rightTimes,
            String sign,
            String teamGroup
    ) {
        if (null == mLiveFlavourProxy) {
            return;
        }

        LiveLog.record("BridgeUserTitleObserver", "notifyTeamWorkAnswerResultsOptimize");
        mLiveFlavourProxy.setInteractiveAnswerState(true); // 设置为答题状态
        mLiveFlavourProxy.setTeamworkInteractiveFinished(true);
        mLiveFlavourProxy.notifyTeamWorkAnswerResultsOptimize(answerResultModel,
                answerSubmitClazzGroup,
                reanswer,
                rightTimes,
                sign,
                teamGroup,
                null,
                QuizCardHelperKt.touchSupplementAnswerFlag(liveFlavourHolder)
        );
    }

    /**
     * Stored for the supplement-answer flag that is passed with each result report.
     */
    public void setupLiveFlavourHolder(LiveFlavourHolder liveFlavourHolder) {
        this.liveFlavourHolder = liveFlavourHolder;
    }

    /**
     * A non-null scene enables the team screenshot on submit-close.
     */
    public void setupScreenshotScene(TeamScreenshotScene screenshotScene) {
        this.screenshotScene = screenshotScene;
    }
}
