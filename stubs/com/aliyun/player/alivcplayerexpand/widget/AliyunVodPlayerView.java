// Stand-in for the Aliyun player UI kit's AliyunVodPlayerView (com.aliyun.player.alivcplayerexpand),
// which no registry serves. Written from the app's calls only: a view that owns one AliPlayer (the
// decoder-less stand-in of this folder), plays the VidAuth or URL source it is given, passes the
// player's events to the app's listeners and keeps the play state, position and tracks. It draws
// nothing; the controls, lock and tip overlays of the kit are only remembered as flags.
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

public class AliyunVodPlayerView extends FrameLayout {

    /** What the kit's render view exposes to the app: a view (its outline and clipping) and the player behind it. */
    public static class RenderView extends View {
        /**
         * Unlike the kit's render view, this one has no surface and is never given to the player,
         * so nothing is ever drawn on it.
         */
        private final AliPlayer aliPlayer;

        RenderView(Context context, AliPlayer aliPlayer) {
            super(context);
            this.aliPlayer = aliPlayer;
        }

        public AliPlayer getAliPlayer() {
            return aliPlayer;
        }
    }

    private final AliPlayer aliPlayer;
    private final RenderView renderView;
    private int playerState = IPlayer.idle;
    private long currentPosition;
    private boolean useController = true;
    private boolean locked;
    private View.OnClickListener onBackClickListener;
    private IPlayer.OnStateChangedListener onPlayStateChangedListener;
    private IPlayer.OnInfoListener onInfoListener;
    private IPlayer.OnTrackChangedListener onTrackChangedListener;
    private TipsView.OnTipClickListener onTipClickListener;
    private ControlView.OnSeekListener onSeekListener;
    private ControlView.OnTrackInfoClickListener onTrackInfoClickListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        aliPlayer = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        renderView = new RenderView(context, aliPlayer);
        aliPlayer.setOnStateChangedListener(newState -> {
            playerState = newState;
            if (onPlayStateChangedListener != null) {
                onPlayStateChangedListener.onStateChanged(newState);
            }
        });
        aliPlayer.setOnInfoListener(infoBean -> {
            if (infoBean != null && infoBean.getCode() == com.aliyun.player.bean.InfoCode.CurrentPosition) {
                currentPosition = infoBean.getExtraValue();
            }
            if (onInfoListener != null) {
                onInfoListener.onInfo(infoBean);
            }
        });
        aliPlayer.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
            @Override
            public void onChangedSuccess(TrackInfo trackInfo) {
                if (onTrackChangedListener != null) onTrackChangedListener.onChangedSuccess(trackInfo);
            }

