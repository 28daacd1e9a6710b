/*
 * Reports a statistics event, tagging it with the download type, network and version last stored
 * by UpdatePrefHelper.
 */
package com.callaria.upgrade.user;

import android.content.Context;

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;

import java.util.HashMap;

public class UpdateHubbleHelper {

    public static void upload(Context context, String keyId) {
        HashMap<String, String> map = new HashMap<String, String>();
        UpdatePrefHelper prefHelper = UpdatePrefHelper.getInstance(context);
        // Unset values arrive as the getter defaults "0", "1" and "".
        map.put("download_type", prefHelper.getDownLoadType());
        map.put("download_net", prefHelper.getDownloadNet());
        map.put("download_version", prefHelper.getVersionInfo());
        HubbleStatisticsUtils.onEvent(context, keyId, map);
    }
}
