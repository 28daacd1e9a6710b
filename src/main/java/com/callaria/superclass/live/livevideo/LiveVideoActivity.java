/*
 * Playback screen for a recorded live lesson. onCreate builds the presenter and a callback adapter
 * that routes player events (back, screen projection, completion, catalog, first frame) to it,
 * then adds a play-next component. The lesson data lives in PlaybackHolder: onSaveInstanceState
 * writes it to preferences, and loadReStoreData reads it back to rebuild the video list. Watch
 * progress is saved on exit and on stop, and a flag makes an exit followed by a stop save only
 * once.
 */
package com.callaria.superclass.live.livevideo;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.airplaytips.AirPlayDialogFragment;
import com.callaria.superclass.live.LiveSharedPreference;
import com.callaria.superclass.live.livevideo.model.LiveVideoData;
import com.callaria.superclass.live.livevideo.model.LiveVideoDetail;
import com.callaria.superclass.live.playback.BasePlaybackActivity;
import com.callaria.superclass.live.playback.PlaybackHolder;
import com.callaria.superclass.live.utils.PlaybackFinishUtilsKt;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.playback.next.PlayNextComponent;
import com.zenberix.playback.playback.PlaybackView;
import com.zenberix.playback.ui.component.ComponentKey;

import java.util.List;

public class LiveVideoActivity extends BasePlaybackActivity implements LiveVideoComponentModel.View {

    private LiveVideoPresenter mPresenter;
    /**
     * True means the next onStop saves progress; onExit clears it after saving and onStop sets it
     * back, so the skip applies to a single stop only.
     */
    private boolean isReportProgress = true;

    private void init() {
        mPresenter = new LiveVideoPresenter(this);
        initListener(mPresenter);
    }

    /**
     * Without a playback view no listener is registered, so no player event reaches the presenter.
     */
    private void initListener(LiveVideoPresenter presenter) {
        LiveVideoCallbackAdapter adapter = new LiveVideoCallbackAdapter(presenter);
        if (mPlaybackView != null) {
            mPlaybackView.setBackPressedListener(adapter);
            mPlaybackView.setProjectionScreenListener(adapter);
            mPlaybackView.setOnPlayCompleteListener(adapter);
            mPlaybackView.setCatalogGetListener(adapter);
            mPlaybackView.setFirstFrameListener(adapter);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onShowForScreen() {
        showDialogFragment(new AirPlayDialogFragment(), AirPlayDialogFragment.class.getSimpleName());
    }

    @Override
    public void onPlayComplete(LiveVideoParamsWrapper data) {
        addComponent(ComponentKey.FINISH_VIEW_COMPONENT);
    }

    @Override
    public void onFirstFrame() {

    }

    @Override
    public void onBackPressed(LiveVideoParamsWrapper data) {
        onBackPressed();
    }

    /**
     * Used when the screen is recreated. It returns null if nothing was saved; otherwise it puts
     * the saved data back into PlaybackHolder before building the video list from it.
     */
    @Override
    protected List<IVideoInfoParams> loadReStoreData() {
        LiveVideoData liveVideoData = LiveSharedPreference.getLiveVideoData(this);
        if (liveVideoData != null) {
            PlaybackHolder.getInstance().mLiveVideoData = liveVideoData;
            return LiveVideoTransformUtil.createVideoParamItems(liveVideoData);
        }
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        addComponent(new PlayNextComponent(this));
    }

    @Override
    protected void onDestroy() {
        PlaybackFinishUtilsKt.sendEventByFinishRoom(mPlaybackView);
        super.onDestroy();
    }

    @Override
    protected void onExit() {
        saveVideoProgress();
        // 进度已保存，下一次 onStop 不再重复保存
        isReportProgress = false;
        super.onExit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isReportProgress) {
            saveVideoProgress();
        }
        isReportProgress = true;
    }

    /**
     * Saving is skipped unless the current item is a LiveVideoParamsWrapper with lesson detail.
     * The presenter receives the user, lesson and session ids plus the player's duration and
     * current position.
     */
    private void saveVideoProgress() {
        if (mPresenter != null && mPlaybackView != null) {
            IVideoInfoParams videoInfoParams = mPlaybackView.getCurrVideoInfoParams();
            if (!(videoInfoParams instanceof LiveVideoParamsWrapper)) {
                return;
            }
            LiveVideoData liveVideoData = ((LiveVideoParamsWrapper) videoInfoParams).getLiveVideoData();
            if (liveVideoData == null) {
                return;
            }
            LiveVideoDetail videoDetail = liveVideoData.videoDetail;
            if (videoDetail == null) {
                return;
            }
            mPresenter.saveVideoProgress(this,
                    videoDetail.userNumber, videoDetail.lessonId,
                    videoDetail.sessionId, mPlaybackView.getDuration(),
                    mPlaybackView.getCurrentPosition()
            );
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the holder's lesson data so that loadReStoreData can rebuild the list when the
        // screen is recreated.
        LiveSharedPreference.saveLiveVideoData(this,
                PlaybackHolder.getInstance().mLiveVideoData
        );
    }
}
