/*
 * Reports in-class survey events (load start and completion, refresh, answer submit and its
 * result, praise display, and close) through one reused Tracker created with the primary action
 * "survey_server_push". Each method sets a secondary action, the holder and a label, plus a value
 * and extra param where the event has them, and then calls track. Results are recorded as "成功" or
 * "失败", with the error message as extra param.
 */
package com.callaria.superclass.live.tracker;

import com.callaria.superclass.live.model.LiveFlavourHolder;

public class SurveyTracker {
    private Tracker mTracker;

    private SurveyTracker() {
        mTracker = Tracker.create("survey_server_push");
    }

    public static SurveyTracker create() {
        return new SurveyTracker();
    }

    public void recordClose(LiveFlavourHolder holder) {
        mTracker.setSecondaryAction("survey_app_close").setHolder(holder).setActionValue("学生关题").setExtraParam(null).setActionDisplay("关闭随堂测");
        mTracker.track();
    }

    public void recordCommit(LiveFlavourHolder holder, boolean isAutoSubmit) {
        mTracker.setSecondaryAction("survey_app_commit").setHolder(holder).setActionValue(isAutoSubmit ? "自动提交" : "学生提交").setActionDisplay("随堂测提交答案");
        mTracker.track();
    }

    public void recordCommitComplete(LiveFlavourHolder holder, boolean success, String errorMessage) {
        mTracker.setSecondaryAction("survey_app_commit_complete").setHolder(holder).setActionDisplay("随堂测作答完成");
        mTracker.setActionValue(success ? "成功" : "失败");
        mTracker.setExtraParam(errorMessage);
        mTracker.track();
    }

    public void recordLoad(LiveFlavourHolder holder) {
        mTracker.setSecondaryAction("survey_app_load").setHolder(holder).setActionDisplay("随堂测APP加载[开始]");
        // The load value is always the fixed text "图片", whereas PreQuizTracker also appends the
        // online or local source.
        mTracker.setActionValue("图片");
        mTracker.track();
    }

    public void recordLoadComplete(LiveFlavourHolder holder, boolean success, String errorMessage) {
        mTracker.setSecondaryAction("survey_app_load_complete").setHolder(holder).setActionValue(success ? "成功" : "失败").setExtraParam(errorMessage).setActionDisplay("随堂测加载[完成]");
        mTracker.track();
    }

    public void recordRefresh(LiveFlavourHolder holder) {
        // Both value and extra param are passed null for a refresh, which carries no result or
        // message.
        mTracker.setSecondaryAction("survey_app_refresh").setHolder(holder).setActionValue(null).setExtraParam(null).setActionDisplay("随堂测加载失败重试刷新");
        mTracker.track();
    }

    public void recordShowPraise(LiveFlavourHolder holder, String content) {
        mTracker.setSecondaryAction("survey_app_show_praise").setHolder(holder).setExtraParam(content).setActionDisplay("随堂测作答成功，展示表扬");
        mTracker.track();
    }
}
