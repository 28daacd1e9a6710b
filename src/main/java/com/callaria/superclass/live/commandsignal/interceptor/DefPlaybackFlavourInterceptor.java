/*
 * Maps a command to the flavour class used during playback, from a fixed six-entry table. Every
 * entry matches DefLiveFlavourInterceptor with the same class. Commands absent here, such as
 * checkIn or rank, resolve to null in playback, and the profile manager is not consulted.
 */
package com.callaria.superclass.live.commandsignal.interceptor;

import com.callaria.superclass.interactive.InteractiveFlavour;
import com.callaria.superclass.live.answersheet.SelectionCardFlavour;
import com.callaria.superclass.live.model.LiveProfileManager;
import com.callaria.superclass.quiz.PreQuizFlavour;
import com.callaria.superclass.quiz.SurveyWrapperFlavour;
import com.callaria.superclass.redpacket.common.RedPacketFlavour;
import com.callaria.superclass.voiceevaluation2.VoiceEvaluationFlavourV2;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 回放下Flavour拦截
 */
public class DefPlaybackFlavourInterceptor implements ILiveFlavourInterceptor {

    private static final Map<String, Class<?>> LIVE_FLAVOURS = new HashMap<>();

    static {
        LIVE_FLAVOURS.put("iframe_operation_redEnvelope", RedPacketFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_survey", SurveyWrapperFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_preClassQuiz", PreQuizFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_interactiveQuiz", InteractiveFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_voiceQuiz", VoiceEvaluationFlavourV2.class);
        LIVE_FLAVOURS.put("iframe_operation_selectionCard", SelectionCardFlavour.class);
    }

    @Override
    public Class<?> process(String command, LiveProfileManager profileManager) {
        // Returns null for unknown or null commands.
        return LIVE_FLAVOURS.get(command);
    }

}
