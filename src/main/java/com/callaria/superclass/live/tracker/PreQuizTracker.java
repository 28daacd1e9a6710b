/*
 * Reports pre-class test paper events (load start and completion, refresh after failure, answer
 * submit and its result, praise display, and close) through one reused Tracker created with the
 * primary action "pre_quiz_server_push". That name matches the pre-class quiz entries in
 * Flavor2ActionMapping. Each method sets a secondary action, the holder and a label on that
 * instance and then calls track. Unlike InteractiveTracker, this class sets no target id.
 */
package com.callaria.superclass.live.tracker;

import com.callaria.superclass.live.model.LiveFlavourHolder;

public class PreQuizTracker {
    private Tracker mTracker;

    private PreQuizTracker() {
        mTracker = Tracker.create("pre_quiz_server_push");
    }

    public static PreQuizTracker create() {
        return new PreQuizTracker();
    }

    public void recordClose(LiveFlavourHolder holder) {
        // Passes null explicitly to setExtraParam, as recordRefresh also does for both value and
        // extra param; recordCommit and recordLoad set no extra param at all.
        mTracker.setSecondaryAction("pre_quiz_app_close").setHolder(holder).setActionDisplay("关闭测试卷").setActionValue("学生关题").setExtraParam(null);
        mTracker.track();
    }

    public void recordCommit(LiveFlavourHolder holder, boolean isAutoSubmit) {
        mTracker.setSecondaryAction("pre_quiz_app_commit").setHolder(holder).setActionDisplay("测试卷提交答案").setActionValue(isAutoSubmit ? "自动提交" : "学生提交");
        mTracker.track();
    }

    public void recordCommitComplete(LiveFlavourHolder holder, boolean success, String message) {
        String status = success ? "成功" : "失败";

        mTracker.setSecondaryAction("pre_quiz_app_commit_complete")
                .setHolder(holder)
                .setActionValue(status)
                .setExtraParam(message)
                .setActionDisplay("测试卷作答完成");
        mTracker.track();
    }

    public void recordLoad(LiveFlavourHolder holder, boolean offline) {
        mTracker.setSecondaryAction("pre_quiz_app_load").setHolder(holder).setActionDisplay("测试卷APP加载[开始]");

        String loadState = offline ? "本地" : "线上";
        // The value is "图片/" plus the source; for example offline=true gives "图片/本地".
        String status = "图片/" + loadState;

        mTracker.setActionValue(status);
        mTracker.track();
    }

    public void recordLoadComplete(LiveFlavourHolder holder, boolean success, String message) {
        mTracker.setSecondaryAction("pre_quiz_app_load_complete").setHolder(holder).setActionDisplay("测试卷加载完成");
        mTracker.setActionValue(success ? "[成功]" : "[失败]");
        mTracker.setExtraParam(message);
        mTracker.track();
    }

    public void recordRefresh(LiveFlavourHolder holder) {
        mTracker.setSecondaryAction("pre_quiz_app_refresh").setHolder(holder).setActionDisplay("测试卷加载失败刷新重试").setActionValue(null).setExtraParam(null);
        mTracker.track();
    }

    public void recordShowPraise(LiveFlavourHolder holder, String reportContent) {
        mTracker.setSecondaryAction("pre_quiz_app_show_praise").setHolder(holder).setExtraParam(reportContent).setActionDisplay("测试卷作答成功，展示表扬");
        mTracker.track();
    }
}
