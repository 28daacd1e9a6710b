/*
 * Runs the flow-style playback screen on top of the base flow activity, adding app-specific
 * presenters, listeners, view models and playback-engine setup. onCreate lets the base class build
 * the playback view, copies the partner and video ids into a singleton, then creates the presenter
 * before the listeners, because the shared callback adapter and the back-pack handler both read
 * it. Playback data is shared through the PlaybackHolder singleton: loadReStoreData fills it from
 * shared preferences and onSaveInstanceState writes it back. setPlaybackData configures the
 * ZenbeRixPlayBackEngine singleton and starts it. onResume sets up progress upload on the first
 * resume, and onDestroy removes lifecycle observers and releases the reporter.
 */
package com.callaria.superclass.live.playback.flow;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.ixtavan.rock.http.pojo.Toggle;
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager;
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow;
import com.valravia.android.zenberix_basesdk.logic.LayoutStrategyKt;
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder;
import com.valravia.android.zenberix_basesdk.util.InteractiveViewState;
import com.valravia.hubble.sdk.api.VideoPBProgressUploadConfig;
import com.callaria.superclass.airplaytips.AirPlayDialogFragment4Flow;
import com.callaria.superclass.backpack.BackPackDialogManager;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.LiveConfigHandlerKt;
import com.callaria.superclass.live.LiveSharedPreference;
import com.callaria.superclass.live.api.bean.ExpansionConfigData;
import com.callaria.superclass.live.api.repository.ExitRoomRepository;
import com.callaria.superclass.live.livevideo.LiveVideoTransformUtil;
import com.callaria.superclass.live.livevideo.model.LiveVideoData;
import com.callaria.superclass.live.livevideo.model.LiveVideoDetail;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.LiveVerifyInformation;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.callaria.superclass.live.network.netcheck.LiveNetChecker;
import com.callaria.superclass.live.network.netcheck.bean.NetCheckResult;
import com.callaria.superclass.live.playback.DotLocalHelperKt;
import com.callaria.superclass.live.playback.PlayBackHandler;
import com.callaria.superclass.live.playback.PlaybackHolder;
import com.callaria.superclass.live.playback.PlaybackPresent4Flow;
import com.callaria.superclass.live.playback.PlaybackTransformUtil;
import com.callaria.superclass.live.playback.callback.PlaybackCallbackAdapter;
import com.callaria.superclass.live.playback.report.PBProgressReporter;
import com.callaria.superclass.live.playback.report.PBProgressReporterParamsGetter;
import com.callaria.superclass.live.playback.widget.AiNoteWebView;
import com.callaria.superclass.live.utils.PlaybackFinishUtilsKt;
import com.callaria.superclass.liveutils.LiveEnvHelper;
import com.callaria.superclass.network.retrofit.okhttp.OkHttpDns;
import com.callaria.superclass.pk.PkBarView;
import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.pbvm.models.LPDetectResultModel;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.playback.flow.FlowPlaybackActivity;
import com.zenberix.playback.flow.base.IPlaybackParamsWrapper;
import com.zenberix.playback.flow.component.FlowControllerComponent;
import com.zenberix.playback.flow.knowledge.KnowLedgeModel;
import com.zenberix.playback.flow.knowledge.KnowLedgeViewModel;
import com.zenberix.playback.flow.logic.AiNoteActionView;
import com.zenberix.playback.flow.logic.PBPageAction;
import com.zenberix.playback.flow.model.LiveSystemDotData;
import com.zenberix.playback.flow.viewmodel.PBFlowViewModel;
import com.zenberix.playback.logic.SessionModel;
import com.zenberix.playback.model.PBDotModel;
import com.zenberix.playback.next.PlayNextComponent;
import com.zenberix.playback.playback.PlaybackView;
import com.zenberix.playback.statistic.PBUIStatisticKt;
import com.zenberix.playback.ui.component.ComponentKey;
import com.zenberix.playback.ui.listener.IComponent;
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants;
import com.zenberix.wzzbvideoplayer.listeners.OnDetectResultCallBack;
import com.zenberix.wzzbvideoplayer.listeners.OnNetworkDetectListener;

import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the PBPageAction for the flow UI, answering its requests for the PK bar, dot
 * status, progress saving, the AI note view and screen projection.
 */
