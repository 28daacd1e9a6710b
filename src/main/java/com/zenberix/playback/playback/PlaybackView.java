/*
 * Embeds a playback video view for recorded lessons: it wraps the base video view, keeps one
 * playback room bound to the shared player, and passes component and custom events to listeners
 * the host registers. Setup runs through attachPlaybackEngine (player already playing) or load,
 * and both go through the same room create-or-reset step. That step then binds the PPT and chat
 * components according to the entity type and emits navigation events. Navigation hooks tell the
 * switch listener about the outgoing item, move the presenter, re-enter the room and then report
 * the new current item. destroy quits the room, releases the shared helpers, clears some listeners
 * and disposes the survey subscription.
 */
package com.zenberix.playback.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.valravia.android.zenberix.common.support.tracker.Tracker;
import com.valravia.android.zenberix_network.OkCore;
import com.valravia.android.zenberix_network.dns.ZenbeRixDns;
import com.zenberix.pbvm.LPConstants;
import com.zenberix.pbvm.PBRoom;
import com.zenberix.pbvm.PBRoomImpl;
import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.pbvm.chat.ChatVM;
import com.zenberix.pbvm.models.PBJsonModel;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.HKDirectInfoParams;
import com.zenberix.pbvm.utils.LPErrorPrintSubscriber;
import com.zenberix.playback.catalog.CatalogDialog;
import com.zenberix.playback.catalog.CatalogViewModel;
import com.zenberix.playback.catalog.listener.CatalogChapterListListener;
import com.zenberix.playback.flow.component.FlowPPTComponent;
import com.zenberix.playback.model.PBDotModel;
import com.zenberix.playback.ui.component.ComponentKey;
import com.zenberix.playback.ui.component.chat.ChatComponent;
import com.zenberix.playback.ui.component.controller.ControllerComponent;
import com.zenberix.playback.ui.component.custom.CustomComponent;
import com.zenberix.playback.ui.component.oldchat.OldChatComponent;
import com.zenberix.playback.ui.component.ppt.PPTComponent;
import com.zenberix.playback.ui.listener.IComponent;
import com.zenberix.playback.ui.listener.LiveBackQuitListener;
import com.zenberix.playback.ui.listener.OnAbnormalSituationOccurListener;
import com.zenberix.playback.ui.listener.OnAsyncLoadMoreDataListener;
import com.zenberix.playback.ui.listener.OnBackPressedListener;
import com.zenberix.playback.ui.listener.OnCommentListener;
import com.zenberix.playback.ui.listener.OnIFrameOperationListener;
import com.zenberix.playback.ui.listener.OnPlayCompleteListener;
import com.zenberix.playback.ui.listener.OnPlayCurrListener;
import com.zenberix.playback.ui.listener.OnPlaySwitchListener;
import com.zenberix.playback.ui.listener.OnPlayerReRequestListener;
import com.zenberix.playback.ui.listener.OnPlaylistClickListener;
import com.zenberix.playback.ui.listener.OnProjectionScreenListener;
import com.zenberix.playback.ui.listener.OnShareListener;
import com.zenberix.playback.ui.listener.PlayerStatusGetter;
import com.zenberix.playback.ui.widget.BaseVideoView;
import com.zenberix.playback.util.NetWatchUtil;
import com.zenberix.playback.util.PBActionStatistics;
import com.zenberix.playback.util.PBConstants;
import com.zenberix.playback.util.PBShareDialog;
import com.zenberix.playback.util.SkinAnalysisEngine;
import com.zenberix.wzzbvideoplayer.event.BundlePool;
import com.zenberix.wzzbvideoplayer.listeners.OnDNDStatusChangeListener;
import com.zenberix.wzzbvideoplayer.listeners.OnDecodeListener;
import com.zenberix.wzzbvideoplayer.listeners.OnFirstFrameListener;
import com.zenberix.wzzbvideoplayer.listeners.OnNetworkDetectListener;
import com.zenberix.wzzbvideoplayer.statistics.PlayerStatisticsHelper;
import com.zenberix.wzzbvideoplayer.util.LPRxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * Builds on BaseVideoView, which supplies zenbeRixVideoPlayer, componentContainer, context and the
 * do* hooks this class overrides. As the PlayBackViewContract view, it takes its playlist state
 * from the presenter.
 */
