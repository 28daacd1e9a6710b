/*
 * Pulls the question id out of a live-dot JSON event: the event's "key" picks, through a fixed
 * table, which field of the nested payload holds the id. Malformed input is printed and logged,
 * and the method then returns null.
 */
package com.callaria.superclass.liveutils;

import com.callaria.superclass.commonlog.MultipleLog;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class CommonParser {

    /**
     * Maps each event key to the payload field that holds its id; the two card keys share
     * "answerSheetNumber", and a key not listed here yields no id.
     */
    private static final Map<String, String> LIVE_DOT_KEY_TO_ID = new HashMap<>();

    static {
        LIVE_DOT_KEY_TO_ID.put("iframe_operation_preClassQuiz", "quizId");
        LIVE_DOT_KEY_TO_ID.put("iframe_operation_survey", "quizItemId");
        LIVE_DOT_KEY_TO_ID.put("iframe_operation_redEnvelope", "redEvelopeId");
        LIVE_DOT_KEY_TO_ID.put("iframe_operation_interactiveQuiz", "coursewareOpenRecordNumber");
        LIVE_DOT_KEY_TO_ID.put("iframe_operation_voiceQuiz", "voiceItemId");
        LIVE_DOT_KEY_TO_ID.put("iframe_operation_selectionCard", "answerSheetNumber");
        LIVE_DOT_KEY_TO_ID.put("iframe_operation_cardCollection", "answerSheetNumber");
    }

    /**
     * 获取打点中的问题id
     *
     * @param jsonObject
     * @return 问题id
     */
    public static String getQuestionIdByLiveDot(JsonObject jsonObject) {
        JsonObject data = null;
        String key = null;
        String questionId = null;
        try {
            if (jsonObject != null && jsonObject.has("value") && jsonObject.has("key")) {
                data = jsonObject.getAsJsonObject("value");
                key = jsonObject.get("key").getAsString();
                // The id is read from value.data when that member exists, otherwise straight from
                // value; e.g. key "iframe_operation_survey" with value
                // {"data":{"quizItemId":"42"}} returns "42".
                if (data != null && data.has("data")) {
                    data = data.getAsJsonObject("data");
                }
            }
            String questionKey = LIVE_DOT_KEY_TO_ID.get(key);
            if (data != null && data.has(questionKey)) {
                questionId = data.get(questionKey).getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MultipleLog.error("data format error: " + (jsonObject != null ? jsonObject.toString() : "null") + e.toString());
        }
        return questionId;
    }

}
