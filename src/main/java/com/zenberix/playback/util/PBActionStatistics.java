/*
 * Builds playback analytics events and sends them to the Hubble statistics SDK. initDataSource
 * must run first: it fills baseParams, the common playback fields, and baseClickParams, the
 * click-event fields, from the caller's CustomParams. Each playback report method copies
 * baseParams into the shared reportParams and returns without sending if baseParams is empty.
 * Otherwise it adds an info_type code and the event's fields, then hands the map to the SDK. Click
 * reports merge baseClickParams instead. release empties every map, so the baseParams-gated
 * reports are dropped until initDataSource runs again.
 */
package com.zenberix.playback.util;

import android.content.Context;

import com.valravia.android.bjlog.BJLog;
import com.valravia.android.zenberix_network.utils.GsonUtil;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.model.EventType;
import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.wzzbvideoplayer.util.Utils;

import java.util.Date;
import java.util.HashMap;

/**
 * 统计分析模块
 */

public class PBActionStatistics {

    /**
     * Common playback fields. initBaseReportData rebuilds this map, and every gated report uses it
     * as its template.
     */
    private HashMap<String, String> baseParams = new HashMap<>();

    /**
     * Not cleared on re-init, so each init overwrites the same keys in place. Keys added later,
     * such as event_id from onClickReport, stay.
     */
    private HashMap<String, String> baseClickParams = new HashMap<>();

    /**
     * Scratch map shared by the report methods and refilled from baseParams at the start of each
     * call. The same map instance is passed to the SDK every time.
     */
    private HashMap<String, String> reportParams = new HashMap<>();

    /**
     * Written only by onEvent, which leaves it holding a single topic entry.
     */
    private HashMap<String, String> extraParams = new HashMap<>();

    private PBActionStatistics() {
    }

    private String getDid() {
        return HubbleStatisticsSDK.getDid();
    }

    private static class Holder {
        public static PBActionStatistics INSTANCE = new PBActionStatistics();
    }

    public static PBActionStatistics getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Maps a speed label to its report code: "0.8x" gives 0, "1.2x" gives 2, "1.5x" gives 3 and
     * "1.8x" gives 4. Any other label, such as "1.0x", gives 1. A null label throws, because a
     * String switch dereferences it.
     */
    private int getSpeedType(String speed) {
        switch (speed) {
            case "0.8x":
                return 0;
            case "1.2x":
                return 2;
            case "1.5x":
                return 3;
            case "1.8x":
                return 4;
            default:
                return 1;
        }
    }

    /**
     * 初始化日志上报需要的参数
     */
    private void initBaseClickReportData(Context context, CustomParams customParams) {
        // Video-class entries report class_id 0. Otherwise the entity number is used, falling back
        // to "0" when it is null.
        if (customParams.isVideoClass) {
            baseClickParams.put("class_id", "0");
        } else {
            baseClickParams.put("class_id", customParams.entityNumber != null ? customParams.entityNumber : "0");
        }
        baseClickParams.put("user_number", customParams.userNumber);
        // The time is captured at init. onClickReport and onClickReportParams overwrite it with
        // the moment of each event.
        baseClickParams.put("time", String.valueOf(new Date().getTime()));
        baseClickParams.put("app_version", Utils.getAppVersion(context));
        baseClickParams.put("partner_id", customParams.partnerId);
        baseClickParams.put("fid", customParams.videoId);
        baseClickParams.put("lesson_number", customParams.lessonId);
        baseClickParams.put("client_type", "4");
        baseClickParams.put("cur_room_number", customParams.entityNumber);
        baseClickParams.put("room_number", customParams.bigRoomNumber);
        baseClickParams.put("sub_room_number", customParams.subRoomNumber);
        // An entityType of "1" gives play_type 2, and any other value gives 3. entityType must be
        // non-null, since equals is called on it.
        baseClickParams.put("play_type", customParams.entityType.equals("1") ? "2" : "3");
    }