public class PlaybackView extends BaseVideoView implements PlayBackViewContract.View {
    /**
     * Holds the playlist and the current params. It is filled only by setPresenter, because
     * initPresenter keeps no reference. Several methods check it for null, but initPPT, initChat,
     * enterRoom and attachPlaybackEngine use it directly.
     */
    private PlayBackViewContract.Presenter presenter;
    /**
     * Created the first time enterRoom or attachPlaybackEngine runs and reset on later calls.
     * destroy quits and nulls it, so getChatVM and setTaOnly do nothing or return null before
     * setup and after destroy.
     */
    private PBRoom pbRoom;

    /**
     * No setter exists here, so getPartnerType reports GT for every instance.
     */
    private LPConstants.PartnerType partnerType = LPConstants.PartnerType.GT;

    private OnPlaySwitchListener playSwitchListener;
    private OnPlayCurrListener playCurrListener;
    private OnProjectionScreenListener projectionScreenListener;
    private OnAsyncLoadMoreDataListener asyncLoadMoreDataListener;
    private OnBackPressedListener backPressedListener;
    private LiveBackQuitListener liveBackQuitListener;
    private OnShareListener shareListener;
    private OnAbnormalSituationOccurListener abnormalSituationOccurListener;
    private OnIFrameOperationListener iframeOperationListener;
    private OnDNDStatusChangeListener mDNDStatusChangeListener;
    private OnPlaylistClickListener playlistClickListener;
    private OnNetworkDetectListener networkDetectListener;
    private OnCommentListener commentListener;
    private OnFirstFrameListener firstFrameListener;
    private OnDecodeListener decodeListener;
    private OnPlayerReRequestListener playerReRequestListener;

    /**
     * Only stored and returned in this class; nothing shown here reads it to change playback.
     */
    private boolean isSupportBackgroundPlay;

    //皮肤相关
    private HashMap<String, Integer> skinPackage;

    //关闭面板问卷
    private Disposable disposableOfCloseSurvey;

    private OnPlayCompleteListener playCompleteListener;

    public PlaybackView(@NonNull Context context) {
        super(context);
    }

    /**
     * Dispatches on the runtime type because the two chat components share no disconnect method
     * through IComponent. A null or unrelated component fails both instanceof checks and is
     * ignored.
     */
    private void disConnect(IComponent component) {
        if (component instanceof ChatComponent) {
            ((ChatComponent) component).disConnect();
        } else if (component instanceof OldChatComponent) {
            ((OldChatComponent) component).disConnect();
        }
    }

    /**
     * Same type dispatch as disConnect. A missing component is skipped silently.
     */
    private void loadMessage(IComponent component, ChatVM chatVM) {
        if (component instanceof ChatComponent) {
            ((ChatComponent) component).loadMessage(chatVM);
        } else if (component instanceof OldChatComponent) {
            ((OldChatComponent) component).loadMessage(chatVM);
        }
    }

    /**
     * Clears the room's chat view model first, then the UI component. The cast assumes the
     * CHAT_COMPONENT slot holds a ChatComponent or nothing. Does nothing before a room exists.
     */
    private void clearChat() {
        if (pbRoom != null) {
            ChatVM chatVM = pbRoom.getChatVM();
            chatVM.clearChat();
            ChatComponent chatComponent = (ChatComponent) componentContainer.getComponentByKey(ComponentKey.CHAT_COMPONENT);
            if (chatComponent != null) {
                chatComponent.clearChat();
            }
        }
    }

    /**
     * Emits the reload events before the engine and presenter take the new list. The previous/next
     * flags it sends are therefore read from the presenter's state before presenter.notifyData
     * runs.
     */
    private void notifyData(List<IVideoInfoParams> videoInfoParamsList) {
        reloadNotifyEvent();
        ZenbeRixPlayBackEngine.getInstance().resetParams(videoInfoParamsList);
        if (presenter != null) {
            presenter.notifyData(videoInfoParamsList);
        }
    }

    /**
     * Sends the entity-number event first, then one event per neighbour. A middle item sends both
     * -80025 and -80024, and a single-item list sends only -80026. Last comes the entity-type
     * event, and only when current params exist.
     */
    private void notifyEvent() {
        onPlayEvent(-80021, BundlePool.obtain(presenter.getEntityNumber()));
        if (presenter != null && presenter.isHavePre()) {
            onPlayEvent(-80025, BundlePool.obtain());
        }
        if (presenter != null && presenter.isHaveNext()) {
            onPlayEvent(-80024, BundlePool.obtain());
        }
        if (presenter != null && !presenter.isHaveNext() && !presenter.isHavePre()) {
            onPlayEvent(-80026, BundlePool.obtain());
        }
        if (presenter != null && presenter.getCurrentParams() != null) {
            onPlayEvent(-80027, BundlePool.obtain(presenter.getCurrentParams().getVideoInfoParams().getEntityType()));
        }
    }

