/*
 * Translates a received live signal, identified by its flavor key joined to its operation, into
 * two tracking action names and a display label used when reporting that the app got the signal.
 * The table is filled once in the static initializer and afterwards only read through
 * getActionByFlavor, which LiveRoomTracker.recordReceiveSignal calls with holder.getKey() +
 * holder.getOperation(). Each entry is an ActionHolder whose primary action equals the name that
 * the matching per-feature tracker, such as SurveyTracker, is created with.
 */
package com.callaria.superclass.live.tracker;

import java.util.HashMap;
import java.util.Map;

public class Flavor2ActionMapping {
    /**
     * Operation suffixes are appended with no separator, so the survey update key is
     * "iframe_operation_surveyupdate"; a lookup must build the key the same way.
     */
    private static final String OPERATE_OPEN = "open";
    private static final String OPERATE_CLOSE = "close";
    private static final String OPERATE_UPDATE = "update";

    /**
     * Keyed by flavor plus operation. A combination that is not put here, for example a voice quiz
     * update, has no entry and yields null.
     */
    private static Map<String, ActionHolder> flavorMapping = new HashMap<>();
    static {
        flavorMapping.put("iframe_operation_interactiveQuiz" + OPERATE_OPEN, new ActionHolder("interactive_quiz_server_push", "interactive_quiz_app_received", "互动题[打开]"));
        flavorMapping.put("iframe_operation_interactiveQuiz" + OPERATE_CLOSE, new ActionHolder("interactive_quiz_server_push", "interactive_quiz_app_close_received", "互动题[关闭]"));

        flavorMapping.put("iframe_operation_preClassQuiz" + OPERATE_OPEN, new ActionHolder("pre_quiz_server_push", "pre_quiz_app_received", "测试卷[打开]"));
        flavorMapping.put("iframe_operation_preClassQuiz" + OPERATE_CLOSE, new ActionHolder("pre_quiz_server_push", "pre_quiz_app_close_received", "测试卷[关闭]"));
        flavorMapping.put("iframe_operation_preClassQuiz" + OPERATE_UPDATE, new ActionHolder("pre_quiz_server_push", "pre_quiz_app_update", "测试卷[更新]"));

        flavorMapping.put("iframe_operation_survey" + OPERATE_OPEN, new ActionHolder("survey_server_push", "survey_app_received", "随堂测[打开]"));
        flavorMapping.put("iframe_operation_survey" + OPERATE_CLOSE, new ActionHolder("survey_server_push", "survey_app_close_received", "随堂测[关闭]"));
        flavorMapping.put("iframe_operation_survey" + OPERATE_UPDATE, new ActionHolder("survey_server_push", "survey_app_update", "随堂测[更新]"));

        flavorMapping.put("iframe_operation_selectionCard" + OPERATE_OPEN, new ActionHolder("selection_card_server_push", "selection_card_app_received", "选项卡[打开]"));
        flavorMapping.put("iframe_operation_selectionCard" + OPERATE_CLOSE, new ActionHolder("selection_card_server_push", "selection_card_app_close_received", "选项卡[关闭]"));
        flavorMapping.put("iframe_operation_selectionCard" + OPERATE_UPDATE, new ActionHolder("selection_card_server_push", "selection_card_app_update", "选项卡[更新]"));

        flavorMapping.put("iframe_operation_voiceQuiz" + OPERATE_OPEN, new ActionHolder("voice_quiz_server_push", "voice_quiz_app_received", "语音评测[打开]"));
        flavorMapping.put("iframe_operation_voiceQuiz" + OPERATE_CLOSE, new ActionHolder("voice_quiz_server_push", "voice_quiz_app_close_received", "语音评测[关闭]"));

        flavorMapping.put("iframe_operation_redEnvelope" + OPERATE_OPEN, new ActionHolder("red_envelope_server_push", "red_envelope_app_received", "红包[打开]"));
        flavorMapping.put("iframe_operation_redEnvelope" + OPERATE_CLOSE, new ActionHolder("red_envelope_server_push", "red_envelope_app_close_received", "红包[关闭]"));

        // The envelope rain and fast envelope flavors reuse the red envelope primary and secondary
        // actions, so in reports they differ only by their display label. Only their open
        // operation is mapped.
        flavorMapping.put("iframe_operation_red_envelope_rain" + OPERATE_OPEN, new ActionHolder("red_envelope_server_push", "red_envelope_app_received", "红包雨[打开]"));

        flavorMapping.put("iframe_operation_red_envelope_fast" + OPERATE_OPEN, new ActionHolder("red_envelope_server_push", "red_envelope_app_received", "拼手速红包[打开]"));
    }

    /**
     * Returns the holder for the joined key, or null when the key is unmapped; HashMap also
     * returns null for a null key rather than throwing.
     */
    public static ActionHolder getActionByFlavor(String flavor) {
        return flavorMapping.get(flavor);
    }

    /**
     * Pairs the tracker's primary action, the secondary action and the label. Its fields are final
     * and its constructor is package-private, so entries are created only within this package.
     */
    public static class ActionHolder {
        private final String primaryAction;
        private final String secondaryAction;
        private final String actionDisplay;

        ActionHolder(String primaryAction, String secondaryAction, String actionDisplay) {
            this.primaryAction = primaryAction;
            this.secondaryAction = secondaryAction;
            this.actionDisplay = actionDisplay;
        }

        public String getActionDisplay() {
            return actionDisplay;
        }

        public String getPrimaryAction() {
            return primaryAction;
        }


        public String getSecondaryAction() {
            return secondaryAction;
        }
    }
}