            @Override
            public void onChangedFail(TrackInfo trackInfo, com.aliyun.player.bean.ErrorInfo errorInfo) {
                if (onTrackChangedListener != null) onTrackChangedListener.onChangedFail(trackInfo, errorInfo);
            }
        });
    }

    // ---- source and playback

    public void setAuthInfo(VidAuth vidAuth) {
        currentPosition = 0;
        aliPlayer.setDataSource(vidAuth);
        aliPlayer.prepare();
    }

    public void setLocalSource(UrlSource urlSource) {
        currentPosition = 0;
        aliPlayer.setDataSource(urlSource);
        aliPlayer.prepare();
    }

    public void setAutoPlay(boolean autoPlay) {
        aliPlayer.setAutoPlay(autoPlay);
    }

    public void setTraceId(String traceId) {
        aliPlayer.setTraceId(traceId);
    }

    public void start() {
        aliPlayer.start();
    }

    public void pause() {
        aliPlayer.pause();
    }

    /** Plays the current source again from where it stopped. */
    public void reTry() {
        aliPlayer.prepare();
        if (currentPosition > 0) {
            aliPlayer.seekTo(currentPosition);
        }
    }

    public void seekTo(int position) {
        seekTo((long) position);
    }

    public void seekTo(long position) {
        currentPosition = position;
        aliPlayer.seekTo(position, IPlayer.SeekMode.Accurate);
    }

    public void onResume() {
        if (playerState == IPlayer.paused) {
            aliPlayer.start();
        }
    }

    public void onStop() {
        if (playerState == IPlayer.started) {
            aliPlayer.pause();
        }
    }

    public void onDestroy() {
        aliPlayer.stop();
        aliPlayer.release();
    }

    public boolean isPlaying() {
        return playerState == IPlayer.started;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getDuration() {
        return (int) aliPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public RenderView getRenderView() {
        return renderView;
    }

    // ---- tracks

    public MediaInfo getMediaInfo() {
        return aliPlayer.getMediaInfo();
    }

    public MediaInfo getCurrentMediaInfo() {
        return aliPlayer.getMediaInfo();
    }

    public TrackInfo currentTrack(TrackInfo.Type type) {
        return aliPlayer.currentTrack(type);
    }

    public void selectTrack(TrackInfo trackInfo) {
        if (trackInfo != null) {
            aliPlayer.selectTrack(trackInfo.getIndex());
        }
    }

    // ---- controls

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public boolean isUseController() {
        return useController;
    }

    public void showLock() {
        locked = true;
    }

    public void hideLock() {
        locked = false;
    }

    public void lockScreen(boolean lock) {
        locked = lock;
    }

    public boolean isLocked() {
        return locked;
    }

    /** Called with the kit's lock mode when the screen lock changes. */
    public interface LockPortraitListener {
        void onLockScreenMode(int mode);
    }

    private LockPortraitListener lockPortraitListener;
    private boolean titleBarCanShow = true;
    private boolean addControlView = true;

    public void setLockPortraitMode(LockPortraitListener listener) {
        // Stored only. This listener is never called here because no lock control exists, whereas
        // the kit calls it when the lock mode changes.
        lockPortraitListener = listener;
    }

    /** Whether the kit's own title bar may show (the app uses its own when false). */
    public void setTitleBarCanShow(boolean canShow) {
        titleBarCanShow = canShow;
    }

    /** Whether the kit adds its control overlay. */
    public void setAddControlView(boolean add) {
        addControlView = add;
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        aliPlayer.setScaleMode(scaleMode);
    }

    public void setLoop(boolean loop) {
        aliPlayer.setLoop(loop);
    }

    /** Called when the kit's control overlay hides. */
    public interface OnControlViewHideListener {
        void onControlViewHide();
    }

    private OnControlViewHideListener onControlViewHideListener;
    private com.aliyun.player.alivcplayerexpand.view.interfaces.ViewAction.HideType hideType =
            com.aliyun.player.alivcplayerexpand.view.interfaces.ViewAction.HideType.Normal;
    private boolean showLockBtn = true;

    public void setOnControlViewHideListener(OnControlViewHideListener listener) {
        onControlViewHideListener = listener;
    }

    /** How the control overlay hides (End: it stays hidden, as during a live course). */
    public void setHideType(com.aliyun.player.alivcplayerexpand.view.interfaces.ViewAction.HideType hideType) {
        this.hideType = hideType;
    }

    /** Whether the kit shows its screen-lock button. */
    /** The lock button's locked / unlocked images (0: the kit's own). */
    public void setScreenLockBtnResource(int lockedRes, int unlockedRes) {
        screenLockBtnResources = new int[] {lockedRes, unlockedRes};
    }

    private int[] screenLockBtnResources = {0, 0};

    public void setShowLockBtn(boolean show) {
        showLockBtn = show;
    }

    public void setMute(boolean mute) {
        aliPlayer.setMute(mute);
    }

    public void stop() {
        aliPlayer.stop();
    }

    /** Stops the player and forgets where it was, before the view is given another source. */
    public void resetPlayer() {
        aliPlayer.stop();
        currentPosition = 0;
    }

    // ---- listeners

    public void setOnBackClickListener(View.OnClickListener listener) {
        // Stored only. With no back button here it is never called, whereas the kit calls it when
        // its back button is tapped.
        onBackClickListener = listener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        aliPlayer.setOnRenderingStartListener(listener);
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        aliPlayer.setOnCompletionListener(listener);
    }

    public void setOnPlayStateChangedListener(IPlayer.OnStateChangedListener listener) {
        onPlayStateChangedListener = listener;
    }

    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener listener) {
        aliPlayer.setOnLoadingStatusListener(listener);
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        aliPlayer.setOnSeekCompleteListener(listener);
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        aliPlayer.setOnErrorListener(listener);
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        aliPlayer.setOnPreparedListener(listener);
    }

    public void setOnTrackReadyListener(IPlayer.OnTrackReadyListener listener) {
        aliPlayer.setOnTrackReadyListener(listener);
    }

    public void setOnTrackChangedListener(IPlayer.OnTrackChangedListener listener) {
        onTrackChangedListener = listener;
    }

    public void setOnTipClickListener(TipsView.OnTipClickListener listener) {
        onTipClickListener = listener;
    }

    public void setOnSeekListener(ControlView.OnSeekListener listener) {
        // Stored only, like the tip and track-button listeners. No seek bar or buttons exist here,
        // so none of them is called, while the kit calls them from its control overlay.
        onSeekListener = listener;
    }

    public void setOnTrackInfoClickListener(ControlView.OnTrackInfoClickListener listener) {
        onTrackInfoClickListener = listener;
    }
}
