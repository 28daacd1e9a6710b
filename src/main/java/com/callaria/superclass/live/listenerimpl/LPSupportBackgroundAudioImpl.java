/*
 * Answers the live SDK's question of whether audio may keep playing in the background, using the
 * user's saved preference. initInstance stores the context weakly; before that call, or after the
 * context is collected, the answer is false.
 */
package com.callaria.superclass.live.listenerimpl;

import android.content.Context;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.callaria.superclass.live.LiveSharedPreference;
import com.google.auto.service.AutoService;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

@AutoService(LiveSDKWithUI.LPSaveInstanceListener.class)
public class LPSupportBackgroundAudioImpl implements LiveSDKWithUI.LPSupportBackgroundAudio {

    private WeakReference<Context> weakContext;

    private Context getContext() {
        return  weakContext == null ? null : weakContext.get();
    }

    @Override
    public void initInstance(Context context, HashMap<String, Serializable> extraData) {
        weakContext = new WeakReference<>(context);
    }

    @Override
    public boolean isSupportBackgroundAudio() {
        Context context = getContext();
        return context != null && LiveSharedPreference.isOpenedLiveBackgroundPlay(context);
    }
}
