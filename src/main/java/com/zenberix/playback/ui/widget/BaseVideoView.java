/*
 * Hosts a video player inside a full-size component container and connects the two in both
 * directions: player callbacks become numbered play and error events sent to the components, and
 * component events become player calls or subclass hooks. Construction builds the container and
 * calls the subclass's initPresenter. initPlayer must then run to bind the player, attach its
 * listeners and replay any error or loading state the player already has. The same view answers
 * PlayerStatusGetter queries by reading the player, and reports letterbox margins for a 16:9 area
 * when its size changes.
 */
package com.zenberix.playback.ui.widget;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleObserver;

import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager;
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.valravia.android.zenberix_basesdk.util.UIToastUtil;
import com.valravia.android.zenberix_download.model.SessionInfo;
import com.zenberix.pbvm.LPConstants;
import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.playback.model.PBSession;
import com.zenberix.playback.ui.component.ComponentContainer;
import com.zenberix.playback.ui.component.ComponentKey;
import com.zenberix.playback.ui.component.controller.ControllerComponent;
import com.zenberix.playback.ui.component.error.ErrorComponent;
import com.zenberix.playback.ui.component.loading.BaseLoadingComponent;
import com.zenberix.playback.ui.component.log.LogComponent;
import com.zenberix.playback.ui.component.video.VideoComponent;
import com.zenberix.playback.ui.listener.ComponentEventListener;
import com.zenberix.playback.ui.listener.IComponent;
import com.zenberix.playback.ui.listener.PlayerStatusGetter;
import com.zenberix.playback.util.PBActionStatistics;
import com.zenberix.wzzbvideoplayer.ZenbeRixVideoPlayer;
import com.zenberix.wzzbvideoplayer.bean.DirectVideoItem;
import com.zenberix.wzzbvideoplayer.event.BundlePool;
import com.zenberix.wzzbvideoplayer.listeners.OnBufferingListener;
import com.zenberix.wzzbvideoplayer.listeners.OnCacheInitListener;
import com.zenberix.wzzbvideoplayer.player.PlayerStatus;

import java.util.List;

public abstract class BaseVideoView extends FrameLayout implements PlayerStatusGetter, LifecycleObserver {

    /**
     * Null until initPlayer runs and again after destroy. The getters that check it
     * (getCurrentPosition, getDuration, isInitialized) return 0 or false in those windows, while
     * the other getters call the player directly.
     */
    protected ZenbeRixVideoPlayer zenbeRixVideoPlayer;
    /**
     * Created in init during construction, so it is set as soon as the constructor returns.
     */
    protected ComponentContainer componentContainer;
    protected Context context;
    /**
     * Horizontal letterbox margin computed in onSizeChanged: half the width left over once a 16:9
     * area fills the height, or 0 when the width is the limiting side.
     */
    private float profiledWidth;
    /**
     * Vertical counterpart of profiledWidth: half the height left over once a 16:9 area fills the
     * width, or 0 in the wide case.
     */
    private float profiledHeight;
    /**
     * Set after the first onSizeChanged pass; while it is true, later size changes are ignored
     * unless the measure-always flag is on.
     */
    private boolean isMeasureOver;
    /**
     * The GT default comes from the field initializer but is overwritten in the constructor by
     * getPartnerType(), so the subclass decides the final value.
     */
    private LPConstants.PartnerType partnerType = LPConstants.PartnerType.GT;

    public BaseVideoView(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers, including componentEventListener and the GT default, run after super()
     * and before this body, so the listener is ready when init passes it to the container.
     * getPartnerType and init run before any subclass field initializer or constructor body, so
     * overrides must not rely on subclass fields.
     */
    public BaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        partnerType = getPartnerType();
        init();
    }

    /**
     * Same order of steps as the three-argument constructor; only the FrameLayout overload taking
     * defStyleRes differs.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        partnerType = getPartnerType();
        init();
    }

    /**
     * Tears down in order: the container releases its components, then leaves the view tree, then
     * the player reference is dropped. Overrides must call super.
     */
    @CallSuper
    public void destroy() {
        componentContainer.destroy();
        removeView(componentContainer);
        zenbeRixVideoPlayer = null;
    }

