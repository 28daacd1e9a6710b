/*
 * Builds report parameters for the app's own classrooms on top of LPHubbleManager. Each
 * getBaseParams call has fillBaseParams rebuild the inherited baseParams map from the SDK context,
 * so the time and room numbers are current. clazzParams adds the ids stored by setClazzId. Each
 * report method sends a fresh clazzParams map, so setClazzId must run first for the ids to be
 * sent; until then they are empty strings.
 */
package com.zenberix.livecore.manager;

import android.content.Context;
import android.text.TextUtils;

import com.zenberix.livecore.context.LPSDKContext;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The report manager of the app's own (GT) classrooms: the base parameters of LPHubbleManager's
 * reports plus the lesson's clazz ids, and the classroom's own events (count-down, study room,
 * parent meeting coins, teamwork answers) sent as GT common reports or event-id reports.
 */
public class GTLPHubbleManager extends LPHubbleManager {

    /**
     * Held as "" rather than null, because setClazzId passes each value through orEmpty and report
     * maps must not carry null values.
     */
    private String clazzId = "";
    private String subClazzId = "";
    private String liveRoomType = "";

    public GTLPHubbleManager(Context context, LPSDKContext lpsdkContext) {
        super(context, lpsdkContext);
    }

    /**
     * Maps null and "" to "", since baseParams is a ConcurrentHashMap, whose put throws
     * NullPointerException on a null value; for example, orEmpty(null) gives "".
     */
    private static String orEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    @Override
    protected void fillBaseParams() {
        // With no inherited map there is nothing to fill, and getBaseParams then returns null.
        if (baseParams == null) {
            return;
        }
        // Cleared first so that keys from an earlier fill do not survive; the map is rebuilt whole
        // each time.
        baseParams.clear();
        baseParams.put("partner_id", orEmpty(lpsdkContext.getPartnerId()));
        baseParams.put("user_number", orEmpty(lpsdkContext.getCurrentUser().number));
        baseParams.put("user_id", orEmpty(lpsdkContext.getCurrentUser().userId));
        baseParams.put("client_type", "4");
        // The current time in ms since epoch, taken anew on each fill.
        baseParams.put("time", String.valueOf(new Date().getTime()));
        baseParams.put("device_id", orEmpty(getDid()));
        baseParams.put("isPad", isPad(context) ? "1" : "0");
        baseParams.put("app_version", orEmpty(getAppVersionName()));
        baseParams.put("sdk_version", orEmpty(lpsdkContext.getVersion()));
        // The room the user is in now, from the room info's id; room_number and sub_room_number
        // come from getBigRoomNumber and getSubRoomNumber.
        baseParams.put("cur_room_number", String.valueOf(lpsdkContext.getRoomInfo().roomId));
        baseParams.put("room_number", orEmpty(getBigRoomNumber()));
        baseParams.put("sub_room_number", orEmpty(getSubRoomNumber()));
        // With no teacher yet, watch_number is "" rather than the result of a lookup on null.
        baseParams.put("watch_number", lpsdkContext.getTeacherUser() != null ? orEmpty(lpsdkContext.getTeacherUser().getNumber()) : "");
        // clazzParams repeats room_number and sub_room_number from the same lookups, so putAll
        // overwrites them with equal values and adds the three clazz keys.
        baseParams.putAll(clazzParams());
    }

    @Override
    public ConcurrentHashMap<String, String> getBaseParams() {
        // Refilled on every call, so callers see the current time and ids; all callers share the
        // one inherited map.
        fillBaseParams();
        return baseParams;
    }

    public void setClazzId(String clazzId, String subClazzId, String liveRoomType) {
        this.clazzId = orEmpty(clazzId);
        this.subClazzId = orEmpty(subClazzId);
        this.liveRoomType = orEmpty(liveRoomType);
    }

    /**
     * A new map per call, so each report owns its parameters; for example, after setClazzId("c1",
     * null, "big") it holds clazz_id=c1, sub_clazz_id="", live_room_type=big and the two room
     * numbers.
     */
    private HashMap<String, String> clazzParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("clazz_id", clazzId);
        params.put("sub_clazz_id", subClazzId);
        params.put("live_room_type", liveRoomType);
        params.put("room_number", orEmpty(getBigRoomNumber()));
        params.put("sub_room_number", orEmpty(getSubRoomNumber()));
        return params;
    }

    public void liveRoomTimeCountDownReport(String eventId) {
        sendCommondEventIDReport(eventId, clazzParams());
    }

    public void studyRoomReport(String eventId) {
        sendCommondEventIDReport(eventId, clazzParams());
    }

    public void parentMeetingSendCoinReport(String eventId) {
        sendCommondEventIDReport(eventId, clazzParams());
    }

    /**
     * eventId names the GT common report, which sendGTCommonReport sends under its own id.
     */
    public void teamworkReport(String primaryAction, String secondaryAction, String detailAction, String actionValue, String eventId) {
        // The target is sent as "-", while teamworkAnswerReport passes its targetId through.
        sendGTCommonReport(primaryAction, secondaryAction, detailAction, actionValue, "-", clazzParams());
    }

    public void teamworkAnswerReport(String primaryAction, String secondaryAction, String detailAction, String actionValue, String targetId, String eventId) {
        sendGTCommonReport(primaryAction, secondaryAction, detailAction, actionValue, targetId, clazzParams());
    }

    /**
     * The answer result (its JSON, may be "") of a teamwork question, with the step that sent it.
     */
    public void teamworkAnswerResultReport(String resultJson, String actionValue, String eventId) {
        // A null or empty result is sent as "-", so the detail field is never blank.
        sendGTCommonReport("teamwork", "answer_result", TextUtils.isEmpty(resultJson) ? "-" : resultJson, actionValue, "-", clazzParams());
    }
}
