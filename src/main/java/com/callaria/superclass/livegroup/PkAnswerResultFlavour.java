/*
 * Fetches a quiz answer result when a quiz key arrives and shows it as a PK settlement dialog.
 * onEnter first exits any earlier state and parses the holder's JSON into quiz info. It then
 * builds a request from the holder's room, sub-room and user numbers plus a mapped quiz type and
 * quiz id, doing the work on IO and delivering the result on the main thread. A non-null response
 * that still matches the current request generation goes through dispatchQuizAnswerResult to
 * notifyQuizAnswerResult, which shows the dialog fragment and keeps a weak reference to it. onExit
 * advances the generation and dismisses that fragment if it is still showing.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.live.request.QuizAnswerRequestHolder;
import com.callaria.superclass.liveutils.LiveScreenUtils;
import com.callaria.superclass.quiz.model.QuizInfo;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 课中答题PK结算
 */
public class PkAnswerResultFlavour extends BaseLiveFlavour {

    /**
     * Maps the three accepted holder keys to the quiz type sent in the request. For any other key,
     * onEnter sends nothing after parsing.
     */
    private static final Map<String, Integer> QUIZ_REQUEST_TYPE;
    /**
     * Held weakly, so it does not by itself keep the fragment reachable; onExit reads it to
     * dismiss the last dialog shown.
     */
    private WeakReference<PkQuizAnswerResultFragment> mFragment;
    /**
     * Advanced on every exit, so results of requests made before it are not shown.
     */
    private int mRequestGeneration;
    static {
        QUIZ_REQUEST_TYPE = new HashMap<>();
        QUIZ_REQUEST_TYPE.put("iframe_operation_survey", 2);
        QUIZ_REQUEST_TYPE.put("iframe_operation_preClassQuiz", 3);
        QUIZ_REQUEST_TYPE.put("iframe_operation_interactiveQuiz", 1); // 课中答题
    }

    public PkAnswerResultFlavour(ILiveFlavourProxy liveProxy) {
        super(liveProxy);
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder holder) {
        // Exiting first dismisses any earlier dialog and advances the generation that is captured
        // next. Example: generation 0 becomes 1 here and is captured; a later onExit makes it 2,
        // so this response is then dropped in onSuccess.
        onExit();
        final int generation = mRequestGeneration;
        QuizInfo info = new Gson().fromJson(holder.getData(), QuizInfo.class);
        if (info != null && QUIZ_REQUEST_TYPE.containsKey(holder.getKey())) {
            LiveApiService apiService = LiveAPIFactory.getInstance().getApiService();
            QuizAnswerRequestHolder quizHolder = new QuizAnswerRequestHolder();
            quizHolder.setRoomNumber(holder.getRoomNum());
            quizHolder.setSubRoomNumber(holder.getSubRoomNum());
            quizHolder.setUserNumber(holder.getUserNumber());
            quizHolder.setQuizType(QUIZ_REQUEST_TYPE.get(holder.getKey()));
            // The field used as the id depends on the key; see getRequestQuizId.
            quizHolder.setQuizId(getRequestQuizId(holder.getKey(), info));
            apiService.getQuizAnswerResult(quizHolder).compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveBaseObserver<QuizAnswerResult>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable t, @NotNull String url,
                        int code) {
                        return super.onFailure(t, url, code);
                    }

                    @Override
                    public void onSuccess(QuizAnswerResult answerResult) {
                        // A null body shows nothing. A response from before the latest onExit is
                        // ignored, so a dialog cannot appear after the flavour has left.
                        if (answerResult != null && generation == mRequestGeneration) {
                            dispatchQuizAnswerResult(PkAnswerResultFlavour.this, context, holder, answerResult);
                            //记录日志
                            LiveLog.record("Group", "分组课堂 课中答题pk结算");
                        }
                    }
                });
        }
    }

    /**
     * Static forwarder that lets the anonymous observer reach the private notify method on the
     * given instance.
     */
    static void dispatchQuizAnswerResult(PkAnswerResultFlavour pkQuizAnswerFlavour, Context context, LiveFlavourHolder holder, QuizAnswerResult answerResult) {
        pkQuizAnswerFlavour.notifyQuizAnswerResult(context, holder, answerResult);
    }

    /**
     * Picks which QuizInfo field is sent as the id. Example: the survey key sends getQuizItemId
     * and the interactive quiz key sends getCoursewareOpenRecordNumber. Since onEnter accepts only
     * mapped keys, the remaining case is the pre-class quiz, which sends getQuizId.
     */
    private String getRequestQuizId(String quizType, QuizInfo info){
        String quizId;
        if ("iframe_operation_survey".equals(quizType)) {
            quizId = info.getQuizItemId();
        } else if ("iframe_operation_interactiveQuiz".equals(quizType)) {
            quizId = info.getCoursewareOpenRecordNumber();
        } else {
            quizId = info.getQuizId();
        }
        return quizId;
    }

    /**
     * True only for the in-class interactive quiz when it has no award. Surveys and pre-class
     * quizzes always go on to show.
     */
    private boolean ignoreShowAnswerResult(LiveFlavourHolder holder, QuizAnswerResult answerResult) {
        // 课中答题没有奖励时不弹出PK弹窗
        return "iframe_operation_interactiveQuiz".equals(holder.getKey()) && !answerResult.hasAward();
    }

    private void notifyQuizAnswerResult(Context context, LiveFlavourHolder holder, QuizAnswerResult answerResult) {
        if (ignoreShowAnswerResult(holder, answerResult)) {
            return;
        }

        // The dialog is sized to the content area computed from the window size for the current
        // orientation, and anchored bottom-start.
        Point pt = DisplayUtils.getWindowDisplaySizeForOrientation(context);
        Bundle args = new BaseLiveFlavourDialogFragment.ArgumentsBuilder()
            .setLiveFlavour(holder)
            .setWindowWidth(LiveScreenUtils.getContentWidth(context, pt.x))
            .setWindowHeight(LiveScreenUtils.getContentHeight(context, pt.y))
            .setWindowGravity(Gravity.START | Gravity.BOTTOM)
            .build();
        // The result reaches the fragment through its arguments under answer_result, so
        // QuizAnswerResult has to be Serializable.
        args.putSerializable("answer_result", answerResult);

        PkQuizAnswerResultFragment fragment = new PkQuizAnswerResultFragment();
        fragment.setLiveFlavourService(mLiveFlavourService);
        fragment.setArguments(args);
        mLiveFlavourService.showLiveDialogFragment(fragment, holder.getKey());

        // Stored after showing, so onExit can find the dialog to dismiss.
        mFragment = new WeakReference<>(fragment);
    }

    /**
     * Holder updates are ignored; only onEnter fetches and shows a result.
     */
    @Override
    public void update(LiveFlavourHolder holder) {
        // no-op
    }

    @Override
    public boolean onExit() {
        // Advanced even when nothing is showing, so any pending request is invalidated.
        mRequestGeneration++;
        if (mFragment == null) {
            return true;
        }

        PkQuizAnswerResultFragment oldFragment = mFragment.get();
        // Skipped if the fragment was collected or is no longer shown. Allowing state loss lets
        // dismissal run after the host has saved its state.
        if (oldFragment != null && mLiveFlavourService.isShowingLiveDialogFragment(oldFragment)) {
            oldFragment.dismissAllowingStateLoss();
        }

        mFragment = null;
        // Reports true whether or not a dialog was dismissed.
        return true;
    }
}
