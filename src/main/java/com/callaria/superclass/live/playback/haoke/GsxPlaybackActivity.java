/*
 * Hosts the playback screen after GsxPlaybackHandler has filled PlaybackHolder and started it.
 * onCreate builds a GsxPlaybackPresent and registers it with the activity lifecycle. It then
 * routes the player view's back, first-frame, completion and projection callbacks through a
 * PlaybackCallbackAdapter to that presenter. The presenter calls back into this activity as its
 * View. On state save, the holder's playback data is written to LiveSharedPreference, and
 * loadReStoreData reads it back when the page is recreated.
 */
package com.callaria.superclass.live.playback.haoke;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.airplaytips.AirPlayDialogFragment;
import com.callaria.superclass.live.LiveSharedPreference;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.playback.BasePlaybackActivity;
import com.callaria.superclass.live.playback.PlaybackHolder;
import com.callaria.superclass.live.playback.callback.PlaybackCallbackAdapter;
import com.callaria.superclass.live.utils.PlaybackFinishUtilsKt;
import com.zenberix.pbvm.LPConstants;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.playback.flow.base.IPlaybackParamsWrapper;
import com.zenberix.playback.ui.component.ComponentKey;

import java.util.List;

public class GsxPlaybackActivity extends BasePlaybackActivity implements GsxPlaybackComponentModel.View {
    private GsxPlaybackPresent mPresent;

    private void initListener() {
        // This must run after initPresent, because the adapter is built around mPresent and would
        // otherwise wrap null.
        PlaybackCallbackAdapter callbackAdapter = new PlaybackCallbackAdapter(mPresent);
        if (mPlaybackView != null) {
            mPlaybackView.setProjectionScreenListener(callbackAdapter);
            mPlaybackView.setBackPressedListener(callbackAdapter);
            mPlaybackView.setFirstFrameListener(callbackAdapter);
            mPlaybackView.setOnPlayCompleteListener(callbackAdapter);
            mPlaybackView.updatePlayerLogoPosition(LPConstants.PlaybackLogoPosition.CAMERA);
        }
    }

    private void initPresent() {
        mPresent = new GsxPlaybackPresent(this);
        getLifecycle().addObserver(mPresent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed(IPlaybackParamsWrapper wrapper) {
        onBackPressed();
    }

    @Override
    public void onPlayComplete(IPlaybackParamsWrapper wrapper) {
        if (wrapper == null) {
            return;
        }

        // GsxTransformUtil sets entity type "3" for details whose isVideo() is false. Only those
        // details add the finish view when playback ends; video details end without it.
        if (wrapper.getVideoInfoParams().getEntityType().equals("3")) {
            addComponent(ComponentKey.FINISH_VIEW_COMPONENT);
        }

    }

    @Override
    public void onShowForScreen() {
        AirPlayDialogFragment dialog = new AirPlayDialogFragment();
        showDialogFragment(dialog, AirPlayDialogFragment.class.getSimpleName());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresent();
        initListener();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the holder's current data so loadReStoreData can rebuild the play list when the
        // page is recreated.
        LiveSharedPreference.savePlaybackData(this, PlaybackHolder.getInstance().mLiveBackData);
    }

    @Override
    protected List<IVideoInfoParams> loadReStoreData() {
        GsxLiveBackData backData = LiveSharedPreference.getPlaybackData(this);
        if (backData != null) {
            PlaybackHolder.getInstance().mLiveBackData = backData;
            // Passing msec 0 means each detail keeps the start time already stored in the saved
            // data.
            return GsxTransformUtil.createVideoParamItems(backData, 0);
        }
        // With nothing saved, null goes back to the base class.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlaybackFinishUtilsKt.sendEventByFinishRoom(mPlaybackView);
        // The presenter added in initPresent is detached here, after the finish event has been
        // sent for the player view.
        getLifecycle().removeObserver(mPresent);
    }
}
