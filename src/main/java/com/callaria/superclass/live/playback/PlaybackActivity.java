/*
 * Hosts replay of a recorded class. onCreate builds the presenter and wires a single callback
 * adapter into the playback view for its listener roles. It then adds a follow-up playback
 * component and hooks local dot handling into the controller component. The presenter calls back
 * through the View methods here to show dialogs, update dot or red-envelope state, add the PK bar
 * and save progress. Session data shared with other classes sits in the PlaybackHolder singleton;
 * it is written to shared preferences on state save and read back by loadReStoreData.
 */
package com.callaria.superclass.live.playback;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.callaria.superclass.airplaytips.AirPlayDialogFragment;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.LiveSharedPreference;
import com.callaria.superclass.live.api.repository.ExitRoomRepository;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.callaria.superclass.live.playback.callback.PlaybackCallbackAdapter;
import com.callaria.superclass.live.utils.PlaybackFinishUtilsKt;
import com.callaria.superclass.pk.PkBarView;
import com.callaria.superclass.share.playback.LivePlayBackShareListenerImpl;
import com.zenberix.pbvm.LPConstants;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.playback.flow.base.IPlaybackParamsWrapper;
import com.zenberix.playback.flow.base.PlaybackComponentModel;
import com.zenberix.playback.flow.model.LiveSystemDotData;
import com.zenberix.playback.model.PBDotModel;
import com.zenberix.playback.next.PlayNextComponent;
import com.zenberix.playback.playback.PlaybackView;
import com.zenberix.playback.ui.component.ComponentKey;
import com.zenberix.playback.ui.component.controller.ControllerComponent;
import com.zenberix.playback.ui.listener.IComponent;

import java.util.List;

/**
 * Acts as the View of PlaybackComponentModel; mPlaybackView comes from BasePlaybackActivity, and
 * each use here checks it for null first.
 */
public class PlaybackActivity extends BasePlaybackActivity implements PlaybackComponentModel.View {
    /**
     * Created in onCreate before initListener, because the callback adapter built there wraps this
     * presenter.
     */
    private PlaybackPresent mPresent;

    /**
     * Only assigned when mPlaybackView was non-null during initListener, which is why onExit
     * checks it for null.
     */
    private LivePlaybackIframeActionImpl mIframeCallback;

    /**
     * The same object observes the activity lifecycle and receives the view's iframe operations;
     * onDestroy removes it as observer again.
     */
    private void initIframeCallback(PlaybackView playbackView) {
        mIframeCallback = new LivePlaybackIframeActionImpl(this);
        getLifecycle().addObserver(mIframeCallback);
        playbackView.setIframeOperationListener(mIframeCallback);
    }

    private void initInject() {

        initLocalDots();
    }

    /**
     * One PlaybackCallbackAdapter instance fills all eight listener roles, so completion,
     * switching, projection, back, first-frame, progress, do-not-disturb and catalog events all
     * reach the same presenter.
     */
    private void initListener() {
        PlaybackCallbackAdapter adapter = new PlaybackCallbackAdapter(mPresent);
        if (mPlaybackView != null) {
            initIframeCallback(mPlaybackView);
            initShareListener(mPlaybackView);
            mPlaybackView.setOnPlayCompleteListener(adapter);
            mPlaybackView.setPlaySwitchListener(adapter);
            mPlaybackView.setProjectionScreenListener(adapter);
            mPlaybackView.setBackPressedListener(adapter);
            mPlaybackView.setFirstFrameListener(adapter);
            mPlaybackView.setPlayCurrListener(adapter);
            mPlaybackView.setDNDStatusChangeListener(adapter);
            mPlaybackView.setCatalogGetListener(adapter);
            mPlaybackView.updatePlayerLogoPosition(LPConstants.PlaybackLogoPosition.CAMERA);
        }
    }

    private void initLocalDots() {
        // Does nothing unless the controller component exists and is a ControllerComponent.
        IComponent component = getComponent(ComponentKey.CONTROLLER_COMPONENT);
        if (component instanceof ControllerComponent) {
            ControllerComponent c = (ControllerComponent)component;
            PlaybackActivity activity = this;
            // When the controller asks for local dots, the live id, dot id and live type are
            // passed to touchLocalDotList with this activity; any controller action refreshes the
            // offline dots and ignores the action model.
            c.setInjectLocalDots((liveId, dotId, liveType) -> DotLocalHelperKt.touchLocalDotList(activity, liveId, dotId, liveType));
            c.setOnActionListener(model -> DotLocalHelperKt.updateOfflineLocalDot());
        }
    }

    private void initPresent() {
        mPresent = new PlaybackPresent(this);
        getLifecycle().addObserver(mPresent);
    }

    private void initShareListener(PlaybackView playbackView) {
        // The share listener is only set when the holder already has back data; otherwise the view
        // keeps no share listener.
        GsxLiveBackData data = PlaybackHolder.getInstance().mLiveBackData;
        if(data != null) {
            playbackView.setShareListener(new LivePlayBackShareListenerImpl(this,data));
        }
    }

