/*
 * Turns live-class activity into telemetry records for HubbleStatisticsSDK. Each record is a
 * string-to-string map built from the room context, the current user, device data and recorded
 * step timestamps, then passed to one of the SDK's onEvent overloads. Click and page reports build
 * a fresh map, mostly seeded by getReportParams. Stream reports write into the shared baseParams
 * map after the subclass's fillBaseParams, and onEvent copies that map into reportParams before
 * sending. The constructor initialises the SDK and must run first; onDestroy releases it and
 * clears context and lpsdkContext. Static flags and stepMap are shared by every instance.
 */
package com.zenberix.livecore.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.model.AppInfo;
import com.valravia.hubble.sdk.model.DevicePlatform;
import com.valravia.hubble.sdk.model.EventType;
import com.valravia.hubble.sdk.model.ReportMode;
import com.zenberix.livecore.LiveSDK;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LPConstants.ClassTemplateType;
import com.zenberix.livecore.context.LPConstants.LPLinkType;
import com.zenberix.livecore.context.LPSDKContext;
import com.zenberix.livecore.utils.LPDeviceUuidFactory;
import com.zenberix.livecore.utils.LPJsonUtils;
import com.zenberix.livecore.wrapper.model.LPCatonCountModel;
import com.zenberix.livecore.wrapper.model.LPReportParams;
import com.zenberix.livecore.wrapper.util.LPMediaUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

import static com.zenberix.livecore.context.LPConstants.LPLinkType.TCP;
import static com.zenberix.livecore.context.LPConstants.LPLinkType.UDP;

/**
 * 数据上报方法
 *
 */

public abstract class LPHubbleManager {
    /**
     * Used both as the SDK tag passed to initSDK and as the type field of the AppInfo.
     */
    public final static String APP_TAG = "BJLiveCore";

    //首帧各步骤的时间戳
    public static Map<String, String> stepMap = new HashMap<>();
    //上课是否有老师在
    public static boolean isHaveTeacher = true;
    //是否需要统计
    public static boolean isNeedReport = true;
    //是否重新进入房间的标记
    public static boolean isReEnterRoom = false;

    /**
     * Static flag copied into first-frame and step reports as "1" or "0". Like stepMap,
     * isHaveTeacher and isReEnterRoom above, it is only read in this class and is shared by every
     * instance; isNeedReport is the one static flag this class writes, and only ever sets it to
     * false.
     */
    public static boolean enterInfo_teacher_in = false;
    protected HashMap<String, String> extraParams = new HashMap<>();

    /**
     * Player core version read from the application meta-data in the constructor. It stays null
     * when the key or the meta-data bundle is absent, and is then passed as null into
     * AppInfo.version.
     */
    protected String version;

    /**
     * Scratch map reused by stream reports: fillBaseParams fills it, each report method adds its
     * own keys, then onEvent sends it. Being a ConcurrentHashMap it rejects null keys and values
     * with NullPointerException, which is why most puts map null arguments to "". Keys put by an
     * earlier report stay until they are overwritten or the map is cleared.
     */
    protected ConcurrentHashMap<String, String> baseParams = new ConcurrentHashMap<>();

    /**
     * HashMap that getHashMap clears and refills on each call, so the map handed to the SDK by one
     * onEvent call is overwritten by the next.
     */
    protected HashMap<String, String> reportParams = new HashMap<>();
    protected LPSDKContext lpsdkContext;
    protected Context context;
    protected String questionId;
    /**
     * Written only by setLessonNumber; until then null goes into the lesson_number and
     * clazz_lesson_number fields, which the plain HashMaps used there accept.
     */
    protected String lessonNumber;
    public static final String EVENT_TYPE_CLICK = "2";
    /**
     * Makes onStepEvent attach the first_frame_0 action fields only on the first report in this
     * instance that sees a step0 entry.
     */
    private boolean step0HasReport = false;

    /**
     * Requires a non-null context and lpsdkContext, since both are dereferenced below without a
     * guard. Builds the SDK's AppInfo once and initialises the SDK with the application context in
     * real-time report mode.
     */
    public LPHubbleManager(Context context, LPSDKContext lpsdkContext) {
        this.context = context;
        this.lpsdkContext = lpsdkContext;
        // A missing meta-data bundle surfaces as NullPointerException, which is caught together
        // with NameNotFoundException so construction still completes with version left null.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            version = bundle.getString("BJHLLivePlayerCoreVersion");
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        AppInfo appInfo = new AppInfo();
        appInfo.channel = "channel";
        appInfo.userRole = "teacher";
        appInfo.version = version;
        appInfo.devicePlatform = DevicePlatform.AndroidPhone;
        appInfo.type = APP_TAG;
        // Production deployments report environment 0; any other deploy type reports 1.
        appInfo.environment = lpsdkContext.getDeployType() == LPConstants.LPDeployType.Product ? 0 : 1;
        appInfo.deviceId = getDid();
        HubbleStatisticsSDK.initSDK(context.getApplicationContext(), APP_TAG, appInfo, ReportMode.realTime);
    }

    /**
     * Returns the host app's versionName, or "" when the package lookup fails; it is called afresh
     * each time getReportParams, singleReport or the mark-dot reports build a map.
     */
    public String getAppVersionName() {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Copies every entry of the given map into the shared reportParams and returns that same
     * object, not a new map. Entries are cast to String, so a map holding other types fails with
     * ClassCastException.
     */
    private HashMap<String, String> getHashMap(ConcurrentHashMap concurrentHashMap) {
        // Clearing first drops keys left from the previous report, so the result holds exactly the
        // given map's entries.
        reportParams.clear();
        Iterator iter = concurrentHashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            reportParams.put((String) key, (String) value);
        }
        return reportParams;
    }

