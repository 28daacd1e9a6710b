/*
 * Runs a playback screen that is built from a list of UI components around a shared video
 * component. The component list is built first, and this is where the controller, chat,
 * fast-forward and top interactive components are assigned to fields. onCreate then depends on
 * those fields as it wires the knowledge, flow, top-bar, interactive-binder and keyboard view
 * models into the components through LiveData observers tied to this activity's lifecycle. After
 * setup, playback callbacks such as completion, exit, back, red envelopes and dialogs come in
 * through the PlaybackComponentModel.View methods and are passed on to the playback view or the
 * components.
 */
package com.zenberix.playback.flow;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.valravia.android.zenberix.common.menu.disturb.DisturbViewModel;
import com.valravia.android.zenberix.common.menu.util.MenuStatusKeeperKt;
import com.valravia.android.zenberix.common.support.network.NetworkState;
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager;
import com.valravia.android.zenberix.common.support.tracker.LiveLog;
import com.valravia.android.zenberix_basesdk.logic.ILayoutStrategy;
import com.valravia.android.zenberix_basesdk.logic.LayoutStrategyKt;
import com.valravia.android.zenberix_basesdk.util.InteractiveType;
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder;
import com.valravia.android.zenberix_basesdk.util.InteractiveViewState;
import com.valravia.android.zenberix_basesdk.util.UIToastUtil;
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel;
import com.valravia.android.zenberix_basesdk.viewmodel.FlavourTopViewModel;
import com.zenberix.pbvm.LPConstants;
import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.VideoInfoParams;
import com.zenberix.playback.buffering.PBBufferingComponent;
import com.zenberix.playback.error.PBErrorComponent;
import com.zenberix.playback.flow.base.IPlaybackParamsWrapper;
import com.zenberix.playback.flow.base.PlaybackComponentModel;
import com.zenberix.playback.flow.component.ChatInteractiveComponent;
import com.zenberix.playback.flow.component.EyeCareComponent;
import com.zenberix.playback.flow.component.FastForwardComponent;
import com.zenberix.playback.flow.component.FlowControllerComponent;
import com.zenberix.playback.flow.component.FlowPPTComponent;
import com.zenberix.playback.flow.component.InteractiveTopComponent;
import com.zenberix.playback.flow.component.PreviewImageComponent;
import com.zenberix.playback.flow.knowledge.KnowLedgeViewModel;
import com.zenberix.playback.flow.model.LiveSystemDotData;
import com.zenberix.playback.flow.util.PlaybackBusinessHelperKt;
import com.zenberix.playback.flow.viewmodel.PBFlowViewModel;
import com.zenberix.playback.loading.PBLoadingComponent;
import com.zenberix.playback.logic.SessionModel;
import com.zenberix.playback.model.PBDotModel;
import com.zenberix.playback.playback.PlaybackView;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.activity.AbsPlaybackActivity;
import com.zenberix.playback.ui.component.ComponentKey;
import com.zenberix.playback.ui.component.custom.CustomComponent;
import com.zenberix.playback.ui.component.log.LogComponent;
import com.zenberix.playback.ui.component.video.VideoComponent;
import com.zenberix.playback.ui.listener.IComponent;
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants;
import com.zenberix.wzzbvideoplayer.constant.PlayerEnv;
import com.zenberix.wzzbvideoplayer.event.BundlePool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Several PlaybackComponentModel.View callbacks are left empty here, so they do nothing unless a
 * subclass overrides them.
 */
public class FlowPlaybackActivity extends AbsPlaybackActivity implements PlaybackComponentModel.View {

    private static final String TAG = "FlowPlaybackActivity";

    /**
     * This field and the three component fields below are assigned only in getComponentList and
     * then used without null checks in onCreate and initBaseViewModel.
     */
    protected InteractiveTopComponent interactiveTopComponent;

    protected ChatInteractiveComponent chatInteractiveComponent;

    protected FlowControllerComponent mControllerComponent;

