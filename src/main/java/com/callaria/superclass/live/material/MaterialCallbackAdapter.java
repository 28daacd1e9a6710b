/*
 * Bridges playback UI listener callbacks to an IPlaybackProxy typed for MaterialVideoParamWrapper.
 * The playlist click, back press, play completion and projection icon click are each forwarded to
 * the proxy given at construction. Every forward is skipped when the proxy is null. The back-press
 * and completion paths also skip params that are not a MaterialVideoParamWrapper, so other
 * IVideoInfoParams types never reach the proxy.
 */
package com.callaria.superclass.live.material;

import android.content.Context;

import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.callaria.superclass.live.playback.callback.IPlaybackProxy;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.playback.ui.listener.OnBackPressedListener;
import com.zenberix.playback.ui.listener.OnPlayCompleteListener;
import com.zenberix.playback.ui.listener.OnPlaylistClickListener;
import com.zenberix.playback.ui.listener.OnProjectionScreenListener;

/**
 * 学辅资料
 *
 */
public class MaterialCallbackAdapter implements OnPlayCompleteListener, OnProjectionScreenListener, OnBackPressedListener,
        OnPlaylistClickListener {

    /**
     * Set only by the constructor and may be null, which turns every callback into a no-op.
     */
    private IPlaybackProxy<MaterialVideoParamWrapper> mProxy;

    public MaterialCallbackAdapter(IPlaybackProxy<MaterialVideoParamWrapper> proxy) {
        mProxy = proxy;
    }

    @Override
    public void click() {
        if (null != mProxy) {
            mProxy.onShowPlaybacks();
        }
    }

    @Override
    public boolean onBackPressed(IVideoInfoParams iVideoInfoParams, int i, int i1) {
        if (null != mProxy) {
            if (iVideoInfoParams instanceof MaterialVideoParamWrapper) {
                mProxy.onBackPressed((MaterialVideoParamWrapper) iVideoInfoParams);
            }
        }
        // Returns false whether or not the proxy was called.
        return false;
    }

    @Override
    public void onPlayComplete(IVideoInfoParams iVideoInfoParams) {
        if (null != mProxy) {
            if (iVideoInfoParams instanceof MaterialVideoParamWrapper) {
                mProxy.onPlayComplete((MaterialVideoParamWrapper) iVideoInfoParams);
            }
        }
    }

    @Override
    public BaseDialogFragment projectionScreenGuideIconClick(Context context, int i) {
        if (null != mProxy) {
            mProxy.onShowForScreen();
        }
        // Always returns null, and the context and int arguments are ignored.
        return null;
    }
}
