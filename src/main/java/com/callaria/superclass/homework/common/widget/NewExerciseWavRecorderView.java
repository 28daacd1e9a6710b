/*
 * Implements a compound recording widget that records a voice clip, plays it back, deletes it, and
 * on confirm posts the clip's path and whole-second length on EventBus as an
 * ExerciseSubmitDataEvent. voiceRecordState drives the UI: updateState stores a new state and
 * updateViews re-shows the buttons that state needs. Recording goes through the lazily built
 * RecordManagerI from getRecordManager, whose timeout listener fills voiceFilePath and the
 * duration; a second path through AudioRecorderHelper feeds the same fields. A CountDownTimer
 * ticking every 200 ms posts messages to uiRefreshHandler, which polls the elapsed record or play
 * time. The view is registered with EventBus while attached, so a CloseExerciseVoiceEvent can stop
 * a recording or pause playback.
 */
package com.callaria.superclass.homework.common.widget;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.VoicePlayerUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.event.CloseExerciseVoiceEvent;
import com.callaria.superclass.homework.common.event.VoiceDBChangedEvent;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.AudioRecorderHelper;
import com.callaria.superclass.homework.common.utils.RecordFactory;
import com.callaria.superclass.homework.oldexercisev2.view.ExerciseWavRecorderView;
import com.callaria.superclass.router.event.ExerciseSubmitDataEvent;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.widget.AudioProgressView;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every button click arrives at onClick; the confirm button is wired in initViews, but only its
 * container is kept in a field.
 */
