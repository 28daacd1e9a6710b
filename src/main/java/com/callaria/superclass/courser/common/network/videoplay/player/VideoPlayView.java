package com.callaria.superclass.courser.common.network.videoplay.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.base.utils.ParamsUtil;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.data.GlobalData;
import com.callaria.superclass.courser.common.network.videoplay.VideoPlayBackActivity;
import com.callaria.superclass.courser.common.network.videoplay.VideoPlayChangeProgressEvent;
import com.callaria.superclass.courser.videoplay.player.PlayerSeekBar;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.persistence.entity.DownloadInfoHolder;
import com.callaria.superclass.router.event.MainActionEvent;
import com.callaria.superclass.router.service.OfflineService;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 回放视频播放
 */

public class VideoPlayView extends RelativeLayout {

    /**
     * Tag for MyLogger output, such as the surface-created and player-error lines.
     */
    private final static String logTag = VideoPlayView.class.getSimpleName();

    /**
     * Placeholders shown when the duration is unknown or zero; progressFormat is filled with the
     * current and total times, each formatted by ParamsUtil.millsecondsToStr.
     */
    private final static String zeroTime = "00:00";
    private final static String zeroProgressText = "00:00 / 00:00";
    private final static String progressFormat = "%s / %s";

    /**
     * Default height-to-width ratio for the non-full-screen view: a 1080 px wide view is measured
     * 607 px tall (1080 * 0.5625 = 607.5, truncated).
     */
    private final static double defaultHeightRatio = 9.0 / 16;

    /**
     * True after the user closes or follows the guide; while it is true, updateGuide keeps the
     * guide hidden. releasePlayer clears it, so each new player can show the guide again.
     */
    private boolean guideHidden;

    /**
     * Remaining time in milliseconds (10 s) at or below which updateGuide shows the guide area.
     */
    private final static int nearEndThreshold = 10 * 1000;

    /**
     * Drag distance in dp; bindViews converts it to pixels in scrollThreshold before a scroll
     * counts as a seek or volume gesture.
     */
    private final static int SCROLL_THRESHOLD = 10;

    private String videoId; //回放id
    private String realVideoId; //真实的回放播放地址
    private String coverImageUrl; //课程封面
    private int currentPosition; //当前播放的位置
    private int duration; //视频总长度
    /**
     * Highest position in ms reached while the progress handler ran; completion sets it to
     * duration, and getMaxProgress reports it.
     */
    private int maxPosition;//最大位置
    /**
     * Milliseconds of wall-clock play, summed by accumulatePlayTime over each start-to-pause span.
     */
    private int playTotalTime;//视频播放的总时长
    /**
     * Wall-clock time from markPlayStart; 0 means no span is being counted, which stops
     * accumulatePlayTime from adding the same span twice.
     */
    private long playStartTime;//开始播放的时间

    /**
     * A value above 0 makes onMeasure derive the height from the width; 0 or less falls back to
     * the parent's measure spec and to a dimension resource in computeVideoLayout and
     * handleVolumeScroll.
     */
    private double heightRatio = defaultHeightRatio;

    /**
     * When true, the back button finishes VideoPlayBackActivity, the full-screen button is hidden,
     * and the center play button switches to full screen.
     */
    public boolean seeBackPlay;
    private boolean isFullScreen;
    private boolean playerPrepared; //player是否准备好播放视频了
    /**
     * Set when a video ends without looping; while true, getCurrentPosition returns 0 and gesture
     * seeks and double-tap resume are ignored.
     */
    private boolean playFinished;
    /**
     * Also picks the pause or play icon in setControlVisibility and decides whether a seek or
     * prepare shows the Loading state.
     */
    private boolean playRequested = false; //是否请求播放

    /**
     * True once the guide has been shown in the current near-end window; with the control bar
     * visible it keeps updateGuide from showing the guide again.
     */
    private boolean guideShowing = false;//是否正在展示引导区域