    /**
     * Uses the same neighbour logic as notifyEvent, but opens with -80043 and sends no
     * entity-number or entity-type event. With a null presenter, only -80043 goes out.
     */
    private void reloadNotifyEvent() {
        onPlayEvent(-80043, BundlePool.obtain());
        if (presenter != null && presenter.isHavePre()) {
            onPlayEvent(-80025, BundlePool.obtain());
        }
        if (presenter != null && presenter.isHaveNext()) {
            onPlayEvent(-80024, BundlePool.obtain());
        }
        if (presenter != null && !presenter.isHaveNext() && !presenter.isHavePre()) {
            onPlayEvent(-80026, BundlePool.obtain());
        }
    }

    private void notifyPlayCurrent(IVideoInfoParams videoInfoParams) {
        if (this.playCurrListener != null) {
            this.playCurrListener.onCurrParams(videoInfoParams);
        }
    }

    /**
     * Resets the start time of the outgoing params before the listener sees them. The room's
     * memory helper is then updated at once rather than later. The params must not be null.
     */
    private void notifyPlaySwitch(IVideoInfoParams videoInfoParams) {
        videoInfoParams.getVideoInfoParams().resetStartTime();
        if (this.playSwitchListener != null) {
            this.playSwitchListener.onSwitch(videoInfoParams);
        }
        if (pbRoom != null) {
            pbRoom.memoryHelperUpdateImmediately();
        }
    }

    /**
     * Clears seven listener fields. Share, comment, playlist, first-frame, decode, complete,
     * abnormal, async-load, quit and re-request listeners keep their references.
     */
    private void releaseListeners() {
        playSwitchListener = null;
        playCurrListener = null;
        projectionScreenListener = null;
        backPressedListener = null;
        iframeOperationListener = null;
        mDNDStatusChangeListener = null;
        networkDetectListener = null;
    }

    /**
     * Entity type "1" binds the PPT component to the room, and any other type unbinds it. Both
     * branches cast the PPT_COMPONENT slot to PPTComponent, so that slot must hold one. A
     * FlowPPTComponent also gets vmBindRoom whatever the type.
     */
    private void initPPT() {
        if (presenter.getCurrentParams().getVideoInfoParams().getEntityType().equals("1")) {
            PPTComponent pptComponent = (PPTComponent) componentContainer.getComponentByKey(ComponentKey.PPT_COMPONENT);
            pptComponent.bindPBRoom(pbRoom);

        } else {
            PPTComponent pptComponent = (PPTComponent) componentContainer.getComponentByKey(ComponentKey.PPT_COMPONENT);
            pptComponent.unBindPBRoom();
        }
        IComponent ppt = componentContainer.getComponentByKey(ComponentKey.PPT_COMPONENT);
        if (ppt instanceof FlowPPTComponent) {
            ((FlowPPTComponent) ppt).vmBindRoom(pbRoom);
        }
    }

    /**
     * Picks the chat UI by entity type. "1" loads messages into the old chat and disconnects the
     * new one, while "3" does the reverse. Any other value, for example "2", disconnects both.
     * pbRoom must already exist because its chat view model is read.
     */
    private void initChat() {
        IComponent oldChatComponent = componentContainer.getComponentByKey(ComponentKey.OLD_CHAT_COMPONENT);
        IComponent chatComponent = componentContainer.getComponentByKey(ComponentKey.CHAT_COMPONENT);
        if (presenter.getCurrentParams().getVideoInfoParams().getEntityType().equals("1")) {
            loadMessage(oldChatComponent, pbRoom.getChatVM());
            disConnect(chatComponent);
        } else if (presenter.getCurrentParams().getVideoInfoParams().getEntityType().equals("3")) {
            loadMessage(chatComponent, pbRoom.getChatVM());
            disConnect(oldChatComponent);
        } else {
            disConnect(oldChatComponent);
            disConnect(chatComponent);
        }
    }

