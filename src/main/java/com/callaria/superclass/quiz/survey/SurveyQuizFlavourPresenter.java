/*
 * Drives a survey quiz card in a live lesson. It parses the holder's JSON data into a QuizInfo,
 * fetches the survey detail, fetches the superUserPercent statistic and submits the chosen
 * options, passing each outcome to mQuizView through notify helpers. Each entry point reparses
 * holder.getData() itself, so the presenter keeps no instance state of its own beyond what
 * BaseQuizPresenter supplies. Load, submit and close events also go to LiveLog's survey tracker
 * and the report helpers. A successful load stamps the local time under the quiz item id, and
 * reportLoadFinished later reads that stamp to report the open time.
 */
package com.callaria.superclass.quiz.survey;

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
import com.callaria.superclass.quiz.model.QuizResultSubmitHolder;
import com.callaria.superclass.quiz.model.SurveyQuiz;
import com.callaria.superclass.quiz.model.TeamWorkQuizAnswerSubmitResult;
import com.callaria.superclass.quiz.request.AnswerStaticsRequestHolder;
import com.callaria.superclass.quiz.request.QuizItemDetailRequestHolder;
import com.callaria.superclass.quiz.request.SurveyQuizSubmitRequestHolder;
import com.callaria.superclass.quiz.request.TeamWorkSurveyQuizSubmitRequestHolder;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class SurveyQuizFlavourPresenter extends BaseQuizPresenter {
    /**
     * Used as the regex for String.split in parseAnswerRank; '%' has no special meaning in a
     * regex, so it splits on the literal percent sign.
     */
    private static final String STR_PERCENT = "%";
    /**
     * Log tag for the two submit-failure records only; every other record in this class uses the
     * literal "Survey" tag.
     */
    private static final String TAG = "SurveyQuizFlavourP";

    public SurveyQuizFlavourPresenter(IQuizViewCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public int getIconId() {
        return R.drawable.live_survey_quiz_icon;
    }

    @Override
    public int getTitleId() {
        return R.string.live_survey_quiz_title;
    }

    @Override
    public boolean isShowQuizIndex() {
        return false;
    }

    @Override
    public void loadQuiz(Context context, LiveFlavourHolder holder) {
        // The view is told loading started before any parsing, so a parse failure below still
        // pairs an onLoadQuizStart with an onLoadQuizError.
        notifyLoadQuizStart();
        String data = holder.getData();
        QuizInfo quizInfo = (QuizInfo) JsonUtils.getObjectByJsonString(data, QuizInfo.class);
        // Null, empty or malformed data gives no QuizInfo. Only a parsed QuizInfo supplies the
        // quizItemId and lessonId for the request.
        if (quizInfo == null) {
            LiveLog.record("Survey", "随堂测加载 quizInfo， Gson解析异常 ");
            notifyLoadQuizError(context.getResources().getString(R.string.live_quiz_iframe_data_error));
            return;
        }
        LiveLog.getSurveyTracker().recordLoad(holder);
        // The request combines the holder's user, room and live flag with the parsed item and
        // lesson ids; the timeout makes it error if no response arrives within 15 seconds.
        LiveAPIFactory.getInstance().getApiService().getQuizItemDetail((new QuizItemDetailRequestHolder.Builder())
                .setUserNumber(holder.getUserNumber())
                .setQuizItemId(quizInfo.getQuizItemId())
                .setRoomNumber(holder.getRoomNum())
                .setLessonId(quizInfo.getLessonId())
                .isLiving(holder.isLive())
                .build()
        ).timeout(15L, TimeUnit.SECONDS)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveBaseObserver<SurveyQuiz>() {
                    @Override
                    public void onSuccess(SurveyQuiz surveyQuiz) {
                        // A null body is dropped: no load time is saved, nothing is reported, and
                        // the view gets neither success nor error.
                        if (surveyQuiz != null) {
                            // reportLoadFinished reads this stamp, under the same tag and quiz
                            // item id, to compute allElapsedTime.
                            saveTimeOnGetQuizData(holder);
                            LiveReportHelper.reportSurveyLoadResult(context, holder, surveyQuiz);
                            LiveLog.getSurveyTracker().recordLoadComplete(holder, true, "");
                            notifyLoadQuizSuccess(surveyQuiz);
                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        // The failure is recorded in the tracker before the base check, so it is
                        // logged even when the base observer handles it; only when super.onFailure
                        // returns false does the view hear of it through notifyLoadQuizError.
                        LiveLog.getSurveyTracker().recordLoadComplete(holder, false, "code:" + code + ",msg:" + msg);
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        notifyLoadQuizError(msg);
                        return false;
                    }
                });
    }

    /**
     * Reparses the holder data and stamps the current local time under
     * "survey_loading_local_time", keyed by quiz item id. Malformed JSON is caught and logged
     * here, so a parse error cannot break the load success callback that calls this.
     */
    private void saveTimeOnGetQuizData(LiveFlavourHolder holder) {
        try {
            QuizInfo quizInfo = new Gson().fromJson(holder.getData(), QuizInfo.class);
            if (quizInfo != null) {
                TimeStampManager.getInstance().saveTimeByTag("survey_loading_local_time", quizInfo.getQuizItemId());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LiveLog.record("Survey", "survey parser error : " + holder.getData());
        }
    }

    /**
     * Requests the statistic for the quiz item in the holder's sub-room and passes the parsed
     * float to the view. If the data gives no QuizInfo, it returns without any view callback.
     */
    @Override
    public void loadAnswerStatics(Context context, LiveFlavourHolder holder) {
        String data = holder.getData();
        Gson gson = new Gson();
        QuizInfo quizInfo = gson.fromJson(data, QuizInfo.class);
        if (quizInfo == null) {
            return;
        }

        LiveApiService apiService = LiveAPIFactory.getInstance().getApiService();
        AnswerStaticsRequestHolder requestHolder = new AnswerStaticsRequestHolder();
        requestHolder.setSubRoomNumber(holder.getSubRoomNum());
        requestHolder.setUserNumber(holder.getUserNumber());
        requestHolder.setQuizItemId(quizInfo.getQuizItemId());
        apiService.getQuizStitics(requestHolder)
                .compose(TransformHelper.observableIO2Main(context)).subscribe(new LiveBaseObserver<AnswerStatics>() {
            @Override
            public void onSuccess(AnswerStatics data) {
                if (data != null) {
                    float rank = parseAnswerRank(data);
                    notifyAnswerStatics(rank);
                }
            }

            @Override
            public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                if (super.onFailure(e, msg, code)) {
                    return true;
                }
                // An unhandled failure reports 0, the same value parseAnswerRank returns for an
                // empty percent, so the view receives the same number in both cases.
                notifyAnswerStatics(0);
                return false;
            }
        });
    }

    /**
     * 解析击败数百分比值
     */
    private float parseAnswerRank(AnswerStatics data) {
        // Keeps the text before the first '%' and parses it as a float: "85.5%" splits to ["85.5"]
        // and returns 85.5, and "12%34" gives 12. A lone "%" splits to an empty array because
        // split drops trailing empty strings, so str becomes null and 0 is returned; null or empty
        // input also returns 0.
        String str = data.getSuperUserPercent();
        String[] str1 = null;
        if (!TextUtils.isEmpty(str)) {
            str1 = str.split(STR_PERCENT);
            if (str1.length > 0) {
                str = str1[0];
            } else {
                str = null;
            }
        }
        if (!TextUtils.isEmpty(str)) {
            return Float.parseFloat(str);
        } else {
            return 0;
        }
    }

    /**
     * Submits the first quiz detail's selected options. They go to the team-work endpoint when the
     * holder is both team-work and live, and to the plain survey endpoint otherwise. When either
     * holder is null or the data gives no QuizInfo, only a log line is written and nothing is
     * sent.
     */
    @Override
    public void submit(final Context context, final LiveFlavourHolder flavourHolder, QuizResultSubmitHolder submitHolder, final boolean isOpen, final boolean isTimeOut) {
        if (flavourHolder != null && submitHolder != null) {
            String data = flavourHolder.getData();
            Gson gson = new Gson();
            QuizInfo quizInfo = gson.fromJson(data, QuizInfo.class);
            if (quizInfo == null) {
                LiveLog.record(TAG, "题目提交失败，quizInfo is null");
                return;
            }

            List<QuizOptions> option = new ArrayList<>();
            // Only the first QuizDetail is read; with no details, both option lists stay empty and
            // the submission still goes ahead with no options.
            if (submitHolder.getQuizDetails().size() > 0) {
                option.addAll(QuizOptions.getSelectedOptions(submitHolder.getQuizDetails().get(0).options));
            }

            List<QuizOptions> correctOption = new ArrayList<>();
            if (submitHolder.getQuizDetails().size() > 0) {
                correctOption.addAll(QuizOptions.getCorrectOptions(submitHolder.getQuizDetails().get(0).options));
            }

            LiveLog.getSurveyTracker().recordCommit(flavourHolder, isTimeOut);
            LiveLog.record("Survey", "随堂测 提交" + option.toString());
            LiveReportHelper.reportSubmitSurvey(context, quizInfo, flavourHolder);
            // onSubmitAnswerStart reaches the view before the request is made; the request
            // callbacks later report success or error.
            notifySubmitAnswerStarted();

            StringBuilder myAnswerStringBuilder = new StringBuilder();
            StringBuilder correctAnswerStringBuilder = new StringBuilder();

            // Appends the idx values in list order with no separator, so selected options with idx
            // 1 and 3 give "13"; the correct options are joined the same way below.
            for (int i = 0; i < option.size(); i++) {
                myAnswerStringBuilder.append(option.get(i).idx);
            }

            for (int i = 0; i < correctOption.size(); i++) {
                correctAnswerStringBuilder.append(correctOption.get(i).idx);
            }

            List<String> answers = new ArrayList<>();

            // The pair is filled only for an on-time submit where both strings are non-empty, with
            // the user's answer at index 0 and the correct answer at index 1; otherwise an empty
            // list is passed. Only the team-work path hands it to the view.
            if (!isTimeOut && myAnswerStringBuilder.length() > 0 && correctAnswerStringBuilder.length() > 0) {
                //我选的答案
                answers.add(0, myAnswerStringBuilder.toString());
                //正确答案
                answers.add(1, correctAnswerStringBuilder.toString());
            }
            // The team-work request also carries the signed-in user's session id as sid, which the
            // plain request does not set.
            if (flavourHolder.isTeamwork() && flavourHolder.isLive()) {
                LiveAPIFactory.getInstance().getApiService()
                        .submitTeamWorkSurveyQuiz((new TeamWorkSurveyQuizSubmitRequestHolder())
                                .setClazzLessonNumber(flavourHolder.getLessonId())
                                .setCurClassType(quizInfo.getClassType())
                                .setUsedTime(submitHolder.getUsedTime())
                                .setLiveStatus(flavourHolder.isLive())
                                .setOptions(option)
                                .setQuizItemId(quizInfo.getQuizItemId())
                                .setResult(submitHolder.isRight())
                                .setRoomNumber(flavourHolder.getRoomNum())
                                .setSessionId(flavourHolder.getSessionId())
                                .setSid(SignInUser.getInstance().getSessionId())
                                .setSubRoomNumber(flavourHolder.getSubRoomNum())
                                .setUserNumber(flavourHolder.getUserNumber())
                        ).compose(TransformHelper.observableIO2Main(context)).subscribe(new LiveBaseObserver<TeamWorkQuizAnswerSubmitResult>() {
                    @Override
                    public void onSuccess(TeamWorkQuizAnswerSubmitResult resultHolder) {
                        super.onSuccess(resultHolder);
                        if (resultHolder == null) {
                            return;
                        }
                        // Used time is multiplied by 1000 as a long, so 12 becomes 12000, and the
                        // timeout flag is passed as 1 or 0.
                        mQuizView.onSubmitTeamWorkAnswerSuccess(
                                submitHolder.getUsedTime() * 1000L,
                                resultHolder.getmAnswerSubmitClazzGroup(),
                                submitHolder.isRight(),
                                isTimeOut ? 1 : 0,
                                resultHolder.getSign(),
                                quizInfo.getClassType(),
                                answers,
                                QuizCardHelperKt.touchSupplementAnswerFlag(flavourHolder)
                        );
                        // The team-work path records commit completion here, while the plain path
                        // records it inside notifySubmitAnswerSuccess; in both, the quiz is cached
                        // only after the view has been told.
                        LiveLog.getSurveyTracker().recordCommitComplete(flavourHolder, true, "");
                        notifySubmitTeamWorkAnswerSuccess(isTimeOut);
                        addToQuizList(quizInfo);
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String msg, int code) {
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        notifySubmitAnswerError(flavourHolder, "code:" + code + ",msg:" + msg);
                        return false;
                    }
                });
            } else {
                LiveAPIFactory.getInstance().getApiService()
                        .submitSurveyQuiz((new SurveyQuizSubmitRequestHolder())
                                .setUserNumber(flavourHolder.getUserNumber())
                                .setRoomNumber(flavourHolder.getRoomNum())
                                .setSubRoomNumber(flavourHolder.getSubRoomNum())
                                .setLiveStatus(flavourHolder.isLive())
                                .setCurClassType(quizInfo.getClassType())
                                .setQuizItemId(quizInfo.getQuizItemId())
                                .setUsedTime(submitHolder.getUsedTime())
                                .setOptions(option)
                                .setResult(submitHolder.isRight())
                                .setSessionId(flavourHolder.getSessionId())
                                .setClazzLessonNumber(flavourHolder.getLessonId())
                                .setResult(submitHolder.isRight())
                        ).compose(TransformHelper.observableIO2Main(context))
                        .subscribe(new LiveBaseObserver<QuizAnswerSubmitResult>() {

                            @Override
                            public void onSuccess(QuizAnswerSubmitResult data) {
                                // A null result gets no report, no view callback and no caching.
                                if (data != null) {
                                    QuizReporter.reportQuizSubmitStatus(context, quizInfo, flavourHolder, "survey", "1", "");
                                    notifySubmitAnswerSuccess(flavourHolder, data, isOpen);
                                    addToQuizList(quizInfo);
                                }
                            }

                            @Override
                            public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                                // The failure is reported with status "0" and the message before
                                // the base check, so it is reported even when the base observer
                                // handles the error.
                                QuizReporter.reportQuizSubmitStatus(context, quizInfo, flavourHolder, "survey", "0", msg);
                                if (super.onFailure(e, msg, code)) {
                                    return true;
                                }
                                notifySubmitAnswerError(flavourHolder, "code:" + code + ",msg:" + msg);
                                return false;
                            }

                        });
            }
        } else {
            LiveLog.record(TAG, "题目提交失败，flavourHolder || submitHolder is null");
        }
    }

    /**
     * Stores the quiz in the shared QuizListCache singleton after a successful submit on either
     * path.
     */
    private void addToQuizList(QuizInfo quizItem) {
        QuizListCache.getInstance().addQuizItem(quizItem);
    }

    @Override
    public void recycle() {
        // Only delegates; the survey presenter has no extra resources to release.
        super.recycle();
    }

    /**
     * Each notify helper logs or records first and calls the view only when mQuizView is non-null,
     * so logging still happens when there is no view.
     */
    private void notifyLoadQuizError(String message) {
        LiveLog.record("Survey", "load survey error: " + message);
        if (mQuizView != null) {
            mQuizView.onLoadQuizError(message);
        }
    }

    private void notifyLoadQuizStart() {
        LiveLog.record("Survey", "load survey start");
        if (mQuizView != null) {
            mQuizView.onLoadQuizStart();
        }
    }

    private void notifyLoadQuizSuccess(SurveyQuiz surveyQuiz) {
        LiveLog.record("Survey", "load survey success");
        if (mQuizView != null) {
            // The raw SurveyQuiz is wrapped before reaching the view, and the wrapper fills in
            // missing detail item ids from the summary.
            mQuizView.onLoadQuizSuccess(new SurveyQuizWrapper(surveyQuiz));
        }
    }

    private void notifyAnswerStatics(float value) {
        LiveLog.record("Survey", "load survey statistic");
        if (mQuizView != null) {
            mQuizView.onLoadAnswerStatisticsCompiled(value);
        }
    }

    private void notifySubmitAnswerStarted() {
        if (mQuizView != null) {
            mQuizView.onSubmitAnswerStart();
        }
    }

    private void notifySubmitAnswerSuccess(LiveFlavourHolder holder, QuizAnswerSubmitResult resultHolder, boolean isOpen) {
        // Records the streak count and coins from the result, then calls the base class's
        // autoClose before the view callback; the team-work path never calls autoClose.
        LiveLog.getSurveyTracker().recordCommitComplete(holder, true, "连续答对次数：[" + resultHolder.getContinuousRightTimes() + "]，获得学币:[" + resultHolder.getCoins() + "]");
        autoClose(holder);
        if (mQuizView != null) {
            mQuizView.onSubmitAnswerSuccess(resultHolder, isOpen);
        }
    }

    private void notifySubmitAnswerError(LiveFlavourHolder liveFlavourHolder, String message) {
        LiveLog.getSurveyTracker().recordCommitComplete(liveFlavourHolder, false, message);
        if (mQuizView != null) {
            mQuizView.onSubmitAnswerError(message);
        }
    }

    private void notifySubmitTeamWorkAnswerSuccess(boolean isTimeOut) {
        if (mQuizView != null) {
            // Uses the view's timeout-only overload, unlike the plain path, which passes the
            // result and isOpen.
            mQuizView.onSubmitAnswerSuccess(isTimeOut);
        }
    }

    @Override
    public void reportClickClose(Context context, LiveFlavourHolder holder) {
        // Close clicks go to both the reporter and the tracker; the refresh and praise events
        // below reach only the tracker, and submit clicks only the report helper.
        QuizReporter.reportClickCloseSurvey(context, holder);
        LiveLog.getSurveyTracker().recordClose(holder);
    }

    @Override
    public void reportClickRefresh(Context context, LiveFlavourHolder holder) {
        LiveLog.getSurveyTracker().recordRefresh(holder);
    }

    @Override
    public void reportClickSubmit(Context context, LiveFlavourHolder holder) {
        LiveReportHelper.reportSurveyClickSubmit(context, holder);
    }

    @Override
    public void reportShowPraise(Context context, LiveFlavourHolder holder, String mode) {
        LiveLog.getSurveyTracker().recordShowPraise(holder, mode);
    }

    @Override
    public void reportLoadFinished(Context context, LiveFlavourHolder holder) {
        // The completion time is taken before any reporting, so the measured offset does not
        // include the time the report calls take.
        long loadCompleteTime = System.currentTimeMillis();
        LiveReportHelper.reportSurveyLoadFinished(context, holder);
        try {
            QuizInfo quizInfo = new Gson().fromJson(holder.getData(), QuizInfo.class);
            if (quizInfo != null) {
                // elapsedTime is the offset of the "survey_loading_time" stamp measured up to
                // loadCompleteTime, while allElapsedTime uses the local stamp saved by
                // saveTimeOnGetQuizData; both are sent as strings under the "Survey" label.
                long elapsedTime = TimeStampManager.getInstance().getTimeMillisOffsetByTag(
                        "survey_loading_time", quizInfo.getQuizItemId(),
                        loadCompleteTime);
                long allElapsedTime = TimeStampManager.getInstance().getTimeMillisOffsetByTag(
                        "survey_loading_local_time", quizInfo.getQuizItemId());
                LiveReportHelper.reportQuizOpenTime(context
                        , holder, String.valueOf(elapsedTime)
                        , String.valueOf(allElapsedTime), "Survey");
            }
        } catch (JsonSyntaxException e) {
            // Malformed data is logged with its raw text and the open-time report is skipped; the
            // load-finished report above has already been sent.
            e.printStackTrace();
            LiveLog.record("Survey", "load finish parser error : " + holder.getData());
        }
    }
}
