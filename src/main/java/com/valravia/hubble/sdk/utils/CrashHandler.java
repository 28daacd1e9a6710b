/*
 * Builds crash events and sends them as performance messages to the shunt host. Every report
 * overload ends in sendCrashEvent, which wraps the event map into a one-element message list. If
 * the device id check fails or the request fails, the message is saved to the local database when
 * the caller asked for it. Overloads without a save2DB flag default to true, except the one taking
 * only a map, which passes false.
 */
package com.valravia.hubble.sdk.utils;

import android.util.Log;

import com.baijiahulian.common.networkv2.BJNetCallbackV2;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.MessageHandler;
import com.valravia.hubble.sdk.api.RequestManager;
import com.valravia.hubble.sdk.api.UrlConstants;
import com.valravia.hubble.sdk.model.EventType;
import com.valravia.hubble.sdk.model.MessageType;
import com.valravia.hubble.sdk.shunt.performance.PerformanceHubbleFactory;
import com.valravia.hubble.sdk.shunt.performance.PerformanceMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CrashHandler {

    private final static String TAG = "CrashHandler";

    public static void report(String message, final Throwable throwable) {
        report(message, "", throwable, true);
    }

    public static void save2DB(PerformanceMsg message) {
        // Saving is skipped without notice when the KEY_ERROR_LOG_IN_DB switch is off or no
        // performance message handler exists.
        if (!SwitchConfig.opt(SwitchConfig.Config.KEY_ERROR_LOG_IN_DB)) {
            return;
        }

        MessageHandler messageHandler = PerformanceHubbleFactory.getMessageHandler();
        if (messageHandler != null) {
            Logger.d(TAG, "save message to db");
            messageHandler.addMessage2DB(message);
        }

    }

    public static void report(String message, final Throwable throwable, boolean save2DB) {
        report(message, "", throwable, save2DB);
    }

    public static void report(String message, String errorMsg, final Throwable throwable) {
        report(message, errorMsg, throwable, true);
    }

    public static void report(String message, String errorMsg, final Throwable throwable, boolean save2DB) {

        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("crashType", "1");
        eventMap.put("errorType", "crashedException");
        eventMap.put("errorMessage", message);
        // String.valueOf turns a null errorMsg into "null" rather than leaving the key empty.
        eventMap.put("errorIdx", String.valueOf(errorMsg));
        eventMap.put("errorTime", String.valueOf(System.currentTimeMillis()));
        if (throwable != null) {
            // errorStack is added only when a throwable is given.
            eventMap.put("errorStack", Log.getStackTraceString(throwable));
        }
        sendCrashEvent(eventMap, "6855555117639680", save2DB);
    }

    public static void report(final HashMap<String, String> eventMap) {
        // The caller's map is sent as built and never saved to the database.
        sendCrashEvent(eventMap, "6855555117639680", false);
    }

    public static void report(final HashMap<String, String> eventMap, final String eventId, boolean save2DB) {
        sendCrashEvent(eventMap, eventId, save2DB);
    }

    private static void sendCrashEvent(final HashMap<String, String> eventMap, String eventId, boolean save2DB) {

        final List<PerformanceMsg> messageList = new ArrayList<>();
        // These puts change the caller's map in place.
        eventMap.put("event_id", eventId);
        eventMap.put("reportingTypeLevel", MessageType.PERFORMANCE.getType());
        final PerformanceMsg message = new PerformanceMsg();
        message.setEventId(eventId);
        message.setEventType(EventType.CLICK.getType());
        message.setAppInfo(HubbleStatisticsSDK.getAppInfo("default_tag"));
        message.setTime(System.currentTimeMillis());

        // The whole event map travels as one JSON string in the custom param field.
        message.setCustomParam(GsonUtil.getGson().toJson(eventMap));
        messageList.add(message);

        Logger.d(TAG, "start crash report : " + eventMap.toString());

        try {
            // When the device id is not legal, no request is made; the message can only be saved
            // locally.
            if (!DidLegalChecker.getInstance().isDidLegal()) {
                if (save2DB) {
                    save2DB(message);
                }
                return;
            }

            // The send is asynchronous, so onFailure and its database fallback run after this
            // method has returned.
            RequestManager.sendStatisticsData(UrlConstants.getHubbleShuntHostUrl(), messageList, new BJNetCallbackV2() {
                @Override
                public void onFailure(Call call, HttpException exception) {
                    Logger.d(TAG, "crash report error");
                    if (save2DB) {
                        save2DB(message);
                    }
                }

                @Override
                public void onResponse(Call call, BJResponse response) {
                    Logger.d(TAG, "crash report success：" + " " + eventMap.toString());
                }
            });
        } catch (Exception e) {
            // An exception thrown while checking or sending is logged and swallowed, with no
            // database fallback.
            Logger.d(TAG, "crash report error:" + e.toString());
            e.printStackTrace();
        }
    }
}
