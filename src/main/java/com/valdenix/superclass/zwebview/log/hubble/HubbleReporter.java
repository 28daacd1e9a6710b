/*
 * Builds string maps of interactive quiz resource details and sends each map as a statistics event
 * under its own fixed event id. Booleans become the text "true" or "false" before sending.
 */
package com.valdenix.superclass.zwebview.log.hubble;

import android.content.Context;

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;

import java.util.HashMap;

public class HubbleReporter {

    public static void interactieQuizResourcesList(Context context,
                                                   String cocosId,
                                                   String resList,
                                                   boolean success) {
        HashMap<String, String> eventMap = new HashMap<>();
        // cocosId and resList go in unchanged, so a null argument becomes a null map value.
        eventMap.put("cocosId", cocosId);
        eventMap.put("resList", resList);
        eventMap.put("success", String.valueOf(success));
        HubbleStatisticsUtils.onEvent(context, "6135711793375232", eventMap);
    }


    public static void interactieQuizUnzip(Context context,
                                           boolean success) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("success", String.valueOf(success));
        // Sends only the success flag, with no quiz id.
        HubbleStatisticsUtils.onEvent(context, "6135723147094016", eventMap);
    }

    public static void interactiveQuizLocalFile(Context context,
                                                boolean isFinalUrlExists,
                                                String finalUrl,
                                                boolean isExperiment,
                                                String cocosId) {
        HashMap<String, String> eventMap = new HashMap<>();
        // Map keys differ from parameter names: isFinalUrlExists goes under isLocalFile, cocosId
        // under cause and isExperiment under isCocos.
        eventMap.put("isLocalFile", String.valueOf(isFinalUrlExists));
        eventMap.put("finalUrl", finalUrl);
        eventMap.put("cause", cocosId);
        eventMap.put("isCocos", String.valueOf(isExperiment));
        HubbleStatisticsUtils.onEvent(context, "5745210951952384", eventMap);
    }
}