    /**
     * Returns early when there is no current item. Otherwise it passes the lesson id and user
     * number from the BIZ params to the custom component. Only attachPlaybackEngine calls it;
     * enterRoom does not.
     */
    private void showWaterMark() {
        if (presenter.getCurrentParams() == null) {
            return;
        }
        IComponent component = componentContainer.getComponentByKey(ComponentKey.CUSTOM_COMPONENT);
        if (component instanceof CustomComponent) {
            ((CustomComponent) component).showWaterMark(presenter.getCurrentParams().getBIZParams().lessonId,
                    presenter.getCurrentParams().getBIZParams().userNumber);
        }
    }

    public void pauseVideo() {
        requestPause();
    }

    public void startVideo() {
        requestPlay();
    }

    /**
     * Re-enters the room with the current params and skips the base replay logic; the presenter
     * must be set.
     */
    public void rePlay() {
        enterRoom(presenter.getCurrentParams());
    }

    /**
     * For direct-info params, points the video info at the current item before handing over to the
     * base class replay.
     */
    private void rePlay(IVideoInfoParams params) {
        if (params.getVideoInfoParams() instanceof HKDirectInfoParams) {
            resetVideoInfo(((HKDirectInfoParams) params.getVideoInfoParams()).getCurrentItem());
        }
        super.doRePlay();
    }

    /**
     * 重新进入房间播放当前课程
     */
    protected void doRePlay() {
        // Does not call super.doRePlay; a replay is a full room re-entry with the presenter's
        // current params.
        enterRoom(presenter.getCurrentParams());
    }

    /**
     * zenbeRixVideoPlayer must be set, normally through attachPlaybackEngine, before this is
     * called.
     */
    public void load() {
        if (zenbeRixVideoPlayer == null) {
            throw new IllegalArgumentException("must attach playback engine before load");
        }
        if (presenter != null) {
            presenter.startLoad();
            enterRoom(presenter.getCurrentParams());
        }
        // A registered async listener takes over fetching more data and receives the current
        // params. Without one, or without a presenter, the reload events are sent here instead.
        if (asyncLoadMoreDataListener != null && presenter != null) {
            asyncLoadMoreDataListener.onLoadMoreData(presenter.getCurrentParams());
        } else {
            reloadNotifyEvent();
        }
    }

    /**
     * Clears controller state left from the previous item. It then creates the room once, binding
     * it to the player, and resets it on later entries.
     */
    private void enterRoom(IVideoInfoParams params) {
        if (componentContainer != null) {
            IComponent componentByKey = componentContainer.getComponentByKey(ComponentKey.CONTROLLER_COMPONENT);
            if (componentByKey instanceof ControllerComponent) {
                ((ControllerComponent) componentByKey).clear();
            }
        }
        if (pbRoom == null) {
            this.pbRoom = PBRoomImpl.createPBRoom(context, params);
            pbRoom.bindVideoPlayer(zenbeRixVideoPlayer);
        } else {
            pbRoom.reset(params);
        }
        // Discards the statistics steps of the previous entry so the step timings measure this
        // entry. Both step0 and step11 are stamped with the current time, and the player reports
        // first frame against each.
        PlayerStatisticsHelper.isFirstReport = false;
        PlayerStatisticsHelper.clearStep();
        PlayerStatisticsHelper.saveStep("step0", System.currentTimeMillis());
        PlayerStatisticsHelper.saveStep("step11", System.currentTimeMillis());
        zenbeRixVideoPlayer.reportFirstFrameWithStep("step0");
        zenbeRixVideoPlayer.reportFirstFrameWithStep("step11");
        // The room must have entered before PPT and chat are bound, because they use pbRoom and
        // its chat view model. Events and sessions follow for the new current item.
        this.pbRoom.enterRoom();
        initPPT();
        initChat();
        notifyEvent();
        notifySessions(presenter.getSessions());
    }

    /**
     * Returns 0 when no player is attached, so exit can still report a position.
     */
    private int getCurrPos() {
        return zenbeRixVideoPlayer != null ? zenbeRixVideoPlayer.getCurrentPosition() : 0;
    }

    //播放器内部播放其他课程时通知外部，告知外部此时课程id
    protected void doPlayNext() {
        // The order matters. The switch listener gets the outgoing item, the presenter then
        // advances, the room re-enters and the current listener gets the new item. For example,
        // going from item A to B, onSwitch receives A with its start time reset and onCurrParams
        // receives B.
        super.doPlayNext();
        if (presenter != null) {
            notifyPlaySwitch(presenter.getCurrentParams());
            presenter.doPlayNext();
            enterRoom(presenter.getCurrentParams());
            notifyPlayCurrent(presenter.getCurrentParams());
        }
    }

