/*
 * Provides a press-to-record voice widget. A tap on the record button starts a WAV recording
 * through a lazily built RecordManagerI once the microphone permission is granted, and a second
 * tap stops it and stores the file path and duration. A single VoiceRecorderState field drives the
 * UI: updateState changes it, and updateViews hides every control and then shows the set for that
 * state. Playback goes through the shared VoicePlayerUtils instance, and a CountDownTimer posts a
 * message every 200 ms to uiRefreshHandler, which refreshes the play progress or, on the
 * AudioRecorderHelper path, the recording time and the last-ten-seconds warning. Results leave
 * through VoiceRecorderViewListener, and EventBus events received while attached can stop a
 * recording or pause playback from elsewhere.
 */
package com.callaria.superclass.homework.oldexercisev2.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.base.av.wav.MediaType;
import com.callaria.superclass.base.av.wav.RecordManagerI;
import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.VoicePlayerUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.event.CloseExerciseVoiceEvent;
import com.callaria.superclass.homework.common.event.VoiceDBChangedEvent;
import com.callaria.superclass.homework.common.utils.AudioRecorderHelper;
import com.callaria.superclass.homework.common.utils.RecordFactory;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.widget.AudioProgressView;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener of its own child buttons; onClick dispatches on the clicked view's
 * id.
 */
public class ExerciseWavRecorderView extends RelativeLayout implements View.OnClickListener {

    /**
     * Command codes travel in the message Bundle under PARAMS_CMD rather than in Message.what, and
     * handleMessage reads them back from there.
     */
    private final static int CMD_REFRESH_RECORD_TIME = 1;                        // 命令：刷新录音时长
    private final static int CMD_COUNT_DOWN_TIMER_FINISH = 2;                    // 命令：倒计时结束
    private final static String PARAMS_CMD = "cmd";                                // 消息命令参数
    /**
     * In milliseconds, so the refresh handler runs about five times a second while the timer is
     * active.
     */
    private final static int TIMER_INTERVAL = 200;                                // 计时器间隙时长

    /**
     * May be null; most call sites check it before use.
     */
    private VoiceRecorderViewListener voiceRecorderViewListener;                // 语音操作回调监听器
    private ImageView voiceRecordView;                                            // 语音录制视图
    private View voiceRecordPlayView;                                            // 语音播放视图
    private View voiceRecordPauseView;                                            //语音暂停视图
    private AudioProgressView voiceProgressView;                                //播放进度View
    private View voiceRecordDeleteView;                                            // 语音删除视图
    private View voiceConfirmContainer;                                            // 语音确认容器

    private TextView voiceRecordStatusTextView;                                    // 语音录制时间文本视图
    private View recordRemainTimeContainerView;                                    //剩余时长提醒View
    private TextView recordRemainTimeView;                                        //剩余时长提醒TextView
    /**
     * Kept so onDetachedFromWindow can recycle the pending permission request.
     */
    private RuntimePermissionManager mPermissionManager;
    /**
     * The file the record manager reports after a stop; its absolute path is copied into
     * voiceFilePath.
     */
    private File mAudioFile;
    /**
     * Set to true after a WAV recording starts and to false after it stops or fails to start.
     */
    private boolean recordState;//录音状态
    /**
     * The latest value passed to the record manager's time callback; it is copied into
     * recordTimeInMillionSeconds when a recording stops.
     */
    private int mDuration;
    private long recordTimeInMillionSeconds;                                    // 录音时长，单位：毫秒
    private long playTimeInMillionSeconds;                                        // 当前播放时长，单位：毫秒
    private String voiceFilePath;                                                // 语音文件路径
    /**
     * Changed only through updateState, which also redraws the controls.
     */
    private VoiceRecorderState voiceRecordState = VoiceRecorderState.Init;        // 录音状态
    private CountDownTimer countDownTimer;                                        // 计时器
    /**
     * Built on first use by getRecordManager and released and cleared in initViews and
     * onDetachedFromWindow.
     */
    private RecordManagerI recordManager;
    /**
     * Sets the length of the countdown timer and the cutoff the refresh handler enforces while
     * recording.
     */
    private int maxRecordTimeInSeconds = 300;                                                    // 最大录制时长，单位：秒
    /**
     * Only WAV makes getRecordManager create a manager; any other value leaves it returning null.
     */
    MediaType mediaType = MediaType.WAV;