    /**
     * 初始化通用日志需要的参数
     */
    private void initBaseReportData(Context context, CustomParams customParams) {
        // Cleared so the map holds only the keys set below for the current entity.
        baseParams.clear();
        if (customParams.isVideoClass) {
            baseParams.put("class_id", "0");
        } else {
            baseParams.put("class_id", customParams.entityNumber != null ? customParams.entityNumber : "0");
        }
        baseParams.put("lesson_id", customParams.lessonId);
        // For entityType "1", the entity number is reported as fid and room_number is blank. For
        // other types, fid is the video id and room_number is the entity number.
        if (!customParams.entityType.equals("1")) {
            baseParams.put("fid", customParams.videoId);
            baseParams.put("room_number", customParams.entityNumber);
        } else {
            baseParams.put("room_number", "");
            baseParams.put("fid", customParams.entityNumber);
        }
        // Offline playback overrides fid with the video id whatever the entity type, so this step
        // must stay after the branch above.
        if (customParams.isOffline) {
            baseParams.put("fid", customParams.videoId);
        }
        baseParams.put("user_number", customParams.userNumber);
        baseParams.put("client_type", "4");
        baseParams.put("type", customParams.entityType.equals("1") ? "2" : "3");
        baseParams.put("time", String.valueOf(new Date().getTime()));
        baseParams.put("app_version", Utils.getAppVersion(context));
        baseParams.put("live_sdk_version", "5.16.0");
        baseParams.put("partner_id", customParams.partnerId);
        baseParams.put("device_id", getDid());
    }

    /**
     * 接口日志上报方法
     */
    private void onEvent(Context context, HashMap<String, String> params) {
        // Resets extraParams to a single topic entry, creating the map if it is null, then
        // forwards params unchanged to onEventNew.
        if (extraParams != null) {
            if (extraParams.size() > 0) extraParams.clear();
        } else {
            extraParams = new HashMap<>();
        }
        extraParams.put("topic", "video_info");
        onEventNew(context, params);
    }


    /**
     * 日志上报
     */
    private void onEventNew(Context context, HashMap<String, String> params) {
        HubbleStatisticsSDK.onEvent(context, params);
    }

    /**
     * Clearing before copying stops fields added by the previous report, such as seek times or
     * click_type, from carrying into the next one.
     */
    private synchronized void resetReportParams() {
        reportParams.clear();
        reportParams.putAll(baseParams);
    }

    /**
     * 初始化数据源，baseParams和baseClickParams
     *
     * @param customParams 客户端传入到sdk中的参数
     */
    public void initDataSource(Context context, CustomParams customParams) {
        // A null context or null params leaves the maps as they were, so earlier data, or
        // emptiness, stays in force.
        if (context == null || customParams == null) return;
        initBaseReportData(context, customParams);
        initBaseClickReportData(context, customParams);
    }

    /**
     * 1分钟未操作打点
     */
    public void oneMinuteCheckReport(Context context, int position, String speed) {
        resetReportParams();
        // resetReportParams runs before this check. So if initDataSource never ran, or release was
        // called, reportParams ends up empty and nothing is sent.
        if (baseParams == null || baseParams.size() == 0) return;
        reportParams.put("info_type", "151");
        reportParams.put("point_type", "0");
        reportParams.put("time", String.valueOf(new Date().getTime()));
        // Positions arrive in seconds and are reported in milliseconds: position 65 gives
        // time_point "65000". The int product overflows for positions above 2147483 seconds.
        reportParams.put("time_point", String.valueOf(position * 1000));
        onEventNew(context, reportParams);
    }

    /**
     * 回放上报：拖动进度条
     */
    public void touchToSeekReport(Context context, int seekBegin, int seekEnd) {
        resetReportParams();
        if (baseParams == null || baseParams.size() == 0) return;
        reportParams.put("info_type", "154");
        // Seek bounds are converted from seconds to milliseconds: a drag from 10 to 40 sends 10000
        // and 40000.
        reportParams.put("seekbegintime", String.valueOf(seekBegin * 1000));
        reportParams.put("seekendtime", String.valueOf(seekEnd * 1000));
        reportParams.put("time", String.valueOf(new Date().getTime()));
        onEventNew(context, reportParams);
    }

    /**
     * 回放上报：知识点跳转
     */
    public void markPointSeekReport(Context context, int seekBefore, int seekEnd, String pointId) {
        resetReportParams();
        if (baseParams == null || baseParams.size() == 0) return;
        reportParams.put("info_type", "150");
        // Here point_type carries the caller's point id, whereas the one-minute report always
        // sends "0".
        reportParams.put("point_type", pointId);
        reportParams.put("seekbegintime", String.valueOf(seekBefore * 1000));
        reportParams.put("seekendtime", String.valueOf(seekEnd * 1000));
        reportParams.put("time", String.valueOf(new Date().getTime()));
        // time_point equals the seek target, the same value as seekendtime.
        reportParams.put("time_point", String.valueOf(seekEnd * 1000));
        onEventNew(context, reportParams);
        // The sent map is also logged as JSON after the SDK call.
        BJLog.json(GsonUtil.toString(reportParams));
    }

