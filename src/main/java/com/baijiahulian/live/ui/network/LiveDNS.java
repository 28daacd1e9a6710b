/*
 * Resolves host names through the superclass and, after each lookup, sends a statistics SDK event
 * recording the host name and resolved addresses. init stores the context used for that event, so
 * it must run before lookup; ILiveWebServer.init does this when building its client.
 */
package com.baijiahulian.live.ui.network;

import android.content.Context;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.model.EventType;
import com.zenberix.livecore.network.ZenberixDNS;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LiveDNS extends ZenberixDNS {

    private Context mContext;

    @Override
    public List<InetAddress> lookup(String s) throws UnknownHostException {
        // If the superclass throws, the exception propagates and no event is sent.
        List<InetAddress> list = super.lookup(s);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("hostName", s);
            // A null or empty result is recorded as an empty results string.
            if (list == null || list.size() == 0) {
                jsonObject.put("results", "");
            } else {
                StringBuilder allDnds = new StringBuilder();
                for (InetAddress inetAddress : list) {
                    if (inetAddress != null) {
                        // Addresses are joined with no separator between them.
                        allDnds.append(inetAddress.toString());
                    }
                }
                jsonObject.put("results", allDnds.toString());
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("json", jsonObject.toString());
            map.put("primary_action", "-");
            map.put("secondary_action", "-");
            map.put("detail_action", "-");
            map.put("action_value", "DNS查找");
            map.put("action_source", "APP");
            map.put("target_id", "-");
            HubbleStatisticsSDK.onEvent(mContext, EventType.CLICK.getType(), "6182011583293440", "", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public LiveDNS init(Context appContext) {
        // Context is stored before delegating so lookup events have it.
        mContext = appContext;
        super.init(appContext);
        return this;
    }
}