public class GTFlowPlaybackActivity extends FlowPlaybackActivity implements PBPageAction {

    private static final String TAG = "FlowPlaybackActivity";
    /**
     * Makes initPBProgressInfoSaveSupport act only on the first onResume of this instance, so
     * later resumes neither re-read the toggle nor register the reporter callback again.
     */
    private boolean hasInitPBProgressInfoSaveSupport = false;
    /**
     * 触发隐藏聊天按钮
     */
    public static final String EXTRA_HIDE_CHAT_ACTION = "hideChatAction";

    /**
     * Created in initIframeCallback during initListener and registered as a lifecycle observer,
     * which onDestroy removes.
     */
    private PlaybackIframeActionImpl4Flow mIframeCallback;
    /**
     * Built in initFlowPresent before initListener runs, because the callback adapter wraps it and
     * the back-pack click handler reads its interactive operation.
     */
    private PlaybackPresent4Flow mPresent;

    /**
     * Obtained lazily from ViewModelProviders in both initViewModel and fetchKnowLedgeList; being
     * activity-scoped, both paths get the same instance.
     */
    private KnowLedgeViewModel knowLedgeViewModel;
    private InteractiveViewBinder interactiveViewBinder;

    /**
     * Stays null until getGuideOperate first builds it.
     */
    @Nullable
    private FlowPBGuideOperate guideOperate;

    @Override
    protected FlowControllerComponent generateFlowControllerComponent(Context context,
            IComponent iComponent) {
        return new GTFlowControllerComponent(this, iComponent);
    }

    private void adapterView() {
        // The extra defaults to false. Both the icon hiding and the view-model flag depend on
        // mControllerComponent, so nothing changes when it is null; the flag is stored in
        // PBFlowViewModel so other observers of that model can see the chat is hidden.
        if (getIntent().getBooleanExtra(EXTRA_HIDE_CHAT_ACTION, false)) {
            if (mControllerComponent != null) {
                mControllerComponent.hideChatActionIcon();
                ViewModelProviders.of(this).get(PBFlowViewModel.class).setHideChat(true);
            }
        }
    }

