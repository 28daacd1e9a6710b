/*
 * Drives a press-and-hold voice recorder widget through a small state machine (Init, Recording,
 * RecordFinish, Playing, PlayPause, PlayFinish) whose current value decides which buttons and
 * texts updateViews shows. Holding the record view starts AudioRecorderHelper and releasing it
 * stops it; the stop step keeps or discards the file based on its length. Playback goes through
 * the shared VoicePlayerUtils player. One CountDownTimer serves both recording and playback,
 * posting ticks to uiRefreshHandler, which refreshes elapsed time, the progress bar and the
 * last-ten-seconds countdown, and enforces the recording limit. EventBus decibel events, received
 * only while attached, feed the level animation in VoiceSimulateView.
 */
package com.callaria.superclass.homework.oldexercisev1.view;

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
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.VoicePlayerUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.event.VoiceDBChangedEvent;
import com.callaria.superclass.homework.common.utils.AudioRecorderHelper;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.widget.AudioProgressView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceRecorderView extends RelativeLayout implements OnClickListener {

    /**
     * Bundle key and command codes carried by timer messages to uiRefreshHandler; TIMER_INTERVAL
     * is the tick period in milliseconds.
     */
    private static final String PARAMS_CMD = "cmd";
    private static final int CMD_REFRESH_RECORD_TIME = 1;
    private static final int CMD_COUNT_DOWN_TIMER_FINISH = 2;
    private static final int TIMER_INTERVAL = 200;

    /**
     * Told when a recording is kept, and after the user confirms deleting it, with the path the
     * file had.
     */
    public interface VoiceRecorderViewListener {
        public void onVoiceRecordFileAdded(String filePath);
        public void onVoiceRecordFileDeleted(String filePath);
    }

    public enum VoiceRecorderState {
        Init,
        Recording,
        RecordFinish,
        Playing,
        PlayPause,
        PlayFinish
    }

    private View voiceRecordView;
    private View voiceRecordPlayView;
    private View voiceRecordPauseView;
    private View voiceRecordDeleteView;
    private TextView voiceRecordStatusTextView;
    private AudioProgressView voiceProgressView;
    private VoiceSimulateView voiceSimulateView;
    private VoiceRecorderViewListener voiceRecorderViewListener;
    private String voiceFilePath;
    private VoiceRecorderState voiceRecordState = VoiceRecorderState.Init;
    /**
     * Length of the last kept recording in milliseconds; it is the denominator for playback
     * progress and the time shown after recording.
     */
    private long recordTimeInMillionSeconds;
    private long playTimeInMillionSeconds;
    /**
     * Recording limit; the handler stops recording once the recorder reports this many seconds.
     */
    private int maxRecordTimeInSeconds = 60;
    private CountDownTimer countDownTimer;
    private View recordRemainTimeContainerView;
    private TextView recordRemainTimeView;

    public VoiceRecorderView(Context context) {
        super(context);
        initViews();
        updateViews();
    }

    public VoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        updateViews();
    }

    public VoiceRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        updateViews();
    }


    @Override
    protected void onAttachedToWindow() {
        EventBus.getDefault().register(this);

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);

        // Stopping recording or pausing playback here keeps the recorder, the player and the timer
        // from running after the view leaves the window.
        if (voiceRecordState == VoiceRecorderState.Recording) {
            onAudioRecorderStop();
        } else if (voiceRecordState == VoiceRecorderState.Playing) {
            pausePlayingVoiceRecordFile();
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setVoiceRecorderViewListener(VoiceRecorderViewListener listener) {
        this.voiceRecorderViewListener = listener;
    }

    /**
     * The value is cast to int before dividing, so the division truncates. For example, 2999 ms
     * becomes 2 s.
     */
    private int convertMillionSeconds2Seconds(long timeInMillionSeconds) {
        int timeInSeconds = (int) timeInMillionSeconds / 1000;
        return timeInSeconds;
    }

    /**
     * True only for a non-empty path whose file exists on disk.
     */
    public boolean isVoiceRecordFileReady() {
        if (voiceFilePath == null || voiceFilePath.equals("")) {
            return false;
        }

        File file = new File(voiceFilePath);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public VoiceRecorderState getState() {
        return voiceRecordState;
    }

    public String getVoiceRecordFilePath() {
        return voiceFilePath;
    }

    /**
     * Whole seconds, truncated, returned as a float.
     */
    public float getVoiceRecordLength() {
        return convertMillionSeconds2Seconds(recordTimeInMillionSeconds);
    }

    /**
     * Clears the path even when there was no file to delete, so isVoiceRecordFileReady becomes
     * false.
     */
    private void deleteVoiceRecordFileOnly() {
        if (voiceFilePath != null && voiceFilePath.equals("") == false) {
            File file = new File(voiceFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
        voiceFilePath = null;
    }

    /**
     * Stops playback and shows the paused layout first, so nothing is playing while the
     * confirmation dialog is open.
     */
    private void deleteVoiceRecordFile() {
        if (VoicePlayerUtils.getInstance().isPlaying()) {
            stopCountDownTimer();

            VoicePlayerUtils.getInstance().stopPlayVoice();
        }

        updateState(VoiceRecorderState.PlayPause);

        String info = getContext().getString(R.string.voice_recorder_delete_voice_recorder_file_confirm);
        // Only Ok is handled; any other button leaves the file and the PlayPause state unchanged.
        Dialog dialog = DialogUtils.dialogMessage(getContext(), info, null, new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                switch (type) {
                    case Ok:
                        // The path is captured before deleteVoiceRecordFileOnly nulls it, so the
                        // listener still receives the deleted file's path.
                        String deletedFilePath = voiceFilePath;
                        deleteVoiceRecordFileOnly();

                        updateState(VoiceRecorderState.Init);

                        if (voiceRecorderViewListener != null) {
                            voiceRecorderViewListener.onVoiceRecordFileDeleted(deletedFilePath);
                        }
                        break;
                }
            }
        });

        // The dialog cannot be dismissed by Back or by an outside tap, so it closes only through
        // its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private boolean onAudioRecorderStart() {
        //检查存储是否可用
        if (!DeviceUtils.isExitsSdcard()) {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_no_exist_sdcard, ToastManager.TOAST_TYPE.ERROR);
            return false;
        }

        // Each recording gets a fresh path from FileUtil and resets the length. If the recorder
        // throws, it is stopped and the view goes back to Init with the level animation hidden.
        try {
            recordTimeInMillionSeconds = 0;
            voiceFilePath = FileUtil.getAudioFilePath(getContext());
            AudioRecorderHelper.getInstance().start(voiceFilePath);
            voiceSimulateView.setVisibility(View.VISIBLE);

            startCountDownTimer();

            updateState(VoiceRecorderState.Recording);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AudioRecorderHelper.getInstance().stop();
            ToastManager.getInstance().showToastCenter(getContext(), R.string.recoding_fail, ToastManager.TOAST_TYPE.ERROR);
            updateState(VoiceRecorderState.Init);

            voiceSimulateView.setVisibility(View.INVISIBLE);
            return false;
        }
    }

    /**
     * Returns at once if the recorder is already stopped, so the timer finishing and the finger
     * being released cannot both handle the same recording.
     */
    private void onAudioRecorderStop() {
        if (AudioRecorderHelper.getInstance().isStopped()) {
            return;
        }

        stopCountDownTimer();

        long milliSeconds = AudioRecorderHelper.getInstance().stop();
        // Only a recording longer than one second is kept: 1500 ms goes to RecordFinish, and
        // exactly 1000 ms counts as too short. A 0 ms result shows the voice_recorder_no_permit
        // toast. In both rejected cases the file is deleted and the view returns to Init.
        if (milliSeconds > 1000) {
            recordTimeInMillionSeconds = milliSeconds;

            updateState(VoiceRecorderState.RecordFinish);

            if (voiceRecorderViewListener != null) {
                voiceRecorderViewListener.onVoiceRecordFileAdded(voiceFilePath);
            }
        } else if (milliSeconds == 0) {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_no_permit, ToastManager.TOAST_TYPE.ERROR);
            updateState(VoiceRecorderState.Init);
            deleteVoiceRecordFileOnly();
        } else {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_too_short, ToastManager.TOAST_TYPE.ERROR);
            updateState(VoiceRecorderState.Init);
            deleteVoiceRecordFileOnly();
        }

        recordRemainTimeContainerView.setVisibility(View.INVISIBLE);
        voiceSimulateView.setVisibility(View.INVISIBLE);
    }

    /**
     * Recording starts on finger-down only from Init and stops on up or cancel only while
     * Recording. Returning false leaves the view's own touch handling in place.
     */
    View.OnTouchListener pressToRecordListen = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (voiceRecordState == VoiceRecorderState.Init) {
                        onAudioRecorderStart();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    if (voiceRecordState == VoiceRecorderState.Recording) {
                        onAudioRecorderStop();
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Playback time starts at zero. The listener is set before play so completion and errors come
     * back here, and the timer drives the progress refresh.
     */
    private void startPlayingVoiceRecordFile() {
        playTimeInMillionSeconds = 0;

        VoicePlayerUtils.getInstance().setVoicePlayerListener(voicePlayerListener);
        VoicePlayerUtils.getInstance().playVoice(voiceFilePath);

        startCountDownTimer();

        updateState(VoiceRecorderState.Playing);
    }

    private void pausePlayingVoiceRecordFile() {
        stopCountDownTimer();

        VoicePlayerUtils.getInstance().stopPlayVoice();

        updateState(VoiceRecorderState.PlayPause);
    }

    /**
     * Completion or an error moves to PlayFinish, which shows the play and delete buttons with the
     * full length again, and stops the timer.
     */
    VoicePlayerUtils.VoicePlayerListener voicePlayerListener = new VoicePlayerUtils.VoicePlayerListener() {
        @Override
        public void onVoicePlayerCompleted() {
            updateState(VoiceRecorderState.PlayFinish);
            stopCountDownTimer();
        }

        @Override
        public void onVoicePlayerError(int what) {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_play_error, ToastManager.TOAST_TYPE.ERROR);

            updateState(VoiceRecorderState.PlayFinish);
            stopCountDownTimer();
        }
    };

    /**
     * Decibels are scaled into the 1..MAX_LEVLE range: with MAX_LEVLE 5, a db of 21 gives 21*5/35
     * = 3. Values below 7 give 0 and values above 35 give more than 5; setVoiceLevle clamps both.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(VoiceDBChangedEvent event) {
        if (event == null) {
            return;
        }

        if (voiceRecordState == VoiceRecorderState.Recording) {
            voiceSimulateView.setVoiceLevle(event.db * VoiceSimulateView.MAX_LEVLE / 35);
        }
    }

    /**
     * Views are rebuilt only when the state actually changes; setting the same state again does
     * nothing.
     */
    public void updateState(VoiceRecorderState state) {
        if (state == voiceRecordState) {
            return;
        }

        this.voiceRecordState = state;
        updateViews();
    }

    /**
     * Any previous timer is cancelled, so only one is ever posting messages. It runs 5 s longer
     * than the recording limit (65000 ms at the default), ticking every 200 ms. Its callbacks only
     * post commands, and the handler does the work.
     */
    private void startCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new CountDownTimer((maxRecordTimeInSeconds + 5) * 1000, TIMER_INTERVAL) {
            @Override
            public void onFinish() {
                Message msg = new Message();
                Bundle param = new Bundle();
                param.putInt(PARAMS_CMD, CMD_COUNT_DOWN_TIMER_FINISH);
                msg.setData(param);
                uiRefreshHandler.sendMessage(msg);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Message msg = new Message();
                Bundle param = new Bundle();
                param.putInt(PARAMS_CMD, CMD_REFRESH_RECORD_TIME);
                msg.setData(param);
                uiRefreshHandler.sendMessage(msg);
            }
        };

        countDownTimer.start();
    }

    private void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The record view gets both the click listener and the touch listener. onClick takes no action
     * for it, so recording is controlled only by pressToRecordListen.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_shared_voicerecorderview, this);

        voiceRecordView = findViewById(R.id.voice_record_func_view);
        voiceRecordView.setOnClickListener(this);

        voiceRecordPlayView = findViewById(R.id.voice_play_func_view);
        voiceRecordPlayView.setOnClickListener(this);

        voiceRecordPauseView = findViewById(R.id.voice_stop_func_view);
        voiceRecordPauseView.setOnClickListener(this);

        voiceRecordDeleteView = findViewById(R.id.voice_delete_func_view);
        voiceRecordDeleteView.setOnClickListener(this);

        voiceRecordStatusTextView = findViewById(R.id.voice_record_tip_text);
        voiceRecordView.setOnTouchListener(pressToRecordListen);


        voiceProgressView = findViewById(R.id.voice_play_progress);
        voiceSimulateView = findViewById(R.id.voice_simulate);
        recordRemainTimeContainerView = findViewById(R.id.record_remain_time_container);
        recordRemainTimeView = findViewById(R.id.record_remain_time);
    }

    /**
     * All buttons and the progress bar are hidden first, so each state shows only its own buttons.
     * The status text is cleared and made visible again before the switch.
     */
    private void updateViews() {
        voiceRecordView.setVisibility(View.INVISIBLE);
        voiceRecordPlayView.setVisibility(View.INVISIBLE);
        voiceRecordPauseView.setVisibility(View.INVISIBLE);
        voiceRecordDeleteView.setVisibility(View.INVISIBLE);
        voiceProgressView.setVisibility(View.INVISIBLE);

        voiceRecordStatusTextView.setText("");
        voiceRecordStatusTextView.setVisibility(View.VISIBLE);

        switch (voiceRecordState) {
            case Init: {
                voiceRecordView.setVisibility(View.VISIBLE);
                voiceRecordStatusTextView.setText(R.string.voice_recorder_press_to_record);
                break;
            }
            case Recording: {
                voiceRecordView.setVisibility(View.VISIBLE);
                voiceRecordStatusTextView.setVisibility(View.INVISIBLE);
                break;
            }
            case RecordFinish:
            case PlayFinish: {
                voiceRecordPlayView.setVisibility(View.VISIBLE);
                voiceRecordDeleteView.setVisibility(View.VISIBLE);

                voiceRecordStatusTextView.setText(DateTimeUtils.formatSeconds(convertMillionSeconds2Seconds(recordTimeInMillionSeconds)));
                break;
            }
            case Playing: {
                voiceRecordPauseView.setVisibility(View.VISIBLE);
                voiceProgressView.setVisibility(View.VISIBLE);
                // Played fraction of the recording: for example, 1500 ms into 6000 ms gives 0.25.
                float progress = (float)playTimeInMillionSeconds * 1.0f / (float)recordTimeInMillionSeconds;
                voiceProgressView.setProgress(progress);
                voiceRecordDeleteView.setVisibility(View.VISIBLE);

                voiceRecordStatusTextView.setText(DateTimeUtils.formatSeconds(convertMillionSeconds2Seconds(playTimeInMillionSeconds)));
                break;
            }
            case PlayPause: {
                voiceRecordPlayView.setVisibility(View.VISIBLE);
                voiceRecordDeleteView.setVisibility(View.VISIBLE);

                voiceRecordStatusTextView.setText(DateTimeUtils.formatSeconds(convertMillionSeconds2Seconds(recordTimeInMillionSeconds)));
                break;
            }
        }
    }

    /**
     * Runs the timer commands in order on the handler's thread, which is where the views are
     * updated.
     */
    private Handler uiRefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int cmd = msg.getData().getInt(PARAMS_CMD);
            switch (cmd) {
                case CMD_REFRESH_RECORD_TIME: {
                    if (voiceRecordState == VoiceRecorderState.Recording) {
                        // With the default 60 s limit, reaching 60000 ms stops recording. At 52300
                        // ms the elapsed time is 52 s, so 60 - 52 = 8 <= 10 and the remaining time
                        // is shown; the countdown appears from 50 s onward.
                        recordTimeInMillionSeconds = AudioRecorderHelper.getInstance().getCurrentRecordingTime();
                        if (recordTimeInMillionSeconds >= maxRecordTimeInSeconds * 1000) {
                            onAudioRecorderStop();
                            recordRemainTimeContainerView.setVisibility(View.INVISIBLE);
                        } else if (maxRecordTimeInSeconds - recordTimeInMillionSeconds/1000 <= 10) {
                            recordRemainTimeContainerView.setVisibility(View.VISIBLE);
                            recordRemainTimeView.setText(DateTimeUtils.formatSeconds(maxRecordTimeInSeconds - (int)recordTimeInMillionSeconds/1000));
                        } else {
                            recordRemainTimeContainerView.setVisibility(View.INVISIBLE);
                        }
                    } else if (voiceRecordState == VoiceRecorderState.Playing) {
                        // Play time is capped at the recording length, so the shown time never
                        // passes the total and the progress never goes above 1.
                        playTimeInMillionSeconds = VoicePlayerUtils.getInstance().getCurrentPlayingTime();
                        if (playTimeInMillionSeconds > recordTimeInMillionSeconds) {
                            playTimeInMillionSeconds = recordTimeInMillionSeconds;
                        }

                        voiceRecordStatusTextView.setText(DateTimeUtils.formatSeconds(convertMillionSeconds2Seconds(playTimeInMillionSeconds)));
                        float progress = (float)playTimeInMillionSeconds * 1.0f / (float)recordTimeInMillionSeconds;
                        voiceProgressView.setProgress(progress);
                    }
                    break;
                }
                // This is the backup stop if the timer runs out while still Recording; after
                // playback ends the state is no longer Playing, so the command does nothing then.
                case CMD_COUNT_DOWN_TIMER_FINISH:
                    //如果录音倒计时结束后停止录音
                    if (voiceRecordState == VoiceRecorderState.Recording) {
                        onAudioRecorderStop();
                    }
                    break;
            }

        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.voice_play_func_view) {
            startPlayingVoiceRecordFile();
        } else if (id == R.id.voice_stop_func_view) {
            pausePlayingVoiceRecordFile();
        } else if (id == R.id.voice_delete_func_view) {
            deleteVoiceRecordFile();
        }

    }
}