    /**
     * Runs from the constructor. It builds the container with the partner type already resolved,
     * routes component events to componentEventListener, adds the container to fill this view,
     * then hands off to the subclass's initPresenter.
     */
    @CallSuper
    protected void init() {
        componentContainer = new ComponentContainer(getContext());
        componentContainer.setPartnerType(partnerType);
        componentContainer.setComponentEventListener(componentEventListener);
        addView(componentContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initPresenter();
    }

    /**
     * Called from the first-frame listener, so statistics receive the player's custom params only
     * once a frame has been shown; it needs zenbeRixVideoPlayer to be set.
     */
    protected void initData() {
        PBActionStatistics.getInstance().initDataSource(getContext(), zenbeRixVideoPlayer.getCustomParams());
    }

    /**
     * Call once per player. componentList must contain a VideoComponent under ZENBERIX_VIDEO_VIEW,
     * because its view is cast and bound right after the container is initialised.
     */
    public void initPlayer(ZenbeRixVideoPlayer zenbeRixVideoPlayer, List<IComponent> componentList) {
        this.zenbeRixVideoPlayer = zenbeRixVideoPlayer;
        // The container must be initialised with the component list before the lookup below;
        // otherwise the video component could not be found to bind the player's view.
        componentContainer.init(this, componentList);
        this.zenbeRixVideoPlayer.bindPlayerView(((VideoComponent) componentContainer.getComponentByKey(ComponentKey.ZENBERIX_VIDEO_VIEW)).getVideoView());
        // From here each player callback becomes a container event. Buffering start and end go out
        // as -99010 and -99011 with no bundle.
        this.zenbeRixVideoPlayer.addOnBufferingListener(new OnBufferingListener() {
            @Override
            public void onBufferingStart() {
                componentContainer.dispatchPlayEvent(-99010, null);
            }

            @Override
            public void onBufferingEnd() {
                componentContainer.dispatchPlayEvent(-99011, null);
            }

        });
        // Cache initialisation reaches only a ControllerComponent; if the controller slot is
        // absent or holds another type, the session list is dropped.
        this.zenbeRixVideoPlayer.addOnCacheInitListener(new OnCacheInitListener() {
            @Override
            public void onCacheInit(List<SessionInfo> sessionInfos, String currentSessionId) {
                IComponent component = componentContainer.getComponentByKey(ComponentKey.CONTROLLER_COMPONENT);
                if (!(component instanceof ControllerComponent)) return;
                ControllerComponent controllerComponent = (ControllerComponent) component;
                controllerComponent.setSessionInfos(sessionInfos, currentSessionId);
            }
        });
        // On completion, doPlayComplete runs before the status event is sent. Every status,
        // completion included, then goes out as -99031 with the status in a pooled bundle.
        this.zenbeRixVideoPlayer.addOnPlayerStatusChangeListener(status -> {
            if (status == PlayerStatus.STATE_PLAYBACK_COMPLETED) {
                doPlayComplete();
            }
            componentContainer.dispatchPlayEvent(-99031, BundlePool.obtain(status));
        });
        // Player errors use dispatchErrorEvent, with the player's error code as the event code and
        // its message in the bundle.
        this.zenbeRixVideoPlayer.addOnPlayerErrorListener(getExceptionEvent -> {
            componentContainer.dispatchErrorEvent(getExceptionEvent.getCode(), BundlePool.obtain(getExceptionEvent.getMessage()));
        });
        // Progress is dispatched as -99019, with the current time under int_arg1 and the duration
        // under int_arg2.
        this.zenbeRixVideoPlayer.addOnPlayingTimeChangeListener((currentTime, duration) -> {
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", currentTime);
            bundle.putInt("int_arg2", duration);
            componentContainer.dispatchPlayEvent(-99019, bundle);
        });
        // Report events are not broadcast to all components. They go only to the log component as
        // -80028, and are discarded when no log component is registered.
        this.zenbeRixVideoPlayer.addReportListener(houdiniEvent -> {
            if (componentContainer.getComponentByKey(ComponentKey.LOG_COMPONENT) != null) {
                componentContainer.getComponentByKey(ComponentKey.LOG_COMPONENT).onPlayerEvent(-80028, BundlePool.obtain(houdiniEvent));
            }
        });
        this.zenbeRixVideoPlayer.addOnPrepareListener(() -> {
            componentContainer.dispatchPlayEvent(-99018, BundlePool.obtain());
        });

        // The first frame starts statistics through initData and then broadcasts -99055, in that
        // order.
        this.zenbeRixVideoPlayer.addOnFirstFrame(() -> {
            initData();
            componentContainer.dispatchPlayEvent(-99055, null);
        });

        // Only cache-info codes 1001 and 1002 produce a toast, shown at the bottom with offsets 0
        // and 50; other codes are ignored here.
        this.zenbeRixVideoPlayer.addOnCacheInfoListener((netWorkError, errorMsg) -> {
            if (netWorkError == 1001 || netWorkError == 1002) {
                UIToastUtil.showToast(context, errorMsg, Gravity.BOTTOM, 0, 50);
            }
        });
        zenbeRixVideoPlayer.addOnSeekCompleteListener(()-> {
            componentContainer.dispatchPlayEvent(-99014, null);
        });
        // The player may already carry an error before this call. It is replayed to the error and
        // log components, each only if that component is present.
        if (!TextUtils.isEmpty(zenbeRixVideoPlayer.getErrorMsg())) {
            if (((ErrorComponent) componentContainer.getComponentByKey(ComponentKey.ERROR_COMPONENT)) != null) {
                ((ErrorComponent) componentContainer.getComponentByKey(ComponentKey.ERROR_COMPONENT)).showError(zenbeRixVideoPlayer.getErrorCode(), zenbeRixVideoPlayer.getErrorMsg());
            }
            if (((LogComponent) componentContainer.getComponentByKey(ComponentKey.LOG_COMPONENT)) != null) {
                ((LogComponent) componentContainer.getComponentByKey(ComponentKey.LOG_COMPONENT)).showError(zenbeRixVideoPlayer.getErrorCode(), zenbeRixVideoPlayer.getErrorMsg());
            }
        }

        // Likewise, if the player is already prepared or initialized, the loading component's
        // showLadingSteps is called with 1 and 2.
        if (((BaseLoadingComponent) componentContainer.getComponentByKey(ComponentKey.LOADING_COMPONENT)) != null) {
            if (zenbeRixVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_PREPARED || zenbeRixVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_INITIALIZED) {
                ((BaseLoadingComponent) componentContainer.getComponentByKey(ComponentKey.LOADING_COMPONENT)).showLadingSteps(1, 2);
            }
        }
    }


    /**
     * Requires this view's context to be an AppCompatActivity and the fragment under the tag to be
     * a BaseDialogFragment; either cast throws ClassCastException otherwise.
     */
    protected BaseDialogFragment findFragmentByTag(String tag) {
        return (BaseDialogFragment) ((AppCompatActivity) context).getSupportFragmentManager()
                .findFragmentByTag(tag);
    }

    @Override
    public int getBufferPercentage() {
        return zenbeRixVideoPlayer.getBufferPercentage();
    }

    /**
     * Lookup for subclasses that returns null both when the container is missing and when no
     * component has that key.
     */
    protected IComponent getComponentByKey(ComponentKey componentKey) {
        return componentContainer != null ? componentContainer.getComponentByKey(componentKey) : null;
    }

    public ComponentContainer getComponentContainer() {
        return componentContainer;
    }

    @Override
    public int getCurrentPosition() {
        return zenbeRixVideoPlayer != null ? zenbeRixVideoPlayer.getCurrentPosition() : 0;
    }

    @Override
    @Nullable
    public CustomParams getCustomInfo() {
        return zenbeRixVideoPlayer.getCustomParams();
    }

    @Override
    public int getDuration() {
        return zenbeRixVideoPlayer != null ? zenbeRixVideoPlayer.getDuration() : 0;
    }

    @Override
    public float getPlayRate() {
        return zenbeRixVideoPlayer.getPlayRate();
    }

    @Override
    public PlayerStatus getPlayerStatus() {
        return zenbeRixVideoPlayer.getPlayerStatus();
    }

    /**
     * Estimates what remains by scaling the custom params' duration by the unplayed fraction.
     * Example: custom duration 600 and position 150 of a 600 duration give 600 × (1 − 0.25) = 450.
     * At position 0 the full custom duration is returned with no division, and with no custom
     * params the result is 0.
     */
    @Override
    public long getSurplusVideoSize() {
        return getCustomInfo() != null ? (getCurrentPosition() == 0 ? (getCustomInfo().duration) :
                (long)(getCustomInfo().duration * (1 - (float) getCurrentPosition() / getDuration()))) : 0;

    }

    @Override
    public ZenbeRixVideoPlayer getVideoPlayer() {
        return zenbeRixVideoPlayer;
    }

    @Override
    public boolean isInitialized() {
        // True only when a player is set and its status has left STATE_IDLE.
        return zenbeRixVideoPlayer != null && !zenbeRixVideoPlayer.getPlayerStatus().equals(PlayerStatus.STATE_IDLE);
    }


    @Override
    public boolean isPlayLocalVideo() {
        return zenbeRixVideoPlayer.isOffline();
    }


    @Override
    public boolean isPlaying() {
        return zenbeRixVideoPlayer.isPlaying();
    }

    /**
     * As in the cache-init path, sessions go only to a ControllerComponent and are skipped
     * otherwise.
     */
    protected void notifySessions(List<PBSession> sessions) {
        IComponent component = componentContainer.getComponentByKey(ComponentKey.CONTROLLER_COMPONENT);
        if (!(component instanceof ControllerComponent)) return;
        ((ControllerComponent) component).initSessions(sessions);
    }

    /**
     * Entry point for subclasses to push error events into the components; it does nothing while
     * the container is null.
     */
    protected void onErrorEvent(int eventCode, Bundle bundle) {
        if (componentContainer != null) {
            componentContainer.dispatchErrorEvent(eventCode, bundle);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Play-event counterpart of onErrorEvent, with the same null check on the container.
     */
    public void onPlayEvent(int eventCode, Bundle bundle) {
        if (componentContainer != null) {
            componentContainer.dispatchPlayEvent(eventCode, bundle);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // By default this runs once per view: after the first pass, isMeasureOver stops later
        // changes unless LiveInjectRockManager reports measure-always-on-change.
        if (isMeasureOver && !LiveInjectRockManager.INSTANCE.getMeasureAlwaysOnChange()) {
            return;
        }
        float measuredWidth = getMeasuredWidth();
        float measuredHeight = getMeasuredHeight();
        // letterbox margins for a 16:9 video area
        if ((measuredWidth / measuredHeight) >=(16f / 9f)) {
            // Wide case, e.g. 1920×800: the ratio 2.4 is at least 1.78, so the 16:9 area is about
            // 1422.2 wide and each side margin is (1920 − 1422.2) / 2 ≈ 248.9, with no vertical
            // margin.
            profiledWidth = (measuredWidth - ((16f / 9f) * measuredHeight)) / 2;
            profiledHeight = 0;
        } else {
            // Tall case, e.g. 1080×1080: the 16:9 area is 1080 / 1.78 ≈ 607.5 high, which leaves
            // (1080 − 607.5) / 2 ≈ 236.3 above and below.
            profiledHeight = (measuredHeight - (measuredWidth / (16f / 9f))) / 2;
            profiledWidth = 0;
        }
        // Width, height and both margins go to the components as -80015 under float_arg1 to
        // float_arg4. The flag is set only after the dispatch.
        Bundle bundle = BundlePool.obtain();
        bundle.putFloat("float_arg1", measuredWidth);
        bundle.putFloat("float_arg2", measuredHeight);
        bundle.putFloat("float_arg3", profiledWidth);
        bundle.putFloat("float_arg4", profiledHeight);
        onPlayEvent(-80015, bundle);
        isMeasureOver = true;
    }

    /**
     * 手动调用pause组装外部播放暂停事件
     */
    public void requestPause() {
        // Requires initPlayer to have run. It calls the player directly instead of going through
        // the component event switch.
        zenbeRixVideoPlayer.pause();
    }

    /**
     * 手动调用play组装外部播放恢复事件
     */
    public void requestPlay() {
        // Same precondition as requestPause; the player is resumed directly.
        zenbeRixVideoPlayer.play();
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    protected void resetVideoInfo(DirectVideoItem directVideoItem) {

    }

    /**
     * Adds the dialog under a tag made of its class's simple name plus its hash code, so the same
     * instance is not added twice. executePendingTransactions applies the add at once, so an
     * immediate second call sees isAdded() as true. commitAllowingStateLoss lets the add go
     * through even after the activity has saved its state. The context must be an
     * AppCompatActivity.
     */
    protected void showDialogFragment(Context context, final BaseDialogFragment dialog) {
        if (dialog == null) {
            return;
        }
        if (!dialog.isAdded()) {
            AppCompatActivity activity = (AppCompatActivity) context;
            if (activity.getSupportFragmentManager().findFragmentByTag(dialog.getClass().getSimpleName() + dialog.hashCode()) == null) {
                activity.getSupportFragmentManager().beginTransaction().add(dialog, dialog.getClass().getSimpleName() + dialog.hashCode()).commitAllowingStateLoss();
                activity.getSupportFragmentManager().executePendingTransactions();
            }
        }
    }

    /**
     * Same logic for any androidx DialogFragment; the BaseDialogFragment overload is chosen when
     * the argument's static type is BaseDialogFragment.
     */
    protected void showDialogFragment(Context context, final DialogFragment dialog) {
        if (dialog == null) {
            return;
        }
        if (!dialog.isAdded()) {
            AppCompatActivity activity = (AppCompatActivity) context;
            if (activity.getSupportFragmentManager().findFragmentByTag(dialog.getClass().getSimpleName() + dialog.hashCode()) == null) {
                activity.getSupportFragmentManager().beginTransaction().add(dialog, dialog.getClass().getSimpleName() + dialog.hashCode()).commitAllowingStateLoss();
                activity.getSupportFragmentManager().executePendingTransactions();
            }
        }
    }

    /**
     * Shared default of every doPlay* hook below: only the video is switched back to the big view,
     * and subclasses override these hooks to add their own behaviour.
     */
    protected void doPlayComplete() {
        if (componentContainer != null) {
            componentContainer.switchVideoToBigView();
        }
    }

    protected void doPlayGTSelect(String videoId, String sessionIdString) {
        if (componentContainer != null) {
            componentContainer.switchVideoToBigView();
        }
    }

    protected void doPlayNext() {
        if (componentContainer != null) {
            componentContainer.switchVideoToBigView();
        }
    }

    protected void doPlayPre() {
        if (componentContainer != null) {
            componentContainer.switchVideoToBigView();
        }
    }

    protected void doPlaySelect(String proxyToken) {
        if (componentContainer != null) {
            componentContainer.switchVideoToBigView();
        }
    }

    protected void doPlaySession(String vId) {
        if (componentContainer != null) {
            componentContainer.switchVideoToBigView();
        }
    }

    /**
     * Unlike the doPlay* hooks, replay does nothing by default.
     */
    protected void doRePlay() {
    }

    /**
     * Invoked for -80012; isActiveExit is false when the event carries no bundle.
     */
    protected abstract void exit(boolean isActiveExit);

    /**
     * Called from init during construction, before subclass field initializers have run.
     */
    protected abstract void initPresenter();

    protected abstract void load();

    /**
     * Receives every component event key not handled in the switch below, with its bundle
     * unchanged.
     */
    protected abstract void onCustomEvent(int eventKey, Bundle bundle);

    /**
     * Invoked for -90000 with the bundle's bool_data.
     */
    protected abstract void setTaOnly(boolean ta);

    /**
     * Called from the constructor before init, so it cannot rely on subclass instance state.
     */
    protected abstract LPConstants.PartnerType getPartnerType();

    /**
     * Maps each key raised by the components to a player call or a hook. Except for -80012, the
     * cases read the bundle without a null check, so -80002, -80006, -80018, -90000, -80045 and
     * -80020 must arrive with a bundle. Cases that call the player need initPlayer to have run.
     */
    protected ComponentEventListener componentEventListener = new ComponentEventListener() {
        @Override
        public void onComponentEvent(int eventKey, Bundle bundle) {
            switch (eventKey) {

                /**
                 * 播放上一个视频
                 */
                case -80023:
                    doPlayPre();
                    break;

                /**
                 * 播放下一个视频
                 */
                case -80017:
                    doPlayNext();
                    break;

                /**
                 * 重新播放
                 */
                case -80004:
                    doRePlay();
                    break;

                /**
                 * 播放视频
                 */
                case -80001:
                    zenbeRixVideoPlayer.play();
                    break;

                /**
                 * 播放暂停
                 */
                case -80003:
                    zenbeRixVideoPlayer.pause();
                    break;

                /**
                 * 播放快进
                 */
                case -80002:
                    // The seek target is read from int_data and passed to the player unchanged.
                    int time = bundle.getInt("int_data");
                    zenbeRixVideoPlayer.seek(time);
                    break;

                /**
                 * 退出播放器
                 */
                case -80012:
                    exit(bundle == null ? false : bundle.getBoolean("bool_data"));
                    break;

                /**
                 * 设置倍速
                 */
                case -80006:
                    // The rate is read from float_data and passed to the player unchanged.
                    float playRate = bundle.getFloat("float_data");
                    zenbeRixVideoPlayer.setPlayRate(playRate);
                    break;

                /**
                 * 进行分段内容播放
                 */
                case -80018:
                    doPlaySession(bundle.getString("string_data"));
                    break;

                /**
                 * 优先使用TA模式
                 */
                case -90000:
                    boolean ta = bundle.getBoolean("bool_data");
                    setTaOnly(ta);
                    break;

                /**
                 * GT选集
                 */
                case -80045:
                    // videoId comes from string_data and the second argument from string_data1,
                    // which doPlayGTSelect receives as sessionIdString.
                    String videoId = bundle.getString("string_data");
                    String topic = bundle.getString("string_data1");
                    doPlayGTSelect(videoId, topic);
                    break;

                /**
                 * 进行选集播放
                 */
                case -80020:
                    doPlaySelect(bundle.getString("string_data"));
                    break;

                 /**
                 * 切换到视频大屏
                 */
                case -80033:
                    if (componentContainer != null) {
                        componentContainer.switchVideoToBigView();
                    }
                    break;

                 /**
                 * 切换到小屏
                 */
                case -80032:
                    if (componentContainer != null) {
                        componentContainer.switchPPTToVideoView();
                    }
                    break;

                /**
                 * 切换到PPT大屏
                 */
                case -80034:
                    if (componentContainer != null) {
                        componentContainer.switchPPTToBigView();
                    }
                    break;
                /**
                 * 截图
                 */
                case -80022:
                    // If no ControllerComponent is registered, the listener returns at once and no
                    // snapshot is taken; otherwise the snapshot result goes straight to that
                    // component.
                    IComponent component = componentContainer.getComponentByKey(ComponentKey.CONTROLLER_COMPONENT);
                    if (!(component instanceof ControllerComponent)) return;
                    ((ControllerComponent) component).onTakeSnapshotResult(zenbeRixVideoPlayer.takeSnapshot());
                    break;
                default:
                    // Keys not listed above are forwarded to the subclass.
                    onCustomEvent(eventKey, bundle);
                    break;
            }
        }
    };

}
