/*
 * Sends quiz analytics events through LiveHubbleReporter, each as a ReportParamsHolder of string
 * key-value pairs under a fixed event key. The close-survey, close-quiz and submit reports first
 * add shared room and lesson parameters taken from the LiveFlavourHolder and
 * LiveVerifyInformation. The close reports also parse the holder's JSON data with Gson to pick a
 * question id. Resource download and match reports carry only a URL, status and message and use
 * the application context. Every method is static and keeps no state between calls.
 */
package com.callaria.superclass.quiz;

import android.content.Context;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.model.LiveVerifyInformation;
import com.callaria.superclass.live.report.LiveHubbleReporter;
import com.callaria.superclass.live.report.ReportParamsHolder;
import com.callaria.superclass.quiz.model.QuizInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.jetbrains.annotations.Nullable;

public class QuizReporter {

    /**
     * Values passed as the status parameter of the download, match and submit reports.
     */
    public static final String STATUS_LOAD_SUCCESS = "1";
    public static final String STATUS_LOAD_FAILURE = "0";

    /**
     * Event key for the close-survey click report.
     */
    private static final String EVENT_CLICK_CLOSE_SURVEY = "6034556212766720";
    //点击关闭题目
    private static final String EVENT_CLICK_CLOSE_QUIZZES = "6034562171824128";

    //习题、答题卡共用事件key
    public static final String KET_QUIZ_COMMON = "6339617229596672";

    public static void reportClickCloseSurvey(Context context, LiveFlavourHolder holder) {
        // A null holder sends nothing, since both the common parameters and the question id are
        // read from it.
        if (holder == null) {
            return;
        }
        ReportParamsHolder reportParamsHolder = ReportParamsHolder.getReportHolder();
        updateLiveReportCommonParams(reportParamsHolder, holder);
        // For a survey the question id is the quiz item id, not the quiz id that
        // reportClickCloseQuizzes sends.
        reportParamsHolder.put("biz_question_id", getSurveyId(holder));
        LiveHubbleReporter.onEvent(context, EVENT_CLICK_CLOSE_SURVEY, reportParamsHolder);
    }

    public static void reportClickCloseQuizzes(Context context, LiveFlavourHolder holder) {
        if (holder == null) {
            return;
        }
        ReportParamsHolder reportParamsHolder = ReportParamsHolder.getReportHolder();
        updateLiveReportCommonParams(reportParamsHolder, holder);
        reportParamsHolder.put("biz_question_id", getPreQuizId(holder));
        LiveHubbleReporter.onEvent(context, EVENT_CLICK_CLOSE_QUIZZES, reportParamsHolder);
    }

    private static String getPreQuizId(LiveFlavourHolder holder) {
        QuizInfo quizInfo = parserQuizInfo(holder);
        // A failed parse comes back as null and is reported with an empty id rather than skipping
        // the event.
        if (quizInfo == null) {
            return "";
        }
        return quizInfo.getQuizId();
    }

    private static String getSurveyId(LiveFlavourHolder holder) {
        QuizInfo quizInfo = parserQuizInfo(holder);
        if (quizInfo == null) {
            return "";
        }
        return quizInfo.getQuizItemId();
    }

    @Nullable
    private static QuizInfo parserQuizInfo(LiveFlavourHolder holder) {
        // Stays null unless Gson returns an object. A JsonSyntaxException is printed, recorded
        // through LiveLog and swallowed, so callers must handle null; other exception types are
        // not caught here.
        QuizInfo quizInfo = null;
        try {
            quizInfo = new Gson().fromJson(holder.getData(), QuizInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LiveLog.record("", "quiz report parser quizInfo error:" + e.getMessage());
        }
        return quizInfo;
    }

    //题目资源下载完成后，上报成功或失败
    public static void reportQuizResDownloadStatus(String url, String status, String msg) {
        // No common room or user parameters are added, so the event holds only event, url, status
        // and msg.
        ReportParamsHolder params = ReportParamsHolder.getReportHolder();
        params.put("event", "res_download");
        params.put("url", url);
        params.put("status", status);
        params.put("msg", msg);
        LiveHubbleReporter.onEvent(Env.getApplicationContext(), KET_QUIZ_COMMON, params);
    }

    //匹配题目时异常上报
    public static void reportQuizResMatchStatus(String url, String status, String msg) {
        ReportParamsHolder params = ReportParamsHolder.getReportHolder();
        params.put("event", "res_match");
        params.put("url", url);
        params.put("msg", msg);
        params.put("status", status);
        LiveHubbleReporter.onEvent(Env.getApplicationContext(), KET_QUIZ_COMMON, params);
    }

    //题目、答题卡交卷后，交卷状态上报成功或失败
    public static void reportQuizSubmitStatus(Context context, QuizInfo quizInfo, LiveFlavourHolder holder,
            String type, String status, String msg) {
        // If either argument is null nothing is reported, because the question id and the common
        // parameters depend on them.
        if (quizInfo == null || holder == null) {
            return;
        }
        ReportParamsHolder params = ReportParamsHolder.getReportHolder();
        updateLiveReportCommonParams(params, holder);
        params.put("event", "submit");
        // The id choice is left to QuizInfo.getQuizIdByType, and type is passed through unchanged
        // from the caller.
        params.put("biz_question_id", quizInfo.getQuizIdByType());
        params.put("type", type);
        params.put("status", status);
        params.put("msg", msg);
        LiveHubbleReporter.onEvent(context, KET_QUIZ_COMMON, params);
    }

    /**
     * Room numbers come from the LiveVerifyInformation singleton, not from the holder. play_type
     * can only be "1" or "3" here, and room_type only "1" or "2".
     */
    private static void updateLiveReportCommonParams(ReportParamsHolder params, LiveFlavourHolder holder) {
        params.put("user_number", holder.getUserNumber());
        params.put("room_number", LiveVerifyInformation.getInstance().getRoomNumber());
        params.put("sub_room_number", LiveVerifyInformation.getInstance().getSubRoomNumber());
        params.put("clazz_lesson_number", holder.getLessonId());
        params.put("play_type", holder.isLive() ? "1" : "3");//1直播 2回放 3占位回放 4轮播
        params.put("room_type", holder.isParentRoom() ? "1" : "2");//1大跨栏 2小跨栏
    }

}
