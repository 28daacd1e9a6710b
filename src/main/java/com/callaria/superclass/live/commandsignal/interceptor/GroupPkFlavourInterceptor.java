/*
 * Resolves group PK commands to their flavour classes from a fixed five-entry table built at class
 * load. It does so only when the profile manager reports grouped PK support. When support is off,
 * or the manager is null, every command yields null.
 */
package com.callaria.superclass.live.commandsignal.interceptor;

import com.callaria.superclass.live.model.LiveProfileManager;
import com.callaria.superclass.livegroup.LiveGroupOpenBoxFlavour;
import com.callaria.superclass.livegroup.PkAnswerResultFlavour;
import com.callaria.superclass.livegroup.PkFlavourV2;
import com.callaria.superclass.livegroup.PkQuizResultFlavour;
import com.callaria.superclass.livegroup.PkStartCeremonyFlavour;

import java.util.HashMap;
import java.util.Map;

/**
 * pk分组信号拦截器
 */
public class GroupPkFlavourInterceptor implements ILiveFlavourInterceptor {
    private static final Map<String, Class<?>> LIVE_FLAVOURS = new HashMap<>();

    static {
        LIVE_FLAVOURS.put("iframe_operation_appgroup", PkStartCeremonyFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_pkResult", PkQuizResultFlavour.class);
        // Same key as in DefLiveFlavourInterceptor but a different class, so the interceptor
        // consulted decides the handler.
        LIVE_FLAVOURS.put("iframe_operation_battle", PkFlavourV2.class);
        LIVE_FLAVOURS.put("local_iframe_operation_answer_praise", PkAnswerResultFlavour.class);
        LIVE_FLAVOURS.put("iframe_operation_treasureBox", LiveGroupOpenBoxFlavour.class);
    }

    @Override
    public Class<?> process(String command, LiveProfileManager profileManager) {
        // The null check comes first, so a missing profile manager disables the table instead of
        // throwing.
        if (profileManager != null && profileManager.isSupportGroupingPk()) {
            return LIVE_FLAVOURS.get(command);
        } else {
            return null;
        }
    }
}
