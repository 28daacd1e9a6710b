/*
 * Implements the player's listener interfaces in one object and turns each callback into a call on
 * the playback proxy, dropping it when the proxy is null. Back and completion events are passed on
 * only for LiveVideoParamsWrapper items. Projection clicks trigger the proxy's onShowForScreen,
 * and the first-frame event is passed on at most once per adapter.
 */
package com.callaria.superclass.live.livevideo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.callaria.superclass.live.playback.callback.IPlaybackProxy;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.playback.catalog.listener.CatalogChapterListListener;
import com.zenberix.playback.catalog.listener.OnChapterGetListener;
import com.zenberix.playback.ui.listener.OnBackPressedListener;
import com.zenberix.playback.ui.listener.OnPlayCompleteListener;
import com.zenberix.playback.ui.listener.OnProjectionScreenListener;
import com.zenberix.wzzbvideoplayer.listeners.OnFirstFrameListener;
import com.zenberix.wzzbvideoplayer.listeners.OnPlayingTimeChangeListener;

/**
 * PBVC Callback 代理，既引入代理主类的能力，又集合多端不同的接口使用至同一处
 *
 */
public class LiveVideoCallbackAdapter implements OnProjectionScreenListener,
        OnBackPressedListener, OnPlayCompleteListener, CatalogChapterListListener, OnPlayingTimeChangeListener,
        OnFirstFrameListener {

    public LiveVideoCallbackAdapter(IPlaybackProxy<LiveVideoParamsWrapper> proxy) {
        mProxy = proxy;
    }

    /** 首帧是否已经回调 */
    boolean firstFrameCalled = false;

    /**
     * Set only by the constructor and may be null, which silences every forwarding callback.
     */
    private IPlaybackProxy<LiveVideoParamsWrapper> mProxy;

    @Override
    public void getCatalogChapterList(
            OnChapterGetListener onChapterGetListener,
            @NonNull String liveId, @NonNull String sessionId
    ) {
        if (mProxy != null) {
            mProxy.getCatalogChapterList(onChapterGetListener, liveId, sessionId);
        }
    }

    @Override
    public void switchCatalogSection(
            String currentSectionId, int currentChapterIndex, long offsetTime
    ) {
        if (mProxy != null) {
            mProxy.onCatalogSwitchSection(currentSectionId, currentChapterIndex, offsetTime);
        }
    }

    @Override
    public BaseDialogFragment projectionScreenGuideIconClick(Context context, int currPlayeType) {
        if (mProxy != null) {
            mProxy.onShowForScreen();
        }
        // The player gets no dialog fragment back; any dialog comes from the proxy's
        // onShowForScreen.
        return null;
    }

    @Override
    public boolean onBackPressed(
            IVideoInfoParams videoInfoParams, int currPlayerType, int currDefinitionType) {
        if (mProxy != null && videoInfoParams instanceof LiveVideoParamsWrapper) {
            mProxy.onBackPressed((LiveVideoParamsWrapper) videoInfoParams);
        }
        // Returns false in every case, whether or not the event was forwarded.
        return false;
    }

    @Override
    public void onPlayComplete(IVideoInfoParams data) {
        if (mProxy != null && data instanceof LiveVideoParamsWrapper) {
            mProxy.onPlayComplete((LiveVideoParamsWrapper) data);
        }
    }

    @Override
    public void onPlayingTimeChange(int cv, int st) {

    }

    @Override
    public void onFirstFrame() {
        // The flag is never reset, so any later first-frame callback on this adapter is ignored.
        if (firstFrameCalled) {
            return;
        }
        firstFrameCalled = true;
        if (mProxy != null) {
            mProxy.onFirstFramePlayed();
        }
    }
}
