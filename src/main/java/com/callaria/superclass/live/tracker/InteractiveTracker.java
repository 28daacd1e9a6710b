/*
 * Reports interactive quiz lifecycle events (load start, load complete, refresh, close) through
 * one Tracker created with the primary action "interactive_quiz_server_push", the same name
 * Flavor2ActionMapping uses for interactive quiz signals. Each record method sets a secondary
 * action, the signal holder and a display label on that shared instance. It then stamps the
 * holder's open record number as target id and calls track.
 */
package com.callaria.superclass.live.tracker;

import com.callaria.superclass.interactive.InteractiveQuizHelper;
import com.callaria.superclass.live.model.LiveFlavourHolder;

public class InteractiveTracker {
    private Tracker mTracker;

    private InteractiveTracker() {
        mTracker = Tracker.create("interactive_quiz_server_push");
    }

    public static InteractiveTracker create() {
        return new InteractiveTracker();
    }

    public void recordClose(LiveFlavourHolder holder) {
        mTracker.setSecondaryAction("interactive_quiz_close").setHolder(holder).setActionDisplay("互动题关闭");
        setTargetId(holder, mTracker);
        mTracker.track();
    }

    public void recordLoad(LiveFlavourHolder holder, boolean offline, boolean solo) {
        mTracker.setSecondaryAction("interactive_quiz_app_load").setHolder(holder).setActionDisplay("互动题APP加载[开始]");

        // The value is renderer/source/question type; for example solo=true, offline=false and a
        // non-experiment URL give "Cocos/线上/互动题". The holder must be non-null here because its URL
        // is read directly.
        String questionType = InteractiveQuizHelper.isExperimentQuiz(holder.getIFrameUrl()) ? "实验题" : "互动题";
        String onLineType = offline ? "本地" : "线上";
        String cocosType = solo ? "Cocos" : "WebView";
        mTracker.setActionValue(cocosType + "/" + onLineType + "/" + questionType);
        setTargetId(holder, mTracker);
        mTracker.track();
    }

    public void recordLoadComplete(LiveFlavourHolder holder) {
        mTracker.setSecondaryAction("interactive_quiz_app_load_complete").setHolder(holder).setActionDisplay("互动题APP加载[完成]");
        setTargetId(holder, mTracker);
        mTracker.track();
    }

    public void recordRefresh(LiveFlavourHolder holder, String source) {
        mTracker.setSecondaryAction("interactive_quiz_app_refresh").setHolder(holder).setActionDisplay("互动题刷新 by " + source);
        setTargetId(holder, mTracker);
        mTracker.track();
    }

    /**
     * Returns without change when either argument is null. The target id is the holder's open
     * record number.
     */
    public void setTargetId(LiveFlavourHolder holder, Tracker tracker) {
        if (holder == null || tracker == null) {
            return;
        }
        tracker.setTargetId(holder.getOpenRecordNumber());
    }
}
