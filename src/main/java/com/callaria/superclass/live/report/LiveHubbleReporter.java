/*
 * Sends live-room statistics events to HubbleStatisticsUtils through static overloads. Before
 * sending, most overloads merge a set of common live parameters into the event's parameters, but
 * only while the RockHelper switch is on and the parameters do not already carry
 * "class_room_type". Several overloads also write the event id and parameters to the log when the
 * CommonRockHelper switch allows it. Overloads that take a ReportParamsHolder send its map and
 * then recycle the holder, so callers must not touch a holder after passing it in.
 */
package com.callaria.superclass.live.report;

import android.content.Context;

import com.callaria.gtlog.GTLog;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.liveutils.RockHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveHubbleReporter {
    /**
     * Mutates the caller's map in place; a map that already has "class_room_type" is taken to hold
     * the common parameters already, so they are not added twice.
     */
    private static void addPublicParamsIfNeeded(Map<String, String> params) {
        if (!RockHelper.isOpenAddLivePublicParams) {
            return;
        }

        if (params == null) {
            params = new HashMap<>();
        }
        if (params.containsKey("class_room_type")) {
            return;
        }

        params.putAll(LiveReportHelper.generateCommonParams());
    }

    /**
     * Returns the object to send, which is a new one when the input is null; a key that fails to
     * be put is printed and skipped, and the remaining keys are still added.
     */
    private static JSONObject addPublicParamsIfNeeded(JSONObject params) {
        if (!RockHelper.isOpenAddLivePublicParams) {
            return params;
        }
        if (params == null) {
            return new JSONObject(LiveReportHelper.generateCommonParams());
        }

        if (!params.has("class_room_type")) {
            Map<String, String> preset = LiveReportHelper.generateCommonParams();
            for (String key : preset.keySet()) {
                try {
                    params.put(key, preset.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }

    public static void onEvent(Context ctx, String eventId) {
        // Starts from an empty map so the common parameters can still be added to an event with no
        // parameters of its own.
        onEvent(ctx, eventId, new HashMap<String, String>());
    }

    public static void onEvent(Context ctx, String eventId, JSONObject params) {
        // Reassigned because a null input comes back as a new object holding the common
        // parameters.
        params = addPublicParamsIfNeeded(params);
        HubbleStatisticsUtils.onEvent(ctx, eventId, params);
    }

    public static void onEventPerformanceSafe(Context ctx, String performanceId, HashMap<String, String> params) {
        addPublicParamsIfNeeded(params);
        HubbleStatisticsUtils.onEventPerformanceSafe(ctx, performanceId, params);
        record2Logan("LiveHubbleReporter", performanceId + ": " + getLogMsg(params));
    }

    public static void onEventPerformanceSafe(Context ctx, String performanceId, ReportParamsHolder holder) {
        // Unlike the map overload, this adds no common parameters and logs nothing.
        HubbleStatisticsUtils.onEventPerformanceSafe(ctx, performanceId, holder.mMap);
        holder.recycle();
    }

    public static void onEvent(Context ctx, final Map<String, String> params) {
        addPublicParamsIfNeeded(params);
        // The cast requires the caller to pass a HashMap; any other Map type throws
        // ClassCastException.
        HubbleStatisticsUtils.onEvent(ctx, (HashMap<String, String>) params);
        record2Logan("LiveHubbleReporter", getLogMsg(params));
    }

    public static void onEvent(Context ctx, String eventId, final Map<String, String> params) {
        addPublicParamsIfNeeded(params);
        HubbleStatisticsUtils.onEvent(ctx, eventId, (HashMap<String, String>) params);
        record2Logan("LiveHubbleReporter", eventId + ": " + getLogMsg(params));
    }

    public static void onEvent(Context ctx, String eventId, ReportParamsHolder holder) {
        // Recycling clears the map when the holder goes back to the pool, so it happens only after
        // the event has been sent and logged.
        onEvent(ctx, eventId, holder.mMap);
        holder.recycle();
    }


    public static void onEvent(Context ctx, String eventId, ReportParamsHolder holder, ReportParamsHolder trackHolder) {
        // The common parameters go only into holder's map; trackHolder is sent unchanged as a
        // separate argument.
        addPublicParamsIfNeeded(holder.mMap);
        HubbleStatisticsUtils.onEvent(ctx, eventId, trackHolder.mMap, holder.mMap);
        trackHolder.recycle();
        holder.recycle();
    }

    public static void onEventPageResponse(Context ctx, String pageEventId, Map<String, String> pageParams) {
        addPublicParamsIfNeeded(pageParams);
        HubbleStatisticsUtils.onEventByResponse(ctx, pageEventId, (HashMap<String, String>) pageParams);
    }


    /**
     * Turns parameters into a log string: null gives "", a JSONObject is copied into a map first,
     * so {"a":1} becomes "{a=1}", and an empty JSONObject gives "". On an error during the copy,
     * the error is posted and the keys copied so far are still used.
     */
    private static String getLogMsg(Object params) {
        if (params == null) {
            return "";
        }
        String logMsg = "";
        if (params instanceof JSONObject) {
            Map<String, String> unpackValue = new HashMap<>();
            try {
                JSONObject child = (JSONObject) params;
                Iterator<String> keyIterator = child.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    if (key == null) {
                        continue;
                    }
                    Object value = child.get(key);
                    unpackValue.put(key, value != null ? value.toString() : "");
                }
            } catch (Exception e) {
                BuglyUtil.postError(e);
            }
            if (!unpackValue.isEmpty()) {
                logMsg = unpackValue.toString();
            }
        } else {
            logMsg = params.toString();
        }
        return logMsg;
    }

    /**
     * Writes only while the remote switch for live logging is on.
     */
    private static void record2Logan(String tag, String msg) {
        if (CommonRockHelper.liveLogRecordLogan()) {
            GTLog.INSTANCE.w(tag, msg);
        }
    }
}