    @Override
    public void addPkBar() {
        if (this.mPlaybackView != null) {
            // Only params that are an IPlaybackParamsWrapper get a PK bar; any other
            // IVideoInfoParams, or null, leaves the view without one.
            IVideoInfoParams mCurrentParams = this.mPlaybackView.getCurrVideoInfoParams();
            //当前正在播放的回放信息
            if (mCurrentParams instanceof IPlaybackParamsWrapper) {
                //注入PK直播条
                PkBarView mPkBarView = new PkBarView(this);
                // The bar is attached to the view before it is filled from the current params.
                mPlaybackView.setPkView(mPkBarView);
                mPkBarView.addPkBar((IPlaybackParamsWrapper) mCurrentParams);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The start mark comes before super.onCreate so the base class setup is counted in the
        // interval closed by reportPBActivityCreateEnd.
        PBUIStatisticKt.recordPBActivityCreateStart();
        super.onCreate(savedInstanceState);
        // mPlaybackView is used here without a null check, so this relies on the base onCreate
        // having created it.
        CustomParams customParams = mPlaybackView.getCustomInfo();
        if (customParams != null) {
            LiveVerifyInformation.getInstance().setPartnerId(customParams.partnerId);
            LiveVerifyInformation.getInstance().setFid(customParams.videoId);
        }

        // The order matters: initListener builds its adapter from mPresent, and initViewModel's
        // back-pack observer calls into mPresent.
        initFlowPresent();
        initListener();
        initViewModel();


        addComponent(new PlayNextComponent(this));
        adapterView();
        initInject();
        // Offline local dots are refreshed here, again in onDestroy, and on every session
        // selection.
        DotLocalHelperKt.updateOfflineLocalDot();
        PBUIStatisticKt.reportPBActivityCreateEnd();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Foreground and background state is reported in pairs: false here and true in onPause.
        LiveReportHelper.setBackground(false);
        LiveLog.getLiveTracker().recordEnterForeground();
        // Runs on each resume but does work only once, guarded by
        // hasInitPBProgressInfoSaveSupport.
        initPBProgressInfoSaveSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveReportHelper.setBackground(true);
        LiveLog.getLiveTracker().recordEnterBackground();
    }

    @Override
    protected void setOnNetworkDetectListener(PlaybackView playbackView) {
        // Network detection runs a ping and DNS check on port 443 against the origin URL's host
        // and the target IP, then converts the result into the player's detect model.
        playbackView.setOnNetworkDetectListener(new OnNetworkDetectListener() {
            @Override
            public void getDetectResult(String originUrl, String targetIP,
                    OnDetectResultCallBack onDetectResultCallBack) {
                // An empty or null URL gives an empty host string rather than a parse of nothing.
                NetCheckResult result = LiveNetChecker.checkPingAndDNS(
                        !TextUtils.isEmpty(originUrl) ? Uri.parse(originUrl).getHost() : "",
                        targetIP, 443);
                LPDetectResultModel lpDetectResultModel = new LPDetectResultModel();
                lpDetectResultModel.errorCode = result.resultCode;
                lpDetectResultModel.errorMsg = result.resultInfo;

                // A null callback means the check still runs, but its result is dropped.
                if (onDetectResultCallBack != null) {
                    onDetectResultCallBack.detectResult(lpDetectResultModel);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The finish-room event uses mPlaybackView after super.onDestroy has run.
        PlaybackFinishUtilsKt.sendEventByFinishRoom(mPlaybackView);
        LiveLog.getLiveTracker().recordExitPlayback();
        // These removals pair with the addObserver calls in initIframeCallback and
        // initFlowPresent.
        getLifecycle().removeObserver(mIframeCallback);
        getLifecycle().removeObserver(mPresent);
        DotLocalHelperKt.updateOfflineLocalDot();
        // Notifies the server that the playback room was left; a new repository is created for
        // this one call.
        new ExitRoomRepository().exitPlaybackRoom();
        // Releases the reporter configured by PBProgressReporter.setPBCallback in
        // initPBProgressInfoSaveSupport.
        PBProgressReporter.releaseReporter();
    }

    private void initInject() {
        if (mControllerComponent != null) {
            // Supplies local dots for a session by passing its id, name and move time, together
            // with this activity as context, to DotLocalHelperKt.
            mControllerComponent.setInjectLocalDots(((sessionId, sessionName, sessionMoveTime) -> {
                return DotLocalHelperKt.touchLocalDotList(this, sessionId, sessionName,
                        sessionMoveTime);
            }));
            // When a session is selected, the offline dots are refreshed first; a null model does
            // only that refresh, while a non-null one is also reported and loads its knowledge
            // list.
            mControllerComponent.setOnActionListener((model) -> {
                DotLocalHelperKt.updateOfflineLocalDot();
                if (model != null) {
                    Tracker4Flow.INSTANCE.reportSegmentSelect(model.getSessionId());
                    fetchKnowLedgeList(model);
                }
            });
        }

    }

    private void fetchKnowLedgeList(SessionModel model) {
        // May run before initViewModel has created the view model, so it gets one itself; the
        // activity scope keeps a single instance either way.
        if (knowLedgeViewModel == null) {
            knowLedgeViewModel = ViewModelProviders.of(this)
                    .get(KnowLedgeViewModel.class);
        }
        knowLedgeViewModel.getKnowLedgeList(model);
    }

    @Override
    public void onPlayComplete(IPlaybackParamsWrapper iPlaybackParamsWrapper) {
        // Under the V2 feature flag the completion is handled here; otherwise the base class
        // handles it.
        if (CommonRockHelper.isFlowSupportVideoV2()) {
            if (iPlaybackParamsWrapper == null) {
                return;
            }
            // Entity types are compared as strings: "3" or "2" adds the finish view, while any
            // other type only clears fast-forward and notifies the controller. A null wrapper
            // returns before any of this.
            if (iPlaybackParamsWrapper.getVideoInfoParams().getEntityType().equals("3") ||
                    iPlaybackParamsWrapper.getVideoInfoParams().getEntityType().equals("2")) {
                addComponent(ComponentKey.FINISH_VIEW_COMPONENT);
            }
            fastForwardComponent.clearFast();
            mControllerComponent.onPlayComplete();
        } else {
            super.onPlayComplete(iPlaybackParamsWrapper);
        }
    }

    private void initListener() {
        // One adapter serves all eight listeners below and forwards their events to mPresent.
        PlaybackCallbackAdapter adapter = new PlaybackCallbackAdapter(mPresent);
        if (mPlaybackView != null) {
            // Iframe callbacks, and so mIframeCallback, are set up only when the playback view
            // exists.
            initIframeCallback(mPlaybackView);
            mPlaybackView.setOnPlayCompleteListener(adapter);
            mPlaybackView.setPlaySwitchListener(adapter);
            mPlaybackView.setProjectionScreenListener(adapter);
            mPlaybackView.setBackPressedListener(adapter);
            mPlaybackView.setFirstFrameListener(adapter);
            mPlaybackView.setPlayCurrListener(adapter);
            mPlaybackView.setDNDStatusChangeListener(adapter);
            mPlaybackView.setCatalogGetListener(adapter);
        }
    }

    private void initViewModel() {
        PBFlowViewModel pBFlowViewModel = ViewModelProviders.of(this).get(PBFlowViewModel.class);
        GsxLiveBackData liveBackData = PlaybackHolder.getInstance().mLiveBackData;
        if (liveBackData != null) {
            // The layout comes from liveBackData only when the custom info has no layoutType. For
            // example, an empty customInfo.layoutType uses liveBackData.layoutType, while a
            // non-empty one leaves the layout category unset here.
            if (null == mPlaybackView || null == mPlaybackView.getCustomInfo() ||
                    TextUtils.isEmpty(mPlaybackView.getCustomInfo().layoutType)) {
                // Video crop is turned on only when both the view model and LiveInjectRockManager
                // allow it.
                LayoutStrategyKt.generateStrategy(liveBackData.layoutType).setSupportVideoCrop(
                        pBFlowViewModel.isVideoCrop() && LiveInjectRockManager.INSTANCE.getSupportVideoCrop());
                pBFlowViewModel.setLayoutCategory(
                        LayoutStrategyKt.generateStrategy(liveBackData.layoutType));
            }
            // AI note support takes both the gray flag and the note path from the same back data.
            pBFlowViewModel.setSupportAiNote(liveBackData.supportAINoteGray, liveBackData.aiNotePath);
            pBFlowViewModel.setSupportSubtitles(liveBackData.showSubtitles);
        }
        // This runs after the back-data setting, so when both holders have data, the video
        // detail's showSubtitles value is the one that remains.
        LiveVideoData liveVideoData = PlaybackHolder.getInstance().mLiveVideoData;
        if (liveVideoData != null) {
            LiveVideoDetail videoDetail = liveVideoData.videoDetail;
            if (videoDetail != null) {
                pBFlowViewModel.setSupportSubtitles(videoDetail.showSubtitles);
            }
        }
        if (knowLedgeViewModel == null) {
            knowLedgeViewModel = ViewModelProviders.of(this)
                    .get(KnowLedgeViewModel.class);
        }
        // The observer is tied to this activity's lifecycle, so it stops receiving updates once
        // the activity is destroyed.
        knowLedgeViewModel.getMDataGetLiveData().observe(this, new Observer<KnowLedgeModel>() {
            @Override
            public void onChanged(KnowLedgeModel knowLedgeModel) {
                if (knowLedgeModel != null && knowLedgeModel.getPointInfoDTOList() != null) {
                    knowLedgeModel.getPointInfoDTOList().isEmpty();
                }
            }
        });

        // Same lazy, activity-scoped lookup pattern as the knowledge view model.
        if (interactiveViewBinder == null) {
            interactiveViewBinder = ViewModelProviders.of(this).get(InteractiveViewBinder.class);
        }
        if (liveBackData != null) {
            // The voice test gray status is set only when back data exists; otherwise the binder
            // keeps its own default.
            interactiveViewBinder.setVoiceTestGrayStatus(liveBackData.voiceTestGrayStatus);
        }
        // On a back-pack click the code walks four nested config levels from the presenter; a null
        // at any level skips the dialog, and the guide shown comes from the static prop-pack
        // config.
        ViewModelProviders.of(this).get(PBFlowViewModel.class).getBackPackViewClick().observe(this, l -> {
            ExpansionConfigData expansionConfig = mPresent.getInteractiveOperation().getExpansionConfig();
            if (expansionConfig != null && expansionConfig.getAssignConfig() != null && expansionConfig.getAssignConfig().getPropPackConfig() != null && expansionConfig.getAssignConfig().getPropPackConfig().getStaticPropPackConfig() != null) {
                BackPackDialogManager.INSTANCE.show(this,
                        expansionConfig.getAssignConfig().getPropPackConfig().getStaticPropPackConfig().getPropsGuide());
            }
        });
    }

    private void initFlowPresent() {
        mPresent = new PlaybackPresent4Flow(this);
        // Registered with the lifecycle so the presenter gets lifecycle events; onDestroy removes
        // it.
        getLifecycle().addObserver(mPresent);
    }

    @Override
    public void notifyDotStatus(PBDotModel pBDotModel, LiveSystemDotData liveSystemDotData) {
        // The system dot data is converted to a point status before it is applied; nothing happens
        // without a playback view.
        if (mPlaybackView != null) {
            mPlaybackView.setPointStatus(pBDotModel,
                    PlaybackTransformUtil.transformLiveSystemDotData2PointStatus(liveSystemDotData));
        }
    }

    private void initIframeCallback(PlaybackView playbackView) {
        // The callback is both a lifecycle observer and the view's iframe listener, so the two
        // share one instance.
        mIframeCallback = new PlaybackIframeActionImpl4Flow(this);
        getLifecycle().addObserver(mIframeCallback);
        playbackView.setIframeOperationListener(mIframeCallback);
    }

    @Override
    protected List<IVideoInfoParams> loadReStoreData() {
        // Restores after recreation: saved back data is put back into PlaybackHolder and turned
        // into a params list, and null is returned when nothing was saved. A V2 flow video uses
        // LiveVideoTransformUtil; anything else uses PlaybackTransformUtil with 0L.
        GsxLiveBackData liveBackData = LiveSharedPreference.getPlaybackData(this);
        if (liveBackData != null) {
            PlaybackHolder.getInstance().mLiveBackData = liveBackData;
            if (CommonRockHelper.isFlowSupportVideoV2() && liveBackData.isFlowVideo) {
                return LiveVideoTransformUtil.createVideoParamItems(liveBackData);
            }
            return PlaybackTransformUtil.createVideoParamItems(liveBackData, 0L);
        }
        return null;
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes holder data to shared preferences so that loadReStoreData can rebuild the list
        // later.
        LiveSharedPreference.savePlaybackData(this, PlaybackHolder.getInstance().mLiveBackData);
    }

    @Override
    public void saveProgress(@NonNull IPlaybackParamsWrapper wrapper) {

        // instanceof is false for null as well, so a missing detail returns here.
        if (!((wrapper.getPlaybackDetail()) instanceof PlaybackDetail)) {
            return;
        }
        PlaybackDetail playbackDetail = (PlaybackDetail) wrapper.getPlaybackDetail();
        if (playbackDetail != null && mPlaybackView != null) {
            // Progress is saved as the view's total duration together with its current position,
            // using the view's context.
            mPresent.savePlaybackProgress(mPlaybackView.getContext(), playbackDetail, mPlaybackView.getDuration(),
                    mPlaybackView.getCurrentPosition());
        }
    }

    @Override
    protected void setPlaybackData(List<IVideoInfoParams> list) {
        super.setPlaybackData(list);
        // Environment, background audio and host are set before setDataSet and load, so the engine
        // starts with them in place; load is called last, after the DNS callback is attached.
        PlayerConstants.PLAYER_ENV = LiveEnvHelper.getPlaybackEnv();
        PlayBackHandler.reSetPBEnvAutoTest();
        ZenbeRixPlayBackEngine.getInstance().setSupportBackgroundAudio(
                LiveSharedPreference.isOpenedLiveBackgroundPlay(this));
        LiveConfigHandlerKt.updatePlaybackHost();
        ZenbeRixPlayBackEngine.getInstance().setDataSet(list);
        ZenbeRixPlayBackEngine.getInstance().setOnHttpDnsLookUpCallback(
                (host) -> OkHttpDns.getInstance(Env.getApplicationContext())
                        .lookupOnlyHttpDNS(host, "playback"));
        ZenbeRixPlayBackEngine.getInstance().load();
    }


    @Nullable
    @Override
    public AiNoteActionView generateAiNoteView() {
        // The AI note panel is a web view built on this activity's context.
        return new AiNoteWebView(getContext());
    }

    @Override
    public void onShowForScreen() {
        // The dialog is tagged with its class's simple name.
        showDialogFragment(new AirPlayDialogFragment4Flow(),
                AirPlayDialogFragment4Flow.class.getSimpleName());
    }

    private FlowPBGuideOperate getGuideOperate() {
        // Built once and attached to this activity; the PanelHandle forwards each panel request to
        // mControllerComponent and ignores it when that component is null.
        if (guideOperate == null) {
            guideOperate = new FlowPBGuideOperate();
            guideOperate.attachFlowPBActivity(this,
                    new PanelHandle() {
                        @Override
                        public void onResetPanel() {
                            if (mControllerComponent != null) {
                                mControllerComponent.resetHidePanelMessage();
                            }
                        }

                        @Override
                        public void onHoldPanel() {
                            if (mControllerComponent != null) {
                                mControllerComponent.holdPanelShow();
                            }
                        }


                        @Override
                        public void showPanelIfNeed() {
                            if (mControllerComponent != null) {
                                mControllerComponent.showPanelIfNeed();
                            }
                        }

                        @Override
                        public boolean isPanelShow() {
                            if (mControllerComponent != null) {
                                return mControllerComponent.isPanelShow();
                            }
                            // With no controller component, the panel is reported as shown.
                            return true;
                        }
                    });
        }
        return guideOperate;
    }


    @Override
    public void onFirstFrame() {
        // Only delegates to the base class.
        super.onFirstFrame();
    }

    private void handleSurvey(InteractiveViewState state) {
        // Only the ATTACH state hides the panel; every other state does nothing.
        if (state == InteractiveViewState.ATTACH) {
            if (mControllerComponent != null) {
                mControllerComponent.hidePanelIfNeed();
            }
        }
    }

    private void initPBProgressInfoSaveSupport() {
        if (hasInitPBProgressInfoSaveSupport) {
            return;
        }
        // The flag is set before the try block, so a toggle read that fails is not retried on
        // later resumes.
        hasInitPBProgressInfoSaveSupport = true;
        try {
            //拉rock，看是不是支持PB上报进度
            Toggle saveToggle = RockUtils.getSyncToggle(RockToggleName.VideoPBProgressUploadSupport);
            // A missing or disallowed toggle turns off progress-info saving for this context and
            // skips the reporter setup.
            if (saveToggle == null || !saveToggle.isAllow()) {
                //不支持，直接返回
                VideoPBProgressUploadConfig.setSupportSavePBProgressUploadInfo(this, false);
                return;
            }
            // The toggle's params map feeds every getter call below.
            HashMap<String, String> openInfo = saveToggle.getParams();

            //把上报PB进度信息的回调适配给基础库hubble
            VideoPBProgressUploadConfig.setSupportSavePBProgressUploadInfo(this, true);
            // Saving is turned on before the save-all option and the reporter callback are
            // configured.
            VideoPBProgressUploadConfig.setPBProgressInfoSaveAll(this, PBProgressReporterParamsGetter.INSTANCE.getSaveAllPBProgressInfo(openInfo));
            long checkIntervalTime = PBProgressReporterParamsGetter.INSTANCE.getDelayCheckTime(openInfo);
            boolean isSkipReport = PBProgressReporterParamsGetter.INSTANCE.getIsSkip(openInfo);
            int canSkipCount = PBProgressReporterParamsGetter.INSTANCE.getCanSkipCounts(openInfo);
            boolean isStrategy = PBProgressReporterParamsGetter.INSTANCE.getSupportPBProgressLocalStrategy(openInfo);
            // The reporter gets the application context along with the check interval, the skip
            // flag, the skip count and the local strategy flag, all read from the toggle params.
            PBProgressReporter.setPBCallback(getApplicationContext(),
                    checkIntervalTime, isSkipReport, canSkipCount, isStrategy);

        } catch (Exception e) {
            // Any failure is printed and ignored, leaving the setup as far as it got.
            e.printStackTrace();
        }
    }


}