    /**
     * Builds a new map of the fields common to click reports: room id, user number, app version,
     * current epoch milliseconds, partner id, fixed name, env, client and play type values, lesson
     * number, the three room numbers and the class type. Callers then add or override keys before
     * sending.
     */
    private HashMap<String, String> getReportParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("class_id", lpsdkContext.getRoomId());
        params.put("user_number", getUserNumber());
        params.put("app_version", getAppVersionName());
        params.put("time", String.valueOf(new Date().getTime()));
        params.put("partner_id", lpsdkContext.getPartnerId());
        params.put("name", "wz");
        params.put("env", "3");
        params.put("client_type", "4");
        params.put("play_type", "1");
        params.put("fid", "");
        params.put("lesson_number", lessonNumber);
        params.put("cur_room_number", getCurRoomNumber());
        params.put("room_number", getBigRoomNumber());
        params.put("sub_room_number", getSubRoomNumber());
        params.put("class_type", getClassType());
        // room_engine_type is added only when the room info and its engine type are known;
        // otherwise the key is left out rather than sent empty.
        if (lpsdkContext != null && lpsdkContext.getRoomInfo() != null && lpsdkContext.getRoomInfo().roomEngineType != null)
            params.put("room_engine_type", String.valueOf(lpsdkContext.getRoomInfo().roomEngineType.getType()));
        return params;
    }

    /**
     * Returns the current room's id as a string, or "" when lpsdkContext or its room info is null.
     */
    public String getCurRoomNumber() {
        if (lpsdkContext == null || lpsdkContext.getRoomInfo() == null || TextUtils.isEmpty(String.valueOf(lpsdkContext.getRoomInfo().roomId)))
            return "";
        return String.valueOf(lpsdkContext.getRoomInfo().roomId);
    }

    /**
     * Reads the id two parentRoomInfo levels down from the enter-room config; a null at any link
     * in that chain yields "".
     */
    public String getBigRoomNumber() {
        if (lpsdkContext == null || lpsdkContext.getEnterRoomConfig() == null || lpsdkContext.getEnterRoomConfig().parentRoomInfo == null || lpsdkContext.getEnterRoomConfig().parentRoomInfo.parentRoomInfo == null)
            return "";
        return String.valueOf(lpsdkContext.getEnterRoomConfig().parentRoomInfo.parentRoomInfo.roomId);
    }

    /**
     * Returns the id from the enter-room config's own roomInfo, or "" when any link is null.
     */
    public String getSubRoomNumber() {
        if (lpsdkContext == null || lpsdkContext.getEnterRoomConfig() == null || lpsdkContext.getEnterRoomConfig().roomInfo == null)
            return "";
        return String.valueOf(lpsdkContext.getEnterRoomConfig().roomInfo.roomId);
    }

    /**
     * Maps the class template to a numeric code. Template checks come before isTeamwork, so a
     * teamwork session with the STUDY template still yields "3". Only when no listed template
     * matches does isTeamwork choose between "4" and the default "2"; since isTeamwork returns
     * false in this class, "4" needs a subclass override.
     */
    public String getClassType() {
        String class_type;
        if (LiveSDK.templateType == LPConstants.ClassTemplateType.MENTORING)
            class_type = "1";
        else if (LiveSDK.templateType == LPConstants.ClassTemplateType.STUDY)
            class_type = "3";
        else if (LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.CONSULT)
            class_type = "5";
        else if (LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.FLOW)
            class_type = "6";
        else if (LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.ONEONONEROOM)
            class_type = "7";
        else if (isTeamwork())
            class_type = "4";
        else
            class_type = "2";
        return class_type;
    }

    /**
     * Sends a mark-dot record with info_type 309 through the map-only SDK overload and mirrors its
     * text to the debug view model. Returns silently when lpsdkContext is null, for example after
     * onDestroy.
     */
    public void clickToMarkDotEvent() {
        if (lpsdkContext == null)
            return;
        HashMap<String, String> params = new HashMap();
        params.put("class_id", lpsdkContext.getRoomId());
        params.put("user_number", getUserNumber());
        params.put("client_type", "4");
        params.put("app_version", getAppVersionName());
        params.put("live_sdk_version", lpsdkContext.getVersion());
        params.put("partner_id", lpsdkContext.getPartnerId());
        params.put("info_type", "309");
        params.put("time", String.valueOf(new Date().getTime()));
        params.put("device_id", getDid());
        onEventNew(context, params);
        lpsdkContext.getDebugVM().notifyHubbleDataAdded(params.toString());
    }

    /**
     * Same shape as clickToMarkDotEvent but with info_type 312 and point_type "0", and the user
     * field taken from the user id rather than the user number.
     */
    public void clickMarkDotRepeatTypeEvent() {
        if (lpsdkContext == null)
            return;
        HashMap<String, String> params = new HashMap();
        params.put("class_id", lpsdkContext.getRoomId());
        // getCurrentUser() is dereferenced without a null check here, so this method needs a
        // current user to be set.
        params.put("user_number", lpsdkContext.getCurrentUser().getUserId());
        params.put("client_type", "4");
        params.put("app_version", getAppVersionName());
        params.put("live_sdk_version", lpsdkContext.getVersion());
        params.put("partner_id", lpsdkContext.getPartnerId());
        params.put("info_type", "312");
        params.put("point_type", "0");
        params.put("time", String.valueOf(new Date().getTime()));
        params.put("device_id", getDid());
        onEventNew(context, params);
        lpsdkContext.getDebugVM().notifyHubbleDataAdded(params.toString());
    }

    /**
     * Sends a click event under the caller's event id, carrying getReportParams plus the event id
     * and notice text; the debug view receives the same map.
     */
    public void onAnnouncementClickReport(String eventID, String w_notice) {
        if (lpsdkContext == null)
            return;
        HashMap<String, String> params = getReportParams();
        params.put("event_id", eventID);
        params.put("w_notice", w_notice);
        HubbleStatisticsSDK.onEvent(context, EventType.CLICK.getType(), eventID, "", params);
        lpsdkContext.getDebugVM().notifyHubbleDataAdded(params.toString());
    }

    /**
     * Same flow as onAnnouncementClickReport, carrying the eye-care status string instead of a
     * notice.
     */
    public void onEyeCareClickReport(String eventID, String status) {
        if (lpsdkContext == null)
            return;
        HashMap<String, String> params = getReportParams();
        params.put("event_id", eventID);
        params.put("status", status);
        HubbleStatisticsSDK.onEvent(context, EventType.CLICK.getType(), eventID, "", params);
        lpsdkContext.getDebugVM().notifyHubbleDataAdded(params.toString());
    }

    public void onCameraEventReport(String video_state, int v_opt) {
    }

    public void onCameraOpenTimeReport(String start_time, String end_time) {
    }

    /**
     * Same flow as onAnnouncementClickReport, carrying the sent message text under content.
     */
    public void onSendMessageClickReport(String eventID, String message_content) {
        if (lpsdkContext == null)
            return;
        HashMap<String, String> params = getReportParams();
        params.put("event_id", eventID);
        params.put("content", message_content);
        HubbleStatisticsSDK.onEvent(context, EventType.CLICK.getType(), eventID, "", params);
        lpsdkContext.getDebugVM().notifyHubbleDataAdded(params.toString());
    }

    /**
     * Base click report: the common params plus event_id, sent as a CLICK event whose id is the
     * same string.
     */
    public void onClickReport(String eventID) {

        if (lpsdkContext == null)
            return;
        HashMap<String, String> params = getReportParams();
        params.put("event_id", eventID);
        HubbleStatisticsSDK.onEvent(context, EventType.CLICK.getType(), eventID, "", params);
        lpsdkContext.getDebugVM().notifyHubbleDataAdded(params.toString());
    }

    /**
     * Convenience overload: an int id such as 42 is sent as the string "42".
     */
    public void onClickReport(int eventID) {
        onClickReport(String.valueOf(eventID));
    }

    /**
     * Merges whatever baseParams currently holds into the caller's map, overwriting keys the
     * caller also set, so baseParams is usually prepared first, for example with singleReport().
     * The caller's map is modified in place.
     */
    public void commonClickReport(HashMap<String, String> params) {
        if (lpsdkContext == null || params == null)
            return;
        params.putAll(baseParams);
        onEventNew(context, params);
        lpsdkContext.getDebugVM().notifyHubbleDataAdded(params.toString());
    }

    /**
     * Sends an info_type 90 record with the link, codec and every recorded step timestamp. Does
     * nothing once isNeedReport is false. Any exception, including a null room info or engine
     * type, is caught and the report is dropped.
     */
    public void onStepEvent(String play_index, String ls, LPConstants.LPLinkType LPLinkType, String codecType) {
        try {
            if (!isNeedReport)
                return;
            fillBaseParams();
            // Unlike getReportParams, this dereferences the engine type without a guard; a null
            // there throws and skips the send.
            baseParams.put("room_engine_type", String.valueOf(lpsdkContext.getRoomInfo().roomEngineType.getType()));
            baseParams.put("info_type", "90");
            baseParams.put("video_codec_type", codecType == null ? "" : codecType);
            baseParams.put("use_udp", LPLinkType == null ? "" : (LPLinkType == UDP ? "1" : "0"));
            baseParams.put("ls", ls == null ? "" : ls);
            baseParams.put("tech", LPLinkType == null ? "" : (LPLinkType == UDP ? "udp" : "tcp"));
            baseParams.put("enterInfo_teacher_in", enterInfo_teacher_in ? "1" : "0");
            // A CDN tag is derived from the stream address only for TCP links; UDP and null link
            // types send an empty tag.
            if (LPLinkType == TCP) {
                baseParams.put("cdn_tag", LPMediaUtil.getCDNTag(ls));
            } else {
                baseParams.put("cdn_tag", "");
            }
            baseParams.put("play_index", play_index);
            // Every stepMap entry is copied in under its own key, so an entry step0=1000 becomes a
            // step0 field with value 1000.
            for (Map.Entry<String, String> entry : stepMap.entrySet()) {
                baseParams.put(entry.getKey(), entry.getValue());
                // Tags the record with first_frame_0 once per instance; later reports still carry
                // step0 but do not set these action fields again here.
                if ("step0".equals(entry.getKey()) && !step0HasReport) {
                    addNewReportInfo(baseParams, "first_frame", "first_frame_0", "step0:" + entry.getValue());
                    step0HasReport = true;
                }
            }
            onEvent(baseParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes a single first_frame_duration in milliseconds from stepMap timestamps and sends it
     * as info_type 90. It sends at most one record while isNeedReport is true, because the finally
     * block clears the flag on every path: sent, skipped for missing steps, or failed.
     */
    public void onNewFirstFrameEvent(String play_index, String ls, LPConstants.LPLinkType LPLinkType, String codecType) {
        try {
            if (!isNeedReport)
                return;
            // Steps absent from stepMap stay 0, and 0 is treated below as not recorded.
            long step0 = 0;
            long step12 = 0;
            long step10 = 0;
            long step11 = 0;
            long step71 = 0;
            long step51 = 0;
            fillBaseParams();
            baseParams.put("info_type", "90");
            // codecType goes in unguarded; a null codec makes the ConcurrentHashMap throw, the
            // report is skipped, and isNeedReport is still cleared.
            baseParams.put("video_codec_type", codecType);
            baseParams.put("room_engine_type", String.valueOf(lpsdkContext.getRoomInfo().roomEngineType.getType()));
            baseParams.put("use_udp", LPLinkType == null ? "" : (LPLinkType == UDP ? "1" : "0"));
            baseParams.put("ls", ls == null ? "" : ls);
            baseParams.put("tech", LPLinkType == null ? "" : (LPLinkType == UDP ? "udp" : "tcp"));
            baseParams.put("enterInfo_teacher_in", enterInfo_teacher_in ? "1" : "0");
            if (LPLinkType == TCP) {
                baseParams.put("cdn_tag", LPMediaUtil.getCDNTag(ls));
            } else {
                baseParams.put("cdn_tag", "");
            }
            // Each step value must parse as a long; a non-numeric value throws
            // NumberFormatException and ends the report through the catch.
            for (Map.Entry<String, String> entry : stepMap.entrySet()) {
                baseParams.put(entry.getKey(), entry.getValue());
                switch (entry.getKey()) {
                    case "step0":
                        step0 = Long.parseLong(entry.getValue());
                        break;
                    case "step12":
                        step12 = Long.parseLong(entry.getValue());
                        break;
                    case "step10":
                        step10 = Long.parseLong(entry.getValue());
                        break;
                    case "step11":
                        step11 = Long.parseLong(entry.getValue());
                        break;
                    case "step71":
                        step71 = Long.parseLong(entry.getValue());
                        addNewReportInfo(baseParams, "first_frame", "first_frame_71", "step71:" + entry.getValue());
                        break;
                    // HashMap iteration order is unspecified, so when both step61 and step71
                    // exist, whichever is visited last decides step71 and the first_frame action
                    // fields.
                    case "step61":
                        // step61 与 step71 记为同一个首帧时间点
                        step71 = Long.parseLong(entry.getValue());
                        addNewReportInfo(baseParams, "first_frame", "first_frame_61", "step61:" + entry.getValue());
                        break;
                    case "step51":
                        step51 = Long.parseLong(entry.getValue());
                        break;
                }
            }
            baseParams.put("play_index", play_index);
            // Four formulas are chosen by two flags: re-entry or first entry, and whether a
            // teacher is present. Each one subtracts the progress-animation time only when
            // isTeamwork() is true.
            if (isReEnterRoom) {
                // Re-entry with a teacher adds the step0 to step10 span to the step11 to
                // first-frame span, e.g. step0=1000, step10=1800, step11=5000, step71=5600 gives
                // 800 + 600 = 1400.
                if (isHaveTeacher && step0 != 0 && step71 != 0 && step10 != 0 && step11 != 0) {
                    if (isTeamwork()) {
                        baseParams.put("first_frame_duration", String.valueOf((step10 - step0) + step71 - step11 - animatorConsumeTime()));
                    } else {
                        baseParams.put("first_frame_duration", String.valueOf((step10 - step0) + step71 - step11));
                    }
                } else if (step0 != 0 && step71 != 0 && step12 != 0 && step51 != 0 && step10 != 0 && step11 != 0) {
                    // Re-entry without a teacher sums three spans: step0 to step10, step11 to
                    // step12, and step51 to the first frame. All six steps must be non-zero.
                    if (isTeamwork()) {
                        baseParams.put("first_frame_duration", String.valueOf((step10 - step0) + step12 - step11 + step71 - step51 - animatorConsumeTime()));
                    } else {
                        baseParams.put("first_frame_duration", String.valueOf((step10 - step0) + step12 - step11 + step71 - step51));
                    }
                } else {
                    // Missing steps cancel the report outright; returning here still runs the
                    // finally block.
                    isNeedReport = false;
                    return;
                }
                onEvent(baseParams);
            } else {
                if (isHaveTeacher) {
                    // First entry with a teacher needs only step0 and the first frame, e.g.
                    // step0=1000 and step71=3500 give 2500.
                    if (step0 == 0 || step71 == 0) {
                        isNeedReport = false;
                        return;
                    }
                    if (isTeamwork()) {
                        baseParams.put("first_frame_duration", String.valueOf(step71 - step0 - animatorConsumeTime()));
                    } else {
                        baseParams.put("first_frame_duration", String.valueOf(step71 - step0));
                    }
                    onEvent(baseParams);
                } else if (step0 != 0 && step71 != 0 && step12 != 0 && step51 != 0) {
                    // First entry without a teacher uses (step12 - step0) + (step71 - step51),
                    // e.g. step0=1000, step12=2000, step51=4000, step71=4600 gives 1000 + 600 =
                    // 1600.
                    if (isTeamwork()) {
                        baseParams.put("first_frame_duration", String.valueOf((step12 - step0) + step71 - step51 - animatorConsumeTime()));
                    } else {
                        baseParams.put("first_frame_duration", String.valueOf((step12 - step0) + step71 - step51));
                    }
                    onEvent(baseParams);
                } else {
                    isNeedReport = false;
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clears the gate on every exit path, so later onStepEvent and onNewFirstFrameEvent
            // calls return early until other code sets isNeedReport back to true.
            isNeedReport = false;
        }
    }

    /**
     * 进度条动画的消耗时间
     */
    private long animatorConsumeTime() {
        // Sums up to three progress-animation spans from stepMap (step101 to step102, step103 to
        // step104, step105 to step106). A span counts only if both its ends are non-zero.
        // Non-numeric values throw NumberFormatException out to the caller's catch.
        long step101 = 0;
        long step102 = 0;
        long step103 = 0;
        long step104 = 0;
        long step105 = 0;
        long step106 = 0;
        for (Map.Entry<String, String> entry : stepMap.entrySet())
            switch (entry.getKey()) {
                case "step101":
                    step101 = Long.parseLong(entry.getValue());
                    break;
                case "step102":
                    step102 = Long.parseLong(entry.getValue());
                    break;
                case "step103":
                    step103 = Long.parseLong(entry.getValue());
                    break;
                case "step104":
                    step104 = Long.parseLong(entry.getValue());
                    break;
                case "step105":
                    step105 = Long.parseLong(entry.getValue());
                    break;
                case "step106":
                    step106 = Long.parseLong(entry.getValue());
                    break;
            }
        long time = 0;
        // Example: step101=100, step102=400 and step103=500 with no step104 gives 300, since the
        // second span is skipped.
        if (step101 != 0 && step102 != 0)
            time = time + (step102 - step101);
        if (step103 != 0 && step104 != 0)
            time = time + (step104 - step103);
        if (step105 != 0 && step106 != 0)
            time = time + (step106 - step105);
        return time;
    }

    /**
     * 是否是组队课状态
     */
    public boolean isTeamwork() {
        // Returns false in this class. Being public and non-final, it can be overridden, and the
        // teamwork branches in getClassType and onNewFirstFrameEvent apply only then.
        return false;
    }

    /**
     * Sends an info_type 95 connection-status record with codec "0" and engine "1" fixed. Nothing
     * here catches exceptions, so a null status or playIndex throws NullPointerException from
     * baseParams to the caller.
     */
    public void onConnectedReport(String status, String ls, LPConstants.LPLinkType LPLinkType, String playIndex) {
        fillBaseParams();
        baseParams.put("info_type", "95");
        baseParams.put("ls", ls == null ? "" : ls);
        baseParams.put("play_index", playIndex);
        baseParams.put("tech", LPLinkType == null ? "" : (LPLinkType == UDP ? "udp" : "tcp"));
        if (LPLinkType == TCP) {
            baseParams.put("cdn_tag", LPMediaUtil.getCDNTag(ls));
        } else {
            baseParams.put("cdn_tag", "");
        }
        baseParams.put("conn_status", status);
        baseParams.put("video_codec_type", "0");
        baseParams.put("room_engine_type", "1");
        onEvent(baseParams);
    }

    public void onMicrollEvent(String class_id, String partner_id, String client_type) {

    }

    /**
     * Sends an info_type 84 stalling record with the count and duration strings as given. The send
     * sits inside the try, so a null ls, times, duration, playIndex or roomEngineType drops the
     * whole record.
     */
    public void onBlockEvent(String times, String duration, String ls, String playIndex,
                             LPConstants.LPLinkType LPLinkType,
                             int codecType, String roomEngineType) {
        try {
            fillBaseParams();
            baseParams.put("info_type", "84");
            baseParams.put("use_udp", LPLinkType == null ? "" : (LPLinkType == UDP ? "1" : "0"));
            baseParams.put("ls", ls);
            baseParams.put("tech", LPLinkType == null ? "" : (LPLinkType == UDP ? "udp" : "tcp"));
            if (LPLinkType == TCP) {
                baseParams.put("cdn_tag", LPMediaUtil.getCDNTag(ls));
            } else {
                baseParams.put("cdn_tag", "");
            }
            baseParams.put("video_latency_duration", duration);
            baseParams.put("video_latency_times", times);
            baseParams.put("play_index", playIndex);
            baseParams.put("video_codec_type", String.valueOf(codecType));
            baseParams.put("room_engine_type", roomEngineType);
            onEvent(baseParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends an info_type 88 record; the failure reason is stored under ls, and for TCP links it is
     * also what the CDN tag is derived from.
     */
    public void pullStreamFailedEvent(String reason, LPConstants.LPLinkType LPLinkType) {
        try {
            fillBaseParams();
            baseParams.put("info_type", "88");
            baseParams.put("use_udp", LPLinkType == null ? "" : (LPLinkType == UDP ? "1" : "0"));
            baseParams.put("ls", reason);
            if (LPLinkType == TCP) {
                baseParams.put("cdn_tag", LPMediaUtil.getCDNTag(reason));
            } else {
                baseParams.put("cdn_tag", "");
            }
            baseParams.put("big_room_number", getBigRoomNumber());
            // play_index falls back to "" when lpsdkContext is null.
            baseParams.put("play_index", lpsdkContext != null ? lpsdkContext.getPlayIndex() : "");
            onEvent(baseParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the screen's size class is LARGE or bigger; the mask keeps only the size bits of
     * screenLayout before the comparison.
     */
    protected static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Same merge-then-send flow as commonClickReport, used for iframe line records; the caller's
     * map is modified in place.
     */
    public void iFrameLineReport(HashMap<String, String> params) {
        if (lpsdkContext == null || params == null)
            return;
        params.putAll(baseParams);
        onEventNew(context, params);
        lpsdkContext.getDebugVM().notifyHubbleDataAdded(params.toString());
    }

    /**
     * Single path to the map-only SDK overload, used by the two mark-dot reports,
     * commonClickReport and iFrameLineReport.
     */
    private void onEventNew(Context context, HashMap<String, String> params) {
        HubbleStatisticsSDK.onEvent(context, params);
    }

    /**
     * Subclasses put their shared fields into baseParams here; each report method that sends
     * baseParams through onEvent calls it before adding its own keys.
     */
    protected abstract void fillBaseParams();

    /**
     * Gathers app and device details into the given map: app label, version and package, model,
     * screen size, manufacturer, OS and CPU strings, rounded RAM, carrier and network type. A
     * failure anywhere is caught and leaves only the keys put so far.
     */
    private void fillAdditionalInformation(HashMap<String, String> params) {
        String appName;
        String appVersion;
        String packageName;
        String brand;
        String screenResolution;
        String firmware;
        String osVersionStr;
        String hardwareDetail;
        String memorySize;
        String networkStr;

        // App信息
        try {
            PackageManager pm = context.getPackageManager();

            // App Name
            ApplicationInfo ai = null;
            PackageInfo packageInfo = null;
            // A lookup failure leaves packageInfo null and resets ai to null; both then become
            // placeholder strings below.
            try {
                ai = pm.getApplicationInfo(context.getPackageName(), 0);
                packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            } catch (final PackageManager.NameNotFoundException e) {
                ai = null;
            }
            appName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");

            // App Version
            appVersion = packageInfo != null ? packageInfo.versionName : "(unknow)";

            // Package/Bundle Name
            packageName = context.getPackageName();
            // With no window manager or display, the Point stays 0,0 and the resolution reads
            // "0*0".
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager != null ? windowManager.getDefaultDisplay() : null;
            Point p = new Point();
            if (display != null) {
                display.getSize(p);
            }

            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String str = manager != null ? manager.getNetworkOperatorName() : null;

            brand = getDeviceName();
            // Format is width*height in pixels, for example "1080*2340".
            screenResolution = "" + p.x + "*" + p.y;
            firmware = Build.MANUFACTURER;
            osVersionStr = getAndroidVersion();
            hardwareDetail = Build.HARDWARE + " " + Build.BOARD + " " + Build.CPU_ABI;
            memorySize = getTotalRam(context);
            // With an operator name the value is the name, a space and the network type; an empty
            // or missing operator name gives "unknown" without the type.
            networkStr = TextUtils.isEmpty(str) ? "unknown" : str + " " + getAPNType(context);

            params.put("app_name", appName);
            params.put("app_version", appVersion);
            params.put("app_id", packageName);
            params.put("live_sdk_version", "4.15.2");
            params.put("uuid", getUUID(context));
            params.put("mob_model", brand);
            params.put("mob_resolution", screenResolution);
            params.put("mob_firm", firmware);
            params.put("mob_os", osVersionStr);
            params.put("mob_cpu", hardwareDetail);
            params.put("mob_ram", memorySize);
            params.put("mob_network", networkStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Device id as reported by the statistics SDK; it is sent as device_id and also set on the
     * AppInfo at construction.
     */
    protected String getDid() {
        return HubbleStatisticsSDK.getDid();
    }

    /**
     * Creates a new LPDeviceUuidFactory on each call and returns its id; onDestroy resets the
     * factory's static deviceId field.
     */
    protected static String getUUID(Context context) {
        LPDeviceUuidFactory deviceUuidFactory;
        deviceUuidFactory = new LPDeviceUuidFactory(context);
        return deviceUuidFactory.getDeviceUuid();
    }

    /**
     * Classifies the active network. It returns "WIFI", or "4G", "3G" or "2G" for recognised
     * mobile subtypes, and "" for other transport types. It returns "unknown" when there is no
     * connectivity manager, no active network, no telephony service, or an unrecognised mobile
     * subtype.
     */
    private String getAPNType(Context context) {
        int netType;
        String strNetworkType = "unknown";
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return strNetworkType;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return strNetworkType;
        }

        netType = networkInfo.getType();

        if (netType == ConnectivityManager.TYPE_WIFI) {
            strNetworkType = "WIFI";
        } else if (netType == ConnectivityManager.TYPE_MOBILE) {
            int nNetworkType = networkInfo.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return strNetworkType;
            }
            // LTE counts as "4G" only when the device is not roaming.
            if (nNetworkType == TelephonyManager.NETWORK_TYPE_LTE
                    && !telephonyManager.isNetworkRoaming()) {
                strNetworkType = "4G";
            } else if (nNetworkType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nNetworkType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nNetworkType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    && !telephonyManager.isNetworkRoaming()) {
                strNetworkType = "3G";
            } else if (nNetworkType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nNetworkType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nNetworkType == TelephonyManager.NETWORK_TYPE_CDMA
                    && !telephonyManager.isNetworkRoaming()) {
                strNetworkType = "2G";
            }
        } else {
            strNetworkType = "";
        }
        return strNetworkType;
    }

    /**
     * For example, SDK_INT 30 with release "11" gives "Android SDK: 30 (11)".
     */
    private String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        return "Android SDK: " + sdkVersion + " (" + release + ")";
    }

    /**
     * Avoids doubling the manufacturer: with manufacturer "Maker", a model "Maker Z1" returns
     * "Maker Z1" and a model "Z1" also returns "Maker Z1". The prefix test is case-sensitive.
     */
    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * Reads the first line of /proc/meminfo, whose second whitespace-separated field is total
     * memory in kB, and rounds it up to whole GB. A read failure leaves firstLine null and the
     * result "0GB".
     */
    private String getTotalRam(Context context) {
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalRam = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            firstLine = br.readLine().split("\\s+")[1];
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (firstLine != null) {
            // Example: 3891424 kB / 1048576 is about 3.71, which rounds up to 4 and gives "4GB".
            totalRam = (int) Math.ceil((new Float(Float.valueOf(firstLine) / (1024 * 1024)).doubleValue()));
        }

        return totalRam + "GB";
    }


    /**
     * Implemented by subclasses to return the base parameter map.
     */
    public abstract ConcurrentHashMap<String, String> getBaseParams();

    /**
     * Sends a stream map through the map-only SDK overload after copying it into reportParams,
     * then mirrors it to the debug view model. Exceptions are caught, so a null lpsdkContext after
     * onDestroy makes the debug call throw, and the exception is printed rather than propagated.
     */
    public void onEvent(ConcurrentHashMap<String, String> params) {
        if (extraParams != null) {
            if (extraParams.size() > 0) {
                extraParams.clear();
            }
        } else {
            extraParams = new HashMap<>();
        }
        extraParams.put("topic", "video_info");
        try {
            HubbleStatisticsSDK.onEvent(context, getHashMap(params));
            lpsdkContext.getDebugVM().notifyHubbleDataAdded(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain CLICK event with the caller's map as-is; no common params are added and nothing goes
     * to the debug view.
     */
    public void onEvent(String eventID, HashMap<String, String> params) {
        if (lpsdkContext == null)
            return;
        HubbleStatisticsSDK.onEvent(context, EventType.CLICK.getType(), eventID, "", params);
    }

    /**
     * Sends an info_type 87 record for one named step; step, ls and play_index are null-safe, with
     * null mapped to "".
     */
    public void onFirstFrameEvent(String step, String play_index, String ls, LPConstants.LPLinkType LPLinkType) {
        try {
            fillBaseParams();
            baseParams.put("info_type", "87");

            baseParams.put("use_udp", LPLinkType == null ? "" : (LPLinkType == UDP ? "1" : "0"));
            baseParams.put("ls", ls == null ? "" : ls);
            if (LPLinkType == TCP) {
                baseParams.put("cdn_tag", LPMediaUtil.getCDNTag(ls));
            } else {
                baseParams.put("cdn_tag", "");
            }
            baseParams.put("step", step == null ? "" : step);
            baseParams.put("play_index", play_index == null ? "" : play_index);
            onEvent(baseParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //房间服务器错误上报
    public void onRSErrorReport(String error_info, String eventID, String step, String ip) {
        // Builds its own map rather than using getReportParams, with a timestamp key and the
        // failing step under rs_error_positon.
        if (lpsdkContext == null)
            return;
        HashMap<String, String> params = new HashMap<>();
        params.put("class_id", lpsdkContext.getRoomId());
        // Needs a current user, because getCurrentUser() is not null-checked here.
        params.put("from_user_id", lpsdkContext.getCurrentUser().number);
        params.put("timestamp", String.valueOf(new Date().getTime()));
        params.put("partner_id", lpsdkContext.getPartnerId());
        params.put("name", "wz");
        params.put("env", "3");
        params.put("rs_error_positon", step);
        params.put("play_type", "1");
        // ip must be non-null. A non-empty value is sent without its last character, e.g. "abc,"
        // becomes "abc"; an empty value leaves the key out.
        if (ip.length() > 0)
            params.put("ip", ip.substring(0, ip.length() - 1));
        params.put("error_info", error_info);
        params.put("lesson_number", lessonNumber);
        HubbleStatisticsSDK.onEvent(context,
                EventType.CLICK.getType(),
                eventID,
                "",
                params);
        // event_id is added after the SDK call, so only the debug copy carries it.
        params.put("event_id", eventID);
        lpsdkContext.getDebugVM().notifyHubbleDataAdded(params.toString());
    }

    //接口打点
    public void onWebApiErrorReport(HashMap<String, String> params) {
        // Modifies the caller's map in place; params must be non-null, because these puts run
        // before the try.
        params.put("end_type", "4");
        params.put("play_type", "1");
        params.put("time_stamp", String.valueOf(new Date().getTime()));
        try {
            String interfaceName = params.get("interface_name") == null ? "" : params.get("interface_name");
            String resultHttpCode = params.get("result_httpcode") == null ? "" : params.get("result_httpcode");
            String resultCode = params.get("result_code") == null ? "" : params.get("result_code");
            String resultErrorMsg = params.get("result_error_msg") == null ? "" : params.get("result_error_msg");

            // A call counts as successful only when the HTTP code is "200" and the result code is
            // "0". Anything else, including missing fields that default to "", is tagged as a
            // failure with the error message.
            if ("200".equals(resultHttpCode) && "0".equals(resultCode)) {
                addNewReportInfo(params, "webapi", "webapi_connect_success", interfaceName + ":success");
            } else {
                addNewReportInfo(params, "webapi", "webapi_connect_fail", interfaceName + ":" + resultErrorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block sends the page event even when tagging threw, so the record goes
            // out with whatever fields were set.
            HubbleStatisticsSDK.onEvent(context,
                    EventType.PAGE.getType(),
                    "5463982435559424",
                    "",
                    params);
        }
    }


    /**
     * Sends an info_type 97 room-server connection record. Because the send is in finally, a
     * failure part-way, such as a null ip or a null value in a ConcurrentHashMap put, still sends
     * baseParams with the fields set before it.
     */
    public void onRSConnectStatusReport(LPReportParams params) {
        try {
            fillBaseParams();
            baseParams.put("info_type", "97");
            baseParams.put("dns_error_code", params.errorCode == null ? "" : params.errorCode);
            baseParams.put("dns_error_msg", params.errorMsg == null ? "" : params.errorMsg);
            baseParams.put("use_udp", params.linkType == null ? "" : (params.linkType == UDP ? "1" : "0"));
            baseParams.put("ls", params.ls);
            baseParams.put("tech", params.linkType == null ? "" : (params.linkType == UDP ? "udp" : "tcp"));
            baseParams.put("cdn_tag", params.linkType == TCP ? LPMediaUtil.getCDNTag(params.ls) : "");
            baseParams.put("play_index", params.playIndex);
            baseParams.put("room_engine_type", params.roomEngineType);
            baseParams.put("video_codec_type", params.videoCodecType);
            baseParams.put("rs_index", String.valueOf(params.rsIndex));
            baseParams.put("rs_conn_status", params.rsConnStatus);
            baseParams.put("rs_address", params.rsAddress);
            if (params.ip.length() > 0)
                baseParams.put("ip", params.ip.substring(0, params.ip.length() - 1));
            baseParams.put("net_status", params.netStatus);
            baseParams.put("failure_info", params.failureInfo == null ? "" : params.failureInfo);
            // Statuses "1" to "4" tag room_server_connect with the status text, and "5" tags
            // room_server_connect_fail with failureInfo. Other statuses leave the action fields
            // untouched, and a null status throws, which is caught.
            switch (params.rsConnStatus) {
                case "1":
                case "2":
                case "3":
                case "4":
                    addNewReportInfo(baseParams, "room_server", "room_server_connect", String.format("rs_conn_status=%s", params.rsConnStatus));
                    break;
                case "5":
                    addNewReportInfo(baseParams, "room_server", "room_server_connect_fail", params.failureInfo);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            onEvent(baseParams);
        }

    }

    /**
     * Sends an info_type 98 fast API connection record, with the same finally-send behaviour as
     * onRSConnectStatusReport; ip loses its last character in the same way.
     */
    public void onFastAPIConnectStatusReport(LPReportParams params) {
        try {
            fillBaseParams();
            baseParams.put("info_type", "98");
            baseParams.put("dns_error_code", params.errorCode == null ? "" : params.errorCode);
            baseParams.put("dns_error_msg", params.errorMsg == null ? "" : params.errorMsg);
            baseParams.put("use_udp", params.linkType == null ? "" : (params.linkType == UDP ? "1" : "0"));
            baseParams.put("ls", params.ls);
            baseParams.put("tech", params.linkType == null ? "" : (params.linkType == UDP ? "udp" : "tcp"));
            baseParams.put("cdn_tag", params.linkType == TCP ? LPMediaUtil.getCDNTag(params.ls) : "");
            baseParams.put("play_index", params.playIndex);
            baseParams.put("room_engine_type", params.roomEngineType);
            baseParams.put("video_codec_type", params.videoCodecType);
            if (params.ip.length() > 0)
                baseParams.put("ip", params.ip.substring(0, params.ip.length() - 1));
            baseParams.put("interface_name", params.interfaceName);
            baseParams.put("fastapi_conn_status", params.fastapiConnStatus);
            baseParams.put("net_status", params.netStatus);
            baseParams.put("failure_info", params.failureInfo == null ? "" : params.failureInfo);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            onEvent(baseParams);
        }
    }

    /**
     * Releases the SDK and drops both references. Afterwards, methods that check lpsdkContext
     * return early, and the others may throw.
     */
    public void onDestroy() {
        HubbleStatisticsSDK.release();
        LPDeviceUuidFactory.deviceId = null;
        context = null;
        lpsdkContext = null;
    }

    /**
     * Resets baseParams to the common click fields and returns this, so a chain like
     * singleReport().commonClickReport(map) sends them merged with the caller's map. An exception
     * part-way leaves baseParams partly filled.
     */
    public LPHubbleManager singleReport() {
        if (lpsdkContext == null)
            return this;
        try {
            baseParams.clear();
            baseParams.put("class_id", lpsdkContext.getRoomId());
            baseParams.put("user_number", getUserNumber());
            baseParams.put("partner_id", lpsdkContext.getPartnerId());
            baseParams.put("client_type", "4");
            baseParams.put("app_version", getAppVersionName());
            baseParams.put("live_sdk_version", lpsdkContext.getVersion());
            baseParams.put("time", String.valueOf(new Date().getTime()));
            baseParams.put("device_id", getDid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void setStartTalkQuestionId(String questionId) {
    }

    /**
     * Sends a CLICK event with only the user id and from_page "0", with no common params and no
     * debug mirror; it needs a current user.
     */
    public void onClickDNDReport(String eventID) {
        if (lpsdkContext == null)
            return;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", lpsdkContext.getCurrentUser().userId);
        params.put("from_page", "0");
        HubbleStatisticsSDK.onEvent(context,
                EventType.CLICK.getType(),
                eventID,
                "",
                params);
    }

    public void onStartTalkClickReport(String status) {
    }

    public void onStageHandsUpClickReport(String status) {
    }

    public void onPermissionDialogClickReport(String eventID) {
    }

    /**
     * The caller must ensure lpsdkContext is non-null; only the current user is checked here.
     */
    public String getUserNumber() {
        if (lpsdkContext.getCurrentUser() != null)
            return lpsdkContext.getCurrentUser().number;
        return "";
    }

    public void onIframeFootMarkReport(String actionName, String actionValue, SenderType senderType, String text) {

    }

    /**
     * Adds room, user and lesson fields to the caller's map in place and sends it as a PAGE event.
     * The send is skipped when params or lpsdkContext is null; a null room info or user throws and
     * is caught.
     */
    public void onFrameEventReport(String eventID, HashMap<String, String> params) {
        try {
            if (null != params && null != lpsdkContext) {
                params.put("room_number", getBigRoomNumber());
                params.put("sub_room_number", getSubRoomNumber());
                params.put("play_type", "1");
                params.put("upload_time", String.valueOf(new Date().getTime()));
                params.put("user_number", lpsdkContext.getCurrentUser().number);
                params.put("clazz_lesson_number", lessonNumber);
                params.put("cur_room_number", String.valueOf(lpsdkContext.getRoomInfo().roomId));
                HubbleStatisticsSDK.onEvent(context,
                        EventType.PAGE.getType(),
                        eventID,
                        "",
                        params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mentoring classes report the sub-room number and all others the big-room number.
     * lpsdkContext is not checked, so a null lpsdkContext makes the final debug call throw
     * NullPointerException.
     */
    public void onEnterRoomReport(String eventID) {
        HashMap<String, String> params = new HashMap<>();
        if (LiveSDK.templateType == ClassTemplateType.MENTORING) {
            params.put("room_number", getSubRoomNumber());
        } else {
            params.put("room_number", getBigRoomNumber());
        }
        params.put("play_type", "1");
        params.put("clazz_lesson_number", lessonNumber);
        HubbleStatisticsSDK.onEvent(context,
                EventType.CLICK.getType(),
                eventID,
                "",
                params);
        lpsdkContext.getDebugVM().notifyHubbleDataAdded(params.toString());
    }

    public void setLessonNumber(String lessonNumber) {
        this.lessonNumber = lessonNumber;
    }

    /**
     * Forwards the caller's map unchanged as a PAGE event.
     */
    public void onGTWebSocketReport(String eventID, HashMap<String, String> params) {
        HubbleStatisticsSDK.onEvent(context,
                EventType.PAGE.getType(),
                eventID,
                "",
                params);
    }

    /**
     * Sends an info_type 90 pull-stream record. The caller's params are merged after the fixed
     * fields, so they can override them; they must hold no null values, because baseParams rejects
     * them.
     */
    public void onXStreamPullReport(HashMap<String, String> params, String play_index, String ls, LPConstants.LPLinkType LPLinkType, String codecType, String step) {
        try {
            fillBaseParams();
            baseParams.put("room_engine_type", "1");
            baseParams.put("info_type", "90");
            baseParams.put("video_codec_type", codecType);
            baseParams.put("use_udp", LPLinkType == null ? "" : (LPLinkType == UDP ? "1" : "0"));
            baseParams.put("ls", ls == null ? "" : ls);
            baseParams.put("tech", LPLinkType == null ? "" : (LPLinkType == UDP ? "udp" : "tcp"));
            if (LPLinkType == TCP) {
                baseParams.put("cdn_tag", LPMediaUtil.getCDNTag(ls));
            } else {
                baseParams.put("cdn_tag", "");
            }
            baseParams.put("play_index", play_index);
            baseParams.putAll(params);
            // step selects the action tag, and action_value reads params under that same key, e.g.
            // step "step52" with params {step52=1700} gives "step52:1700". A null step throws and
            // is caught; an unlisted step sets no new tag.
            switch (step) {
                case "step52":
                    addNewReportInfo(baseParams, "stream", "stream_xmpp_52", "step52:" + params.get(step));
                    break;
                case "step53":
                    addNewReportInfo(baseParams, "stream", "stream_xmpp_53", "step53:" + params.get(step));
                    break;
                case "step56":
                    addNewReportInfo(baseParams, "stream", "stream_sfu_56", "step56:" + params.get(step));
                    break;
                case "step57":
                    addNewReportInfo(baseParams, "stream", "stream_sfu_57", "step57:" + params.get(step));
                    break;
            }
            onEvent(baseParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the three action fields that classify a record. The two overloads do the same for
     * HashMap and ConcurrentHashMap targets, and the ConcurrentHashMap one throws on a null value.
     */
    private void addNewReportInfo(@NotNull HashMap<String, String> baseParams, String primary_action, String secondary_action, String action_value) {
        baseParams.put("primary_action", primary_action);
        baseParams.put("secondary_action", secondary_action);
        baseParams.put("action_value", action_value);
    }

    private void addNewReportInfo(@NotNull ConcurrentHashMap<String, String> baseParams, String primary_action, String secondary_action, String action_value) {
        baseParams.put("primary_action", primary_action);
        baseParams.put("secondary_action", secondary_action);
        baseParams.put("action_value", action_value);
    }

    /**
     * Sends an info_type 91 stalling summary. Each model field is an accumulated string whose last
     * character is dropped. An empty field makes substring throw, which is caught, and the finally
     * block still sends a snapshot of the fields set so far.
     */
    public void onNewBlockEvent(LPCatonCountModel model, String totalLatencyDuration, String ls, String playIndex, LPLinkType linkType, int codecType, String roomEngineType, String total_play_duration) {
        try {
            fillBaseParams();
            baseParams.put("info_type", "91");
            baseParams.put("use_udp", linkType == null ? "" : (linkType == UDP ? "1" : "0"));
            baseParams.put("ls", ls);
            baseParams.put("tech", linkType == null ? "" : (linkType == UDP ? "udp" : "tcp"));
            if (linkType == TCP) {
                baseParams.put("cdn_tag", LPMediaUtil.getCDNTag(ls));
            } else {
                baseParams.put("cdn_tag", "");
            }
            // latency_ts and latency_duration are trimmed together only when latencyTs is
            // non-empty, so latencyDuration must then be non-empty too.
            if (model.latencyTs.length() > 0) {
                baseParams.put("latency_ts", model.latencyTs.substring(0, model.latencyTs.length() - 1));
                baseParams.put("latency_duration", model.latencyDuration.substring(0, model.latencyDuration.length() - 1));
            } else {
                baseParams.put("latency_ts", "");
                baseParams.put("latency_duration", "");
            }
            // totalLatencyDuration must be an integer string. When it is above zero, it is also
            // converted from milliseconds to seconds with one decimal, e.g. "1500" gives
            // action_value "1.5".
            if (Integer.parseInt(totalLatencyDuration) > 0) {
                String caton = String.format(Locale.CHINA, "%.1f", Integer.parseInt(totalLatencyDuration) / 1000f);
                addNewReportInfo(baseParams, "live_play",
                        "live_play_teacher_camera_caton",
                        caton);
            }
            baseParams.put("total_latency_duration", totalLatencyDuration);
            baseParams.put("total_play_duration", total_play_duration);
            baseParams.put("total_view_duration", total_play_duration);
            baseParams.put("play_index", playIndex);
            baseParams.put("room_engine_type", roomEngineType);
            baseParams.put("video_codec_type", String.valueOf(codecType));
            baseParams.put("info_cpu_used_sys", model.infoCpuUsedSys.substring(0, model.infoCpuUsedSys.length() - 1));
            baseParams.put("info_cpu_used_app", model.infoCpuUsedApp.substring(0, model.infoCpuUsedApp.length() - 1));
            baseParams.put("info_res", model.infoRes.substring(0, model.infoRes.length() - 1));
            baseParams.put("info_delay", model.infoDelay.substring(0, model.infoDelay.length() - 1));
            baseParams.put("info_br", model.infoBr.substring(0, model.infoBr.length() - 1));
            baseParams.put("runtime_info_ts", model.runTimeInfoTs.substring(0, model.runTimeInfoTs.length() - 1));
            baseParams.put("runtime_info_cpu", model.runTimeInfoCpu.substring(0, model.runTimeInfoCpu.length() - 1));
            baseParams.put("runtime_info_memory", model.runTimeInfoMemory.substring(0, model.runTimeInfoMemory.length() - 1));
            baseParams.put("runtime_info_videopktlost", model.runTimeInfoVideoPktlost.substring(0, model.runTimeInfoVideoPktlost.length() - 1));
            baseParams.put("runtime_info_audiopktlost", model.runTimeInfoAudioPktlost.substring(0, model.runTimeInfoAudioPktlost.length() - 1));
            baseParams.put("runtime_info_fps", model.runTimeInfoFPS.substring(0, model.runTimeInfoFPS.length() - 1));
            baseParams.put("runtime_info_initbuffer", model.runTimeInfoInitBuffer.substring(0, model.runTimeInfoInitBuffer.length() - 1));
            baseParams.put("runtime_info_videobuffer", model.runTimeInfoVideoBuffer.substring(0, model.runTimeInfoVideoBuffer.length() - 1));
            baseParams.put("runtime_info_audiobuffer", model.runTimeInfoAudioBuffer.substring(0, model.runTimeInfoAudioBuffer.length() - 1));
            // Mic delay is optional: it is trimmed and sent only when non-empty, and otherwise
            // left out.
            if (model.runTimeInfoMicDelay.length() > 0) {
                baseParams.put("runtime_info_mic_delay", model.runTimeInfoMicDelay.substring(0, model.runTimeInfoMicDelay.length() - 1));
            }
            // Teacher and student report data are serialised to JSON strings when present.
            if (model.dataReportInfoTeacher != null) {
                baseParams.put("report_data", LPJsonUtils.toString(model.dataReportInfoTeacher));
            }
            if (model.dataReportInfoStudent != null) {
                baseParams.put("report_data_stu", LPJsonUtils.toString(model.dataReportInfoStudent));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Sends a copy of baseParams rather than the map itself.
            onEvent(new ConcurrentHashMap<>(baseParams));
        }

    }

    /**
     * Sends an info_type 94 uplink record from the same model fields as onNewBlockEvent, without
     * the latency totals; here the student report data goes under report_data. A failure part-way
     * still sends baseParams from the finally block.
     */
    public void onStudentUpLinkReport(LPCatonCountModel model, String ls, String playIndex, LPLinkType linkType, int codecType, String roomEngineType) {
        try {
            fillBaseParams();
            baseParams.put("info_type", "94");
            baseParams.put("use_udp", linkType == null ? "" : (linkType == UDP ? "1" : "0"));
            baseParams.put("ls", ls);
            baseParams.put("tech", linkType == null ? "" : (linkType == UDP ? "udp" : "tcp"));
            if (linkType == TCP) {
                baseParams.put("cdn_tag", LPMediaUtil.getCDNTag(ls));
            } else {
                baseParams.put("cdn_tag", "");
            }
            baseParams.put("play_index", playIndex);
            baseParams.put("room_engine_type", roomEngineType);
            baseParams.put("video_codec_type", String.valueOf(codecType));
            baseParams.put("info_cpu_used_sys", model.infoCpuUsedSys.substring(0, model.infoCpuUsedSys.length() - 1));
            baseParams.put("info_cpu_used_app", model.infoCpuUsedApp.substring(0, model.infoCpuUsedApp.length() - 1));
            baseParams.put("info_res", model.infoRes.substring(0, model.infoRes.length() - 1));
            baseParams.put("info_delay", model.infoDelay.substring(0, model.infoDelay.length() - 1));
            baseParams.put("info_br", model.infoBr.substring(0, model.infoBr.length() - 1));
            baseParams.put("runtime_info_ts", model.runTimeInfoTs.substring(0, model.runTimeInfoTs.length() - 1));
            baseParams.put("runtime_info_cpu", model.runTimeInfoCpu.substring(0, model.runTimeInfoCpu.length() - 1));
            baseParams.put("runtime_info_memory", model.runTimeInfoMemory.substring(0, model.runTimeInfoMemory.length() - 1));
            baseParams.put("runtime_info_videopktlost", model.runTimeInfoVideoPktlost.substring(0, model.runTimeInfoVideoPktlost.length() - 1));
            baseParams.put("runtime_info_audiopktlost", model.runTimeInfoAudioPktlost.substring(0, model.runTimeInfoAudioPktlost.length() - 1));
            baseParams.put("runtime_info_fps", model.runTimeInfoFPS.substring(0, model.runTimeInfoFPS.length() - 1));
            baseParams.put("runtime_info_initbuffer", model.runTimeInfoInitBuffer.substring(0, model.runTimeInfoInitBuffer.length() - 1));
            baseParams.put("runtime_info_videobuffer", model.runTimeInfoVideoBuffer.substring(0, model.runTimeInfoVideoBuffer.length() - 1));
            baseParams.put("runtime_info_audiobuffer", model.runTimeInfoAudioBuffer.substring(0, model.runTimeInfoAudioBuffer.length() - 1));
            if (model.runTimeInfoMicDelay.length() > 0) {
                baseParams.put("runtime_info_mic_delay", model.runTimeInfoMicDelay.substring(0, model.runTimeInfoMicDelay.length() - 1));
            }
            if (model.dataReportInfoStudent != null) {
                baseParams.put("report_data", LPJsonUtils.toString(model.dataReportInfoStudent));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            onEvent(baseParams);
        }
    }

    /**
     * Combines getReportParams with the caller's dictionary, whose keys override the common ones,
     * then sets event_id and sends a CLICK event; dictionary must be non-null.
     */
    public void sendCommondEventIDReport(String eventId, HashMap<String, String> dictionary) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(getReportParams());
        params.putAll(dictionary);
        params.put("event_id", eventId);
        HubbleStatisticsSDK.onEvent(context,
                EventType.CLICK.getType(),
                eventId,
                "",
                params);
    }

    // GT通用打点
    public void sendGTCommonReport(String primaryAction, String secondaryAction, String detailAction
            , String actionValue, String targetId, HashMap<String, String> value) {
        // Missing action arguments are sent as "-" rather than left out. The extra value map is
        // merged last and can override any field. The record is sent under a fixed event id as a
        // CLICK event.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.putAll(getReportParams());
            params.put("primary_action", (primaryAction == null ? "-" : primaryAction));
            params.put("secondary_action", (secondaryAction == null ? "-" : secondaryAction));
            params.put("detail_action", (detailAction == null ? "-" : detailAction));
            params.put("action_value", (actionValue == null ? "-" : actionValue));
            params.put("action_source", "APP");
            params.put("target_id", (targetId == null ? "-" : targetId));
            if (null != value)
                params.putAll(value);
            HubbleStatisticsSDK.onEvent(context, EventType.CLICK.getType(), "6182011583293440", "", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAppGroupId() {
        String appGroupId;
        // Returns the room listener's app group id, or "" when lpsdkContext or the id is null;
        // getRoomListener() itself is not null-checked.
        if (lpsdkContext != null && lpsdkContext.getRoomListener().getAppGroupId() != null) {
            appGroupId = lpsdkContext.getRoomListener().getAppGroupId();
        } else {
            appGroupId = "";
        }
        return appGroupId;
    }

    public void onDrawBoardClickReport(String action, String boardType, int valueBoardId) {
    }


    /**
     * Two sender values accepted by onIframeFootMarkReport.
     */
    public enum SenderType {
        Server,
        Sdk
    }

}
