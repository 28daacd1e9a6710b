/*
 * Sends an analytics event through HubbleStatisticsUtils when an interactive message is clicked.
 */
package com.callaria.superclass.message.utils;

import android.content.Context;

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;

public class MessageReportHelper {

    public static void clickInteractiveMessage(Context context) {
        HubbleStatisticsUtils.onEvent(context, "6900425817417728");
    }

}
