/*
 * Collects string parameters on an instance and sends them as one statistics event of a chosen
 * type through HubbleStatisticsUtils. getInstance returns a new object on each call, so parameters
 * from different events are not mixed. Each commit method passes its event type, the event id and
 * the map, then logs the id with the parameters through GTLoganUtil. Any exception is reported
 * through BuglyUtil and not rethrown. The map is not cleared after sending, so committing twice on
 * one instance sends the same parameters again.
 */
package com.callaria.superclass.common.util;

import android.content.Context;

import com.valravia.hubble.sdk.model.EventType;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.BuglyUtil;

import java.util.HashMap;

/**
 * 埋点上报工具类
 */
public class UploadHubble {

    /**
     * Initial capacity 16; this map is shared by every commit call on the same instance.
     */
    private HashMap<String, String> params = new HashMap<>(16);

    public static UploadHubble getInstance() {
        return new UploadHubble();
    }

    public void commitBrowse(Context context, String id) {
        try {

            HubbleStatisticsUtils.onEvent(context, EventType.PAGE.getType(), id, params,null);
            GTLoganUtil.w("Hubble", id + ": " + params.toString());
        }
        catch (Exception e) {
            BuglyUtil.postError(e);
        }
    }

    public void commitClick(Context context, String id) {
        try {
            HubbleStatisticsUtils.onEvent(context, EventType.CLICK.getType(), id, params,null);
            GTLoganUtil.w("Hubble", id + ": " + params.toString());
        }
        catch (Exception e) {
            BuglyUtil.postError(e);
        }
    }

    public void commitLongClick(Context context, String id) {
        try {
            HubbleStatisticsUtils.onEvent(context, EventType.LONG_CLICK.getType(), id, params,null);
            GTLoganUtil.w("Hubble", id + ": " + params.toString());
        }
        catch (Exception e) {
            BuglyUtil.postError(e);
        }
    }

    public void commitPageResponse(Context context, String id) {
        try {
            HubbleStatisticsUtils.onEvent(context, EventType.PAGE_RESPONSE.getType(), id, params,null);
            GTLoganUtil.w("Hubble", id + ": " + params.toString());
        }
        catch (Exception e) {
            BuglyUtil.postError(e);
        }
    }

    public void commitShow(Context context, String id) {
        try {
            HubbleStatisticsUtils.onEvent(context, EventType.SHOW.getType(), id, params,null);
            GTLoganUtil.w("Hubble", id + ": " + params.toString());
        }
        catch (Exception e) {
            BuglyUtil.postError(e);
        }
    }

    public void commitZenbeRixPlay(Context context, String id) {
        try {
            HubbleStatisticsUtils.onEvent(context, EventType.PLAY.getType(), id, params,null);
            GTLoganUtil.w("Hubble", id + ": " + params.toString());
        }catch (Exception e){
            BuglyUtil.postError(e);
        }
    }

    /**
     * A repeated key replaces the earlier value. Returning this allows chaining, as in
     * getInstance().put("k", "v").commitClick(context, id).
     */
    public UploadHubble put(String key, String value) {
        params.put(key, value);
        return this;
    }
}