    protected FastForwardComponent fastForwardComponent;

    /**
     * Fetched on first use in initBaseViewModel. It stays null until then, which is why onKeyDown
     * checks it.
     */
    @Nullable
    private BaseUIViewModel baseUIViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveLog.record(TAG, "直播教室 进入回放");
        // Network observation starts before the rest of setup, so a change seen during startup can
        // already show the warning dialog.
        resisterNetworkObserver();
        CustomParams customParams = mPlaybackView.getCustomInfo();
        KnowLedgeViewModel knowLedgeViewModel = ViewModelProviders.of(this).get(KnowLedgeViewModel.class);
        // Knowledge points are requested only when the playback view has custom info, since the
        // session key is built from its entity, session, lesson and video ids.
        if (customParams != null) {
            knowLedgeViewModel.getKnowLedgeList(new SessionModel(customParams.entityNumber, customParams.sessionId, customParams.lessonId, customParams.videoId));
        }
        // Each value the knowledge view model emits is passed straight to the player as a seek
        // target. The observer is bound to this activity, so it stops when the activity is
        // destroyed.
        knowLedgeViewModel.getMVideoSeekLiveData().observe(this, i ->
                mPlaybackView.getPlayerStatusGetter().getVideoPlayer().seek(i)
        );
        mPlaybackView.updatePlayerLogoPosition(LPConstants.PlaybackLogoPosition.PPT);
        tipStreamVolumeLower();
        PlaybackBusinessHelperKt.checkInteractiveLocalRes(this, mPlaybackView.getCurrVideoInfoParams());
        initBaseViewModel();
        // mControllerComponent is dereferenced here without a check, which requires
        // getComponentList to have run before this point.
        mControllerComponent.notifyComponentEvent(-80001,
                BundlePool.obtain());
    }

    @Override
    public void onFirstFrame() {

    }

    @Override
    public void addPkBar() {

    }

    @Override
    public void changeDNDStatus(boolean available) {
        if (mPlaybackView != null)
            mPlaybackView.changeDNDStatus(available);
    }

    /**
     * This is a factory hook, so a subclass can supply its own controller type while
     * getComponentList keeps the same wiring.
     */
    protected FlowControllerComponent generateFlowControllerComponent(Context context, IComponent videoComponent) {
        return new FlowControllerComponent(context, videoComponent);
    }

    @Override
    public List<IComponent> getComponentList() {
        // A CopyOnWriteArrayList lets other code iterate the components while the list is being
        // changed, because each iteration works on a snapshot.
        CopyOnWriteArrayList<IComponent> components = new CopyOnWriteArrayList<>();
        VideoComponent videoComponent = new VideoComponent(this);
        components.add(videoComponent);
        components.add(new CustomComponent(this));
        components.add(new PBBufferingComponent(this));
        components.add(new FlowPPTComponent(this));
        // The log component is added only when the player environment is anything other than PROD.
        if (PlayerConstants.PLAYER_ENV != PlayerEnv.PROD) {
            components.add(new LogComponent(this));
        }
        chatInteractiveComponent = new ChatInteractiveComponent(this, videoComponent);
        components.add(chatInteractiveComponent);
        // The controller has to exist before the fast-forward component, which takes both the
        // video component and the controller.
        mControllerComponent = generateFlowControllerComponent(this, videoComponent);
        components.add(mControllerComponent);
        fastForwardComponent = new FastForwardComponent(this, videoComponent, mControllerComponent);
        components.add(fastForwardComponent);
        interactiveTopComponent = new InteractiveTopComponent(this);
        components.add(interactiveTopComponent);
        components.add(new PreviewImageComponent(this));
        components.add(new EyeCareComponent(this));
        components.add(new PBErrorComponent(this));
        components.add(new PBLoadingComponent(this));
        return components;
    }

    @Override
    protected List<IVideoInfoParams> loadReStoreData() {
        // Returns null, so no restored video list comes from this class.
        return null;
    }

    @Override
    protected void setPlaybackData(List<IVideoInfoParams> videoList) {
        // Only the background-audio flag is applied here, taken from the playback menu status. The
        // list of videos passed in is not used.
        ZenbeRixPlayBackEngine.getInstance().setSupportBackgroundAudio(MenuStatusKeeperKt.isPlayBackOpen(this));
    }

    @Override
    public void notifyDotStatus(PBDotModel state, LiveSystemDotData stateData) {

    }

    @Override
    public void onPlayComplete(IPlaybackParamsWrapper playbackParamsWrapper) {
        // A null wrapper ends the call early, and in that case the fast-forward state is not
        // cleared either.
        if (playbackParamsWrapper == null) return;
        VideoInfoParams infoParams = playbackParamsWrapper.getVideoInfoParams();
        // The finish view is added only when the entity type string equals "3". Clearing
        // fast-forward below happens for every non-null completion.
        if (infoParams.getEntityType().equals("3")) {
            addComponent(ComponentKey.FINISH_VIEW_COMPONENT);
        }
        fastForwardComponent.clearFast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The do-not-disturb view model receives this activity on every resume, not only on the
        // first one.
        ViewModelProviders.of(this).get(DisturbViewModel.class).set(this);
    }

    /**
     * Empty in this class, so the call from onExit saves nothing unless a subclass overrides it.
     */
    @Override
    public void saveProgress(@NonNull IPlaybackParamsWrapper params) {

    }

    @Override
    protected void onExit() {
        super.onExit();
        // Progress is saved only when the current params implement IPlaybackParamsWrapper. Any
        // other params type is skipped without a message.
        if (mPlaybackView != null) {
            IVideoInfoParams infoParams = mPlaybackView.getCurrVideoInfoParams();
            if (infoParams instanceof IPlaybackParamsWrapper) {
                saveProgress((IPlaybackParamsWrapper) infoParams);
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public IPlaybackParamsWrapper getCurrVideoInfo() {
        // Returns null when the playback view is missing or the current params are not a wrapper,
        // so callers must handle null.
        if (mPlaybackView != null) {
            IVideoInfoParams infoParams = mPlaybackView.getCurrVideoInfoParams();
            if (infoParams instanceof IPlaybackParamsWrapper) {
                return (IPlaybackParamsWrapper) infoParams;
            }
        }
        return null;
    }

    @Override
    public void notifyOpenedRedEnvelope(String id) {
        if (mPlaybackView != null) {
            mPlaybackView.notifyOpenedRedEnvelope(id);
        }
    }

    @Override
    public void onBackPressed(IPlaybackParamsWrapper playbackParamsWrapper) {
        // Ignores the wrapper and runs the activity's normal back handling.
        onBackPressed();
    }

    @Override
    protected void setOnNetworkDetectListener(PlaybackView playbackView) {

    }

    private void resisterNetworkObserver() {
        new NetworkState(this).observe(this, new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                // Every reported network change is passed to showNetworkWarningDialog with this
                // activity as the host.
                networkState.showNetworkWarningDialog(FlowPlaybackActivity.this);
            }
        });
    }

    private void initBaseViewModel() {
        PBFlowViewModel viewModel = ViewModelProviders.of(this).get(PBFlowViewModel.class);
        if (mPlaybackView != null) {
            if (mPlaybackView.getCustomInfo() != null) {
                String layoutType = mPlaybackView.getCustomInfo().layoutType;
                // A layout strategy is built only for a non-empty layout type. Video crop is
                // enabled only when both the flow view model and the injected flag allow it.
                if (!TextUtils.isEmpty(layoutType)) {
                    ILayoutStrategy layoutStrategy = LayoutStrategyKt.generateStrategy(layoutType);
                    layoutStrategy.setSupportVideoCrop(viewModel.isVideoCrop() && LiveInjectRockManager.INSTANCE.getSupportVideoCrop());
                    viewModel.setLayoutCategory(layoutStrategy);
                }
                String sessionId = mPlaybackView.getCustomInfo().sessionId;
                // Empty session ids are skipped, so the view model keeps whatever session id it
                // already had.
                if (!TextUtils.isEmpty(sessionId)) {
                    viewModel.setCurSessionId(sessionId);
                }
            }
        }
        //注入顶部互动view
        FlavourTopViewModel flavourTopViewModel = ViewModelProviders.of(this).get(FlavourTopViewModel.class);
        View interactiveView = interactiveTopComponent.getView();
        // The top component's view is injected only when it is a ViewGroup. Otherwise the top view
        // model has no container to use.
        if (interactiveView instanceof ViewGroup) {
            flavourTopViewModel.inject((ViewGroup) interactiveView);
        }
        // A coin update event from the top bar refreshes the controller's coin count.
        flavourTopViewModel.getUpdateCoinEvent().observe(this, o -> {
            if (mControllerComponent != null) {
                mControllerComponent.updateCoinCount();
            }
        });
        //注入互动容器
        InteractiveViewBinder binder = ViewModelProviders.of(this).get(InteractiveViewBinder.class);
        binder.injectAbove(chatInteractiveComponent.getAboveInteractiveContainer());
        binder.injectBelow(chatInteractiveComponent.getBelowInteractiveContainer());
        binder.injectTopFull(mControllerComponent.getTopFullContainer());
        //追加陪学币
        binder.getAddCoinEvent().observe(this, event -> {
            // Events with zero or negative coins are ignored, and those events also skip the
            // reset.
            if (mControllerComponent != null && event.getCoins() > 0) {
                //追加陪学币后更新ui
                mControllerComponent.updateCoinCount();
                //重置数据，避免重复追加
                binder.resetCoin();
            }
        });
        // A null state is dropped. Of the state types, only SURVEY is acted on in this observer.
        binder.getInteractiveModelState().observe(this, state -> {
            if (state == null) {
                return;
            }
            switch (state.getType()) {
                case SURVEY:
                    handleSurvey(state.getViewState());
                    break;
            }
        });
        // A second observer on the same LiveData shows a toast when a selection card detaches.
        binder.getInteractiveModelState().observe(this, state -> {
            if (state.getType() == InteractiveType.SELECTION_CARD) {
                if (state.getViewState() == InteractiveViewState.DETACH) {
                    UIToastUtil.showToast(getContext(), "互动结束");
                }
            }
        });
        // The view model is looked up only if the field is still empty, then keyboard config is
        // attached on every call.
        if (baseUIViewModel == null) {
            baseUIViewModel = ViewModelProviders.of(this).get(BaseUIViewModel.class);
        }
        baseUIViewModel.attachKeyboardConfig();
    }

    private void handleSurvey(InteractiveViewState viewState) {
        // Only ATTACH is handled, collapsing the controller's open panel when a survey appears.
        // DETACH causes no change.
        if (viewState == InteractiveViewState.ATTACH) {
            if (mControllerComponent != null) {
                //收起更多
                mControllerComponent.hidePanelIfNeed();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (baseUIViewModel != null) {
            // The key code goes to the base UI view model before the platform handles the key, and
            // super's result is still returned, so default key behaviour is kept.
            baseUIViewModel.dispatchKeyCode(keyCode, null);
        }
        return super.onKeyDown(keyCode, event);
    }


    private void tipStreamVolumeLower() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The check uses integer division. For example, with a maximum of 15 the threshold is 7,
        // so a volume of 7 or lower shows the tip and 8 does not.
        if (currentVolume <= maxVolume / 2) {
            UIToastUtil.showToast(getContext(), R.string.str_stream_adjust_tip);
        }
    }

    @Override
    public void onShowDialogFragment(DialogFragment dialogFragment, String tag) {
        // Passes the dialog and its tag to the base activity's showDialogFragment.
        showDialogFragment(dialogFragment, tag);
    }

    @Override
    public void onShowForScreen() {

    }
}