    /**
     * A new PkBarView is attached to the view before addPkBar receives the params, and only when
     * the current params are an IPlaybackParamsWrapper.
     */
    @Override
    public void addPkBar() {
        if (mPlaybackView != null) {
            IVideoInfoParams params = mPlaybackView.getCurrVideoInfoParams();
            if(params instanceof IPlaybackParamsWrapper) {
                PkBarView mPkView = new PkBarView(this);
                mPlaybackView.setPkView(mPkView);
                mPkView.addPkBar((IPlaybackParamsWrapper)params);
            }
        }
    }

    @Override
    public void changeDNDStatus(boolean active) {
        if (mPlaybackView != null) {
            mPlaybackView.changeDNDStatus(active);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public IPlaybackParamsWrapper getCurrVideoInfo() {
        if (mPlaybackView != null) {
            IVideoInfoParams videoInfoParams = mPlaybackView.getCurrVideoInfoParams();
            if(videoInfoParams instanceof IPlaybackParamsWrapper) {
                return (IPlaybackParamsWrapper)videoInfoParams;
            }
        }
        return null;
    }

    @Override
    protected List<IVideoInfoParams> loadReStoreData() {
        GsxLiveBackData data = LiveSharedPreference.getPlaybackData(this);
        if (data != null) {
            PlaybackHolder.getInstance().mLiveBackData = data;
            return PlaybackTransformUtil.createVideoParamItems(data, 0L);
        }
        return null;
    }

    @Override
    public void notifyDotStatus(PBDotModel pbDotModel, LiveSystemDotData liveSystemDotData) {
        if (mPlaybackView != null) {
            // The SDK dot data is converted into the view's point status before being applied
            // together with the dot model.
            mPlaybackView.setPointStatus(pbDotModel, PlaybackTransformUtil.transformLiveSystemDotData2PointStatus(liveSystemDotData));
        }
    }

    @Override
    public void notifyOpenedRedEnvelope(String liveId) {
        if (mPlaybackView != null) {
            mPlaybackView.notifyOpenedRedEnvelope(liveId);
        }
    }

    @Override
    public void onBackPressed(IPlaybackParamsWrapper params) {
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveReportHelper.setBackground(false);
        LiveLog.record("", "直播教室 进入回放");
        initPresent();
        initListener();
        addComponent(new PlayNextComponent(this));
        initInject();
        DotLocalHelperKt.updateOfflineLocalDot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlaybackFinishUtilsKt.sendEventByFinishRoom(mPlaybackView);
        LiveLog.getLiveTracker().recordExitPlayback();
        getLifecycle().removeObserver(mIframeCallback);
        getLifecycle().removeObserver(mPresent);
        DotLocalHelperKt.updateOfflineLocalDot();
        new ExitRoomRepository().exitPlaybackRoom();
    }

    @Override
    protected void onExit() {
        if (mIframeCallback != null) {
            mIframeCallback.onActivityFinished();
        }
        super.onExit();
        if (mPlaybackView != null) {
            IVideoInfoParams params = mPlaybackView.getCurrVideoInfoParams();
            if (params instanceof IPlaybackParamsWrapper) {
                saveProgress((IPlaybackParamsWrapper)params);
            }
        }
    }

    @Override
    public void onFirstFrame() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveReportHelper.setBackground(true);
        LiveLog.getLiveTracker().recordEnterBackground();
    }

    @Override
    public void onPlayComplete(IPlaybackParamsWrapper iPlaybackParamsWrapper) {
        if (iPlaybackParamsWrapper == null) {
            return;
        }
        if (iPlaybackParamsWrapper.getVideoInfoParams().getEntityType().equals("3")) {
            addComponent(ComponentKey.FINISH_VIEW_COMPONENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveReportHelper.setBackground(false);
        LiveLog.getLiveTracker().recordEnterForeground();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LiveSharedPreference.savePlaybackData(this, PlaybackHolder.getInstance().mLiveBackData);
    }

    @Override
    public void onShowDialogFragment(DialogFragment fragment, String TAG) {
        showDialogFragment(fragment, TAG);
    }

    @Override
    public void onShowForScreen() {
        showDialogFragment(new AirPlayDialogFragment(), AirPlayDialogFragment.class.getSimpleName());
    }

    @Override
    public void saveProgress(@NonNull IPlaybackParamsWrapper params) {
        if (!(params.getPlaybackDetail() instanceof PlaybackDetail)) {
            return;
        }
        PlaybackDetail detail = (PlaybackDetail)params.getPlaybackDetail();
        if (detail != null && mPlaybackView != null) {
            mPresent.savePlaybackProgress(
                    mPlaybackView.getContext(),
                    detail,
                    mPlaybackView.getDuration(),
                    mPlaybackView.getCurrentPosition());
        }
    }
}
