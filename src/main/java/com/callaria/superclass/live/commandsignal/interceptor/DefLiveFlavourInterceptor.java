/*
 * Maps an incoming command string to the flavour class that handles it during a live session,
 * using a fixed table filled once when the class loads. process ignores the profile manager and
 * returns null for any command not in the table. The table holds thirteen commands. All six
 * playback commands in DefPlaybackFlavourInterceptor appear here with the same classes.
 */
package com.callaria.superclass.live.commandsignal.interceptor;

import com.callaria.superclass.interactive.InteractiveFlavour;
import com.callaria.superclass.live.answersheet.SelectionCardFlavour;
import com.callaria.superclass.live.iframe.RankingsFlavour;
import com.callaria.superclass.live.model.LiveProfileManager;
import com.callaria.superclass.live.recommend.fragment.ReCommendCourseFlavour;
import com.callaria.superclass.pk.PkFlavour;
import com.callaria.superclass.praise.PraiseFlavour;
import com.callaria.superclass.quiz.PreQuizFlavour;
import com.callaria.superclass.quiz.SurveyWrapperFlavour;
import com.callaria.superclass.rankboard.PkBarFlavour;
import com.callaria.superclass.redpacket.common.RedPacketFlavour;
import com.callaria.superclass.redpacket.luckiest.RedEnvelopeBestFlavor;
import com.callaria.superclass.signin.SignInFlavour;
import com.callaria.superclass.voiceevaluation2.VoiceEvaluationFlavourV2;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description Flavour拦截
 */
public class DefLiveFlavourInterceptor implements ILiveFlavourInterceptor {

    /**
     * Static and shared by all instances. It is written only in the static block, so every lookup
     * sees the same fixed set.
     */
    private static final Map<String, Class<?>> LIVE_FLAVOURS = new HashMap<>();

    static {
        LIVE_FLAVOURS.put("live_pk", PkBarFlavour.class);
        LIVE_FLAVOURS.put("checkIn", SignInFlavour.class);
        LIVE_FLAVOURS.put("rank", RankingsFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_redEnvelope", RedPacketFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_redEnvelopeBest", RedEnvelopeBestFlavor.class);
        LIVE_FLAVOURS.put("iframe_operation_survey", SurveyWrapperFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_preClassQuiz", PreQuizFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_selectionCard", SelectionCardFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_recommendCourse", ReCommendCourseFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_interactiveQuiz", InteractiveFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_voiceQuiz", VoiceEvaluationFlavourV2.class);
        LIVE_FLAVOURS.put("iframe_operation_praise", PraiseFlavour.class);
        // The battle command maps to PkFlavour here, while GroupPkFlavourInterceptor maps the same
        // key to PkFlavourV2.
        LIVE_FLAVOURS.put("iframe_operation_battle", PkFlavour.class);
    }

    @Override
    public Class<?> process(String command, LiveProfileManager profileManager) {
        // Lookup is exact and case-sensitive. A null command returns null, since no null key is
        // stored.
        return LIVE_FLAVOURS.get(command);
    }

}