    /**
     * Same sequence as doPlayNext, but the presenter moves to the previous item.
     */
    protected void doPlayPre() {
        super.doPlayPre();
        if (presenter != null) {
            notifyPlaySwitch(presenter.getCurrentParams());
            presenter.doPlayPrevious();
            enterRoom(presenter.getCurrentParams());
            notifyPlayCurrent(presenter.getCurrentParams());
        }
    }

    /**
     * Same sequence, with the presenter selecting the item by its entity number.
     */
    protected void doPlaySelect(String entityNumber) {
        super.doPlaySelect(entityNumber);
        if (presenter != null) {
            notifyPlaySwitch(presenter.getCurrentParams());
            presenter.doPlaySelect(entityNumber);
            enterRoom(presenter.getCurrentParams());
            notifyPlayCurrent(presenter.getCurrentParams());
        }
    }

    /**
     * Resets the outgoing start time here, and notifyPlaySwitch resets it again. A null partner
     * number falls back to a plain select by the GT number.
     */
    protected void doPlayGTSelect(String gtEntityNumber, String partnerEntityNumber) {
        super.doPlayGTSelect(gtEntityNumber, partnerEntityNumber);
        if (presenter != null) {
            presenter.getCurrentParams().getVideoInfoParams().resetStartTime();
            notifyPlaySwitch(presenter.getCurrentParams());
            if (partnerEntityNumber == null) { //无partner课程编号时按普通选课处理
                presenter.doPlaySelect(gtEntityNumber);
            } else {
                presenter.doPlayGTSelect(gtEntityNumber, partnerEntityNumber);
            }
            enterRoom(presenter.getCurrentParams());
            notifyPlayCurrent(presenter.getCurrentParams());
        }
    }

    /**
     * Same sequence, with the presenter switching to the given session.
     */
    protected void doPlaySession(String session) {
        super.doPlaySession(session);
        if (presenter != null) {
            notifyPlaySwitch(presenter.getCurrentParams());
            presenter.doPlaySession(session);
            enterRoom(presenter.getCurrentParams());
            notifyPlayCurrent(presenter.getCurrentParams());
        }
    }

    /**
     * Resets the finished item's start time before the listener receives the current params. The
     * listener is still called when no presenter exists, and then receives null.
     */
    protected void doPlayComplete() {
        super.doPlayComplete();
        if (presenter != null) {
            presenter.getCurrentParams().getVideoInfoParams().resetStartTime();
        }
        if (this.playCompleteListener != null) {
            this.playCompleteListener.onPlayComplete(getCurrVideoInfoParams());
        }
    }

    /**
     * The canceled flag is not used. The back listener gets the current params, position and
     * duration, and only when both the listener and the presenter exist.
     */
    protected void exit(boolean canceled) {
        OnBackPressedListener l = backPressedListener;
        if (l != null && presenter != null) {
            l.onBackPressed(presenter.getCurrentParams(), getCurrPos(), getDuration());
        }
    }

