/*
 * Forwards a "reachUpload" report from the page to LiveHubbleReporter. The data is parsed with
 * Gson into a JsReportHolder and sent as an event id with params. In debug builds the params are
 * also logged first through org.json.
 */
package com.callaria.superclass.webview.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.model.JsReportHolder;
import com.callaria.superclass.live.report.LiveHubbleReporter;
import com.callaria.superclass.liveutils.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS会上报通用点
 **/
public class BridgeReportObserver extends BaseTypeBridgeObserver {

    private static final String TYPE = "reachUpload";
    private WeakReference<Context> mContext;

    public BridgeReportObserver(Context context) {
        this.mContext = new WeakReference<>(context);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void onNotifyJsMessage(String method, String data) {
        printLog(data);
        // A cleared context ends handling before any parsing, although the debug log has already
        // run.
        Context context = mContext.get();
        if (context == null) {
            return;
        }
        JsonElement element;
        // Malformed JSON, a root that is not an object (such as an array), or a holder that fails
        // to parse each drop the report silently.
        try {
            element = new JsonParser().parse(data);
        } catch (JsonParseException e) {
            return;
        }
        if (element == null || !element.isJsonObject()) {
            return;
        }
        JsReportHolder report = JsReportHolder.parse(element.getAsJsonObject());
        if (report == null) {
            return;
        }

        // A report without an event id is logged together with the raw data and is not sent.
        if (TextUtils.isEmpty(report.getEventId())) {
            LiveLog.record("", "上报eventId为空： " + data);
            return;
        }

        LiveHubbleReporter.onEvent(context, report.getEventId(), report.getParams());
    }

    private void printLog(String data) {
        // Debug-only; parse failures here are printed and do not stop the report path.
        if (!Env.isDebug) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            LiveLog.recordCocosIgnoreReport(TYPE, JsonUtils.json2HashMap(jsonObject.optJSONObject("params")));
        }
    }
}
