/*
 * Reports room-level events: entering and leaving the live room or playback, background and
 * foreground switches, long-connection state, Cocos native setup, hot-update and offline quiz
 * resource checks, and received signals. The steps of entering the room go through one reused
 * Tracker created with the primary action "enter_live_room", and each step sets its own secondary
 * action. Standalone events build a fresh Tracker with their own primary action instead. Every
 * report uses getRoomNumber as target id, except received signals, which use the signal's iframe
 * id.
 */
package com.callaria.superclass.live.tracker;

import android.text.TextUtils;

import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.model.LiveRoomInfoModel;
import com.callaria.superclass.live.model.LiveVerifyInformation;

public class LiveRoomTracker {
    private final Tracker mTracker;

    private LiveRoomTracker() {
        mTracker = Tracker.create("enter_live_room");
    }

    public static LiveRoomTracker create() {
        return new LiveRoomTracker();
    }

    public void recordCocosInitCompleted(boolean value, String comment) {
        mTracker.setSecondaryAction("enter_live_room_cocos_init_complete")
                .setTargetId(getRoomNumber())
                .setActionDisplay("CocosNative初始化完成: " + comment);
        mTracker.setActionValue(value ? "成功" : "失败");
        mTracker.track();
    }

    public void recordCocosPrepareInit() {
        mTracker.setSecondaryAction("enter_live_room_cocos_init")
                .setTargetId(getRoomNumber())
                .setActionDisplay("CocosNative初始化");
        mTracker.track();
    }

    /**
     * The value is "未开启" whenever Cocos is off, regardless of isSolo; when Cocos is on, solo
     * selects "已开启 Solo" over "已开启". The same text is wrapped in brackets for the label.
     */
    public void recordCocosStatus(boolean isCocosInit, boolean isSolo) {
        String cocosStatus;

        if (isCocosInit) {
            cocosStatus = isSolo ? "已开启 Solo" : "已开启";

        } else {
            cocosStatus = "未开启";
        }

        mTracker.setSecondaryAction("enter_live_room_cocos")
                .setTargetId(getRoomNumber())
                .setActionValue(cocosStatus);

        String actionDisplay = "CocosNative开关[" + cocosStatus + "]";
        mTracker.setActionDisplay(actionDisplay);
        mTracker.track();
    }

    /**
     * Uses its own tracker with the primary action "signal_connection_state" rather than the
     * shared enter-room tracker; connect=true records "连接" and false records "断开".
     */
    public void recordConnectionState(boolean connect) {
        String state = connect ? "连接" : "断开";

        Tracker.create("signal_connection_state")
                .setTargetId(getRoomNumber())
                .setActionValue(state)
                .setActionDisplay("长连接[" + state + "]")
                .track();
    }

    public void recordEnterBackground() {
        Tracker.create("enter_background")
                .setActionDisplay("切换到后台")
                .setTargetId(getRoomNumber())
                .track();
    }

    public void recordEnterForeground() {
        Tracker.create("enter_foreground")
                .setActionDisplay("切换到前台")
                .setTargetId(getRoomNumber())
                .track();
    }

    public void recordEnterLiveRoom() {
        // Only the target id and label are set here; this method sets no secondary action.
        mTracker.setTargetId(getRoomNumber()).setActionDisplay("用户进入直播间").track();
    }

    public void recordEnterPlayback(GsxLiveBackData gsxLiveBackData) {
        Tracker.create("enter_playback")
                .setActionDisplay("回放-进入[开始]")
                .setTargetId(getRoomNumber())
                .track();
    }

    public void recordExitLiveRoom(LiveRoomInfoModel liveRoomInfo) {
        Tracker.create("exit_live_room")
                .setActionDisplay("直播教室-退出")
                .setTargetId(getRoomNumber())
                .track();
    }

    public void recordExitPlayback() {
        Tracker.create("exit_playback")
                .setActionDisplay("回放-退出")
                .setTargetId(getRoomNumber())
                .track();
    }

    public void recordFetchLiveSignal(String result) {
        mTracker.setSecondaryAction("enter_live_room_fetch_quiz")
                .setTargetId(getRoomNumber())
                .setActionValue(result)
                .setActionDisplay("拉取推题信令[" + result + "]");
        mTracker.track();
    }