    public enum VoiceRecorderState {
        Init,                           // 初始状态
        Recording,                        // 正在录制
        RecordFinish,                    // 录制结束
        Playing,                        // 正在播放
        /**
         * Entered after a pause and also passed through briefly while the user confirms or deletes
         * a recording.
         */
        PlayPause,
        PlayFinish                        // 播放结束
    }

    /**
     * Creates the manager lazily and attaches its two callbacks only once, at creation, so a
     * released manager must be cleared to null before a new one gets callbacks.
     */
    public RecordManagerI getRecordManager() {
        if (recordManager == null) {
            if (mediaType == MediaType.WAV) {
                recordManager = RecordFactory.getWavRecordInstance();
            }

            if (recordManager != null) {
                // Called as the recording advances; the time is forwarded to the listener
                // unchanged and kept in mDuration for use when the recording stops.
                recordManager.setOnTimeSecondChanage(new RecordManagerI.OnTimeSecondChanage() {
                    @Override
                    public void onSecondChnage(int time) {
                        final int second = time / 1000;

                        if (voiceRecorderViewListener != null) {
                            voiceRecorderViewListener.onGetVoiceTime(time);
                        }
                        mDuration = time;
                    }
                });

                // Runs when the manager ends a recording on its own time limit, and mirrors the
                // manual stop in onWavRecorderOperate, except that it also reports the file
                // through onGetTempVoiceRecordFile.
                recordManager.setOnTimeOutStopListener(new RecordManagerI.OnTimeOutStopListener() {
                    @Override
                    public void onStop() {
                        mAudioFile = recordManager.getFile();
                        if (mAudioFile != null) {
                            voiceFilePath = mAudioFile.getAbsolutePath();
                        }
                        setRecordState(false);
                        recordTimeInMillionSeconds = mDuration;// 录音时长，单位：毫秒
                        // The length passed here is whole seconds, because getVoiceRecordLength
                        // truncates the stored milliseconds.
                        voiceRecorderViewListener.onGetTempVoiceRecordFile(voiceFilePath, getVoiceRecordLength());
                        updateState(VoiceRecorderState.RecordFinish);
                    }
                });
            }

        }
        return recordManager;
    }


    /**
     * Passing null is allowed; the callbacks that check for null are then skipped.
     */
    public void setVoiceRecorderViewListener(VoiceRecorderViewListener voiceRecorderViewListener) {
        this.voiceRecorderViewListener = voiceRecorderViewListener;
    }

    /**
     * Each constructor inflates and binds the children first and then draws the Init state, since
     * updateViews dereferences the fields initViews fills.
     */
    public ExerciseWavRecorderView(Context context) {
        super(context);
        initViews();
        updateViews();
    }