    /**
     * 回放上报：点击切换点赞列表
     */
    public void clickDotListToSeek(Context context, @PBConstants.DotType int dotType, int position) {
        resetReportParams();
        if (baseParams == null || baseParams.size() == 0) return;
        reportParams.put("info_type", "305");
        reportParams.put("time", String.valueOf(new Date().getTime()));
        // click_type is the DotType code: 0 custom, 1 important, 2 not understood.
        reportParams.put("click_type", String.valueOf(dotType));
        reportParams.put("time_point", String.valueOf(position * 1000));
        onEventNew(context, reportParams);
    }

    /**
     * 回放上报：点赞选项弹出
     */
    public void clickToShowDotOption(Context context) {
        resetReportParams();
        if (baseParams == null || baseParams.size() == 0) return;
        reportParams.put("info_type", "301");
        reportParams.put("time", String.valueOf(new Date().getTime()));
        onEventNew(context, reportParams);
    }

    /**
     * 回放上报：点赞
     */
    public void clickToMarkDot(Context context, @PBConstants.DotType int dotType, int position) {
        resetReportParams();
        if (baseParams == null || baseParams.size() == 0) return;
        reportParams.put("info_type", "302");
        reportParams.put("time", String.valueOf(new Date().getTime()));
        reportParams.put("click_type", String.valueOf(dotType));
        reportParams.put("time_point", String.valueOf(position * 1000));
        onEventNew(context, reportParams);
    }

    /**
     * 回放上报：自定义点赞时保存
     */
    public void clickToCustomSave(Context context) {
        resetReportParams();
        if (baseParams == null || baseParams.size() == 0) return;
        reportParams.put("info_type", "303");
        reportParams.put("time", String.valueOf(new Date().getTime()));
        onEventNew(context, reportParams);
    }

    /**
     * 回放上报：点击点赞列表
     */
    public void clickToDotList(Context context) {
        resetReportParams();
        if (baseParams == null || baseParams.size() == 0) return;
        reportParams.put("info_type", "304");
        reportParams.put("time", String.valueOf(new Date().getTime()));
        onEventNew(context, reportParams);
    }

    /**
     * 回放上报：点击编辑选项
     */
    public void clickToEditorDotList(Context context) {
        resetReportParams();
        if (baseParams == null || baseParams.size() == 0) return;
        reportParams.put("info_type", "306");
        reportParams.put("time", String.valueOf(new Date().getTime()));
        onEventNew(context, reportParams);
    }

    /**
     * 回放上报：删除点赞
     */
    public void clickToDeleteDotList(Context context, @PBConstants.DotType int dotType, int position) {
        resetReportParams();
        if (baseParams == null || baseParams.size() == 0) return;
        reportParams.put("info_type", "307");
        reportParams.put("click_type", String.valueOf(dotType));
        reportParams.put("time", String.valueOf(new Date().getTime()));
        reportParams.put("time_point", String.valueOf(position * 1000));
        onEventNew(context, reportParams);
    }
    /**
     * 回放上报：确定删除点赞
     */
    public void clickToDeleteDotListOK(Context context, @PBConstants.DotType int dotType, int position) {
        resetReportParams();
        if (baseParams == null || baseParams.size() == 0) return;
        reportParams.put("info_type", "308");
        reportParams.put("click_type", String.valueOf(dotType));
        reportParams.put("time", String.valueOf(new Date().getTime()));
        reportParams.put("time_point", String.valueOf(position * 1000));
        onEventNew(context, reportParams);
    }

    /**
     * --------------------------------------------直播间回放相关------------------------------------------------------
     */

    /**
     * 调整回放倍速
     */
    public void clickToSpeedUpReport(Context context, String speedUpType) {
        resetReportParams();
        if (baseParams == null || baseParams.size() == 0) return;
        reportParams.put("info_type", "155");
        reportParams.put("time", String.valueOf(new Date().getTime()));
        // The label is converted through getSpeedType, so "1.5x" is sent as speedup_type "3".
        reportParams.put("speedup_type", String.valueOf(getSpeedType(speedUpType)));
        onEventNew(context, reportParams);
    }

