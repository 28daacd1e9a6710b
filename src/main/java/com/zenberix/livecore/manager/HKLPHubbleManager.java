/*
 * Builds the parameter maps sent to the statistics SDK for a live room, reading partner, user,
 * room and teacher details from the SDK context at the moment they are requested. `getBaseParams`
 * refills the inherited `baseParams` map on every call, so values such as the time are current
 * when it returns. Microroll events are built into a new map, sent as click events through
 * `HubbleStatisticsSDK`, and echoed to the debug view model. `setLessonNumber` should be called
 * before these events, because its value is sent as `clazz_lesson_number`.
 */
package com.zenberix.livecore.manager;

import android.content.Context;
import android.text.TextUtils;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.model.EventType;
import com.zenberix.livecore.context.LPSDKContext;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HKLPHubbleManager extends LPHubbleManager {


    public HKLPHubbleManager(Context context, LPSDKContext lpsdkContext) {
        super(context, lpsdkContext);
    }


    /**
     * Clears the inherited `reportParams` map and copies every entry in, so each call returns the
     * same instance and overwrites what an earlier call put there.
     */
    private HashMap<String, String> getHashMap(ConcurrentHashMap<String, String> reportConcurrentMap) {
        reportParams.clear();
        for (Map.Entry<String, String> reportItem : reportConcurrentMap.entrySet()) {
            reportParams.put(reportItem.getKey(), reportItem.getValue());
        }
        return reportParams;
    }


    protected void fillBaseParams() {
        // When `baseParams` is null nothing is filled, and `getBaseParams` then returns null.
        if (baseParams != null) {
            baseParams.clear();
            baseParams.put("partner_id", TextUtils.isEmpty(lpsdkContext.getPartnerId()) ? "" : lpsdkContext.getPartnerId());
            baseParams.put("user_number", TextUtils.isEmpty(String.valueOf(lpsdkContext.getCurrentUser().number)) ? "" : String.valueOf(lpsdkContext.getCurrentUser().number));
            baseParams.put("client_type", "4");
            // The time is the fill time in epoch milliseconds, so it changes on every
            // `getBaseParams` call.
            baseParams.put("time", String.valueOf(new Date().getTime()));
            baseParams.put("device_id", getDid() == null ? "" : getDid());
            baseParams.put("isPad", isPad(context) ? "1" : "0");
            baseParams.put("app_version", getAppVersionName());
            baseParams.put("sdk_version", lpsdkContext.getVersion());
            baseParams.put("type", "1");
            baseParams.put("cur_room_number", TextUtils.isEmpty(String.valueOf(lpsdkContext.getRoomInfo().roomId)) ? "" : String.valueOf(lpsdkContext.getRoomInfo().roomId));
            baseParams.put("room_number", getBigRoomNumber());
            baseParams.put("sub_room_number", getSubRoomNumber());
            baseParams.put("user_role", "0");
            baseParams.put("fid", "");
            baseParams.put("user_id", TextUtils.isEmpty(lpsdkContext.getCurrentUser().userId) ? "" : String.valueOf(lpsdkContext.getCurrentUser().userId));
            // Without a teacher user, `watch_number` is sent as an empty string instead of being
            // left out.
            if (lpsdkContext.getTeacherUser() != null) {
                baseParams.put("watch_number", lpsdkContext.getTeacherUser().getNumber());
            } else {
                baseParams.put("watch_number", "");
            }
        }
    }


    /**
     * Refills before returning, so callers always see the current room, user and time.
     */
    public ConcurrentHashMap<String, String> getBaseParams() {
        fillBaseParams();
        return baseParams;
    }

    @Override
    public void onClickReport(int type) {
        // Converts the type to text (3 becomes "3") and passes it to the String overload.
        onClickReport(String.valueOf(type));
    }
    @Override
    public void onMicrollEvent(String microllId,String rollingType,String eventName){
        // A fresh map is built for each event, so the shared `reportParams` map is not touched
        // here.
        HashMap<String,String> parameter = new HashMap<>();
        parameter.put("room_num",getBigRoomNumber());
        parameter.put("sub_room_number",getSubRoomNumber());
        parameter.put("clazz_lesson_number",lessonNumber);
        parameter.put("user_number",getUserNumber());
        parameter.put("microll_id",microllId);
        // The microroll id is sent twice, also under the `biz_question_id` key.
        parameter.put("biz_question_id",microllId);
        parameter.put("rolling_type",rollingType);

        HubbleStatisticsSDK.onEvent(context, EventType.CLICK.getType(), eventName, "", parameter);
        // The same parameters, as `HashMap.toString` text, are passed to the debug view model
        // after sending.
        lpsdkContext.getDebugVM().notifyHubbleDataAdded(parameter.toString());
    }

    @Override
    public void setLessonNumber(String number){
        // Stored for later microroll events, which read it when they build their parameters.
        this.lessonNumber = number;
    }
}