    private MediaPlayer mediaPlayer;
    /**
     * Runs on the thread that built the view; message 1, sent from the error listener, reattaches
     * the surface holder to whichever player is current at that moment.
     */
    private Handler displayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null)
                return;
            // Both fields are checked again here because the player may have been released or
            // replaced between sending and handling the message.
            if (msg.what == 1) {
                try {
                    if (mediaPlayer != null && surfaceHolder != null)
                        mediaPlayer.setDisplay(surfaceHolder);
                } catch (Exception e) {
                }
            }
        }
    };
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    private ImageView coverView; //封面
    private ImageView placeholderView;

    private View titleBar;
    private View backBtnContainer;
    private ImageButton backButton;
    private TextView titleText;

    private View controlBar;
    private View playContainer, fullScreenContainer;
    private ImageButton playButton, fullScreenButton, centerPlayButton;
    private TextView guideText;
    private TextView playDurationText, fullDurationText, playingProgressText;

    private PlayerSeekBar seekBar;
    private View bufferProgressBar;

    private View gestureContainer;
    private TextView gestureTypeTip;
    private ImageView gestureTypeIcon;
    private TextView remainingNumberText;//剩余名额

    private View maskView;

    private View noNetView;

    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; a player is prepared straight away
     * only while this is true, otherwise surfaceCreated does it later.
     */
    private boolean surfaceReady = false;//surface准备好时

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; it stops the auto-hide and the
     * guide from changing while the user drags.
     */
    private boolean seekTracking; //标识seekBar是否正在改变进度

    private View guideContainer;//引导页
    private View guideCloseContainer;

    /**
     * Returns the fullScreenDisabled flag, which disableFullScreenMode sets and
     * enableFullScreenMode and startPlayNow clear.
     */
    public boolean isFullScreenEnable() {
        return fullScreenDisabled;
    }

    private boolean fullScreenDisabled = false;

    /**
     * Overlay states passed only to showStatus, which maps each one to a set of view visibilities.
     */
    public enum Status {
        // 初始状态 Loading状态 播放状态 暂停状态 结束状态 出错状态
        Init, Loading, Playing, Pause, Finished, Error
    }

    /**
     * Consulted when a video ends: if isNeedPlayLoop is true and isHasNext is false, the same
     * video restarts from 0; if both are true, onPlayNext receives the current id. onStartPlay
     * fires each time startPlaying actually starts the player.
     */
    public interface OnPlayCompletedListener {
        boolean isHasNext(String videoId);

        boolean isNeedPlayLoop();

        boolean onPlayNext(String nextVideoId);

        void onStartPlay(String videoId);
    }

    private OnPlayCompletedListener playCompletedListener;

    public void setOnPlayCompletedListener(OnPlayCompletedListener playCompletedListener) {
        this.playCompletedListener = playCompletedListener;
    }

    /**
     * Called from toggleControls with View.VISIBLE or View.GONE; in full screen it always gets
     * GONE.
     */
    public interface OnBarVisibleChangedListener {
        void onBarVisibleChanged(int visible);//0：显示； 8：隐藏
    }

    private OnBarVisibleChangedListener barVisibleChangedListener;

    public void setOnBarVisibleChangedListener(OnBarVisibleChangedListener barVisibleChangedListener) {
        this.barVisibleChangedListener = barVisibleChangedListener;
    }

    /**
     * Receives guideUrl when the guide text is tapped.
     */
    public interface OnForwardListener {
        void onForward(String url);
    }

    private OnForwardListener forwardListener;

    public void setOnForwardListener(OnForwardListener forwardListener) {
        this.forwardListener = forwardListener;
    }

    /**
     * Receives the requested full-screen state before isFullScreen flips; the surface layout is
     * only changed later, in onConfigurationChanged.
     */
    public interface OnScreenChangedListener {
        void onScreenChanged(boolean isFullScreen);
    }

    private OnScreenChangedListener screenChangedListener;

    public void setOnScreenChangedListener(OnScreenChangedListener listener) {
        screenChangedListener = listener;
    }

    private void checkVideoId() {
        TextUtils.isEmpty(videoId);
    }

    public VideoPlayView(Context context) {
        super(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears the play request and shows the Init overlay; the player is neither paused nor
     * released here.
     */
    public void cancelPlay() {
        playRequested =  false;
        showStatus(VideoPlayView.Status.Init);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are looked up here because they exist only after inflation.
        bindViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // bindViews has already registered this view, and EventBus throws if a subscriber
        // registers twice, so it is unregistered first.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        // Detaching stops playback by releasing the player; a later attach needs a fresh prepare.
        releasePlayer();
        setBufferProgressVisisibility(View.GONE);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Outside full screen, a positive ratio forces an exact height: a width spec of 1080 px
        // becomes 1080 x 607. In full screen the parent's specs pass through unchanged.
        if (heightRatio > 0) {
            if (!isFullScreen) {
                // 非全屏时按宽高比计算高度
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = (int) (width * heightRatio);
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Binds every child and its listener, shows Init, caches the screen size and AudioManager, and
     * subscribes to EventBus; the gesture handlers read the cached values.
     */
    private void bindViews() {
        surfaceView = findViewById(R.id.video_player_surfaceView);
        surfaceHolder = surfaceView.getHolder();// 取得holder
        surfaceHolder.addCallback(surfaceCallback); // SurfaceHolder加入回调接口

        coverView = findViewById(R.id.video_player_cover_view);//封面

        titleBar = findViewById(R.id.video_player_title_bar);
        titleBar.setVisibility(View.GONE);
        backBtnContainer = findViewById(R.id.video_player_back_btn_container);
        backButton = findViewById(R.id.video_player_back_btn);
        titleText = findViewById(R.id.video_player_title);

        controlBar = findViewById(R.id.video_player_controll_bar);
        playContainer = findViewById(R.id.video_player_controll_play_container);
        playButton = findViewById(R.id.video_player_controll_play_btn);
        playDurationText = findViewById(R.id.video_player_controll_play_duration);
        seekBar = findViewById(R.id.video_player_controll_seekbar);
        fullScreenContainer = findViewById(R.id.video_player_controll_full_screen_container);
        fullDurationText = findViewById(R.id.video_player_controll_full_duration);
        fullScreenButton = findViewById(R.id.video_player_controll_full_screen);
        playingProgressText = findViewById(R.id.video_player_controll_playing_progress);
        centerPlayButton = findViewById(R.id.video_player_play_btn);
        remainingNumberText = findViewById(R.id.video_player_remaining_number);
        bufferProgressBar = findViewById(R.id.video_player_progressbar);

        gestureContainer = findViewById(R.id.video_player_gesture_container);
        gestureTypeIcon = findViewById(R.id.video_player_gesture_type_icon);
        gestureTypeTip = findViewById(R.id.video_player_gesture_type_tip);

        noNetView = findViewById(R.id.video_player_no_net);
        maskView = findViewById(R.id.video_player_mask_view);

        guideContainer = findViewById(R.id.video_player_guide_container);
        guideContainer.setVisibility(View.GONE);
        guideText = findViewById(R.id.video_player_guide_text);
        guideCloseContainer = findViewById(R.id.video_player_guide_close_container);
        guideText.setOnClickListener(clickListener);
        guideCloseContainer.setOnClickListener(clickListener);

        backBtnContainer.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);

        surfaceView.setOnTouchListener(touchListener);
        surfaceView.setClickable(true);

        playContainer.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        fullScreenContainer.setOnClickListener(clickListener);
        fullScreenButton.setOnClickListener(clickListener);
        centerPlayButton.setOnClickListener(clickListener);

        // The seek bar stays untouchable until the prepared or seek-complete listener enables it,
        // so a drag cannot seek an unprepared player.
        seekBar.setCanTouch(false);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        seekBar.getPaddingLeft();
        seekBar.getPaddingRight();

        showStatus(Status.Init);

        // Converts the 10 dp gesture threshold to pixels, e.g. 30 px at a density of 3.
        scrollThreshold = DisplayUtils.dpToPx(VideoPlayView.this.getContext(), SCROLL_THRESHOLD);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Screen size is read once at inflation, so after rotation width and height keep the
        // orientation they had at that time.
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        EventBus.getDefault().register(this);
    }

    /**
     * Static, so every instance shares the sizes last written by any bindViews call.
     */
    private static int screenWidth, screenHeight;

    private static int scrollThreshold;

    /**
     * 根据视频实际宽高和可用区域计算surfaceView的宽高
     *
     * @param playerWidth  未使用
     * @param isFullScreen 视频是否为全屏状态
     * @return
     */
    private RelativeLayout.LayoutParams computeVideoLayout(int playerWidth, boolean isFullScreen) {
        // Builds the box, then fits the video into it keeping its aspect ratio. In full screen the
        // box is the screen's long side by its short side; otherwise it is the short side by that
        // times heightRatio. Example: box 1080 x 607 and a 640 x 480 video: nothing exceeds the
        // box, so ratio = min(1080/640, 607/480) = 1.2646, giving 810 x 607 (ceil of 809.3 and
        // 607).
        int max = isFullScreen ? Math.max(screenWidth, screenHeight) : Math.min(screenWidth, screenHeight);
        int min = 0;
        if (isFullScreen) {
            min = Math.min(screenWidth, screenHeight);
        } else {
            if (heightRatio > 0) {
                min = (int) (max * heightRatio);
            } else {
                min = getContext().getResources().getDimensionPixelSize(R.dimen.coursemain_videoplay_height);
            }
        }
        try {
            // Video dimensions are only read once prepared; before that, or for a zero-sized box,
            // the bare box is returned.
            if (mediaPlayer != null && playerPrepared && max > 0 && min > 0) {
                int w = mediaPlayer.getVideoWidth();
                int h = mediaPlayer.getVideoHeight();
                // Scaling down divides by the larger overflow ratio, so both sides end up inside
                // the box.
                if (w > max || h > min) {
                    float ratio = Math.max((float) w / max, (float) h / min);
                    if (ratio > 0) {
                        max = (int) Math.ceil(w / ratio);
                        min = (int) Math.ceil(h / ratio);
                    }
                } else if (w > 0 && h > 0) {
                    float ratioW = (float) max / w;
                    float ratioH = (float) min / h;
                    float ratio = Math.min(ratioW, ratioH);
                    max = (int) Math.ceil(w * ratio);
                    min = (int) Math.ceil(h * ratio);
                }
            }
        } catch (Exception e) {
        }
        return new RelativeLayout.LayoutParams(max, min);
    }

    /**
     * Posted by scheduleHideControls; it hides the bars only in full screen and never while the
     * seek bar is being dragged.
     */
    private Runnable hideControlsRunnable = new Runnable() { //3s后执行消失
        @Override
        public void run() {
            if (controlBar != null && controlBar.getVisibility() == View.VISIBLE && isFullScreen && !seekTracking) {
                hideControls();
            }
        }
    };

    private int startVolume;
    /**
     * Target in ms set by a horizontal drag; -1 means no seek is pending, so a volume drag
     * followed by lifting the finger does not seek.
     */
    private int pendingSeekPosition = -1; //手势拖动的目标位置
    private PowerManager.WakeLock wakeLock;

    /**
     * 释放Mediaplayer，并开启线程，减少卡顿时间
     */
    private void releasePlayer() {
        // 释放
        if (mediaPlayer != null) {
            try {
                if (playerPrepared && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (Exception e) {
            }
            // 取消播放器监听
            clearPlayerListeners();
            // The player is copied into a final local because the field is set to null below,
            // before the posted task runs.
            final MediaPlayer playerToRelease = mediaPlayer;
            ThreadManager.getInstance().post(ThreadManager.ThreadType.POLLING, new Runnable() {

                @Override
                public void run() {
                    try {
                        playerToRelease.release();
                    } catch (Exception e) {
                    }
                }
            });
        }
        // Flags are reset whether or not a player existed, so a release always returns the view to
        // its not-prepared state and stops the timer and wake lock.
        playerPrepared = false;
        playRequested =  false;
        guideShowing = false;
        guideHidden = false;
        mediaPlayer = null;
        stopProgressTimer();
        releaseWakeLock();
    }

    /**
     * 释放player时，连带释放锁
     */
    private void releaseWakeLock() {
        // The isHeld check avoids calling release on a lock that is not held, which
        // PowerManager.WakeLock rejects with an exception.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Adds the span since markPlayStart and zeroes the start time; e.g. pausing 30 s after
     * starting adds 30000, and a second call adds nothing.
     */
    private void accumulatePlayTime() {
        if (playStartTime > 0) {
            playTotalTime += (System.currentTimeMillis() - playStartTime);
            playStartTime = 0;
        }
    }

    private void resetPlayTotalTime() {
        playTotalTime = 0;
    }

    private void hideGuideNow() {
        setGuideHidden(false);
    }

    /**
     * Always hides the container and records the flag; callers that pass guideHidden back in only
     * re-hide the guide without changing the flag.
     */
    private void setGuideHidden(boolean hidden) {
        if (guideContainer.getVisibility() != View.GONE) {
            guideContainer.setVisibility(View.GONE);
        }
        guideHidden = hidden;
    }

    /**
     * 视频临近结束时显示引导区域
     */
    private void updateGuide(boolean forceHide) {
        // With no guide URL set through setGuide, the guide never changes here.
        if (TextUtils.isEmpty(guideUrl)) {
            return;
        }
        if (forceHide) {
            guideHidden = false;
            if (guideContainer.getVisibility() == View.VISIBLE) {
                guideContainer.setVisibility(View.GONE);
            }
            return;
        }
        // Once the user has dismissed the guide it stays hidden for the rest of this player.
        boolean hidden = guideHidden;
        if (hidden) {
            setGuideHidden(hidden);
            return;
        }
        int position = currentPosition;
        if (position > 0) {
            int total = duration;
            if (total - position >= 0 && total - position <= nearEndThreshold) {
                if (guideContainer.getVisibility() != View.VISIBLE && !guideHidden && !seekTracking) {
                    // After the guide has been shown once in this window, tapping to show the
                    // controls (which hides the guide) keeps it away until the controls disappear.
                    if (guideShowing && controlBar.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    guideShowing = true;
                    guideContainer.setVisibility(View.VISIBLE);
                    // Showing the guide hides the control bar so the two do not overlap.
                    if (controlBar.getVisibility() == View.VISIBLE) {
                        hideControls();
                        return;
                    }
                }
                return;
            }
        }
        // Outside the window, or at position 0, the guide is hidden and guideShowing is reset so
        // it can appear again near the end.
        if (guideContainer.getVisibility() == View.VISIBLE) {
            guideContainer.setVisibility(View.GONE);
        }
        guideShowing = false;
    }

    public double getHeightRatio() {
        return heightRatio;
    }

    public int getPlayTotalTime() {
        return playTotalTime;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * Reports 0 after completion or when the last tick equals the duration, so a caller saving the
     * position restarts the video from the beginning; otherwise it returns the last tick value in
     * ms.
     */
    public int getCurrentPosition() {
        if (playFinished) {
            return 0;
        }
        int position = currentPosition;
        if (position > 0 && position == duration) {
            return 0;
        }
        return position;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * 判断是否可以播放
     *
     * @return
     */
    public boolean isPlaying() {
        return playRequested && !TextUtils.isEmpty(realVideoId);
    }

    /**
     * Stores the URL without preparing, unlike setRealVideoId, which can start preparing at once.
     */
    public void initRealVideoId(String videoId) {
        realVideoId = videoId;
    }

    public void isSeeBackPlay(boolean seeBackPlay) {
        this.seeBackPlay = seeBackPlay;
        // The null check means this only touches the buttons once bindViews has run.
        if (fullScreenContainer != null) {
            fullScreenButton.setVisibility(seeBackPlay ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Ties player startup to the surface lifecycle, because the player needs a display surface.
     */
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (holder == null) {
                return;
            }
            // Sets the buffer size to the size the surface reports, then reattaches the player so
            // it draws into the changed surface.
            holder.setFixedSize(width, height);
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.setDisplay(holder);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceReady = true;
            try {
                if (mediaPlayer != null) {
                    if (playerPrepared) {
                        if (playRequested) {
                            startPlaying();
                        }
                    } else {
                        bindPlayerListeners();
                    }
                } else if (!TextUtils.isEmpty(realVideoId) || hasLocalPlayPath()) {
                    prepareMediaPlayer();
                    initProgressHandler();
                }
            } catch (Exception e) {
            }
            MyLogger.i(logTag, "surface created");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceReady = false;
            if (mediaPlayer == null) {
                showStatus(Status.Init);
                return;
            }
            showStatus(Status.Pause);
            pauseAndStopTimers();
            playRequested = false;
        }
    };

    /**
     * The buffered percentage reported by the player is written straight into the secondary
     * progress.
     */
    MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            seekBar.setSecondaryProgress(percent);
        }
    };

    /**
     * Runs after prepareAsync finishes. If play was requested, it chooses a start point, then
     * either seeks (the seek-complete listener starts playback) or starts at once. It also sizes
     * the surface to the video and shows the total time.
     */
    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() { //准备完成

        @Override
        public void onPrepared(MediaPlayer mp) {
            try {
                playerPrepared = true;
                seekBar.setCanTouch(true);
                setBufferProgressVisisibility(View.GONE);
                int seekBarMax = seekBar.getMax();
                // Falls back to 100 so the divisions below never divide by a zero maximum.
                seekBarMax = seekBarMax > 0 ? seekBarMax : 100;
                if (playRequested) {
                    // A bar already moved before preparing sets the start point: progress 25 of
                    // 100 on a 600000 ms video gives 150000 ms.
                    if (seekBar.getProgress() > 0) {
                        currentPosition = seekBar.getProgress() * getPlayerDuration() / seekBarMax;
                    } else {
                        // A saved position within 1 s of the end restarts from 0; otherwise the
                        // bar is moved to match it, e.g. 150000 of 600000 gives 25.
                        if (currentPosition + 1000 >= getPlayerDuration()) {
                            currentPosition = 0;
                        }
                        if (currentPosition >= 0 && getPlayerDuration() > 0) {
                            int progressValue = currentPosition * seekBarMax / getPlayerDuration();
                            setProgress(progressValue);
                        }
                    }
                    // A freshly prepared player sits at 0, so any nonzero start point goes through
                    // seekTo and the Loading state.
                    if (currentPosition != getPlayerCurrentPosition()) {
                        mediaPlayer.seekTo(currentPosition);
                        seekBar.setCanTouch(false);
                        showStatus(Status.Loading);
                    } else {
                        startPlaying();
                        showStatus(Status.Playing);
                    }
                }

                RelativeLayout.LayoutParams params = computeVideoLayout(1, isFullScreen);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                surfaceView.setLayoutParams(params);

                fullDurationText.setText(ParamsUtil.millsecondsToStr(getPlayerDuration()));
            } catch (Exception e) {
            }
        }
    };

    /**
     * Releases the failed player, then either shows Error (offline with no local file) or marks
     * play as requested and calls resumePlayback. With the player now null, that either prepares a
     * new player, which seeks back to currentPosition once prepared, or asks for the URL again.
     */
    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int arg1, int arg2) {
            MyLogger.e(logTag, "arg1==" + arg1 + " ; arg2==" + arg2);
            handlePlayError();

            if (getContext() != null && !NetworkUtils.isConnected(getContext()) && !hasLocalPlayPath()) {
                playRequested =  false;
                showStatus(Status.Error);
                // Returning false would make MediaPlayer call its completion listener, but
                // releasePlayer has already cleared the listeners of this player.
                return false;
            }
            playRequested =  true;
            if (playFinished) {
                playFinished = false;
                currentPosition = 0;
            }
            showNonWifiTip();
            if (mp != null) {
                // Sent as a message so the surface is reattached later, to whichever player is
                // current by then.
                displayHandler.sendEmptyMessage(1);
            }
            resumePlayback(true);
            return false;
        }
    };

    /**
     * 累计播放时长，出错时显示错误状态并释放播放器
     */
    private void handlePlayError() {
        accumulatePlayTime();
        if (surfaceReady) {
            showStatus(Status.Error);
        }
        releasePlayer();
    }

    /**
     * 处理拖动进度
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        int progress = 0;

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) { //进度
            if (mediaPlayer != null && fromUser && playerPrepared) {
                int seekBarMax = bar.getMax();
                // User drags are capped at 98 % of the bar: with max 100, progress 100 becomes 98,
                // which on a 600000 ms video targets 588000 ms.
                double limit = (seekBarMax <= 0 ? 100 : seekBarMax) * 0.98;
                int value = progress > limit ? (int) limit : progress;
                try {
                    this.progress = value * getPlayerDuration() / bar.getMax();
                } catch (Exception e) {
                }
                // Each drag step restarts the 3 s auto-hide, so the bar stays up while the user
                // moves it.
                if (controlBar.getVisibility() == View.VISIBLE) {
                    scheduleHideControls();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) { //开始拖动进度
            seekTracking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) { //停止拖动进度
            // Seeks to the stored target and disables the bar until the seek-complete listener
            // re-enables it and resumes playback if requested. An unprepared player is asked to
            // start instead.
            seekTracking = false;
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer != null && playerPrepared) {
                currentPosition = this.progress;
                try {
                    mediaPlayer.seekTo(currentPosition);
                } catch (Exception e) {

                }
                seekBar.setCanTouch(false);
                if (playRequested) {
                    showStatus(Status.Loading);
                }
            } else {
                startPlayback();
            }
        }
    };

    /**
     * Requests playback and resumes from the current state, which may mean preparing or asking for
     * the URL.
     */
    public void startPlay() {
        playRequested =  true;
        startPlayback();
    }

    private void startPlayback() {
        resumePlayback(false);
    }

    /**
     * Pauses without releasing the player, so a later resumePlayback(false) starts from the same
     * point.
     */
    private void pausePlayback() {
        pauseAndStopTimers();
        playRequested =  false;
        showStatus(Status.Pause);
    }

    /**
     * Stops the player, wake lock and tick timer and books the play time; if the player throws,
     * the same cleanup runs and the whole player is released.
     */
    private void pauseAndStopTimers() {
        try {
            if (mediaPlayer != null && playerPrepared && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            releaseWakeLock();
            stopProgressTimer();
            accumulatePlayTime();
        } catch (Exception e) {
            releaseWakeLock();
            stopProgressTimer();
            accumulatePlayTime();
            releasePlayer();
        }
    }

    /**
     * Asks the offline service, found through ARouter, for the download of videoId. A path is
     * returned only when the holder status equals 8, the first play entry has a file path, and
     * that file exists on disk; otherwise null.
     */
    private String getLocalPlayPath() {
        Object downloadInfoHolderObject = ((OfflineService) ARouter.getInstance().build("/offline/service")
                .navigation(getContext())).getDownloadByLectureId(videoId);
        DownloadInfo downloadInfo = null;
        DownloadInfoHolder downloadInfoHolder = null;
        if (downloadInfoHolderObject != null) {
            downloadInfoHolder = (DownloadInfoHolder) downloadInfoHolderObject;
            downloadInfo = getPlayDownloadInfo(downloadInfoHolder);
        }
        if (downloadInfo != null && downloadInfoHolder != null && downloadInfoHolder.getStatus() == 8
                && !TextUtils.isEmpty(downloadInfo.getVideoFilePath())) {
            File file = new File(downloadInfo.getVideoFilePath());
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Queries the offline service and the file system on every call, and several playback paths
     * call it.
     */
    private boolean hasLocalPlayPath() {
        return !TextUtils.isEmpty(getLocalPlayPath());
    }

    /**
     * Uses only the first play entry; a null or empty list gives null.
     */
    private DownloadInfo getPlayDownloadInfo(DownloadInfoHolder downloadItem) {
        if (downloadItem == null) {
            return null;
        }
        List<DownloadInfo> array = downloadItem.getPlayDownloadInfos();
        if (array != null && array.size() > 0) {
            return array.get(0);
        }
        return null;
    }

    /**
     * isPathNull holds hasLocalPlayPath(), true when a local file exists. With a player and a
     * source: an unprepared player is prepared again (network needed unless local); a prepared one
     * seeks to currentPosition when rePosition is true, else starts. Without a player: no source
     * means asking for the URL by event; otherwise a new player is prepared.
     */
    private void resumePlayback(boolean rePosition) {
        boolean isPathNull = hasLocalPlayPath();
        if (mediaPlayer != null && (!TextUtils.isEmpty(realVideoId) || isPathNull)) {
            if (!playerPrepared) { //还没准备好继续准备
                // A stream with no network releases the player and shows Error, because preparing
                // would only fail.
                if (!checkNetworkConnected() && !isPathNull) {
                    releasePlayer();
                    showStatus(Status.Error);
                    return;
                }
                try {
                    prepareMediaPlayer();
                    initProgressHandler();
                    return;
                } catch (Exception e) {
                    handlePlayError();
                    return;
                }
            }
            // Seeking hands the start to the seek-complete listener, which resumes only while
            // playRequested is true.
            if (rePosition) {
                try {
                    mediaPlayer.seekTo(currentPosition);
                } catch (Exception e) {
                }
                seekBar.setCanTouch(false);
                if (playRequested) {
                    showStatus(Status.Loading);
                }
            } else {
                startPlaying();
                playFinished = false;
                showStatus(Status.Playing);
            }
            return;
        }
        if (TextUtils.isEmpty(realVideoId) && !isPathNull) {
            if (!checkNetworkConnected()) {
                return;
            }
            requestPlayEvent();
        } else {
            if (!isPathNull && !checkNetworkConnected()) {
                return;
            }
            prepareMediaPlayer();
            initProgressHandler();
            if (playRequested) {
                showStatus(Status.Loading);
            }
        }
    }

    /**
     * Rebuilt by initProgressHandler on every prepare, on the current thread's looper; progress
     * timer ticks message it once a second.
     */
    private Handler progressHandler;

    /**
     * After any seek: hides the spinner, re-enables the bar and, if play was requested, hides the
     * cover, reads the real position and duration, updates both time texts and starts playing.
     */
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(MediaPlayer mp) { //seek完成
            setBufferProgressVisisibility(View.GONE);
            seekBar.setCanTouch(true);
            if (playRequested) {
                coverView.setVisibility(View.GONE);
                if (mediaPlayer != null && playerPrepared) {
                    try {
                        currentPosition = getPlayerCurrentPosition();
                        duration = getPlayerDuration();
                    } catch (Exception e) {
                    }
                    playDurationText.setText(ParamsUtil.millsecondsToStr(currentPosition));
                    playingProgressText.setText(String.format(progressFormat, ParamsUtil.millsecondsToStr(currentPosition), ParamsUtil.millsecondsToStr(duration)));
                    startPlaying();
                }
            }
        }
    };

    /**
     * 播放结束
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (getContext() != null && !NetworkUtils.isConnected(getContext()) && !hasLocalPlayPath()
                    && duration + 2 * 1000 > currentPosition) {
                handlePlayError();
            } else {
                accumulatePlayTime();
                if (playCompletedListener != null && playCompletedListener.isNeedPlayLoop()) {
                    // Looping with no next video rewinds this one; the seek-complete listener
                    // starts it again.
                    if (!playCompletedListener.isHasNext(videoId)) {
                        playRequested =  true;
                        try {
                            mediaPlayer.seekTo(0);
                            setProgress(0);
                        } catch (Exception e) {
                        }
                        seekBar.setCanTouch(false);
                        showStatus(Status.Loading);
                    } else {
                        playCompletedListener.onPlayNext(videoId);
                    }
                } else {
                    // Finishing sets the position to 0 and the max to the duration, stops the
                    // timer and wake lock, shows Finished and leaves full screen.
                    playFinished = true;
                    playRequested =  false;
                    currentPosition = 0;
                    maxPosition = duration;
                    setProgress(0);
                    seekBar.setCanTouch(true);
                    stopProgressTimer();
                    releaseWakeLock();
                    showStatus(Status.Finished);
                    showVideoSmallScreen();
                    checkVideoId();
                }
            }
        }
    };

    /**
     * Returns the furthest position in ms, including a current position that has passed the
     * recorded maximum.
     */
    public int getMaxProgress() {
        return maxPosition < currentPosition ? currentPosition : maxPosition;
    }

    private void setProgress(int v) {
        if (seekBar != null) {
            seekBar.setProgress(v);
        }
    }

    /**
     * 结束回放视频页
     */
    private void finishHostActivity() {
        if (getContext() != null && getContext() instanceof VideoPlayBackActivity) {
            ((VideoPlayBackActivity) getContext()).finish();
        }
    }

    /**
     * Dispatches by view id: play toggle, full screen, back, center play/retry, guide close and
     * guide link.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.video_player_controll_play_container
                    || i == R.id.video_player_controll_play_btn) {
                // Toggles between pausePlayback and startPlayback based on the request flag, not
                // on the player's actual state.
                if (playRequested) {
                    playRequested = false;
                    pausePlayback();
                } else {
                    playRequested =  true;
                    startPlayback();
                }
            } else if (i == R.id.video_player_controll_full_screen_container ||
                    i == R.id.video_player_controll_full_screen) {
                // The full-screen button is hidden in seeBackPlay mode, and its container then
                // does nothing.
                if (fullScreenButton.getVisibility() == View.VISIBLE) {
                    toggleFullScreen();
                }
            } else if (i == R.id.video_player_back_btn_container
                    || i == R.id.video_player_back_btn) {
                if (seeBackPlay) {
                    finishHostActivity();
                } else {
                    showVideoSmallScreen();
                }
            } else if (i == R.id.video_player_play_btn) {
                if (getContext() != null && !NetworkUtils.isConnected(getContext()) && !hasLocalPlayPath()) {
                    playRequested =  false;
                    showStatus(Status.Error);
                    return;
                }
                playRequested =  true;
                if (playFinished) {
                    playFinished = false;
                    currentPosition = 0;
                }
                showNonWifiTip();
                resumePlayback(true);
                // With a player, the surface is attached again; seeBackPlay goes full screen,
                // otherwise the view stays small and a Play event is posted.
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(surfaceHolder);
                    if (seeBackPlay) {
                        showVideoFullScreen();
                    } else {
                        showVideoSmallScreen();
                        requestPlayEvent();
                    }
                }
            } else if (i == R.id.video_player_guide_close_container) {
                setGuideHidden(true);
            } else if (i == R.id.video_player_guide_text) {
                if (forwardListener != null) {
                    forwardListener.onForward(guideUrl);
                }
                setGuideHidden(true);
            }
        }
    };

    /**
     * The listener receives the new state before the flag flips; nothing is laid out here.
     */
    private void toggleFullScreen() {
        if (screenChangedListener != null) {
            screenChangedListener.onScreenChanged(!isFullScreen);
        }
        isFullScreen = !isFullScreen;
    }

    /**
     * Applies the orientation chosen by the host: resizes the surface for it and swaps the control
     * layout. Portrait shows the combined progress text and hides back and split times; landscape
     * shows the bar with a 3 s auto-hide, the back button and split times.
     */
    public void onConfigurationChanged(boolean isLandscape) {
        setGuideHidden(guideHidden);
        isFullScreen = isLandscape;
        RelativeLayout.LayoutParams params = computeVideoLayout(1, isLandscape);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceView.setLayoutParams(params);
        if (!isFullScreen) {
            updateControlBar();
            fullScreenButton.setImageResource(R.drawable.sliderbar_fullscreen_selector);
            backButton.setVisibility(View.GONE);
            playingProgressText.setVisibility(View.VISIBLE);
            playDurationText.setVisibility(View.GONE);
            fullDurationText.setVisibility(View.GONE);
        } else {
            controlBar.setVisibility(View.VISIBLE);
            centerPlayButton.setVisibility(View.GONE);
            if (controlBar.getVisibility() == View.VISIBLE) {
                scheduleHideControls();
            }
            fullScreenButton.setImageResource(R.drawable.sliderbar_restorescreen_selector);
            backButton.setVisibility(View.VISIBLE);
            playingProgressText.setVisibility(View.GONE);
            playDurationText.setVisibility(View.VISIBLE);
            fullDurationText.setVisibility(View.VISIBLE);
        }
    }

    // 使用CountDownTimer来做更新进度的任务
    private CountDownTimer progressTimer = null;

    /**
     * Cancels any running timer first, so only one ticks. A length of Integer.MAX_VALUE ms, about
     * 24.8 days, gives ticks every second for practically the whole session.
     */
    private void startProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        // 总时长：Integer.MAX_VALUE毫秒，每次更新的间隔:1秒
        progressTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks before preparation do nothing, so the bar is not reset to 0 while
                // preparing.
                if (!playerPrepared) {
                    return;
                }
                if (progressHandler != null) {
                    progressHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        progressTimer.start();
    }

    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Unhooks this view's listeners before a release so the old player cannot call back into it.
     */
    private void clearPlayerListeners() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnBufferingUpdateListener(null);
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnSeekCompleteListener(null);
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnErrorListener(null);
    }

    /**
     * Hooks every callback and selects the music stream; prepareMediaPlayer calls this before
     * setDataSource, and the stream type must be set before preparing.
     */
    private void bindPlayerListeners() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnErrorListener(errorListener); //当播放错误时用户能得到错误的警告
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); //设置流媒体，音频来源（音乐）
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener); //监听播放流的缓冲,已经缓冲了多少
        mediaPlayer.setOnPreparedListener(preparedListener); //准备完成的回调
        mediaPlayer.setOnSeekCompleteListener(seekCompleteListener); //seek操作完成
        mediaPlayer.setOnCompletionListener(completionListener); //当播放结束
    }

    /**
     * 准备播放
     */
    private void prepareMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                if (playerPrepared && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
            } else {
                mediaPlayer = new MediaPlayer();
            }
            // Cleared before the new source is set so the position and duration getters return 0
            // meanwhile.
            playerPrepared = false;
            String path = getLocalPlayPath();
            if (TextUtils.isEmpty(path)) {
                // Without a local file and without network it returns with the player reset and no
                // source; checkNetworkConnected has already shown Error if play was requested.
                if (!checkNetworkConnected()) {
                    return;
                }
            }
            bindPlayerListeners();
            if (!TextUtils.isEmpty(path)) {
                mediaPlayer.setDataSource(path);
            } else {
                mediaPlayer.setDataSource(realVideoId);
            }
            mediaPlayer.prepareAsync();
            if (playRequested) {
                showStatus(Status.Loading);
            }
        } catch (Exception e) {
            releasePlayer();
            showStatus(Status.Error);
        }
    }

    /**
     * 保持屏幕常亮，防止锁屏后播放中断
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager mgr = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = mgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "VideoPlayer");
        }
        wakeLock.acquire();
    }

    /**
     * Besides the result, a disconnected network cancels a pending play request and shows Error.
     */
    private boolean checkNetworkConnected() {
        if (!NetworkUtils.isConnected(getContext())) {
            if (playRequested) {
                playRequested =  false;
                showStatus(Status.Error);
            }
            return false;
        }
        return true;
    }

    private AudioManager audioManager;

    /**
     * 处理播放进度的回调
     */
    private void initProgressHandler() {
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (mediaPlayer == null || !playerPrepared || playFinished) {
                        return;
                    }
                    if (!mediaPlayer.isPlaying()) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                try {
                    currentPosition = getPlayerCurrentPosition();
                    duration = getPlayerDuration();
                } catch (Exception e) {
                }
                maxPosition = maxPosition < currentPosition ? currentPosition : maxPosition;
                updateProgressText();
                updateGuide(false);
                TextUtils.isEmpty(videoId);
            }
        };
    }

    /**
     * Returns 0 until preparation has finished or if the player throws, so callers never read an
     * unprepared player.
     */
    private int getPlayerCurrentPosition() {
        int res = 0;
        try {
            if (mediaPlayer != null && playerPrepared) { //一定要在准备结束后再去获取
                res = mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {

        }
        return res;
    }

    private int getPlayerDuration() {
        int res = 0;
        try {
            if (mediaPlayer != null && playerPrepared) { //一定要在准备结束后再去获取
                res = mediaPlayer.getDuration();
            }
        } catch (Exception e) {

        }
        return res;
    }

    /**
     * Built while fields are set up, after the super constructor has set the context. scrollType
     * fixes one direction per touch, 0 for horizontal seek and 1 for vertical volume, so a
     * diagonal drag cannot switch gestures.
     */
    public GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        private int scrollType = -1; //0横滑，1竖滑

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap only toggles the bars; double taps go to onDoubleTap instead.
            toggleControls();

            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double tap pauses a running player or resumes a paused, unfinished one; it does
            // nothing before preparation.
            try {
                if (mediaPlayer != null && playerPrepared) {
                    if (mediaPlayer.isPlaying()) {
                        pausePlayback();
                    } else {
                        if (!playFinished) {
                            playRequested =  true;
                            startPlayback();
                        }
                    }
                }
            } catch (Exception ex) {
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) { //用户轻触触摸屏，由一个 ACTION_DOWN 触发
            scrollType = -1;
            pendingSeekPosition = -1;
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Gestures are off while the center play button is shown, i.e. in the Init, Finished
            // and Error states.
            if (centerPlayButton.getVisibility() == View.VISIBLE) {
                return false;
            }

            float offsetY = e2.getY() - e1.getY();
            float offsetX = e2.getX() - e1.getX();
            // Offsets are measured from the down point, not between events, so each handler
            // recomputes the target from the gesture's start.
            if (Math.abs(offsetX) > Math.abs(offsetY)) {
                if (Math.abs(offsetX) > scrollThreshold && scrollType != 1) {
                    handleHorizontalScroll(offsetX);
                    scrollType = 0;
                }
            } else {
                if (Math.abs(offsetY) > scrollThreshold && scrollType != 0) {
                    handleVolumeScroll(offsetY);
                    scrollType = 1;
                }
            }

            return false;
        }
    });

    /**
     * Feeds every touch to the gesture detector; on lift or cancel it applies any pending seek,
     * re-hides the guide and restarts the 3 s auto-hide.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) { //TouchEvent分发到GestureDetector事件处理
            int action = event.getAction();
            boolean result = gestureDetector.onTouchEvent(event);
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    applySeekOnTouchUp();
                    setGuideHidden(guideHidden);
                    scheduleHideControls();
                    break;
                default:
                    break;
            }
            return result;
        }

    };

    /**
     * Runs only if a drag showed the gesture overlay. A pending horizontal target is capped at 98
     * % of duration (600000 ms gives 588000) and sought, and Loading is shown if play was
     * requested.
     */
    private void applySeekOnTouchUp() {
        //结束滑动
        if (gestureContainer != null && gestureContainer.getVisibility() == View.VISIBLE) {
            gestureContainer.setVisibility(View.GONE);
            if (!playFinished && mediaPlayer != null && playerPrepared && pendingSeekPosition >= 0) {
                pendingSeekPosition = pendingSeekPosition >= (int) (duration * 0.98) ? (int) (duration * 0.98) : pendingSeekPosition;
                currentPosition = pendingSeekPosition;
                try {
                    mediaPlayer.seekTo(pendingSeekPosition);
                    seekBar.setCanTouch(false);
                } catch (Exception e) {

                }
                if (playRequested) {
                    showStatus(Status.Loading);
                }
            }
        }
    }

    /**
     * Removes the earlier post so the 3 s always counts from the latest interaction.
     */
    private void scheduleHideControls() {
        removeCallbacks(hideControlsRunnable);
        postDelayed(hideControlsRunnable, 3000);//3s后将顶部/底部栏消失
    }

    /**
     * Tells the listener the new state first, then hides or shows the bars; showing them hides the
     * guide and starts the 3 s auto-hide.
     */
    private void toggleControls() {
        if (centerPlayButton.getVisibility() == View.VISIBLE) {
            return;
        }
        removeCallbacks(hideControlsRunnable);
        if (barVisibleChangedListener != null) {
            int status = controlBar.getVisibility() == View.VISIBLE || isFullScreen ? View.GONE : View.VISIBLE;
            barVisibleChangedListener.onBarVisibleChanged(status);
        }
        if (controlBar.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            guideContainer.setVisibility(View.GONE);
            if (isFullScreen) {
                backButton.setVisibility(View.VISIBLE);
            }
            controlBar.setVisibility(VISIBLE);
            scheduleHideControls();
        }
    }

    /**
     * Hides only the back button and control bar; the center button and mask are handled by
     * showStatus.
     */
    private void hideControls() {
        backButton.setVisibility(View.GONE);
        controlBar.setVisibility(GONE);
    }

    /**
     * Releases the player and resets the play flags; the surface and views stay.
     */
    public void reset() {
        releasePlayer();
    }

    /**
     * 播放页面显示时调用
     */
    public void onResume() {
        setGuideHidden(guideHidden);
        if (isFullScreen) {
            centerPlayButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            controlBar.setVisibility(View.VISIBLE);
        }
        if (mediaPlayer == null) {
            showStatus(Status.Init);
        }
        updateControlBar();
    }

    /**
     * 播放页面隐藏时调用
     */
    public void onPause() {
        playRequested =  false;
        if (mediaPlayer != null && playerPrepared) {
            try {
                if (mediaPlayer.isPlaying()) {
                    currentPosition = getPlayerCurrentPosition();
                    duration = getPlayerDuration();
                    showStatus(Status.Pause);
                    pauseAndStopTimers();
                }
            } catch (Exception e) {
            }
        }
        stopProgressTimer();
        releaseWakeLock();
        setGuideHidden(guideHidden);
    }

    /**
     * 重置播放器，释放播放资源
     */
    public void onDestroy() {
        accumulatePlayTime();
        releasePlayer();
        if (surfaceView != null && surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            surfaceView = null;
        }
    }

    /**
     * The control bar and the center play button are kept mutually exclusive.
     */
    private void updateControlBar() {
        if (centerPlayButton.getVisibility() != View.VISIBLE) {
            controlBar.setVisibility(View.VISIBLE);
        } else {
            controlBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a centered toast once per GlobalData flag, only when connected by something other than
     * Wi-Fi.
     */
    private void showNonWifiTip() {
        if (!GlobalData.getInstance().isShowedNonWifiTip() && !NetworkUtils.isWifiConnected(getContext()) && NetworkUtils.isConnected(getContext())) {
            ToastManager.getInstance().showToastCenter(getContext(), getContext().getResources().getString(R.string.non_wifi_tip), ToastManager.TOAST_TYPE.ATTENTION);

            GlobalData.getInstance().setShowedNonWifiTip(true);
        }
    }

    private void setBufferProgressVisisibility(int visibility) {
        bufferProgressBar.setVisibility(visibility);
    }

    /**
     * Scales the position onto the seek bar: max 100, position 150000 and duration 600000 give 25.
     * With no duration, everything is set to zero.
     */
    private void updateProgressText() {
        if (duration > 0) {
            int seekBarMax = seekBar.getMax();
            long progressValue = seekBarMax * currentPosition / duration;
            playDurationText.setText(ParamsUtil.millsecondsToStr(currentPosition));
            playingProgressText.setText(String.format(progressFormat, ParamsUtil.millsecondsToStr(currentPosition), ParamsUtil.millsecondsToStr(duration)));
            setProgress((int) progressValue);
        } else {
            playDurationText.setText(zeroTime);
            playingProgressText.setText(zeroProgressText);
            setProgress(0);
        }
    }

    /**
     * 开始播放，并开启进度更新
     */
    public void startPlaying() {
        try {
            if (mediaPlayer != null && playerPrepared && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();

                acquireWakeLock();
                startProgressTimer();
                markPlayStart();
                if (playCompletedListener != null) {
                    playCompletedListener.onStartPlay(videoId);
                }
            }
        } catch (Exception e) {
        }
    }

    private void markPlayStart() {
        playStartTime = System.currentTimeMillis();
    }

    /**
     * 展示视频的状态
     *
     * @param status
     */
    private void showStatus(Status status) {
        noNetView.setVisibility(GONE);
        centerPlayButton.setImageResource(R.drawable.video_details_play_btn_selector);
        switch (status) {
            case Init:
                setControlVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
                break;
            case Loading:
                // Loading keeps the control bar as it was and shows only the spinner.
                setControlVisibility(controlBar.getVisibility(), View.GONE, View.VISIBLE, View.GONE);
                break;
            case Playing:
                // While playing, the bar is hidden in full screen and shown otherwise.
                setControlVisibility(isFullScreen ? View.GONE : View.VISIBLE, View.GONE, View.GONE, View.GONE);
                break;
            case Pause:
                // Pause keeps the cover while unprepared, so no blank surface is shown.
                setControlVisibility(View.VISIBLE, View.GONE, View.GONE, playerPrepared ? View.GONE : View.VISIBLE);
                break;
            case Finished:
                playDurationText.setText(zeroTime);
                setControlVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
                break;
            case Error:
                // Error draws the retry icon on the center button and shows the no-network view.
                setControlVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
                noNetView.setVisibility(View.VISIBLE);
                centerPlayButton.setImageResource(R.drawable.video_details_retry_btn_selector);
                centerPlayButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The play button icon follows playRequested, and the back button follows the control bar only
     * in full screen.
     */
    private void setControlVisibility(int controlBarVisibility, int maskVisibility, int progressBarVisibity, int coverVisibility) {
        playButton.setImageResource(playRequested ? R.drawable.sliderbar_pause_btn_selector : R.drawable.sliderbar_play_btn_selector);
        controlBar.setVisibility(controlBarVisibility);
        if (isFullScreen) {
            backButton.setVisibility(controlBarVisibility);//非全屏默认隐藏
        } else {
            backButton.setVisibility(View.GONE);
        }
        maskView.setVisibility(maskVisibility);
        centerPlayButton.setVisibility(maskVisibility);
        setBufferProgressVisisibility(progressBarVisibity);
        coverView.setVisibility(coverVisibility);
    }

    /**
     * Sets currentPosition in ms, the point the next prepare or seek starts from.
     */
    public void setCurrentDuration(int position) {
        currentPosition = position;
    }

    /**
     * Shows the cover and Init unless the player is already running, then loads the image and sets
     * the title; an empty URL hides the cover.
     */
    public void setCoverImageUrl(String coverImageUrl, String desc) {
        this.coverImageUrl = coverImageUrl;
        if (TextUtils.isEmpty(coverImageUrl)) {
            coverView.setVisibility(GONE);
            showStatus(VideoPlayView.Status.Init);
        } else {
            try {
                if (mediaPlayer != null && playerPrepared && mediaPlayer.isPlaying()) {
                    coverView.setVisibility(GONE);
                } else {
                    coverView.setVisibility(VISIBLE);
                    showStatus(VideoPlayView.Status.Init);
                }
            } catch (Exception e) {
            }
        }
        ImageRender.getInstance().setImage(coverView, this.coverImageUrl, 0);
        titleText.setText(desc);
    }

    /**
     * Makes the remaining-places label visible with the given count.
     */
    public void setRemainingNumber(int number) {
        remainingNumberText.setVisibility(VISIBLE);
        remainingNumberText.setText("剩余名额:" + number);
    }

    public void setFullContainerStatus(boolean visible) {
        if (fullScreenContainer != null) {
            fullScreenContainer.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    ////////////////////////////////////////////
    // 控制手势的方法

    private static double FORWARD_SLIDER_RATIO = 9;

    /**
     * 前进、后退操作
     *
     * @param offsetX
     */
    private void handleHorizontalScroll(float offsetX) {
        if (playFinished) {
            return;
        }
        float val = offsetX / (float) FORWARD_SLIDER_RATIO;
        int scaleTotalWidth;
        if (isFullScreen) {
            scaleTotalWidth = screenWidth;
        } else {
            // Outside full screen screenHeight is used as the scale, which makes small-view drags
            // seek less than full-screen ones.
            scaleTotalWidth = screenHeight;
        }
        if (duration > 0 && scaleTotalWidth > 0) {
            gestureContainer.setVisibility(View.VISIBLE);
            pendingSeekPosition = currentPosition + (int) (duration * val / scaleTotalWidth);
            pendingSeekPosition = pendingSeekPosition < 0 ? 0 : pendingSeekPosition > duration ? duration : pendingSeekPosition;

            int seekBarMax = seekBar.getMax();
            long progressValue = seekBar.getMax() * pendingSeekPosition / duration;
            double v = seekBarMax * 0.98;
            // The bar shown during the drag is capped at 98 % to match the cap applied on lift.
            long limitedProgress = progressValue > v ? (int) v : progressValue;
            String s = String.format(progressFormat, ParamsUtil.millsecondsToStr(pendingSeekPosition), ParamsUtil.millsecondsToStr(duration));
            playDurationText.setText(ParamsUtil.millsecondsToStr(pendingSeekPosition));
            playingProgressText.setText(s);
            setProgress((int) limitedProgress);

            gestureTypeTip.setText(s);
            if (val > 0) {
                gestureTypeIcon.setImageResource(R.drawable.play_gesture_forward);
            } else {
                gestureTypeIcon.setImageResource(R.drawable.play_gesture_backoff);
            }
        }
    }

    /**
     * 调整音量大小
     *
     * @param offsetYDown
     */
    private void handleVolumeScroll(float offsetYDown) { //音量调节
        int max;
        if (isFullScreen) {
            max = screenWidth;
        } else {
            if (heightRatio > 0) {
                max = (int) (screenWidth * heightRatio);
            } else {
                max = getContext().getResources().getDimensionPixelSize(R.dimen.coursemain_videoplay_height);
            }
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取系统最大音量
        if (max > 0 && maxVolume > 0) {
            gestureContainer.setVisibility(View.VISIBLE);
            float maxVolumeValue = maxVolume;
            float curVolume = startVolume - (int) (offsetYDown * maxVolumeValue / max);
            // Clamps to 0..maxVolume before applying, so over-long drags stop at silent or full.
            curVolume = curVolume < 0 ? 0 : curVolume > maxVolumeValue ? maxVolumeValue : curVolume;
            int showVolume = (int) (100.0F * curVolume / maxVolumeValue);

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) curVolume, 0); // 设置当前音量
            gestureTypeTip.setText(showVolume + " %");
            if (curVolume > 0) {
                gestureTypeIcon.setImageResource(R.drawable.play_gesture_voice);
            } else {
                gestureTypeIcon.setImageResource(R.drawable.play_gesture_quiet);
            }
        }
    }

    /**
     * Re-measures only when the ratio actually changes.
     */
    public void setHeightRatio(double heightRatio) {
        if (heightRatio != this.heightRatio) {
            this.heightRatio = heightRatio;
            requestLayout();
        }
    }

    /**
     * The URL also enables the guide; without one, updateGuide never shows it.
     */
    public void setGuide(String text, String url) {
        guideContent = text;
        guideUrl = url;
        guideText.setText(guideContent);
    }

    /**
     * Posts a Play action keyed by the videoId string ("null" if unset) so a listener can supply
     * the URL through setRealVideoId.
     */
    private void requestPlayEvent() {
        EventBus.getDefault().post(MainActionEvent.build(String.valueOf(videoId), MainActionEvent.ActionType.Play));
    }

    private String guideContent, guideUrl;

    /**
     * 重新设置播放url
     *
     * @param realVideoId
     */
    public void setRealVideoId(String realVideoId) {
        if (this.realVideoId != null && this.realVideoId.equals(realVideoId)) {
            return;
        }
        this.realVideoId = realVideoId;
        // surface未创建时，等待创建surface时再准备播放
        if (surfaceReady && playRequested) {
            prepareMediaPlayer();
            initProgressHandler();
        }
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * 显示播放错误
     */
    public void showErrorStatus() {
        showStatus(Status.Error);
    }

    /**
     * 在线点播，重建surfaceView后播放视频
     */
    public void startPlayNow(String realMediaId, boolean autoPlay, String coverImageUrl, String description) {
        releasePlayer();
        playRequested = autoPlay;
        realVideoId = null;
        playFinished = false;
        // The replay id becomes the string "0", so local-download lookups and Play events use that
        // key.
        videoId = String.valueOf(0);
        this.coverImageUrl = null;
        currentPosition = 0;
        duration = 0;
        fullScreenDisabled = false;
        if (surfaceView != null && surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            surfaceView = null;
        }
        surfaceView = new SurfaceView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(surfaceView, 0, params);
        surfaceHolder = surfaceView.getHolder();// 取得holder
        surfaceHolder.addCallback(surfaceCallback); // SurfaceHolder加入回调接口
        surfaceView.setOnTouchListener(touchListener);
        surfaceView.setClickable(true);
        updateProgressText();
        setCoverImageUrl(coverImageUrl, description);
        setRealVideoId(realMediaId);
    }

    /**
     * 播放指定回放，同一回放时从头开始播
     */
    public void startPlay(String videoId, String realVideoId, String coverImageUrl, String title, int startPosition) {
        playRequested =  true;
        playFinished = false;

        if (TextUtils.equals(this.videoId, videoId)) {
            currentPosition = 0;
            resumePlayback(true);
        } else {
            this.videoId = videoId;
            this.realVideoId = realVideoId;
            this.currentPosition = startPosition;
            seekBar.setProgress(0);
            playDurationText.setText(zeroTime);
            playingProgressText.setText(zeroProgressText);
            setCoverImageUrl(coverImageUrl, title);
            startPlayInternal();
        }
    }

    /**
     * Without a player, startPlay() prepares or requests a URL. With a player, a known source is
     * re-prepared. Otherwise the player is reset to Init and a Play event asks for the URL, unless
     * offline.
     */
    private void startPlayInternal() {
        playRequested =  true;
        if (mediaPlayer == null) {
            startPlay();
        } else {
            boolean hasLocalPlayPath = hasLocalPlayPath();
            if (!TextUtils.isEmpty(realVideoId) || hasLocalPlayPath) {
                prepareMediaPlayer();
                initProgressHandler();
                if (playRequested) {
                    showStatus(Status.Loading);
                }
            } else {
                try {
                    if (playerPrepared && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    mediaPlayer.reset(); //重置
                } catch (Exception e) {
                }
                playerPrepared = false;
                showStatus(Status.Init);
                if (!checkNetworkConnected()) {
                    return;
                }
                requestPlayEvent();
            }
        }
    }

    /**
     * Asks for full screen only when it is allowed and not already active.
     */
    public void showVideoFullScreen() {
        if (!fullScreenDisabled && !isFullScreen) {
            toggleFullScreen();
        }
    }

    public void showVideoSmallScreen() {
        if (isFullScreen) {
            toggleFullScreen();
        }
    }

    public void hideFullScreenBtn() {
        if (fullScreenButton != null) {
            fullScreenButton.setVisibility(GONE);
        }
    }

    /**
     * INVISIBLE keeps the container's space in the bar while hiding it.
     */
    public void disableFullScreenMode() {
        fullScreenDisabled = true;
        fullScreenContainer.setVisibility(INVISIBLE);
    }

    public void enableFullScreenMode() {
        fullScreenDisabled = false;
        fullScreenContainer.setVisibility(VISIBLE);
    }

    /**
     * Lets the host apply the same touch-up handling as the surface's own listener.
     */
    public void setPlayTouch() {
        applySeekOnTouchUp();
        setGuideHidden(guideHidden);
        scheduleHideControls();
    }

    public void showLoadingStatus() {
        showStatus(Status.Loading);
    }

    /**
     * Handles only events whose key equals this videoId. The position arrives in seconds and 10 s
     * are added: 120 becomes 130000 ms. It then requests play and seeks there, or prepares first.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(VideoPlayChangeProgressEvent event) {
        if (event == null || !String.valueOf(videoId).equals(event.getEventKey())) {
            return;
        }
        currentPosition = (event.currentPosition + 10) * 1000;
        playRequested =  true;
        playFinished = false;
        resumePlayback(true);
    }
}