    /**
     * The boolean is recorded literally, so the value is "true" or "false", while the label states
     * the result in words.
     */
    public void recordHotfixStatus(boolean isLatest) {
        mTracker.setSecondaryAction("enter_live_room_hotfix")
                .setTargetId(getRoomNumber())
                .setActionValue(String.valueOf(isLatest));
        String actionDisplay = isLatest ? "CocosNative热更新包检查 [已是最新]" : "CocosNative热更新包检查 [需要更新]";
        mTracker.setActionDisplay(actionDisplay);
        mTracker.track();
    }

    public void recordInteractiveQuizResDownload(boolean isSuccess, String errorMessage) {
        String actionValue = isSuccess ? "成功" : "失败";
        mTracker.setSecondaryAction("enter_live_room_interactive_quiz_res_download")
                .setTargetId(getRoomNumber())
                .setActionValue(actionValue)
                .setExtraParam(errorMessage)
                .setActionDisplay("互动题离线资源下载[" + actionValue + "]");
        mTracker.track();
    }

    public void recordInteractiveQuizResDownloadCheck(boolean isDownload, String requestUrl) {
        // The download decision prefix is joined to the request URL; for example isDownload=false
        // with URL u gives "不需要下载-u". A null URL would be appended as the text "null".
        String actionValue = isDownload ? "需要下载-" : "不需要下载-";
        actionValue = actionValue + requestUrl;
        mTracker.setSecondaryAction("enter_live_room_interactive_quiz_res_download_check")
                .setTargetId(getRoomNumber())
                .setActionValue(actionValue)
                .setActionDisplay("互动题离线资源下载接口[" + actionValue + "]");
        mTracker.track();
    }

    public void recordInteractiveQuizResUnzip(boolean isSuccess, String retryCount) {
        String actionValue = isSuccess ? "成功" : "失败";
        // TextUtils.isEmpty treats null and "" alike, so the retry suffix appears only for an
        // actual count; for example, success with retryCount "2" gives "成功/retry:2".
        if (!TextUtils.isEmpty(retryCount)) {
            actionValue += "/retry:" + retryCount;
        }

        mTracker.setSecondaryAction("enter_live_room_interactive_quiz_res_unzip")
                .setTargetId(getRoomNumber())
                .setActionValue(actionValue)
                .setActionDisplay("互动题离线资源解压[" + actionValue + "]");
        mTracker.track();
    }

    /**
     * 收到信令上报
     * @param flavourHolder 信令
     */
    public void recordReceiveSignal(LiveFlavourHolder flavourHolder) {
        // Starts empty so that the fallback log line still has text when the holder is null.
        String extraData = "";
        Flavor2ActionMapping.ActionHolder actionHolder = null;

        if (flavourHolder != null) {
            extraData = flavourHolder.toString();
            String flavor = flavourHolder.getKey() + flavourHolder.getOperation();
            actionHolder = Flavor2ActionMapping.getActionByFlavor(flavor);
        }

        // Covers both a null holder and a key missing from Flavor2ActionMapping; such signals are
        // only written to LiveLog and are not tracked. Past this check the holder is known to be
        // non-null, because a mapping is looked up only for a non-null holder.
        if (actionHolder == null) {
            LiveLog.record("", "APP收到信令:" + extraData);
            return;
        }

        // A fresh Tracker is built for each signal with the mapped primary action, so the shared
        // enter-room tracker is left untouched. The raw operation becomes the value and the
        // holder's string form becomes the extra param.
        Tracker.create(actionHolder.getPrimaryAction())
                .setSecondaryAction(actionHolder.getSecondaryAction())
                .setHolder(flavourHolder)
                .setActionValue(flavourHolder.getOperation())
                .setTargetId(LiveReportHelper.getIFrameId(flavourHolder))
                .setActionDisplay("APP收到" + actionHolder.getActionDisplay() + "信令")
                .setExtraParam(extraData)
                .track();
    }

    /**
     * Big rooms report the main room number and other rooms the sub-room number, both read from
     * the LiveVerifyInformation singleton at call time.
     */
    private String getRoomNumber() {
        if (LiveReportHelper.isBigRoom()) {
            return LiveVerifyInformation.getInstance().getRoomNumber();
        }
        return LiveVerifyInformation.getInstance().getSubRoomNumber();
    }
}
