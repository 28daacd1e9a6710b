/*
 * Converts a Gson JsonObject report into an event id plus an org.json params object. parse returns
 * null only for null input; otherwise it returns a holder whose fields stay null when keys are
 * missing or conversion fails.
 */
package com.callaria.superclass.live.model;

import com.callaria.superclass.commonlog.MultipleLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class JsReportHolder {
    private static final String TAG = "JsReportHolder";
    private static final String KEY_EVENT = "eventId";
    private static final String KEY_PARAMS = "params";

    private String eventId;
    private JSONObject params;

    public String getEventId() {
        return eventId;
    }

    public JSONObject getParams() {
        return params;
    }

    public static JsReportHolder parse(JsonObject logJsonObject) {
        if(logJsonObject == null) {
            return null;
        }

        JsReportHolder holder = new JsReportHolder();

        try {
            JsonElement eventId = logJsonObject.get(KEY_EVENT);
            if(eventId != null) {
                // getAsString throws for a JSON object value, and the catch then returns the
                // holder with params never read.
                holder.eventId = eventId.getAsString();
            }
            JsonElement params = logJsonObject.get(KEY_PARAMS);
            if(params!= null && params.isJsonObject()) {
                // The params are re-serialised to text because Gson and org.json trees are
                // unrelated types; a params value that is not an object is ignored.
                holder.params = new JSONObject(params.toString());
            }
        } catch (Exception e) {
            // Errors are logged, not rethrown, so the caller still gets a partly filled holder.
            e.printStackTrace();
            MultipleLog.error("bridge send upload format error" + e.toString());
        }

        return holder;
    }
}
