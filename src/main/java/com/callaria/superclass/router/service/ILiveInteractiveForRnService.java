package com.callaria.superclass.router.service;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * What the live room's interactive parts (backpack skins, flag challenges, count-down) offer the
 * RN pages (GTLiveRNApiModule); the live module provides it at /live/interactive/for/rn/service.
 */
public interface ILiveInteractiveForRnService extends IProvider {

    void useSkinProp(FragmentActivity activity, String skinId);

    void cancelUseSkinProp(FragmentActivity activity, String skinId);

    void closeBackpackDialog(FragmentActivity activity);

    void receiveRNBackpackPageEvent(Context context, double event);

    void rejectFlagChallenge(FragmentActivity context);

    void acceptFlagChallenge(FragmentActivity context);

    void closeFlagChallengeResultView(FragmentActivity context);

    void closeFlagLateView(FragmentActivity context);

    /** The live room's common request parameters, as JSON. */
    String getLiveCommonParams();

    void removeCountDown();
}