    public ExerciseWavRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        updateViews();
    }

    public ExerciseWavRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        updateViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Inflates the layout into this view and binds the children; it must run before any state
     * change, because updateViews uses every field set here.
     */
    private void initViews() {

        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated children directly to this layout.
        layoutInflater.inflate(R.layout.view_exercise_exercisewavrecorderview, this);

        this.voiceRecordView = findViewById(R.id.voice_record_func_view);
        this.voiceRecordView.setOnClickListener(this);

        this.voiceRecordPlayView = findViewById(R.id.voice_play_func_view);
        this.voiceRecordPlayView.setOnClickListener(this);

        this.voiceRecordPauseView = findViewById(R.id.voice_stop_func_view);
        this.voiceRecordPauseView.setOnClickListener(this);
        this.voiceRecordDeleteView = findViewById(R.id.voice_delete_func_view);
        this.voiceRecordDeleteView.setOnClickListener(this);

        this.voiceConfirmContainer = findViewById(R.id.voice_confirm_container);

        findViewById(R.id.voice_confirm_view).setOnClickListener(this);

        this.voiceRecordStatusTextView = findViewById(R.id.voice_record_tip_text);
        // The record button has both a click and a touch listener; recording is driven by the
        // touch listener, and onClick has no branch for this id.
        this.voiceRecordView.setOnTouchListener(pressToRecordListen);
        voiceProgressView = findViewById(R.id.voice_play_progress);

        recordRemainTimeContainerView = findViewById(R.id.record_remain_time_container);
        recordRemainTimeView = findViewById(R.id.record_remain_time);
        // At construction the field is still null; resetting both fields makes the next
        // getRecordManager call build a fresh WAV manager.
        RecordFactory.release(recordManager);
        recordManager = null;
        mediaType = MediaType.WAV;
    }

    /**
     * Each finger lift on the record button toggles recording: the first lift starts it and the
     * next one stops it.
     */
    View.OnTouchListener pressToRecordListen = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    onWavRecorderOperate();
                    break;
                default:
                    break;
            }
            // Not consuming the event leaves it to the view's own touch handling, so the normal
            // click processing still runs.
            return false;
        }
    };


    /**
     * 判断录音文件是否有效
     */
    public boolean isVoiceRecordFileReady() {
        // A null or empty path means there is no recording; otherwise the answer depends only on
        // whether the file still exists on disk.
        if (this.voiceFilePath == null || this.voiceFilePath.equals("")) {
            return false;
        }

        final File voiceFile = new File(this.voiceFilePath);
        final boolean isFileReady = voiceFile.exists();

        return isFileReady;
    }

    /**
     * 获取录音文件路径
     */
    public String getVoiceRecordFilePath() {
        return this.voiceFilePath;
    }

    /**
     * 获取录音文件长度
     */
    public float getVoiceRecordLength() {
        // Returns a float holding a whole number of seconds, for example 65432 ms gives 65.0.
        return convertMillionSeconds2Seconds(this.recordTimeInMillionSeconds);
    }

    /**
     * 开始录音
     */
    private boolean onAudioRecorderStart() {
        // Without external storage no file path can be produced, so it reports the problem and
        // leaves the state unchanged.
        if (!DeviceUtils.isExitsSdcard()) {
            ToastManager.getInstance().showToastCenter(getContext(),
                    R.string.voice_recorder_no_exist_sdcard, ToastManager.TOAST_TYPE.ERROR);
            return false;
        }

        try {
            // Resets the length first so the refresh handler starts counting from zero for the new
            // file.
            this.recordTimeInMillionSeconds = 0;
            voiceFilePath = FileUtil.getAudioFilePath(getContext());
            AudioRecorderHelper.getInstance().start(voiceFilePath);
            // The timer must be running for the handler to poll the recording time and enforce the
            // maximum length.
            startCountDownTimer();
            updateState(VoiceRecorderState.Recording);
        } catch (final Exception e) {
            e.printStackTrace();
            AudioRecorderHelper.getInstance().stop();
            ToastManager.getInstance().showToastCenter(getContext(), R.string.recoding_fail,
                    ToastManager.TOAST_TYPE.ERROR);
            updateState(VoiceRecorderState.Init);
            return false;
        }
        return true;
    }

    private void onAudioRecorderStop() {
        // Returns early if the helper is already stopped, so a second trigger (limit reached and
        // timer finished) does nothing.
        if (AudioRecorderHelper.getInstance().isStopped()) {
            return;
        }

        // The timer is cancelled before stopping so no further refresh ticks read a stopped
        // recorder.
        stopCountDownTimer();
        final long result = AudioRecorderHelper.getInstance().stop();
        // A result above 1000 keeps the recording, for example 4500 ms gives a 4 s recording; 0 is
        // treated as a missing permission, and anything else, such as 800, as too short; both of
        // those delete the file.
        if (result > 1000) {
            this.recordTimeInMillionSeconds = result;

            updateState(VoiceRecorderState.RecordFinish);
        } else if (result == 0) {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_no_permit,
                    ToastManager.TOAST_TYPE.ERROR);
            updateState(VoiceRecorderState.Init);

            deleteVoiceRecordFileOnly();
        } else {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_too_short,
                    ToastManager.TOAST_TYPE.ERROR);
            updateState(VoiceRecorderState.Init);

            deleteVoiceRecordFileOnly();
        }
        // The remaining-time warning is hidden in every outcome.
        recordRemainTimeContainerView.setVisibility(GONE);
    }

    /**
     * 开始播放录音文件
     */
    private void startPlayingVoiceRecordFile() {
        // Progress starts from zero because play time is measured from the beginning of the file.
        this.playTimeInMillionSeconds = 0;
        // The listener is set before playback starts so completion or error reaches this view and
        // stops the timer.
        VoicePlayerUtils.getInstance().setVoicePlayerListener(this.voicePlayerListener);
        VoicePlayerUtils.getInstance().playVoice(this.voiceFilePath);
        // The same timer drives playback progress; the handler checks the state to decide which
        // time to read.
        startCountDownTimer();
        updateState(VoiceRecorderState.Playing);
    }

    /**
     * 暂停播放录音文件
     */
    private void pausePlayingVoiceRecordFile() {
        // Uses stopPlayVoice, and the next play resets the play time to zero.
        stopCountDownTimer();
        VoicePlayerUtils.getInstance().stopPlayVoice();
        updateState(VoiceRecorderState.PlayPause);
    }

    /**
     * 确认使用当前录音文件
     */
    private void confirmVoiceRecordFile() {
        // Stops any playback first so the file is not still playing when it is handed to the
        // listener.
        if (VoicePlayerUtils.getInstance().isPlaying()) {
            stopCountDownTimer();
            VoicePlayerUtils.getInstance().stopPlayVoice();
        }
        // Passing through PlayPause and then Init makes updateState redraw twice, ending on the
        // record button.
        updateState(VoiceRecorderState.PlayPause);

        // 通知外界当前已添加新音频文件
        if (this.voiceRecorderViewListener != null) {
            // Sends a zero time so the listener can clear any running time display before
            // receiving the file.
            voiceRecorderViewListener.onGetVoiceTime(0);
            this.voiceRecorderViewListener.onVoiceRecordFileAdded(voiceFilePath, getVoiceRecordLength());
        }
        // voiceFilePath is not cleared here, so isVoiceRecordFileReady stays true for the
        // confirmed file.
        updateState(VoiceRecorderState.Init);
    }

    /**
     * 删除录音文件
     */
    private void deleteVoiceRecordFile() {
        // Playback is stopped before the confirmation dialog so audio does not keep playing behind
        // it.
        if (VoicePlayerUtils.getInstance().isPlaying()) {
            stopCountDownTimer();
            VoicePlayerUtils.getInstance().stopPlayVoice();
        }
        // If the dialog is dismissed with anything other than Ok, the view stays in PlayPause with
        // the file kept.
        updateState(VoiceRecorderState.PlayPause);

        final Context context = getContext();
        // The dialog may be null; only a non-null dialog is made non-cancelable, which forces an
        // explicit choice.
        Dialog dialog = DialogUtils.dialogMessage(context,
                context.getString(R.string.voice_recorder_delete_voice_recorder_file_confirm), null,
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType commonDialogClickType) {
                        switch (commonDialogClickType) {
                            case Ok:
                                final String deletedFilePath = voiceFilePath;
                                deleteVoiceRecordFileOnly();

                                if (voiceRecorderViewListener != null) {
                                    voiceRecorderViewListener.onGetVoiceTime(0);
                                }
                                // Moving to Init redraws the record button so a new recording can
                                // start.
                                updateState(VoiceRecorderState.Init);
                                // 通知外界录音文件已删除
                                if (voiceRecorderViewListener != null) {
                                    // By this point deleteVoiceRecordFileOnly has already set
                                    // voiceFilePath to null, so the path kept before deletion is passed.
                                    voiceRecorderViewListener.onVoiceRecordFileDeleted(deletedFilePath);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

        // Back presses and taps outside are blocked so the user must answer the dialog.
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    private void deleteVoiceRecordFileOnly() {
        // A null or empty path skips the disk work, and a missing file is tolerated.
        if (this.voiceFilePath != null && !this.voiceFilePath.equals("")) {
            final File voiceFile = new File(this.voiceFilePath);
            if (voiceFile.exists()) {
                voiceFile.delete();
            }
        }
        // The path is cleared even if the file did not exist or could not be deleted.
        this.voiceFilePath = null;
    }

    /**
     * 把毫秒时长转换为秒时长，精确到整数，不四舍五入
     *
     * @param millionSeconds 输入的以毫秒为单位的时长
     * @return 输出的以秒为单位的时长
     */
    private int convertMillionSeconds2Seconds(final long millionSeconds) {
        // The cast binds before the division, and the division truncates, for example 1999 gives 1
        // and 999 gives 0.
        return (int) millionSeconds / 1000;
    }

    /**
     * 播放器操作回调监听器
     */
    VoicePlayerUtils.VoicePlayerListener voicePlayerListener = new VoicePlayerUtils.VoicePlayerListener() {
        @Override
        public void onVoicePlayerCompleted() {
            // The state changes before the timer is cancelled, so a tick already queued finds
            // PlayFinish and skips the progress update.
            updateState(VoiceRecorderState.PlayFinish);
            stopCountDownTimer();
        }

        @Override
        public void onVoicePlayerError(int errorType) {
            // An error is handled like completion after a toast, so the user can play, delete or
            // confirm again.
            ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_play_error,
                    ToastManager.TOAST_TYPE.ERROR);
            updateState(VoiceRecorderState.PlayFinish);
            stopCountDownTimer();
        }
    };

    /**
     * UI刷新处理器
     */
    private Handler uiRefreshHandler = new Handler() {
        // Created with the no-argument Handler constructor, so messages run on the looper of the
        // thread that constructed the view; the timer callbacks post here instead of touching
        // views themselves.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A message without the key reads 0, which falls to the default branch and is ignored.
            final int cmd = msg.getData().getInt(PARAMS_CMD);
            switch (cmd) {
                case CMD_REFRESH_RECORD_TIME: {
                    if (voiceRecordState == VoiceRecorderState.Recording) {
                        // Reads the recording time from AudioRecorderHelper, which is the recorder
                        // started by onAudioRecorderStart.
                        recordTimeInMillionSeconds =
                                AudioRecorderHelper.getInstance().getCurrentRecordingTime();

                        // With the default 300 s limit, recording stops at 300000 ms.
                        if (recordTimeInMillionSeconds >= maxRecordTimeInSeconds * 1000) {
                            onAudioRecorderStop();
                            recordRemainTimeContainerView.setVisibility(INVISIBLE);
                        } else if ((maxRecordTimeInSeconds - recordTimeInMillionSeconds / 1000) <= 10) {
                            // The warning appears when at most ten whole seconds remain: at 290000
                            // ms, 300 - 290 = 10 shows it, and at 289999 ms, 300 - 289 = 11 hides
                            // it; at 291500 ms the text shows 9.
                            recordRemainTimeContainerView.setVisibility(VISIBLE);
                            recordRemainTimeView.setText(DateTimeUtils.formatSeconds(maxRecordTimeInSeconds - (int) recordTimeInMillionSeconds / 1000));
                        } else {
                            recordRemainTimeContainerView.setVisibility(INVISIBLE);
                        }

                        // Reports milliseconds here, unlike onVoiceRecordFileAdded, which reports
                        // seconds.
                        if (voiceRecorderViewListener != null) {
                            voiceRecorderViewListener.onGetVoiceTime(recordTimeInMillionSeconds);
                        }
                    } else if (voiceRecordState == VoiceRecorderState.Playing) {
                        // Reading the player's current time each tick keeps the progress bar in
                        // step with the audio.
                        playTimeInMillionSeconds = VoicePlayerUtils.getInstance().getCurrentPlayingTime();
                        // Clamped to the recorded length, which keeps the progress ratio at or
                        // below 1 when the player reports more time than the recording has.
                        if (playTimeInMillionSeconds > recordTimeInMillionSeconds) {
                            playTimeInMillionSeconds = recordTimeInMillionSeconds;
                        }
                        voiceRecordStatusTextView.setText(DateTimeUtils.formatSeconds(convertMillionSeconds2Seconds(playTimeInMillionSeconds)));
                        // Progress is a fraction from 0 to 1, for example 3000 ms played of a
                        // 12000 ms recording gives 0.25.
                        voiceProgressView.setProgress(playTimeInMillionSeconds * 1.0f / recordTimeInMillionSeconds);
                        if (voiceRecorderViewListener != null) {
                            voiceRecorderViewListener.onGetVoiceTime(playTimeInMillionSeconds);
                        }

                    }
                    break;
                }
                // When the full timer runs out, a recording still in progress is stopped; during
                // playback this message does nothing.
                case CMD_COUNT_DOWN_TIMER_FINISH:

                    if (voiceRecordState == VoiceRecorderState.Recording) {
                        onAudioRecorderStop();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 启动计时器
     */
    private void startCountDownTimer() {
        // Cancels any earlier timer first so only one ever posts messages.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

        // Lasts five seconds longer than the limit (305000 ms by default), so the handler's 300 s
        // check normally stops recording first and onFinish only acts as a backstop.
        this.countDownTimer = new CountDownTimer((maxRecordTimeInSeconds + 5) * 1000, TIMER_INTERVAL) {
            @Override
            public void onTick(long l) {

                // A new Message and Bundle are built for each tick carrying only the refresh
                // command.
                final Message message = new Message();
                final Bundle bundle = new Bundle();
                bundle.putInt(PARAMS_CMD, CMD_REFRESH_RECORD_TIME);
                message.setData(bundle);
                uiRefreshHandler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                final Message message = new Message();
                final Bundle bundle = new Bundle();
                bundle.putInt(PARAMS_CMD, CMD_COUNT_DOWN_TIMER_FINISH);
                message.setData(bundle);
                uiRefreshHandler.sendMessage(message);
            }
        };
        this.countDownTimer.start();
    }

    /**
     * 取消计时器
     */
    private void stopCountDownTimer() {
        // Calling this with no timer running does nothing.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    /**
     * Only stores the flag; no view is updated.
     */
    public void setRecordState(boolean recordState) {
        this.recordState = recordState;
    }

    /**
     * 更新录音视图
     *
     * @param voiceRecorderState 当前录音状态
     */
    public void updateState(VoiceRecorderState voiceRecorderState) {
        // Setting the same state again does nothing, so views are redrawn only on an actual
        // change.
        if (voiceRecorderState != this.voiceRecordState) {
            this.voiceRecordState = voiceRecorderState;
            updateViews();
        }
    }

    /**
     * Lets callers read the current state, for example to choose which state to send in a
     * CloseExerciseVoiceEvent.
     */
    public VoiceRecorderState getState() {
        return voiceRecordState;
    }

    /**
     * 语音操作回调监听器接口
     */
    public interface VoiceRecorderViewListener {

        /**
         * Called on confirm with the file path and its whole-second length.
         */
        void onVoiceRecordFileAdded(final String voiceFilePath, final float recordTimeInSeconds);

        /**
         * Receives the path captured before the file was deleted and the field cleared.
         */
        void onVoiceRecordFileDeleted(final String voiceFilePath);

        /**
         * Despite the parameter name, the values sent are the raw time from the record manager,
         * milliseconds from the refresh handler, or 0 on confirm and delete.
         */
        void onGetVoiceTime(long second);

        /**
         * Sent only when the record manager stops a recording on its own time limit.
         */
        void onGetTempVoiceRecordFile(final String voiceFilePath, final float recordTimeInSeconds);
    }

    /**
     * 刷新当前视图
     */
    private void updateViews() {
        // Every control is hidden first so each state only needs to list what it shows.
        this.voiceRecordView.setVisibility(View.INVISIBLE);
        this.voiceRecordPlayView.setVisibility(View.INVISIBLE);
        this.voiceRecordPauseView.setVisibility(View.INVISIBLE);
        this.voiceRecordDeleteView.setVisibility(View.INVISIBLE);

        this.voiceConfirmContainer.setVisibility(View.INVISIBLE);
        voiceProgressView.setVisibility(View.INVISIBLE);

        // The status text is cleared and set to GONE, so text set by the cases below is not shown
        // unless another view changes its visibility.
        this.voiceRecordStatusTextView.setText("");
        voiceRecordStatusTextView.setVisibility(GONE);
        switch (this.voiceRecordState) {
            case Init:
                this.voiceRecordView.setVisibility(View.VISIBLE);
                this.voiceRecordView.setImageResource(R.drawable.voice_therecordinghasnotbegun);
                this.voiceRecordStatusTextView.setText(R.string.voice_recorder_press_to_record);
                break;
            case Recording:
                this.voiceRecordView.setVisibility(View.VISIBLE);
                this.voiceRecordView.setImageResource(R.drawable.voice_recordings);
                break;
            // Both finished states show play, delete and confirm with the full recorded length.
            case RecordFinish:
            case PlayFinish:
                this.voiceRecordPlayView.setVisibility(View.VISIBLE);

                this.voiceRecordDeleteView.setVisibility(View.VISIBLE);
                voiceConfirmContainer.setVisibility(View.VISIBLE);
                voiceRecordStatusTextView.setText(DateTimeUtils.formatSeconds(convertMillionSeconds2Seconds(recordTimeInMillionSeconds)));
                break;
            case Playing:
                this.voiceRecordPauseView.setVisibility(View.VISIBLE);
                voiceProgressView.setVisibility(View.VISIBLE);
                // Uses the current play time, so redrawing after a state change keeps the bar
                // where the handler last left it.
                voiceProgressView.setProgress(playTimeInMillionSeconds * 1.0f / recordTimeInMillionSeconds);
                this.voiceRecordDeleteView.setVisibility(View.VISIBLE);
                voiceConfirmContainer.setVisibility(View.VISIBLE);
                voiceRecordStatusTextView.setText(DateTimeUtils.formatSeconds(convertMillionSeconds2Seconds(playTimeInMillionSeconds)));
                break;
            case PlayPause:
                this.voiceRecordPlayView.setVisibility(View.VISIBLE);
                this.voiceRecordDeleteView.setVisibility(View.VISIBLE);
                voiceConfirmContainer.setVisibility(View.VISIBLE);
                voiceRecordStatusTextView.setText(DateTimeUtils.formatSeconds(convertMillionSeconds2Seconds(recordTimeInMillionSeconds)));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The record button's id has no branch here, so its clicks have no effect.
        final int viewID = v.getId();
        if (viewID == R.id.voice_play_func_view) {
            startPlayingVoiceRecordFile();
        } else if (viewID == R.id.voice_stop_func_view) {
            pausePlayingVoiceRecordFile();
        } else if (viewID == R.id.voice_confirm_view) {
            confirmVoiceRecordFile();
        } else if (viewID == R.id.voice_delete_func_view) {
            deleteVoiceRecordFile();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Unregistering first avoids an already-registered error from EventBus if the view is
        // attached again without a detach in between.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering first means no event handler runs while the view is being torn down.
        EventBus.getDefault().unregister(this);
        // Stops playback, which would otherwise keep running after the view leaves the screen.
        if (voiceRecordState == VoiceRecorderState.Playing) {
            pausePlayingVoiceRecordFile();
        }
        // The manager is released on detach. The field is cleared, so a later getRecordManager
        // call builds a fresh one.
        RecordFactory.release(recordManager);
        recordManager = null;
        // The permission manager exists only after a recording has been started at least once.
        if (mPermissionManager != null) {
            mPermissionManager.recycle(getContext());
        }
        super.onDetachedFromWindow();
    }

    /**
     * Runs on the thread that posts the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(VoiceDBChangedEvent event) {
        if (event == null) {
            return;
        }
        // The event is only checked for null and for the Recording state, and no action is taken.
        if (voiceRecordState == VoiceRecorderState.Recording) {
        }
    }

    /**
     * Lets other screens close the recorder: a Recording state in the event toggles the recorder
     * through onWavRecorderOperate, and a Playing state pauses playback; the other states do
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CloseExerciseVoiceEvent closeExerciseVoiceEvent) {
        if (closeExerciseVoiceEvent != null) {
            switch (closeExerciseVoiceEvent.getVoiceRecorderState()) {
                case Init:
                    break;
                case Recording:
                    onWavRecorderOperate();
                    break;
                case RecordFinish:
                    break;
                case Playing:
                    pausePlayingVoiceRecordFile();
                    break;
                case PlayPause:
                    break;
                case PlayFinish:
                    break;
            }
        }
    }

    /**
     * Toggles the WAV recorder: if it is recording, it stops and keeps the file; otherwise it
     * requests the microphone permission and starts recording in the permission callback.
     */
    public void onWavRecorderOperate() {
        // Storage is checked before both starting and stopping.
        if (!DeviceUtils.isExitsSdcard()) {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_no_exist_sdcard,
                    ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        // Each getRecordManager call returns the same instance once built, so the repeated calls
        // below act on one manager.
        if (getRecordManager().isRecordIng()) {//停止
            // Stopping is refused while the manager reports a current time below 2, and recording
            // keeps going.
            if (getRecordManager().getCurrenttime() < 2) {
                final String tip = "录音时长太短，无法停止";
                ToastManager.getInstance().showToastCenter(getContext(), tip);
                return;
            } else {
                // The file is read only after stopRecord, so it holds the finished recording.
                getRecordManager().stopRecord();
                mAudioFile = getRecordManager().getFile();
                if (mAudioFile != null) {
                    voiceFilePath = mAudioFile.getAbsolutePath();
                }
                // Uses the last time the manager reported, so the stored length depends on that
                // callback having fired.
                recordTimeInMillionSeconds = mDuration;// 录音时长，单位：毫秒
                setRecordState(false);
                updateState(VoiceRecorderState.RecordFinish);
            }
        } else {//开始
            // Request code 101 is passed along with the permission, and necessary(true) marks it
            // as required.
            mPermissionManager = RuntimePermissionManager.requestPermission(new PermissionsEntity.PermissionBuild(
                            new String[]{Manifest.permission.RECORD_AUDIO}, 101)
                            .necessary(true)
                            .title("录音权限")
                            .addRequestCallBack(new IPermissionRequestCallBack() {
                                @Override
                                public void onPermissionGainedSuccess(int requestCode) {
                                    try {
                                        // Passes 300, the same figure as the default
                                        // maxRecordTimeInSeconds; the manager's own limit triggers
                                        // the OnTimeOutStopListener.
                                        getRecordManager().startRecordCreateFile(300);
                                        updateState(VoiceRecorderState.Recording);
                                        setRecordState(true);
                                    } catch (IOException e) {
                                        // The manager is stopped on failure and the view goes back
                                        // to Init, so the next tap starts a new attempt.
                                        getRecordManager().stopRecord();
                                        e.printStackTrace();
                                        ToastManager.getInstance().showToastCenter(getContext(), R.string.recoding_fail,
                                                ToastManager.TOAST_TYPE.ERROR);
                                        updateState(VoiceRecorderState.Init);
                                        setRecordState(false);
                                    }
                                }

                                @Override
                                public void onPermissionGainedFailed(int requestCode) {

                                }
                            }).build()
                    , getContext());

        }
    }

}
