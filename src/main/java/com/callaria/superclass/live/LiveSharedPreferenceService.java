/*
 * Exposes the live background-play switch through a routed service interface, delegating each call
 * to LiveSharedPreference with the Context given to init.
 */
package com.callaria.superclass.live;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.router.service.ILiveSharedPreferenceService;

@Route(path = "/gt_live/sp/service")
public class LiveSharedPreferenceService implements ILiveSharedPreferenceService {
    
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public boolean isOpenedLiveBackgroundPlay() {
        boolean bool = false;
        // Until init has supplied a Context, the switch reads as false and
        // saveLiveBackgroundPlaySwitch does nothing.
        if (mContext != null) {
            bool = LiveSharedPreference.isOpenedLiveBackgroundPlay(mContext);
        }

        return bool;
    }

    @Override
    public void saveLiveBackgroundPlaySwitch(boolean open) {
        if (mContext != null) {
            LiveSharedPreference.saveLiveBackgroundPlaySwitch(mContext, open);
        }
    }
}
