/*
 * Maps live-session commands to flavour classes through a fixed fifteen-entry table built at class
 * load. Several key pairs share one class: selectionCard and cardCollection, survey and
 * preClassQuiz, praise and remind, the two red envelope variants, and highlight and screenshot. A
 * shared class can therefore receive commands under more than one key. process returns null for
 * unmatched commands and does not read the profile manager.
 */
package com.callaria.superclass.live.commandsignal.interceptor;

import com.callaria.superclass.blackboard.KnockBlackboardFlavour;
import com.callaria.superclass.interactive.InteractiveFlavour;
import com.callaria.superclass.live.answersheet.flow.SelectionCardFlavour4Flow;
import com.callaria.superclass.live.model.LiveProfileManager;
import com.callaria.superclass.live.recommend.fragment.flow.RecommendCourseFlavour4Flow;
import com.callaria.superclass.praise.flow.PraiseFlavour4Flow;
import com.callaria.superclass.praise.flow.ThumbFlavour4Flow;
import com.callaria.superclass.quiz.survey.flow.SurveyFlavour4Flow;
import com.callaria.superclass.redenvelope.RedEnvelopeFlavour;
import com.callaria.superclass.redpacket.flow.RedPacketFlavour4Flow;
import com.callaria.superclass.voiceevaluation2.flow.VoiceEvaluationFlavour4Flow;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 直播下Flavour拦截
 */
public class LiveFlavourInterceptor4Flow implements ILiveFlavourInterceptor {

    private static final Map<String, Class<?>> LIVE_FLAVOURS = new HashMap<>();

    static {
        LIVE_FLAVOURS.put("iframe_operation_selectionCard", SelectionCardFlavour4Flow.class);
        LIVE_FLAVOURS.put("iframe_operation_cardCollection", SelectionCardFlavour4Flow.class);
        LIVE_FLAVOURS.put("iframe_operation_survey", SurveyFlavour4Flow.class);
        // preClassQuiz goes to the survey class here, whereas DefLiveFlavourInterceptor gives it
        // PreQuizFlavour.
        LIVE_FLAVOURS.put("iframe_operation_preClassQuiz", SurveyFlavour4Flow.class);
        LIVE_FLAVOURS.put("iframe_operation_interactiveQuiz", InteractiveFlavour.class);
        // recommendCourse has no entry in PlaybackFlavourInterceptor4Flow, so it resolves to null
        // there.
        LIVE_FLAVOURS.put("iframe_operation_recommendCourse", RecommendCourseFlavour4Flow.class);
        LIVE_FLAVOURS.put("iframe_operation_redEnvelope", RedPacketFlavour4Flow.class);
        LIVE_FLAVOURS.put("iframe_operation_praise", PraiseFlavour4Flow.class);
        LIVE_FLAVOURS.put("iframe_operation_remind", PraiseFlavour4Flow.class);
        LIVE_FLAVOURS.put("iframe_operation_voiceQuiz", VoiceEvaluationFlavour4Flow.class);
        // Among the interceptors shown, only this table handles thumb.
        LIVE_FLAVOURS.put("iframe_operation_thumb", ThumbFlavour4Flow.class);
        LIVE_FLAVOURS.put("iframe_operation_red_envelope_rain", RedEnvelopeFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_red_envelope_fast", RedEnvelopeFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_highlight", KnockBlackboardFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_screenshot", KnockBlackboardFlavour.class);
    }

    @Override
    public Class<?> process(String command, LiveProfileManager profileManager) {
        // Unmatched or null commands return null.
        return LIVE_FLAVOURS.get(command);
    }

}
