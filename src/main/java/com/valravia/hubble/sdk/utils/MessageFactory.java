/*
 * Builds event messages. Each message is stamped with the app info for an app key, the event type
 * and the current wall-clock time in milliseconds. The event id is added to the params under
 * "event_id". Then the shared custom common params are merged over the caller's entries. Finally
 * the extra params are set to include the SDK version and the current session id. The common
 * params map is shared static state, guarded by the class lock.
 */
package com.valravia.hubble.sdk.utils;

import android.text.TextUtils;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.mananger.SessionIdManager;
import com.valravia.hubble.sdk.model.Message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFactory {
    private static final HashMap<String, String> customCommonParams = new HashMap<String, String>();

    private static Message createMessage(String appKey, String eventType) {
        Message message = new Message();
        message.setAppInfo(HubbleStatisticsSDK.getAppInfo(appKey));
        message.setEventType(eventType);
        message.setMTime(System.currentTimeMillis());
        return message;
    }

    public static Message createMessage(String appKey, String eventType, String eventId) {
        // Uses a fresh empty param map and no extras, so the only params are event_id and the
        // common ones.
        return createMessageWithMapParams(appKey, eventType, eventId, new HashMap<String, String>(), null);
    }

    public static Message createMessageWithJsonParams(String appKey, String eventType, String eventId, JSONObject jsonParams, HashMap<String, String> extraParams) {
        Message message = createMessage(appKey, eventType);
        if (jsonParams == null) {
            jsonParams = new JSONObject();
        }
        if (!TextUtils.isEmpty(eventId)) {
            try {
                // The event id is set on the message only when it is non-empty, while the map
                // variant sets it in every case.
                jsonParams.put("event_id", eventId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            message.setEventId(eventId);
        }
        // The caller's JSONObject is changed in place and stored on the message without a copy.
        message.setJsonCustomParam(mergeCommonParams(jsonParams));
        if(extraParams ==null){
           extraParams = new HashMap<String, String>();
        }
        // These entries replace any values the caller put under the same keys. The caller's map is
        // changed and stored as it is.
        extraParams.put("sdk_version", "2.7.2");
        extraParams.put("habo_session_id", String.valueOf(SessionIdManager.getSessionId()));
        message.setExtraParam(extraParams);
        return message;
    }

    public static Message createMessageWithMapParams(String appKey, String eventType, String eventId, HashMap<String, String> params, HashMap<String, String> extraParams) {
        Message message = createMessage(appKey, eventType);
        if (params == null) {
            params = new HashMap<String, String>();
        }
        if (!TextUtils.isEmpty(eventId)) {
            params.put("event_id", eventId);
        }
        // Here the event id is set even when it is null or empty.
        message.setEventId(eventId);
        message.setParam(mergeCommonParams(params));
        if(extraParams ==null){
            extraParams = new HashMap<String, String>();
        }
        extraParams.put("sdk_version", "2.7.2");
        extraParams.put("habo_session_id", String.valueOf(SessionIdManager.getSessionId()));
        message.setExtraParam(extraParams);
        return message;
    }

    /**
     * Returns the live shared map, so changes made through it affect every later message.
     */
    public static synchronized HashMap<String, String> getCustomCommonParams() {
        return customCommonParams;
    }

    /**
     * Adds entries or replaces values with the same key. Nothing here removes entries.
     */
    public static synchronized void putCustomCommonParams(HashMap<String, String> params) {
        if (params != null) {
            customCommonParams.putAll(params);
        }
    }

    /**
     * Common params are copied in last, so they override the caller's values. For example, a
     * caller value channel=a and a common value channel=b give channel=b.
     */
    private static HashMap<String, String> mergeCommonParams(HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Locks on the class, the same lock the synchronized static methods use, so the copy sees
        // the map as a whole and not in the middle of a change.
        synchronized (MessageFactory.class) {
            params.putAll(customCommonParams);
        }
        return params;
    }

    private static JSONObject mergeCommonParams(JSONObject params) {
        if (params == null) {
            params = new JSONObject();
        }
        try {
            synchronized (MessageFactory.class) {
                Iterator<Map.Entry<String, String>> iterator = customCommonParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }
}