    /**
     * 出现开始播放的点击
     */
    public void clickToPlayReport(Context context) {
        resetReportParams();
        if (baseParams == null || baseParams.size() == 0) return;
        reportParams.put("info_type", "152");
        reportParams.put("time", String.valueOf(new Date().getTime()));
        onEventNew(context, reportParams);
    }

    /**
     * 出现暂停播放的点击
     */
    public void clickToPauseReport(Context context) {
        resetReportParams();
        if (baseParams == null || baseParams.size() == 0) return;
        reportParams.put("info_type", "153");
        reportParams.put("time", String.valueOf(new Date().getTime()));
        onEventNew(context, reportParams);
    }

    /**
     * 点击了 知识点列表
     */
    public void clickToCourseList(Context context) {
        resetReportParams();
        if (baseParams == null || baseParams.size() == 0) return;
        reportParams.put("info_type", "192");
        reportParams.put("time", String.valueOf(new Date().getTime()));
        onEventNew(context, reportParams);
    }

    /**
     * 关闭聊天
     */
    public void clickToCloseChat(Context context) {
        resetReportParams();
        if (baseParams == null || baseParams.size() == 0) return;
        reportParams.put("info_type", "193");
        reportParams.put("time", String.valueOf(new Date().getTime()));
        onEventNew(context, reportParams);
    }

    /**
     * Web端接口报错
     *
     * @param params Web端接口报错信息
     */
    public void onWebApiErrorReport(HashMap<String, String> params) {
        // Writes into the caller's map, overwriting any keys with the same names. It then sends
        // the map as a PAGE event with a null context and a fixed event id; baseParams is not
        // used.
        params.put("end_type", "4");
        params.put("play_type", "3");
        params.put("time_stamp", String.valueOf(new Date().getTime()));
        params.put("device_id", getDid());
        HubbleStatisticsSDK.onEvent((Context) null, EventType.PAGE.getType(), "5463982435559424", "", params);
    }

    /**
     * 统一上报点击事件
     *
     * @param clickReportParams 封装好的PB的基础参数以及点击事件相关参数
     */
    public void onClickReportParams(Context context, HashMap<String, String> clickReportParams, String pageId) {
        // 合并基础参数和普通事件参数
        clickReportParams.putAll(baseClickParams);
        // putAll lets base click fields override caller keys with the same names. time and
        // event_id are set last, so they always reflect this event. The caller's map is modified
        // in place.
        clickReportParams.put("time", String.valueOf(new Date().getTime()));
        clickReportParams.put("event_id", pageId);
        HubbleStatisticsSDK.onEvent(context, EventType.CLICK.getType(), pageId, "", clickReportParams);
    }

    /**
     * 通用的常见事件上报
     */
    public void commonClickReport(Context context, HashMap<String, String> clickParams) {
        resetReportParams();
        if (baseParams == null || baseParams.size() == 0) return;
        // The time goes into the caller's map, which is then merged over reportParams. Caller keys
        // therefore override base keys such as time or type.
        clickParams.put("time", String.valueOf(new Date().getTime()));
        reportParams.putAll(clickParams);
        onEventNew(context,reportParams);
    }

    /**
     * 统一上报点击事件
     */
    public void onClickReport(Context context, String pageId) {
        // Writes directly into baseClickParams, so this time and event_id remain in it for later
        // click reports and merges.
        baseClickParams.put("time", String.valueOf(new Date().getTime()));
        baseClickParams.put("event_id", pageId);
        HubbleStatisticsSDK.onEvent(context, EventType.CLICK.getType(), pageId, "", baseClickParams);
    }

    /**
     * 免打扰点击上报
     */
    public void clickDNDReport(Context context, String eventId, String userId) {
        // Built from scratch without any base fields, so this report is sent even before
        // initDataSource.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("from_page", "0");
        HubbleStatisticsSDK.onEvent(context, EventType.CLICK.getType(), eventId, "", params);
    }

    /**
     * 释放
     */
    public void release() {
        // Clears rather than nulls each map, so later calls still find usable empty maps.
        if (baseParams != null)
            baseParams.clear();
        if (reportParams != null)
            reportParams.clear();
        if (extraParams != null)
            extraParams.clear();
        if (baseClickParams != null)
            baseClickParams.clear();
    }
}