    /**
     * 自定义的监听事件抛出给使用方
     */
    protected void onCustomEvent(int eventCode, Bundle bundle) {
        // Codes not listed here are ignored. Each branch reads its own bundle key and does nothing
        // when its listener is absent, except the catalog branch, which needs no listener.
        switch (eventCode) {
            case -60011: // 投屏引导图标点击
                int playStatus = bundle.getInt("int_data_2");
                if (projectionScreenListener != null) {
                    // The projection listener builds the dialog, and this view only shows it.
                    showDialogFragment(context, projectionScreenListener.projectionScreenGuideIconClick(context, playStatus));
                }
                break;
            case -60008: // 免打扰状态变化
                boolean isEntered = bundle.getBoolean("bool_data");
                if (mDNDStatusChangeListener != null) {
                    mDNDStatusChangeListener.onDNDStatusChange(isEntered);
                }
                break;
            case -60013: // 打点状态变化
                // The bundle must carry a PBDotModel under this key, or the cast fails.
                PBDotModel dotModel = (PBDotModel) bundle.getSerializable("serializable_data");
                if (iframeOperationListener != null) {
                    iframeOperationListener.getPointStatus(dotModel, getCurrVideoInfoParams());
                }
                break;
            case -60009: // Iframe操作
                dotModel = (PBDotModel) bundle.getSerializable("serializable_data");
                // Logs whether the iframe listener is missing before forwarding the dot model's
                // message with the current params.
                Tracker.d("回放Iframe事件监听:" + (iframeOperationListener == null)).trackToBizTable();
                if (iframeOperationListener != null) {
                    iframeOperationListener.onIFrameOperation(dotModel.message, presenter.getCurrentParams());
                }
                break;
            case -60014: // 播放列表点击
                if (playlistClickListener != null) {
                    playlistClickListener.click();
                }
                break;
            case -60015: // 首帧
                if (firstFrameListener != null) {
                    firstFrameListener.onFirstFrame();
                }
                break;
            case -60016: // 目录点击
                // The catalog dialog opens with no listener or presenter check.
                CatalogDialog.Companion.show(context);
                break;
            case -60001: // 分享点击
                if (shareListener != null) {
                    // The dialog is built from the host's share list. A selected share type goes
                    // back to the same listener with this view's context.
                    final PBShareDialog d = PBShareDialog.newInstance(shareListener.getShareList());
                    d.setListener(type -> {
                        shareListener.onShareClicked(getContext(), type);
                    });
                    showDialogFragment(getContext(), d);
                }
                break;
        }
    }

    /**
     * The only place the presenter field is set; the contract presenter is expected to call it.
     */
    public void setPresenter(PlayBackViewContract.Presenter mPresenter) {
        this.presenter = mPresenter;
    }

    @Override
    protected void initPresenter() {
        // Constructs the presenter with this view and discards the reference.
        new PlaybackViewPresenter(this);
    }

    public PlaybackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes an explicit 0 default style attribute.
        super(context, attrs, 0);
    }

    public PlaybackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public PlaybackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public LPConstants.PartnerType getPartnerType() {
        return partnerType;
    }

    /**
     * Returns null until a room exists and again after destroy.
     */
    public ChatVM getChatVM() {
        if (pbRoom == null) {
            return null;
        }
        return pbRoom.getChatVM();
    }

    //供外部调用--------------------

    public void initVideoInfoParams(List<IVideoInfoParams> params) {
        // Ignored when no presenter has been set yet.
        if (presenter != null) {
            presenter.initVideoInfoParams(params);
        }
    }

    public void attachPlaybackEngine() {
        // Attaches without extra components.
        attachPlaybackEngine(null);
    }

    /**
     * 与playbackEngine建立连接
     */
    public void attachPlaybackEngine(List<IComponent> params) {
        // Without a shared player the setup stops here. Only the abnormal-situation listener
        // learns of it, and the room and presenter stay untouched.
        if (ZenbeRixPlayBackEngine.getInstance().getPlayer() == null) {
            if (abnormalSituationOccurListener != null) {
                abnormalSituationOccurListener.onPlayerIsNull();
            }
            return;
        }
        // Hands the shared player and optional components to the base view, then loads the
        // engine's stored params into the presenter.
        initPlayer(ZenbeRixPlayBackEngine.getInstance().getPlayer(), params);
        initVideoInfoParams(ZenbeRixPlayBackEngine.getInstance().getParams());
        //播放器跟随Activity生命周期
        if (this.getContext() instanceof AppCompatActivity) {
            ((AppCompatActivity) this.getContext()).getLifecycle().addObserver(zenbeRixVideoPlayer);
        }
        // Playback starts before the room is created or reset. Unlike enterRoom, this path does
        // not call pbRoom.enterRoom or clear earlier statistics steps, and it stamps only step11.
        zenbeRixVideoPlayer.play();

        if (pbRoom == null) {
            pbRoom = PBRoomImpl.createPBRoom(context, presenter.getCurrentParams());
            pbRoom.bindVideoPlayer(zenbeRixVideoPlayer);
        } else {
            pbRoom.reset(presenter.getCurrentParams());
        }
        // After the room is ready, the watermark, PPT, chat, events and sessions are set up in the
        // same order enterRoom uses.
        PlayerStatisticsHelper.saveStep("step11", System.currentTimeMillis());
        showWaterMark();
        initPPT();
        initChat();
        notifyEvent();
        notifySessions(presenter.getSessions());
        if (asyncLoadMoreDataListener != null && presenter != null) {
            asyncLoadMoreDataListener.onLoadMoreData(presenter.getCurrentParams());
        } else {
            reloadNotifyEvent();
        }
        // Starts listening for survey messages from the room server.
        sendIframeCloseSignal();
    }

    /**
     * Requires a room. Survey models are observed on the main thread, and each model's data goes
     * to the iframe listener with the current params. The Disposable is kept so destroy can end
     * the subscription.
     */
    private void sendIframeCloseSignal() {
        disposableOfCloseSurvey = pbRoom.getPBRoomServer().getObservableOfSurvey()
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LPErrorPrintSubscriber<PBJsonModel>() {
                    @Override
                    public void call(PBJsonModel model) {
                        if (iframeOperationListener != null) {
                            iframeOperationListener.onIFrameOperation(model.data, presenter.getCurrentParams());
                        }
                    }
                });
    }

    /**
     * Returns null before a presenter is set.
     */
    public IVideoInfoParams getCurrVideoInfoParams() {
        return presenter != null ? presenter.getCurrentParams() : null;
    }

