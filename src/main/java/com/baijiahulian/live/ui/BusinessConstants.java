/*
 * Maps iframe operation tags to event ID strings and keeps one shared report map that callers
 * clear and then fill.
 */
package com.baijiahulian.live.ui;

import android.text.TextUtils;

import java.util.HashMap;

public class BusinessConstants {
    public static final String IFRAME_NO_ID = "noJoin";
    private static final String IFRAME_PRE_CLASS_QUIZ_TAG = "iframe_operation_preClassQuiz";
    private static final String IFRAME_INTERACTIVE_QUIZ_TAG = "iframe_operation_interactiveQuiz";
    private static final String IFRAME_SURVEY_TAG = "iframe_operation_survey";

    public static final String IFRAME_SURVEY_EVENT_ID = "4716586784352256";
    public static final String IFRAME_INTERACTIVE_QUIZ_EVENT_ID = "4716596062283776";


    public static final String BUSINESS_ADD_VIEW_KEY_PK = "pk";

    private static HashMap<String, String> reportMap = new HashMap<>();

    /**
     * A null, empty or unknown tag gives IFRAME_NO_ID. The pre-class quiz tag falls through to the
     * survey tag's ID, so "iframe_operation_preClassQuiz" yields IFRAME_SURVEY_EVENT_ID.
     */
    public static String getIFrameEventId(String iframeTag){
        if (TextUtils.isEmpty(iframeTag)){
            return IFRAME_NO_ID;
        }
        switch (iframeTag){
            case IFRAME_PRE_CLASS_QUIZ_TAG:
            case IFRAME_SURVEY_TAG:
                return IFRAME_SURVEY_EVENT_ID;
            case IFRAME_INTERACTIVE_QUIZ_TAG:
                return IFRAME_INTERACTIVE_QUIZ_EVENT_ID;
            default:return IFRAME_NO_ID;
        }


    }

    /**
     * Each call clears and returns the same static instance, so entries a caller added are wiped
     * by the next reset from any caller.
     */
    public static HashMap<String, String> resetReportMap(){
        reportMap.clear();
        return reportMap;
    }
}