public class NewExerciseWavRecorderView extends RelativeLayout implements View.OnClickListener {
    /**
     * The CMD_ values travel in each Message's Bundle under PARAMS_CMD and select a branch in
     * uiRefreshHandler; the _TAG values are a separate set passed to checkStoragePermission, so
     * CMD_REFRESH_RECORD_TIME and FINISH_RECORD_TAG sharing the value 1 does not clash.
     */
    private static final int CMD_COUNT_DOWN_TIMER_FINISH = 2;
    private static final int CMD_REFRESH_RECORD_TIME = 1;
    private static final int FINISH_RECORD_TAG = 1;
    private static final String PARAMS_CMD = "cmd";
    private static final int START_RECORD_TAG = 2;
    /**
     * 定时器间隔
     */
    private static final int TIMER_INTERVAL = 200;
    /**
     * Optional host dialog from setDialog; it is dismissed after a confirm and when a
     * permission-success handler catches an exception, but only confirmVoiceRecordFile also clears
     * the reference.
     */
    private Dialog dlg;
    /**
     * 当前录音（播放）状态
     */
    private VoiceRecorderState voiceRecordState = VoiceRecorderState.Init;
    /**
     * 录音（播放）形态显示动画view
     */
    private VoiceAnimView voiceAnimView;
    private ImageView voiceRecordPauseView;
    private ImageView voiceRecordPlayView;
    private View voiceRecordDeleteView;
    private ImageView voiceRecordView;
    private TextView voiceTimeView;
    private TextView voiceRecordStatusTextView;
    /**
     * Built lazily by getRecordManager; initViews releases any old instance and nulls it so the
     * next call builds one with its listeners attached.
     */
    private RecordManagerI recordManager;
    private boolean recordState;
    /**
     * 录音文件的本地路径
     */
    private File mAudioFile;
    /**
     * Last millisecond count reported by onSecondChnage; copied into recordTimeInMillionSeconds
     * when the recorder calls its timeout-stop listener.
     */
    private int mDuration;
    /**
     * 录音时长（单位：毫秒）
     */
    private long recordTimeInMillionSeconds;
    /**
     * 播放时长（单位：毫秒）
     */
    private long playTimeInMillionSeconds;
    /**
     * startCountDownTimer cancels any old timer before making a new one, so at most one runs at a
     * time.
     */
    private CountDownTimer countDownTimer;
    /**
     * 单次短语录音最大时长
     */
    private int maxRecordTimeInSeconds = 60;
    MediaType mediaType = MediaType.WAV;
    private View voiceConfirmContainer;
    private AudioProgressView voiceProgressView;
    /**
     * Copied into ExerciseSubmitDataEvent.tag on confirm so subscribers can tell which recorder
     * posted; null if setEventTag is never called.
     */
    private String eventTag;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, so timer
     * messages are handled there; the command is read from the message's Bundle, not from
     * msg.what.
     */
    private Handler uiRefreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // getInt returns 0 when the key is missing, which falls to the default branch and does
            // nothing.
            int cmd = msg.getData().getInt(PARAMS_CMD);
            switch (cmd){
                case CMD_REFRESH_RECORD_TIME:
                    if (voiceRecordState == VoiceRecorderState.Recording) {
                        // Polls the AudioRecorderHelper elapsed time on each tick; with the
                        // 60-second limit any reading of 60000 ms or more stops the recording, and
                        // onAudioRecorderStop returns at once once the helper reports stopped, so
                        // later ticks do not stop it twice.
                        long time = AudioRecorderHelper.getInstance().getCurrentRecordingTime();
                        recordTimeInMillionSeconds = time;
                        if (recordTimeInMillionSeconds >= maxRecordTimeInSeconds * 1000) {
                            onAudioRecorderStop();
                        }
                        // Shows whole seconds by integer division, e.g. 61234 ms becomes 61.
                        voiceTimeView.setText(DateTimeUtils.formatHourMinuteSecond(recordTimeInMillionSeconds / 1000));
                    } else if (voiceRecordState == VoiceRecorderState.Playing) {
                        long time = VoicePlayerUtils.getInstance().getCurrentPlayingTime();
                        playTimeInMillionSeconds = time;
                        // Clamps playback time to the recorded length: a 5300 ms reading against a
                        // 5000 ms recording is cut to 5000, and both arguments passed on become 5.
                        if (playTimeInMillionSeconds > recordTimeInMillionSeconds) {
                            playTimeInMillionSeconds = recordTimeInMillionSeconds;
                        }
                        voiceAnimView.startPlaying(playTimeInMillionSeconds / 1000, recordTimeInMillionSeconds / 1000);
                    }
                    break;
                case CMD_COUNT_DOWN_TIMER_FINISH:
                    // Fires when the 65-second timer ends; it acts only on a recording, so during
                    // playback the finish message changes nothing.
                    if (voiceRecordState == VoiceRecorderState.Recording) {
                        onAudioRecorderStop();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    View.OnTouchListener pressToRecordListen = new View.OnTouchListener() {
        // Acts only on ACTION_UP, so one press-and-release toggles recording once; returning false
        // leaves the event unconsumed, so the view's own touch handling still runs.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    onWavRecorderOperate();
                    break;
            }
            return false;
        }
    };
    VoicePlayerUtils.VoicePlayerListener voicePlayerListener = new VoicePlayerUtils.VoicePlayerListener() {
        // Completion and error end playback the same way: PlayFinish shows play and delete again
        // and the timer is stopped so no more progress ticks arrive; the error path shows a toast
        // first.
        @Override
        public void onVoicePlayerCompleted() {
            updateState(VoiceRecorderState.PlayFinish);
            stopCountDownTimer();
        }
        @Override
        public void onVoicePlayerError(int tag) {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_play_error, ToastManager.TOAST_TYPE.ERROR);
            updateState(VoiceRecorderState.PlayFinish);
            stopCountDownTimer();
        }
    };
    /**
     * 录音文件的本地路径
     */
    private String voiceFilePath;
    /**
     * After construction, updateState is the only writer of the current state, and updateViews
     * maps each value to the buttons it shows.
     */
    public enum VoiceRecorderState {
        /**
         * 初始状态
         */
        Init,

        /**
         * 录音中
         */
        Recording,

        /**
         * 录音结束
         */
        RecordFinish,

        /**
         * 播放中
         */
        Playing,

        /**
         * 播放暂停
         */
        PlayPause,

        /**
         * 播放结束
         */
        PlayFinish,
    }


    /**
     * Each constructor runs initViews before updateViews, because updateViews touches the views
     * that initViews looks up; the first render is the Init state.
     */
    public NewExerciseWavRecorderView(Context context) {
        super(context);
        initViews();
        updateViews();
    }

    public NewExerciseWavRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        updateViews();
    }

    public NewExerciseWavRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        updateViews();
    }

    /**
     * Holds the latest permission request so onDetachedFromWindow can recycle it; each request
     * from checkStoragePermission or onWavRecorderOperate replaces the previous reference.
     */
    private RuntimePermissionManager mPermissionManager;

    /**
     * 请求录音权限，获取后按 tage 确认录音或开始录音
     */
    private void checkStoragePermission(int tage) {
        // Asks for RECORD_AUDIO with request code 101, marked necessary. For START_RECORD_TAG,
        // onWavRecorderOperate then makes its own request for the same permission before starting,
        // replacing mPermissionManager again.
        mPermissionManager = RuntimePermissionManager.requestPermission(new PermissionsEntity.PermissionBuild(
                        new String[] {Manifest.permission.RECORD_AUDIO}
                        , 101)
                        .necessary(true)
                        .title("录音权限")
                        .addRequestCallBack(new IPermissionRequestCallBack() {
                            @Override
                            public void onPermissionGainedSuccess(int requestCode) {
                                // Any exception thrown while confirming or starting is caught,
                                // shown as a toast and logged, and the dialog is dismissed while
                                // dlg keeps its reference.
                                try {
                                    if (tage == FINISH_RECORD_TAG) {
                                        GTHomeworkLog.INSTANCE.log("点击完成按钮时录音获取了存储、录音权限");
                                        confirmVoiceRecordFile();
                                        HubbleStatisticsUtils.onEvent(getContext(), "40766704");
                                    }
                                    else if (tage == START_RECORD_TAG) {
                                        GTHomeworkLog.INSTANCE.log("点击录音按钮时录音获取了存储、录音权限");
                                        onWavRecorderOperate();
                                        HubbleStatisticsUtils.onEvent(getContext(), "40766689");
                                    }
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                    ToastManager.getInstance().showToastCenter(getContext(), "录音失败，没有存储或录音权限，请在手机设置里开启相应权限后再试", ToastManager.TOAST_TYPE.ERROR);
                                    if (dlg != null && dlg.isShowing()) {
                                        dlg.dismiss();
                                    }
                                    GTHomeworkLog.INSTANCE.log("录音失败，没有录音或者存储权限");
                                }
                            }

                            // A refusal is only logged; state and any recording stay as they were.
                            @Override
                            public void onPermissionGainedFailed(int requestCode) {
                                GTHomeworkLog.INSTANCE.log("录音缺少存储、录音权限");
                            }
                        })
                        .build()
                , getContext());
    }

    public void setEventTag(String tag) {
        this.eventTag = tag;
    }

    private void confirmVoiceRecordFile() {
        // Playback is stopped first so a confirm during playback leaves no running timer. A
        // recording whose getCurrenttime is below 1 returns early, keeping the recording running
        // and the dialog open; otherwise it is stopped and marked finished before the submit
        // check.
        if (VoicePlayerUtils.getInstance().isPlaying()) {
            stopCountDownTimer();
            VoicePlayerUtils.getInstance().stopPlayVoice();
            updateState(VoiceRecorderState.PlayPause);
        }

        if (getRecordManager().isRecordIng()) {
            //停止录音
            if (getRecordManager().getCurrenttime() < 1) {
                ToastManager.getInstance().showToastCenter(getContext(), "录音时长太短");
                return;
            }
            else {
                getRecordManager().stopRecord();
                updateState(VoiceRecorderState.RecordFinish);
            }
        }

        // getVoiceRecordLength truncates to whole seconds, so a clip under 1000 ms counts as 0 and
        // nothing is posted: 900 ms gives 0, while 2500 ms posts an audioLength of 2.
        if (!TextUtils.isEmpty(voiceFilePath) && getVoiceRecordLength() > 0) {
            GTHomeworkLog.INSTANCE.log("本地音频路径：" + voiceFilePath);
            ExerciseSubmitDataEvent exerciseSubmitDataEvent = new ExerciseSubmitDataEvent();
            exerciseSubmitDataEvent.type = 2;
            exerciseSubmitDataEvent.audioPath = voiceFilePath;
            exerciseSubmitDataEvent.audioLength = (int) getVoiceRecordLength();
            exerciseSubmitDataEvent.tag = eventTag;
            EventBus.getDefault().post(exerciseSubmitDataEvent);
            // Clearing the path and time after posting makes a repeated confirm post nothing until
            // a new recording fills them.
            voiceFilePath = null;
            recordTimeInMillionSeconds = 0;
        }
        // Runs whether or not an event was posted. voiceFilePath is cleared once posted, and the
        // file is not deleted.
        updateState(VoiceRecorderState.Init);
        // dlg is nulled after dismissing, so the host must call setDialog again for a later
        // confirm to close a dialog.
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
            dlg = null;
        }
    }

    /**
     * 计数总毫秒转换成秒
     */
    private int convertMillionSeconds2Seconds(long timeInMillionSeconds) {
        // The cast binds before the division, so the long is narrowed to int and then divided,
        // truncating toward zero: 1999 gives 1, 61234 gives 61.
        return (int) timeInMillionSeconds / 1000;
    }

    private void deleteVoiceRecordFile() {
        // Stops playback and steps through PlayPause to Init, each change re-rendering through
        // updateViews; the time label is reset before the final Init render.
        if (VoicePlayerUtils.getInstance().isPlaying()) {
            stopCountDownTimer();
            VoicePlayerUtils.getInstance().stopPlayVoice();
        }
        updateState(VoiceRecorderState.PlayPause);
        getContext();
        deleteVoiceRecordFileOnly();
        voiceTimeView.setText("可录音1分钟");
        updateState(VoiceRecorderState.Init);
    }

    private void deleteVoiceRecordFileOnly() {
        // Deletes the file only when the path is non-empty and the file exists, then clears the
        // path whatever the delete returns, so getVoiceRecordFilePath gives null afterwards.
        if (voiceFilePath != null && !voiceFilePath.equals("")) {
            File file = new File(voiceFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
        voiceFilePath = null;
    }

    private void initViews() {
        // Inflates with this as the parent so the layout's views become children of this
        // RelativeLayout; the play, stop, delete, record and confirm views route clicks to
        // onClick.
        LayoutInflater.from(getContext()).inflate(R.layout.view_exercise_new_exercisewavrecorderview, this);
        voiceAnimView = findViewById(R.id.voise_animview);
        voiceTimeView = findViewById(R.id.voice_time_view);
        voiceRecordView = findViewById(R.id.voice_record_func_view);
        voiceRecordView.setOnClickListener(this);
        voiceRecordPlayView = findViewById(R.id.voice_play_func_view);
        voiceRecordPlayView.setOnClickListener(this);
        voiceRecordPauseView = findViewById(R.id.voice_stop_func_view);
        voiceRecordPauseView.setOnClickListener(this);
        voiceRecordDeleteView = findViewById(R.id.voice_delete_func_view);
        voiceRecordDeleteView.setOnClickListener(this);
        voiceConfirmContainer = findViewById(R.id.voice_confirm_container);
        findViewById(R.id.voice_confirm_view).setOnClickListener(this);
        voiceRecordStatusTextView = findViewById(R.id.voice_record_tip_text);
        voiceProgressView = findViewById(R.id.voice_play_progress);
        // Releases any existing recorder and resets the type so the next getRecordManager call
        // creates a new WAV recorder with both listeners attached.
        RecordFactory.release(recordManager);
        recordManager = null;
        mediaType = MediaType.WAV;
    }

    private boolean onAudioRecorderStart() {
        // Needs external storage; then resets the recorded time, gets a fresh path from FileUtil,
        // starts the helper and starts the timer before entering Recording, so the handler's
        // polling begins at once. Returns true only when all of that succeeds; on an exception it
        // stops the helper and returns to Init.
        if (!DeviceUtils.isExitsSdcard()) {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_no_exist_sdcard, ToastManager.TOAST_TYPE.ERROR);
            return false;
        }
        try {
            recordTimeInMillionSeconds = 0;
            voiceFilePath = FileUtil.getAudioFilePath(getContext());
            AudioRecorderHelper.getInstance().start(voiceFilePath);
            startCountDownTimer();
            updateState(VoiceRecorderState.Recording);
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            AudioRecorderHelper.getInstance().stop();
            ToastManager.getInstance().showToastCenter(getContext(), R.string.recoding_fail, ToastManager.TOAST_TYPE.ERROR);
            updateState(VoiceRecorderState.Init);
            return false;
        }
    }

    private void onAudioRecorderStop() {
        // The early return makes repeated stop calls from ticks or the finish message do nothing.
        if (AudioRecorderHelper.getInstance().isStopped()) {
            return;
        }
        // The timer is cancelled before the helper stops so no further tick polls a stopped
        // recording.
        stopCountDownTimer();
        long recordedTime = AudioRecorderHelper.getInstance().stop();
        // The helper's returned milliseconds pick the outcome: above 1000 keeps the clip, 0 is
        // treated as missing permission, and 1 to 1000 is too short; e.g. 800 ms and exactly 1000
        // ms both show the too-short toast and delete the file.
        if (recordedTime > 1000) {
            recordTimeInMillionSeconds = recordedTime;
            updateState(VoiceRecorderState.RecordFinish);
        }
        else if (recordedTime == 0) {
            //录音时长为0，视为没有录音权限
            ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_no_permit, ToastManager.TOAST_TYPE.ERROR);
            updateState(VoiceRecorderState.Init);
            deleteVoiceRecordFileOnly();
        }
        else {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_too_short, ToastManager.TOAST_TYPE.ERROR);
            updateState(VoiceRecorderState.Init);
            deleteVoiceRecordFileOnly();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        // Unregistering first keeps a repeated attach from registering twice, which EventBus
        // rejects with an exception.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        // Record and confirm both go through the permission request before acting; delete runs
        // directly and any exception from it is only printed.
        int id = v.getId();
        if (id == R.id.voice_play_func_view) { //播放某一首录音
            startPlayingVoiceRecordFile();
            HubbleStatisticsUtils.onEvent(getContext(),"40771280");
        } else if (id == R.id.voice_stop_func_view) { //停止播放录音
            pausePlayingVoiceRecordFile();
        } else if (id == R.id.voice_confirm_view) { //录音确认
            checkStoragePermission(FINISH_RECORD_TAG);
        } else if (id == R.id.voice_delete_func_view) { //删除录音
            HubbleStatisticsUtils.onEvent(getContext(), "5604273593673728");
            try {
                deleteVoiceRecordFile();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.voice_record_func_view) { //开始录音
            checkStoragePermission(START_RECORD_TAG);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops receiving events, releases the recorder and permission request, cancels the timer,
        // then, if playing, stops the shared player and clears its listener so the singleton no
        // longer calls back into this detached view.
        EventBus.getDefault().unregister(this);
        RecordFactory.release(recordManager);
        if (mPermissionManager != null) {
            mPermissionManager.recycle(getContext());
        }
        stopCountDownTimer();
        if (voiceRecordState == VoiceRecorderState.Playing) {
            pausePlayingVoiceRecordFile();
            VoicePlayerUtils.getInstance().setVoicePlayerListener(null);
        }
       super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(VoiceDBChangedEvent event) {
        if (event == null) {
            return;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void onWavRecorderOperate() {
        // Toggles the recorder from getRecordManager: while it records, it stops unless
        // getCurrenttime is below 1, which only shows a toast; otherwise it requests the
        // permission and starts. External storage is required for both branches. It is called from
        // the touch listener, the permission success path and CloseExerciseVoiceEvent.
        if (!DeviceUtils.isExitsSdcard()) {
            GTHomeworkLog.INSTANCE.log("手机或者平板设备没有sdcard支持");
            ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_no_exist_sdcard, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        if (getRecordManager().isRecordIng()) {
            //停止录音，更新下方预览控件
            if (getRecordManager().getCurrenttime() < 1) {
                ToastManager.getInstance().showToastCenter(getContext(), "录音时长太短，无法停止");
            }
            else {
                getRecordManager().stopRecord();
                updateState(VoiceRecorderState.RecordFinish);
            }
        }
        else {
            //开始录音，更新下方预览控件
            mPermissionManager = RuntimePermissionManager.requestPermission(new PermissionsEntity.PermissionBuild(
                    new String[] {Manifest.permission.RECORD_AUDIO}
                    , 101)
                    .necessary(true)
                    .title("录音权限")
                    .addRequestCallBack(new IPermissionRequestCallBack() {
                        @Override
                        public void onPermissionGainedSuccess(int requestCode) {
                            try {
                                // Starts recording capped at maxRecordTimeInSeconds; the file path
                                // is read from the recorder later, in the timeout-stop listener
                                // set up by getRecordManager.
                                getRecordManager().startRecordCreateFile(maxRecordTimeInSeconds);
                                updateState(VoiceRecorderState.Recording);
                                setRecordState(true);
                            }
                            catch (IOException e) {
                                // An IOException stops the recorder and resets to Init; other
                                // exceptions only toast, log and dismiss the dialog, without
                                // changing state here.
                                getRecordManager().stopRecord();
                                e.printStackTrace();
                                ToastManager.getInstance().showToastCenter(getContext(), R.string.recoding_fail, ToastManager.TOAST_TYPE.ERROR);
                                updateState(VoiceRecorderState.Init);
                                setRecordState(false);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                                ToastManager.getInstance().showToastCenter(getContext(), "录音失败，没有存储或录音权限，请在手机设置里开启相应权限后再试", ToastManager.TOAST_TYPE.ERROR);
                                if (dlg != null  && dlg.isShowing()) {
                                    dlg.dismiss();
                                }
                                GTHomeworkLog.INSTANCE.log("录音失败，没有录音或者存储权限");
                            }
                        }

                        @Override
                        public void onPermissionGainedFailed(int requestCode) {
                            GTHomeworkLog.INSTANCE.log("拒绝录音权限");
                        }
                    })
                    .build()
                    , getContext());
        }
    }

    /**
     * 设置录音状态
     * @param recordState true：录音中，false：未录音
     */
    public void setRecordState(boolean recordState) {
        this.recordState = recordState;
    }



    private void pausePlayingVoiceRecordFile() {
        // Moving to PlayPause also makes uiRefreshHandler ignore ticks already queued, since it
        // refreshes playback only in Playing.
        stopCountDownTimer();
        VoicePlayerUtils.getInstance().stopPlayVoice();
        updateState(VoiceRecorderState.PlayPause);
    }

    /**
     * 当前录音（播放）状态
     *
     * @param voiceRecorderState 录音（播放）状态
     */
    public void updateState(VoiceRecorderState voiceRecorderState) {
        // Re-renders only on an actual change, so PlayFinish followed by PlayFinish updates the
        // views once.
        if (voiceRecorderState != this.voiceRecordState) {
            this.voiceRecordState = voiceRecorderState;
            updateViews();
        }
    }

    private void startCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Runs for (maxRecordTimeInSeconds + 5) * 1000 ms, 65000 ms with the 60-second limit,
        // ticking every 200 ms, about five times a second. The callbacks do no UI work; they post
        // command messages so uiRefreshHandler decides by the current state whether to refresh
        // record time, refresh playback or stop.
        countDownTimer = new CountDownTimer((maxRecordTimeInSeconds + 5) * 1000, TIMER_INTERVAL) {

            @Override
            public void onTick(long millisUntilFinished) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putInt(PARAMS_CMD, CMD_REFRESH_RECORD_TIME);
                msg.setData(data);
                uiRefreshHandler.sendMessage(msg);
            }

            @Override
            public void onFinish() {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putInt(PARAMS_CMD, CMD_COUNT_DOWN_TIMER_FINISH);
                msg.setData(data);
                uiRefreshHandler.sendMessage(msg);
            }
        };
        countDownTimer.start();
    }

    private void stopCountDownTimer() {
        // Does nothing when no timer exists, so callers may call it unconditionally.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startPlayingVoiceRecordFile() {
        // Resets the play time and installs the listener before playing so completion or error
        // reaches this view; the timer then drives the progress animation, and Playing is set
        // last.
        playTimeInMillionSeconds = 0;
        VoicePlayerUtils.getInstance().setVoicePlayerListener(voicePlayerListener);
        VoicePlayerUtils.getInstance().playVoice(voiceFilePath);
        startCountDownTimer();
        updateState(VoiceRecorderState.Playing);
    }

    public RecordManagerI getRecordManager() {
        // Builds the recorder once and attaches both listeners at that moment; only the WAV type
        // yields an instance, and initViews sets mediaType to WAV.
        if (recordManager == null) {
            if (mediaType == MediaType.WAV) {
                recordManager = RecordFactory.getWavRecordInstance();
            }
            if (recordManager != null) {
                recordManager.setOnTimeSecondChanage(new RecordManagerI.OnTimeSecondChanage() {
                    @Override
                    public void onSecondChnage(int time) {
                        // time arrives in milliseconds; in the last 30 seconds before the limit
                        // the label shows the seconds left. With a 60-second limit, 42500 ms gives
                        // 42, inside 30 to 59, so it shows 18 seconds left; 12000 ms and 60000 ms
                        // show the formatted elapsed time.
                        int second = time / 1000;
                        if (second >= maxRecordTimeInSeconds - 30 && second < maxRecordTimeInSeconds) {
                            voiceTimeView.setText(String.format("您还可以录%d秒", maxRecordTimeInSeconds - second));
                        }
                        else {
                            voiceTimeView.setText(DateTimeUtils.formatHourMinuteSecond(second));
                        }
                        mDuration = time;
                    }
                });
                recordManager.setOnTimeOutStopListener(new RecordManagerI.OnTimeOutStopListener() {
                    @Override
                    public void onStop() {
                        // Takes the recorder's file path when a file exists, clears the recording
                        // flag, copies the last reported duration and moves to RecordFinish.
                        mAudioFile = recordManager.getFile();
                        if (mAudioFile != null) {
                            voiceFilePath = mAudioFile.getAbsolutePath();
                        }
                        setRecordState(false);
                        recordTimeInMillionSeconds = mDuration;
                        updateState(VoiceRecorderState.RecordFinish);
                    }
                });
            }
        }
        return recordManager;
    }


    private void updateViews() {
        // Each button is reset to INVISIBLE, keeping its layout space, and the progress and status
        // views to GONE before the switch re-shows what the state needs, so nothing from the
        // previous state stays visible.
        voiceRecordView.setVisibility(View.INVISIBLE);
        voiceRecordPlayView.setVisibility(View.INVISIBLE);
        voiceRecordPauseView.setVisibility(View.INVISIBLE);
        voiceRecordDeleteView.setVisibility(View.INVISIBLE);
        voiceProgressView.setVisibility(GONE);
        voiceRecordStatusTextView.setText("");
        voiceRecordStatusTextView.setVisibility(GONE);

        switch (voiceRecordState) {
            case Init:
                voiceRecordView.setVisibility(View.VISIBLE);
                voiceRecordView.setImageResource(R.drawable.voice_therecordinghasnotbegun);
                voiceRecordStatusTextView.setText(R.string.voice_recorder_press_to_record);
                voiceAnimView.stop(true);
                break;

            case Recording:
                voiceAnimView.startRecord();
                voiceRecordView.setVisibility(View.VISIBLE);
                voiceRecordView.setImageResource(R.drawable.voice_recordings);
                break;

            case RecordFinish:
            // RecordFinish and PlayFinish render alike: play and delete buttons, with the status
            // text set from the recorded length in whole seconds.
            case PlayFinish:
                voiceAnimView.stop(true);
                voiceRecordPlayView.setVisibility(View.VISIBLE);
                voiceRecordDeleteView.setVisibility(View.VISIBLE);
                voiceRecordStatusTextView.setText(DateTimeUtils.formatSeconds(convertMillionSeconds2Seconds(recordTimeInMillionSeconds)));
                break;

            case Playing:
                // The status text comes from playTimeInMillionSeconds, which is 0 when playback
                // starts.
                voiceRecordPauseView.setVisibility(View.VISIBLE);
                voiceRecordPauseView.setImageResource(R.drawable.voice_playing);
                voiceRecordDeleteView.setVisibility(View.VISIBLE);
                voiceRecordStatusTextView.setText(DateTimeUtils.formatSeconds(convertMillionSeconds2Seconds(playTimeInMillionSeconds)));
                break;

            case PlayPause:
                // PlayPause stops the animation with false, while Init and the finish states pass
                // true.
                voiceAnimView.stop(false);
                voiceRecordPlayView.setVisibility(View.VISIBLE);
                voiceRecordDeleteView.setVisibility(View.VISIBLE);
                voiceRecordStatusTextView.setText(DateTimeUtils.formatSeconds(convertMillionSeconds2Seconds(recordTimeInMillionSeconds)));
                break;

            default:
                break;
        }
    }


    public VoiceRecorderState getState() {
        return this.voiceRecordState;
    }


    /**
     * 获取刚录制好的录音文件的本机文件路径
     *
     * @return 录音文件的文件路径
     */
    public String getVoiceRecordFilePath() {
        // Null after a deletion or after a confirm that posted the clip.
        return voiceFilePath;
    }


    /**
     * 获取刚录制好的录音文件的录音时长
     *
     * @return 录音文件的录音时长（单位：秒）
     */
    public float getVoiceRecordLength() {
        // Whole seconds of the recorded time as a float with no fraction, e.g. 59999 ms gives
        // 59.0.
        return convertMillionSeconds2Seconds(recordTimeInMillionSeconds);
    }


    /**
     * 返回录音文件是否存在
     *
     * @return 录音文件是否存在
     */
    public boolean isVoiceRecordFileReady() {
        // A null or empty path gives false without touching the disk; otherwise the file's
        // presence is checked on each call.
        if (voiceFilePath != null && !voiceFilePath.equals("")) {
            File file = new File(voiceFilePath);
            return file.exists();
        }
        return false;
    }


    public interface VoiceRecorderViewListener {
        /**
         * 刚录制好，含录音文件
         *
         * @param voiceFilePath   录音文件路径
         * @param voiceLength 录音文件长度（单位：秒）
         */
        void onVoiceRecordFileAdded(String voiceFilePath, float voiceLength);


        /**
         * 有正在录制的录音文件(需要标识成录制中）
         *
         * @param voiceFilePath   录音文件路径（录音时）
         * @param voiceLength 录音文件长度（单位：秒）
         */
        void onGetTempVoiceRecordFile(String voiceFilePath, float voiceLength);


        /**
         * 删除了录音
         *
         * @param voiceFilePath 录音文件路径
         */
        void onVoiceRecordFileDeleted(String voiceFilePath);


        /**
         * 获取已录制时长
         *
         * @param timeLength  已录制时长（单位：秒）
         */
        void onGetVoiceTime(long timeLength);
    }

    /**
     * confirmVoiceRecordFile dismisses this dialog and drops the reference, so a new dialog must
     * be set for each confirm that should close one.
     */
    public void setDialog(Dialog dialog) {
        this.dlg = dialog;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CloseExerciseVoiceEvent closeExerciseVoiceEvent) {
        // States are compared against ExerciseWavRecorderView's enum, not this class's own.
        // Recording stops this view's recorder and Playing pauses playback; Init, RecordFinish,
        // PlayPause and PlayFinish take no action.
        if(closeExerciseVoiceEvent == null) return;
        if (closeExerciseVoiceEvent.getVoiceRecorderState() != ExerciseWavRecorderView.VoiceRecorderState.Init) {
            if (closeExerciseVoiceEvent.getVoiceRecorderState() == ExerciseWavRecorderView.VoiceRecorderState.Recording) {
                // onWavRecorderOperate toggles, so it is called only while this view's recorder
                // is recording; otherwise it would request permission and start a recording.
                if (getRecordManager().isRecordIng()) {
                    onWavRecorderOperate();
                }
            } else if (closeExerciseVoiceEvent.getVoiceRecorderState() == ExerciseWavRecorderView.VoiceRecorderState.RecordFinish) {

            } else if (closeExerciseVoiceEvent.getVoiceRecorderState() == ExerciseWavRecorderView.VoiceRecorderState.Playing) {
                pausePlayingVoiceRecordFile();
            } else if (closeExerciseVoiceEvent.getVoiceRecorderState() == ExerciseWavRecorderView.VoiceRecorderState.PlayPause) {

            } else if (closeExerciseVoiceEvent.getVoiceRecorderState() == ExerciseWavRecorderView.VoiceRecorderState.PlayFinish) {

            }
        }
    }
}