//--------------------end-------------------------

    public void setAbnormalSituationOccurListener(OnAbnormalSituationOccurListener abnormalSituationOccurListener) {
        this.abnormalSituationOccurListener = abnormalSituationOccurListener;
    }

    public void setPlaySwitchListener(OnPlaySwitchListener l) {
        this.playSwitchListener = l;
    }

    public void setPlayCurrListener(OnPlayCurrListener l) {
        this.playCurrListener = l;
    }

    public void setProjectionScreenListener(OnProjectionScreenListener listener) {
        this.projectionScreenListener = listener;
    }

    public void setOnAsyncLoadMoreDataListener(OnAsyncLoadMoreDataListener listener) {
        this.asyncLoadMoreDataListener = listener;
    }

    public void setBackPressedListener(OnBackPressedListener listener) {
        backPressedListener = listener;
    }

    public void setLiveBackQuitListener(LiveBackQuitListener listener) {
        liveBackQuitListener = listener;
    }

    public void setShareListener(OnShareListener l) {
        this.shareListener = l;
    }

    public void setIframeOperationListener(OnIFrameOperationListener l) {
        this.iframeOperationListener = l;
    }

    public void setDNDStatusChangeListener(OnDNDStatusChangeListener l) {
        this.mDNDStatusChangeListener = l;
    }

    public void setPlayerReRequestListener(OnPlayerReRequestListener l) {
        this.playerReRequestListener = l;
    }

    @Override
    protected void setTaOnly(boolean taOnly) {
        if (pbRoom != null) {
            pbRoom.setTaOnly(taOnly);
        }
    }

    public boolean isSupportBackgroundPlay() {
        return isSupportBackgroundPlay;
    }

    /**
     * 支持切入后台播放
     */
    public void supportBackgroundPlay(boolean supportBackgroundPlay) {
        isSupportBackgroundPlay = supportBackgroundPlay;
    }

    public void setPkView(View view) {
        // Forwards the view to the custom component's sekPkView. This is a no-op when that slot
        // holds another type.
        IComponent component = componentContainer.getComponentByKey(ComponentKey.CUSTOM_COMPONENT);
        if (component instanceof CustomComponent) {
            ((CustomComponent) component).sekPkView(view);
        }
    }

    public void setBackpackOpen(boolean backpackOpen) {
        // Forwards to the controller component, and does nothing without a container or when the
        // slot holds another type.
        if (componentContainer != null) {
            IComponent componentByKey = componentContainer.getComponentByKey(ComponentKey.CONTROLLER_COMPONENT);
            if ((componentByKey instanceof ControllerComponent)) {
                ((ControllerComponent) componentByKey).setBackpackOpen(backpackOpen);
            }
        }
    }

    /**
     * Same controller forwarding as setBackpackOpen.
     */
    public void changeDNDStatus(boolean enter) {
        if (componentContainer != null) {
            IComponent componentByKey = componentContainer.getComponentByKey(ComponentKey.CONTROLLER_COMPONENT);
            if ((componentByKey instanceof ControllerComponent)) {
                ((ControllerComponent) componentByKey).changeDNDStatus(enter);
            }
        }
    }

    /**
     * Same controller forwarding, passing the dot model and its status.
     */
    public void setPointStatus(PBDotModel dotModel, PBConstants.PointStatus status) {
        if (componentContainer != null) {
            IComponent componentByKey = componentContainer.getComponentByKey(ComponentKey.CONTROLLER_COMPONENT);
            if ((componentByKey instanceof ControllerComponent)) {
                ((ControllerComponent) componentByKey).setPointContentStatus(dotModel, status);
            }
        }
    }

    public void setSkinPackage(HashMap<String, Integer> skinPackage) {
        // Stores the skin map in the shared SkinAnalysisEngine singleton, so it applies beyond
        // this view.
        SkinAnalysisEngine.getInstance().setSkinPackage(skinPackage);
    }

    public void setOnHttpDnsLookUpCallback(ZenbeRixDns.OnHttpDnsLookUpCallback callback) {
        // Registers the callback on the shared OkCore instance rather than on this view.
        OkCore.getInstance().setOnHttpDnsLookUpCallback(callback);
    }

    /**
     * Same controller forwarding, passing the red envelope id.
     */
    public void notifyOpenedRedEnvelope(String redEnvelopeID) {
        if (componentContainer != null) {
            IComponent componentByKey = componentContainer.getComponentByKey(ComponentKey.CONTROLLER_COMPONENT);
            if ((componentByKey instanceof ControllerComponent)) {
                ((ControllerComponent) componentByKey).notifyOpenedRedEnvelope(redEnvelopeID);
            }
        }
    }

    @Override
    public PlayerStatusGetter getPlayerStatusGetter() {
        // The view itself serves as the status getter.
        return this;
    }

    public void setOnNetworkDetectListener(OnNetworkDetectListener listener) {
        // Kept for later and passed at once to the player if one is attached. If it is set before
        // attach, this method does not forward it.
        this.networkDetectListener = listener;
        if (zenbeRixVideoPlayer != null) {
            zenbeRixVideoPlayer.setOnNetworkDetectListener(listener);
        }
    }

    public void setDecodeListener(OnDecodeListener decodeListener) {
        // Only stored here; nothing shown in this class passes it to the player.
        this.decodeListener = decodeListener;
    }

    /**
     * 设置评论监听
     */
    public void setCommentListener(OnCommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public Bitmap getSnapshot() {
        // Returns null when no player is attached.
        return zenbeRixVideoPlayer != null ? zenbeRixVideoPlayer.takeSnapshot() : null;
    }

    public void setCatalogGetListener(CatalogChapterListListener listener) {
        // The catalog view model is scoped to the hosting activity and initialised with the
        // presenter's default params, so the presenter must be set for activity hosts. The
        // controller shows the catalog entry only when the listener is non-null.
        if (getContext() instanceof FragmentActivity) {
            ViewModelProviders.of((FragmentActivity) getContext())
                    .get(CatalogViewModel.class)
                    .initAndRegisterListener(presenter.getDefParams(), listener);
        }
        if (componentContainer != null) {
            IComponent componentByKey = componentContainer.getComponentByKey(ComponentKey.CONTROLLER_COMPONENT);
            if ((componentByKey instanceof ControllerComponent)) {
                ((ControllerComponent) componentByKey).setCatalogVisibility(listener != null);
            }
        }
    }

    /**
     * Runs base teardown first, then the presenter, and then quits and drops the room. It releases
     * the shared network-watch and statistics helpers, clears listeners and ends the survey
     * subscription.
     */
    public void destroy() {
        super.destroy();
        if (presenter != null) {
            presenter.destroy();
        }
        if (pbRoom != null) {
            pbRoom.quitRoom();
            pbRoom = null;
        }
        NetWatchUtil.getInstance().release();
        PBActionStatistics.getInstance().release();
        releaseListeners();
        LPRxUtils.dispose(disposableOfCloseSurvey);
    }

    public void setPlaylistClickListener(OnPlaylistClickListener playlistClickListener) {
        this.playlistClickListener = playlistClickListener;
    }

    public void setFirstFrameListener(OnFirstFrameListener firstFrameListener) {
        this.firstFrameListener = firstFrameListener;
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener playCompleteListener) {
        this.playCompleteListener = playCompleteListener;
    }
    /**
     * Same as notifyData: reload events go out first, then the engine and presenter get the new
     * list.
     */
    public void updateVideoInfoParams(List<IVideoInfoParams> videoInfoParamsList) {
        notifyData(videoInfoParamsList);
    }

    public void updatePlayerLogoPosition(LPConstants.PlaybackLogoPosition position) {
        // Ignored when no player is attached.
        if (zenbeRixVideoPlayer != null) {
            zenbeRixVideoPlayer.updatePlayerLogoPosition(position);
        }
    }
}
