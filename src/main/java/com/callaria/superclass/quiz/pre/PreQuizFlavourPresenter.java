/*
 * Runs the pre-class quiz card. It loads the quiz, submits answers, fetches answer statistics and
 * sends tracking events, passing results to the view through notify helpers that skip the call
 * when mQuizView is null. loadQuiz reads QuizInfo from the holder's JSON data and shows any
 * preloaded copy at once. It then fetches the quiz from the network whether or not a copy was
 * found. submit builds one item per answered detail and posts it to either the teamwork or the
 * standard endpoint. saveTimeOnGetQuizData stores a local timestamp when content is shown, and
 * reportLoadFinished later reads that timestamp back as an offset.
 */
package com.callaria.superclass.quiz.pre;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valravia.android.zenberix_basesdk.util.TimeStampManager;
import com.callaria.superclass.JsonUtils;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.model.QuizDetail;
import com.callaria.superclass.live.model.QuizOptions;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.live.utils.QuizCardHelperKt;
import com.callaria.superclass.liveutils.QuizListCache;
import com.callaria.superclass.quiz.BaseQuizPresenter;
import com.callaria.superclass.quiz.IQuizViewCallback;
import com.callaria.superclass.quiz.QuizReporter;
import com.callaria.superclass.quiz.model.AnswerStatics;
import com.callaria.superclass.quiz.model.QuizAnswerSubmitResult;
import com.callaria.superclass.quiz.model.QuizInfo;
import com.callaria.superclass.quiz.model.QuizItemSubmitHolder;
import com.callaria.superclass.quiz.model.QuizResultSubmitHolder;
import com.callaria.superclass.quiz.model.Quizzes;
import com.callaria.superclass.quiz.model.TeamWorkQuizAnswerSubmitResult;
import com.callaria.superclass.quiz.request.AnswerStaticsRequestHolder;
import com.callaria.superclass.quiz.request.PreQuizSubmitRequestHolder;
import com.callaria.superclass.quiz.request.QuizzesRequestHolder;
import com.callaria.superclass.quiz.request.TeamWorkPreQuizSubmitRequestHolder;
import com.callaria.superclass.quiz.resource.PreQuizCacheHelper;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class PreQuizFlavourPresenter extends BaseQuizPresenter {
    private static final String TAG = "PreQuizFlavourPresenter";

    /**
     * parseAnswerRank splits the server's percentage text on this sign to get the bare number.
     */
    private static final String STR_PERCENT = "%";

    public PreQuizFlavourPresenter(IQuizViewCallback quizView) {
        super(quizView);
    }

    @Override
    public boolean isShowQuizIndex() {
        return true;
    }

    @Override
    public int getIconId() {
        return R.drawable.live_pre_quiz_icon;
    }

    @Override
    public int getTitleId() {
        return R.string.live_pre_quiz_title;
    }

    @Override
    public void reportLoadFinished(Context context, LiveFlavourHolder flavourHolder) {
        // Taken before the load-finished report runs, so the offset computed below is measured
        // from when this method was entered.
        long currentTimePost = System.currentTimeMillis();
        LiveReportHelper.reportPreQuizLoadFinished(context, flavourHolder);
        try {
            QuizInfo info = new Gson().fromJson(flavourHolder.getData(), QuizInfo.class);
            if (info != null) {
                long openTime = TimeStampManager.getInstance().getTimeMillisOffsetByTag("quiz_loading_time", info.getQuizId(), currentTimePost);
                // Measured from the "quiz_loading_local_time" mark that saveTimeOnGetQuizData sets
                // for this quiz id when content reaches the view.
                long openLocalTime = TimeStampManager
                        .getInstance()
                        .getTimeMillisOffsetByTag("quiz_loading_local_time",
                                info.getQuizId());
                LiveReportHelper.reportQuizOpenTime(context, flavourHolder, String.valueOf(openTime),
                        String.valueOf(openLocalTime), "Quiz");
            }

        } catch (JsonSyntaxException jsonException) {
            // Malformed data only logs a warning and skips the open-time report; the load-finished
            // report above has already been sent.
            jsonException.printStackTrace();
            LiveLog.recordWarn("Quiz", "load finish parser error : " + flavourHolder.getData());
        }
    }

    @Override
    public void reportClickClose(Context context, LiveFlavourHolder flavourHolder) {
        QuizReporter.reportClickCloseQuizzes(context, flavourHolder);
        LiveLog.getPreQuizTracker().recordClose(flavourHolder);
    }

    @Override
    public void reportClickSubmit(Context context, LiveFlavourHolder flavourHolder) {
        LiveReportHelper.reportPreQuizClickSubmit(context, flavourHolder);
    }

    @Override
    public void reportClickRefresh(Context context, LiveFlavourHolder flavourHolder) {
        LiveLog.getPreQuizTracker().recordRefresh(flavourHolder);
    }

    @Override
    public void reportShowPraise(Context context, LiveFlavourHolder holder, String quizId) {
        LiveLog.getPreQuizTracker().recordShowPraise(holder, quizId);
    }

    @Override
    public void recycle() {
        super.recycle();
    }

    @Override
    public void loadQuiz(Context context, LiveFlavourHolder flavourHolder) {
        // Called before parsing, so the view enters its loading state even when the data-error
        // path below follows at once.
        notifyLoadQuizStart();

        // A null result means the holder's data could not be read; the view gets the data-error
        // string and no request is made.
        QuizInfo quizInfo = (QuizInfo) JsonUtils.getObjectByJsonString(flavourHolder.getData(), QuizInfo.class);
        if (null == quizInfo) {
            notifyLoadQuizError(context.getResources().getString(R.string.live_quiz_iframe_data_error));
            return;
        }

        // On a cache hit the preloaded quiz is shown and marked complete at once. The network
        // request below still runs, so the view may receive a second onLoadQuizSuccess.
        Quizzes cacheQuizzes = PreQuizCacheHelper.getPreQuizFromCache(quizInfo.getQuizId());
        if (null != cacheQuizzes) {
            LiveLog.getPreQuizTracker().recordLoad(flavourHolder, true);
            LiveReportHelper.reportLivePreloadPrequiz(context, true, quizInfo.getQuizId(), false);
            notifyLoadQuizSuccess(cacheQuizzes);
            saveTimeOnGetQuizData(flavourHolder);
            LiveLog.getPreQuizTracker().recordLoadComplete(flavourHolder, true, "");
        } else {
            LiveReportHelper.reportLivePreloadPrequiz(context, false, quizInfo.getQuizId(), false);
        }

        // Records the network load in both the cache-hit and cache-miss cases.
        LiveLog.getPreQuizTracker().recordLoad(flavourHolder, false);
        LiveApiService api = LiveAPIFactory.getInstance().getApiService();
        QuizzesRequestHolder holder = new QuizzesRequestHolder();
        holder.setUserNumber(flavourHolder.getUserNumber()).setQuizId(quizInfo.getQuizId()).setUserNumber(flavourHolder.getUserNumber()).isLiving(flavourHolder.isLive());
        // A reply that takes longer than 15 seconds fails through onFailure below like any other
        // network error.
        api.getQuizzes(holder)
                .timeout(15, TimeUnit.SECONDS)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveBaseObserver<Quizzes>() {
                    @Override
                    public void onSuccess(Quizzes quizzes) {
                        // A null body produces no view callback, so the view keeps whatever it
                        // already shows: cached content or the loading state.
                        if (null != quizzes) {
                            // Same content as the cached quiz already shown: only refresh the countdown
                            if (cacheQuizzes != null && cacheQuizzes.equals(quizzes)) {
                                notifyLoadQuizCountDownTime(quizzes);
                            } else {
                                LiveLog.getPreQuizTracker().recordLoadComplete(flavourHolder, true, null);
                                LiveReportHelper.reportLivePreloadPrequiz(context, false, quizInfo.getQuizId(), true);
                                notifyLoadQuizSuccess(quizzes);
                                saveTimeOnGetQuizData(flavourHolder);
                            }
                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        // Logged before the base class decides. When super.onFailure returns true
                        // the error counts as handled and the view is not told, even if no cached
                        // quiz was shown.
                        LiveLog.getPreQuizTracker().recordLoadComplete(flavourHolder, false, "msg:" + msg + ",code:" + code);
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        notifyLoadQuizError(msg);
                        return false;
                    }
                });

    }

    @Override
    public void loadAnswerStatics(Context context, LiveFlavourHolder flavourHolder) {
       String data = flavourHolder.getData();
       // Unlike reportLoadFinished, this parse is not wrapped in a JsonSyntaxException catch, so
       // malformed data throws to the caller; null data simply ends the call.
       QuizInfo quizInfo = new Gson().fromJson(data, QuizInfo.class);
       if (null == quizInfo) {
           return;
       }
        LiveApiService api = LiveAPIFactory.getInstance().getApiService();
        AnswerStaticsRequestHolder holder = new AnswerStaticsRequestHolder();
        holder.setSubRoomNumber(flavourHolder.getSubRoomNum());
        holder.setUserNumber(flavourHolder.getUserNumber());
        holder.setQuizId(quizInfo.getQuizId());
        api.getQuizStitics(holder)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveBaseObserver<AnswerStatics>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        // Failures the base class does not handle still give the view a value,
                        // reported as a rate of 0.
                        notifyAnswerStatics(0f);
                        return false;
                    }

                    @Override
                    public void onSuccess(AnswerStatics answerStatics) {
                        if (null != answerStatics) {
                            float rank = parseAnswerRank(answerStatics);
                            notifyAnswerStatics(rank);
                        }
                    }
                });
    }

    @Override
    public void submit(Context context, LiveFlavourHolder flavourHolder,
                       QuizResultSubmitHolder resultSubmitHolder,
                       boolean loadAnswerStatics, boolean isAuto) {
        // Both holders are required; a null one is logged and nothing is sent or shown.
        if (null == flavourHolder ||
                null == resultSubmitHolder) {
            LiveLog.record(TAG, "题目提交失败，flavourHolder || submitHolder  is null");
            return;
        }
        QuizInfo quizInfo = new Gson().fromJson(flavourHolder.getData(), QuizInfo.class);
        if (null == quizInfo) {
            LiveLog.record(TAG, "题目提交失败，quizInfo is null");
            return;
        }
        // Starts true and only ever flips to false, so a quiz with no details counts as correct.
        // For details [right, wrong] the result is false.
        boolean isCorrect = true;

        // getQuizDetails must not return null, because size() is called on it directly.
        List<QuizDetail> details = resultSubmitHolder.getQuizDetails();
        List<QuizItemSubmitHolder> itemSubmitHolders = new ArrayList<>();
        if (details.size() > 0) {
            QuizItemSubmitHolder itemSubmitHolder;
            for (QuizDetail detail : details) {
                itemSubmitHolder = new QuizItemSubmitHolder();
                // Every item carries the used time for the whole quiz, not a time for each
                // question.
                itemSubmitHolder.mDuration = resultSubmitHolder.getUsedTime();
                // Live status is coded 1 for live and 2 otherwise; result is coded 1 for right and
                // 0 for wrong.
                itemSubmitHolder.mLiveStatus = flavourHolder.isLive() ? 1 : 2;
                itemSubmitHolder.mResult = detail.isRight() ? 1 : 0;
                itemSubmitHolder.mQuizItemId = detail.quizItemId;
                itemSubmitHolder.mUserNumber = flavourHolder.getUserNumber();
                itemSubmitHolder.mOptions = QuizOptions.getSelectedOptions(detail.options);
                itemSubmitHolders.add(itemSubmitHolder);

                if (!detail.isRight()) {
                    isCorrect = false;
                }
            }
        }
        // The start notification and the submit reports go out before the request, even when the
        // item list is empty.
        notifySubmitAnswerStarted();
        LiveReportHelper.reportSubmitPreQuiz(context, quizInfo, flavourHolder);
        LiveLog.getPreQuizTracker().recordCommit(flavourHolder, isAuto);

        LiveLog.record("Quiz", "测试卷 提交" + itemSubmitHolders.toString());
        // The teamwork endpoint is used only when the lesson is both teamwork and live; teamwork
        // outside live falls through to the standard submit below.
        if (flavourHolder.isTeamwork() && flavourHolder.isLive()) {
            LiveApiService api = LiveAPIFactory.getInstance().getApiService();
            TeamWorkPreQuizSubmitRequestHolder requestHolder = new TeamWorkPreQuizSubmitRequestHolder();
            requestHolder
                    .setClazzLessonNumber(flavourHolder.getLessonId())
                    .setCurClassType(quizInfo.getClassType())
                    .setQuizId(quizInfo.getQuizId())
                    .setOptions(itemSubmitHolders)
                    .setRoomNumber(flavourHolder.getRoomNum())
                    .setSessionId(flavourHolder.getSessionId())
                    .setSid(SignInUser.getInstance().getSessionId())
                    .setSubRoomNumber(flavourHolder.getSubRoomNum())
                    .setType(flavourHolder.isLive());
            // isCorrect is reassigned in the loop, so the anonymous observer needs this
            // effectively final copy.
            boolean finalIsCorrect = isCorrect;
            api.teamWorkSubmitPreQuiz(requestHolder)
                    .compose(TransformHelper.observableIO2Main(context))
                    .subscribe(new LiveBaseObserver<TeamWorkQuizAnswerSubmitResult>() {

                        @Override
                        public void onSuccess(TeamWorkQuizAnswerSubmitResult teamWorkQuizAnswerSubmitResult) {
                            // The base observer sees the result first; a null result then ends the
                            // callback without telling the view or the tracker.
                            super.onSuccess(teamWorkQuizAnswerSubmitResult);
                            if (null == teamWorkQuizAnswerSubmitResult) {
                                return;
                            }
                            // Used time is scaled by 1000 in long arithmetic, so 45 becomes 45000
                            // without int overflow.
                            mQuizView.onSubmitTeamWorkAnswerSuccess(resultSubmitHolder.getUsedTime() * 1000L, teamWorkQuizAnswerSubmitResult.getmAnswerSubmitClazzGroup(),
                                    finalIsCorrect, isAuto ? 1 : 0, teamWorkQuizAnswerSubmitResult.getSign(), quizInfo.getClassType(),
                                    null, QuizCardHelperKt.touchSupplementAnswerFlag(flavourHolder));
                            LiveLog.getPreQuizTracker().recordCommitComplete(flavourHolder, true, "");
                            // Teamwork success fires both the teamwork view callback above and
                            // onSubmitAnswerSuccess(isAuto). It does not go through
                            // notifySubmitAnswerSuccess, so autoClose is not called on this path.
                            notifySubmitTeamWorkAnswerSuccess(isAuto);
                            addToQuizList(quizInfo);

                        }

                        @Override
                        public boolean onFailure(@NotNull Throwable e, @NotNull String msg, int code) {
                            // Here the failure is reported to the view and the tracker only when
                            // the base class does not handle it; the standard path below logs
                            // before asking.
                            if (super.onFailure(e, msg, code)) {
                                return true;
                            }

                            notifySubmitAnswerError(e.getMessage());
                            LiveLog.getPreQuizTracker().recordCommitComplete(flavourHolder, false, "msg:" + msg + ",code:" + code);
                            return false;
                        }
                    });
            // Stops the standard submit from also being sent after the teamwork request.
            return;
        }

        LiveApiService api = LiveAPIFactory.getInstance().getApiService();
        PreQuizSubmitRequestHolder holder = new PreQuizSubmitRequestHolder();
        holder.setQuizId(quizInfo.getQuizId())
                .setRoomNumber(flavourHolder.getRoomNum())
                .setSubRoomNumber(flavourHolder.getSubRoomNum())
                .setCurClassType(quizInfo.getClassType())
                .setType(flavourHolder.isLive())
                .setOptions(itemSubmitHolders)
                .setSessionId(flavourHolder.getSessionId())
                .setClazzLessonNumber(flavourHolder.getLessonId());
        api.submitQuizzes(holder)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveBaseObserver<QuizAnswerSubmitResult>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        // The log, tracker and status report ("0") run before super.onFailure, so
                        // the failure is recorded even when the base class handles it.
                        LiveLog.record("Quiz", "原生小测 测试卷提交结果失败: " + msg);
                        LiveLog.getPreQuizTracker().recordCommitComplete(flavourHolder, false, "msg:" + msg + ",code:" + code);
                        QuizReporter.reportQuizSubmitStatus(context, quizInfo, flavourHolder, "preClassQuiz", "0", msg);
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }

                        notifySubmitAnswerError(e.getMessage());
                        return false;
                    }

                    @Override
                    public void onSuccess(QuizAnswerSubmitResult quizAnswerSubmitResult) {
                        // A null result sends nothing to the view, the tracker or the quiz list.
                        if (null != quizAnswerSubmitResult) {
                            LiveLog.record("Quiz", "原生小测 测试卷提交结果成功"
                                    + quizAnswerSubmitResult.getContinuousRightTimes() + "连对--获得学币:" + quizAnswerSubmitResult.getCoins());
                            LiveLog.getPreQuizTracker().recordCommitComplete(flavourHolder, true, "");
                            QuizReporter.reportQuizSubmitStatus(context, quizInfo, flavourHolder, "preClassQuiz", "1", "");
                            notifySubmitAnswerSuccess(flavourHolder, quizAnswerSubmitResult, loadAnswerStatics);
                            // The quiz enters the shared QuizListCache only after a successful,
                            // non-null submit on either path.
                            addToQuizList(quizInfo);
                        }
                    }
                });
    }

    private void addToQuizList(QuizInfo quizInfo) {
        QuizListCache.getInstance().addQuizItem(quizInfo);
    }


    private void notifyLoadQuizCountDownTime(Quizzes quizzes) {
        // Used when the fresh quiz matches the cached one, so the view only resets its countdown
        // from the new Quizzes and does not re-render the questions.
        if (null != mQuizView) {
            mQuizView.onLoadQuizCountDownTime(new PreQuizWrapper(quizzes));
        }
    }

    private void notifyLoadQuizError(String msg) {
        LiveLog.record("Quiz", "原生小测 展示测试卷题目失败: " + msg);
        if (null != mQuizView) {
            mQuizView.onLoadQuizError(msg);
        }
    }

    private void notifyLoadQuizStart() {
        LiveLog.record("Quiz", "load pre quiz start");
        if (null != mQuizView) {
            mQuizView.onLoadQuizStart();
        }
    }

    private void notifyLoadQuizSuccess(Quizzes quizzes) {
        if (null != mQuizView) {
            mQuizView.onLoadQuizSuccess(new PreQuizWrapper(quizzes));
        }
    }

    private void notifySubmitAnswerError(String msg) {
        if (null != mQuizView) {
            mQuizView.onSubmitAnswerError(msg);
        }
    }

    private void notifySubmitAnswerStarted() {
        if (null != mQuizView) {
            mQuizView.onSubmitAnswerStart();
        }
    }

    private void notifySubmitTeamWorkAnswerSuccess(boolean isAuto) {
        if (mQuizView != null) {
            mQuizView.onSubmitAnswerSuccess(isAuto);
        }
    }

    private void notifySubmitAnswerSuccess(LiveFlavourHolder holder, QuizAnswerSubmitResult quizAnswerSubmitResult, boolean loadAnswerStatics) {
        // autoClose runs before the view null check, so it still runs when no view is attached.
        autoClose(holder);
        if (null != mQuizView) {
            mQuizView.onSubmitAnswerSuccess(quizAnswerSubmitResult, loadAnswerStatics);
        }
    }

    private void notifyAnswerStatics(float rate) {
        LiveLog.record("Quiz", "load pre quiz statics: " + rate);

        if (null != mQuizView) {
            mQuizView.onLoadAnswerStatisticsCompiled(rate);
        }
    }

    /**
     * Takes the text before the first "%" as a float: "85.5%" gives 85.5 and "85.5" gives 85.5.
     * Empty or null text gives 0. Non-numeric text before the sign makes Float.parseFloat throw,
     * and this method does not catch that.
     */
    private float parseAnswerRank(AnswerStatics answerStatics) {
        float rate = 0f;
        String preRate = answerStatics.getSuperUserPercent();

        String[] rates;
        String result = null;
        if (!TextUtils.isEmpty(preRate) &&
                (rates = preRate.split(STR_PERCENT)).length > 0) {
            result = rates[0];
        }
        if (!TextUtils.isEmpty(result)) {
            rate = Float.parseFloat(result);
        }
        return rate;
    }

    /**
     * Called on a cache hit and when the network returns different content, but not when the
     * network copy equals the cache. In that case the earlier mark set on the cache hit stays.
     */
    private void saveTimeOnGetQuizData(LiveFlavourHolder flavourHolder) {
        try {
            QuizInfo quizInfo=new Gson().fromJson(flavourHolder.getData(),QuizInfo.class);
            if (quizInfo!=null){
                TimeStampManager.getInstance().saveTimeByTag("quiz_loading_local_time",quizInfo.getQuizId());
            }
        } catch (JsonSyntaxException jsonException) {
            jsonException.printStackTrace();
            LiveLog.record("Quiz", "quiz parser error : " + flavourHolder.getData());
        }
    }
}
