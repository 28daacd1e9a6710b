/*
 * Decides whether a live quiz counts as an experiment. A holder with a non-empty iframe URL counts
 * unless the URL contains one of the ordinary markers listed below. A null holder or an empty URL
 * gives false.
 */
package com.callaria.superclass.interactive;

import android.text.TextUtils;

import com.callaria.superclass.live.model.LiveFlavourHolder;

import java.util.ArrayList;

/**
 * 描述：互动题相关常量
 */
public class InteractiveConfig {
    public static final String LOG_TAG_INTERACTIVE = "Interactive";
    /**
     * URL中包含这些标识的互动题不算实验题
     */
    private static final ArrayList<String> ORDINARY_INTERACTIVE_IDS = new ArrayList<>();

    static {
        ORDINARY_INTERACTIVE_IDS.add("cocosFileId=grade_template20");
        ORDINARY_INTERACTIVE_IDS.add("cocosFileId=grade_template19");
    }

    public static boolean isExperiment(LiveFlavourHolder holder) {
        if (holder == null) {
            return false;
        }
        String iframeUrl = holder.getIFrameUrl();
        if (TextUtils.isEmpty(iframeUrl)) {
            return false;
        }
        // This is a plain substring match, so a marker anywhere in the URL, query string included,
        // marks the quiz as ordinary.
        for (String ordinaryId : ORDINARY_INTERACTIVE_IDS) {
            if (iframeUrl.contains(ordinaryId)) {
                return false;
            }
        }
        return true;
    }
}
