/*
 * Maps playback commands to flavour classes from a fixed eleven-entry table built at class load.
 * The same key pairs share a class as in LiveFlavourInterceptor4Flow. Every entry here appears in
 * that live table with the same class. recommendCourse, praise, remind and thumb are left out, so
 * those commands resolve to null during playback.
 */
package com.callaria.superclass.live.commandsignal.interceptor;

import com.callaria.superclass.blackboard.KnockBlackboardFlavour;
import com.callaria.superclass.interactive.InteractiveFlavour;
import com.callaria.superclass.live.answersheet.flow.SelectionCardFlavour4Flow;
import com.callaria.superclass.live.model.LiveProfileManager;
import com.callaria.superclass.quiz.survey.flow.SurveyFlavour4Flow;
import com.callaria.superclass.redenvelope.RedEnvelopeFlavour;
import com.callaria.superclass.redpacket.flow.RedPacketFlavour4Flow;
import com.callaria.superclass.voiceevaluation2.flow.VoiceEvaluationFlavour4Flow;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 回放下Flavour拦截
 */
public class PlaybackFlavourInterceptor4Flow implements ILiveFlavourInterceptor {

    private static final Map<String, Class<?>> LIVE_FLAVOURS = new HashMap<>();

    static {
        LIVE_FLAVOURS.put("iframe_operation_selectionCard", SelectionCardFlavour4Flow.class);
        LIVE_FLAVOURS.put("iframe_operation_cardCollection", SelectionCardFlavour4Flow.class);
        LIVE_FLAVOURS.put("iframe_operation_survey", SurveyFlavour4Flow.class);
        // As in the live table, preClassQuiz shares the survey class.
        LIVE_FLAVOURS.put("iframe_operation_preClassQuiz", SurveyFlavour4Flow.class);
        LIVE_FLAVOURS.put("iframe_operation_interactiveQuiz", InteractiveFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_redEnvelope", RedPacketFlavour4Flow.class);
        LIVE_FLAVOURS.put("iframe_operation_voiceQuiz", VoiceEvaluationFlavour4Flow.class);
        LIVE_FLAVOURS.put("iframe_operation_red_envelope_fast", RedEnvelopeFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_red_envelope_rain", RedEnvelopeFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_screenshot", KnockBlackboardFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_highlight", KnockBlackboardFlavour.class);
    }

    @Override
    public Class<?> process(String command, LiveProfileManager profileManager) {
        // The profile manager is ignored; unmatched or null commands return null.
        return LIVE_FLAVOURS.get(command);
    }

}
