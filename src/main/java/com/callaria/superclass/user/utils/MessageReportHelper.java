/*
 * Sends a fixed analytics event id through HubbleStatisticsUtils to record a click on interactive
 * messages.
 */
package com.callaria.superclass.user.utils;

import android.content.Context;

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;

public class MessageReportHelper {
    // 点击互动消息
    public static void clickInteractiveMessage(Context context) {
        HubbleStatisticsUtils.onEvent(context, "6900425817417728");
    }
}
