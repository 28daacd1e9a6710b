/*
 * Provides a voice-recording panel that records a WAV clip, plays it back, discards it for a
 * re-record or confirms it, then uploads the file and broadcasts the resulting URL. A single
 * VoiceRecorderState field drives the UI: click handlers and recorder or player callbacks call
 * updateState, which redraws the button icon, time label, finish-controls group and SVGA
 * animations through updateViews. The record manager is created lazily, and its time-out stop
 * listener is where the file path and recorded duration are captured for later playback and
 * upload. Starting and confirming both go through a RECORD_AUDIO permission request first.
 * Confirming uploads the file and posts a one-element list of FunPunchDataEvent on the default
 * EventBus.
 */
package com.callaria.superclass.homework.common.widget;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.callaria.superclass.base.av.wav.MediaType;
import com.callaria.superclass.base.av.wav.RecordManagerI;
import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.VoicePlayerUtils;
import com.callaria.superclass.bean.UploadAliyunResult;
import com.callaria.superclass.bean.UploadFileData;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.RecordFactory;
import com.callaria.superclass.router.event.FunPunchDataEvent;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.utils.UploadCallback;
import com.callaria.superclass.utils.UploadFileUtils;
import com.callaria.superclass.utils.UploadType;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FunPunchWavRecorderView extends RelativeLayout implements View.OnClickListener {

    /**
     * Transitions driven by the shown code: Init goes to Recording once permission is granted and
     * recording starts. Recording goes to RecordFinish, or back to Init if stopped too early.
     * RecordFinish or PlayFinish go to Playing, Playing and PlayPause toggle, and Playing ends in
     * PlayFinish on completion or error. The re-record button returns any state to Init.
     */
    public enum VoiceRecorderState {
        Init, // 初始状态
        Recording, // 在录制状态中（点击录音之后就变成了录制状态）
        RecordFinish, // 结束录制（结束录制，停留在此状态中）（此状态可以点击：试听，完成录音，重录，关闭）
        Playing, // 播放中
        PlayPause,  // 点击播放中，暂停播放，录制试听暂停状态
        PlayFinish, // 播放完毕之后的状态，等同于录制完之后的状态
    }

    /**
     * File reported by the record manager when its time-out stop listener fires; it is the source
     * of voiceFilePath.
     */
    private File mAudioFile;
    /**
     * Absolute path used for playback, deletion and upload; it is assigned only in the time-out
     * stop listener and cleared to null by deleteVoiceRecordFileOnly.
     */
    private String voiceFilePath;
    private View voiceRecordDeleteView;
    /**
     * Host-supplied dialog through setDialog; the close button and a confirm dismiss and drop it,
     * while permission or start failures only dismiss it.
     */
    private Dialog dlg;
    /**
     * Created lazily by getRecordManager so that its listeners are registered exactly once per
     * instance.
     */
    private RecordManagerI recordManager;
    private VoiceRecorderState voiceRecordState = VoiceRecorderState.Init;
    private ImageView voiceStateView, ivClose;
    private TextView voiceTimeView;
    /**
     * Latest elapsed recording time in milliseconds, as last reported by the recorder's per-second
     * callback.
     */
    private int mDuration;
    private Group groupRecordFinish, groupAnim;
    //播放示意动画
    private SVGAImageView leftAnim;
    /**
     * Drawables decoded once from the assets and cached, so later animation starts skip parsing.
     */
    private SVGADrawable leftDrawable;
    private SVGAImageView rightAnim;
    private SVGADrawable rightDrawable;
    private SVGAParser parser;
    /**
     * Tags passed through the permission request to choose which action runs once permission is
     * granted.
     */
    private static final int FINISH_RECORD_TAG = 1;
    private static final int START_RECORD_TAG = 2;
    /**
     * Copied from mDuration only when the time-out stop listener fires; getVoiceRecordLength
     * derives whole seconds from it.
     */
    private long recordTimeInMillionSeconds;//获取当前的录音时长
    private String timeText;
    private RuntimePermissionManager mPermissionManager;
    /**
     * Recording limit in seconds; setMaxRecordDuration keeps it a whole number of minutes.
     */
    private int maxRecordTimeInSeconds = 60;

    MediaType mediaType = MediaType.WAV;
    /**
     * Handler bound to the main looper, so upload callbacks can touch views and toasts from any
     * thread.
     */
    private Handler mainHandler;

    /**
     * Each constructor inflates the layout and draws the Init state, because updateState would
     * skip a redraw when the state is unchanged.
     */
    public FunPunchWavRecorderView(Context context) {
        super(context);
        initViews();
        updateViews();
    }

    public FunPunchWavRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        updateViews();
    }

    public FunPunchWavRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        updateViews();
    }

    /**
     * Inflates the layout into this RelativeLayout and wires every button to onClick. It also
     * hooks the restart callback onto both SVGA views before any animation runs.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_fun_punch_wavrecorder, this);
        ivClose = findViewById(R.id.close_btn);
        ivClose.setOnClickListener(this);
        voiceTimeView = findViewById(R.id.can_record_time);
        groupRecordFinish = findViewById(R.id.group_record_finish);
        groupAnim = findViewById(R.id.group_anim);
        leftAnim = findViewById(R.id.left_anim);
        rightAnim = findViewById(R.id.right_anim);
        setAnimCallback(leftAnim);
        setAnimCallback(rightAnim);
        voiceStateView = findViewById(R.id.record_btn);
        voiceStateView.setOnClickListener(this);
        voiceRecordDeleteView = findViewById(R.id.record_again_icon);
        voiceRecordDeleteView.setOnClickListener(this);
        findViewById(R.id.record_success_icon).setOnClickListener(this);
        RecordFactory.release(recordManager);
        recordManager = null;
        mediaType = MediaType.WAV;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Whole seconds, truncated; for example, 1999 ms gives 1 and 800 ms gives 0, which blocks the
     * upload in confirmVoiceRecordFile.
     */
    public float getVoiceRecordLength() {
        return convertMillionSeconds2Seconds(recordTimeInMillionSeconds);
    }

    /**
     * Redraws only on a real change, so repeated calls with the same state leave the views
     * untouched.
     */
    public void updateState(VoiceRecorderState state) {
        if (state != voiceRecordState) {
            voiceRecordState = state;
            updateViews();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Registered on the shared player just before each playback; both completion and error bring
     * the panel back to PlayFinish so the user can listen again.
     */
    VoicePlayerUtils.VoicePlayerListener voicePlayerListener = new VoicePlayerUtils.VoicePlayerListener() {
        @Override
        public void onVoicePlayerCompleted() {
            updateState(VoiceRecorderState.PlayFinish);
        }

        @Override
        public void onVoicePlayerError(int errCode) {
            GTHomeworkLog.INSTANCE.log("播放录音出错，errCode：" + errCode);
            ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_play_error, ToastManager.TOAST_TYPE.ERROR);
            updateState(VoiceRecorderState.PlayFinish);
        }
    };

    /**
     * Dispatches by view id. The record button's meaning depends on the current state: start,
     * stop, listen, or pause and resume.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.record_btn) {
            if (voiceRecordState == VoiceRecorderState.Init) {
                checkStoragePermission(START_RECORD_TAG);
            } else if (voiceRecordState == VoiceRecorderState.Recording) {
                // A recorder time below 1 counts as too short; the recording is stopped and the
                // panel returns to Init without keeping a file path.
                if (getRecordManager().getCurrenttime() < 1) {
                    ToastManager.getInstance().showToastCenter(getContext(), "录音时长太短");
                    getRecordManager().stopRecord();
                    updateState(VoiceRecorderState.Init);
                } else {
                    // A manual stop moves to RecordFinish, but the path and duration fields are
                    // only filled by the time-out stop listener registered in getRecordManager.
                    getRecordManager().stopRecord();
                    updateState(VoiceRecorderState.RecordFinish);
                }
            } else if (voiceRecordState == VoiceRecorderState.RecordFinish || voiceRecordState == VoiceRecorderState.PlayFinish) {
                //点击试听
                startPlayingVoiceRecordFile();
                HubbleStatisticsUtils.onEvent(getContext(), "40771280");
            } else if (voiceRecordState == VoiceRecorderState.Playing || voiceRecordState == VoiceRecorderState.PlayPause) {
                //点击暂停或继续试听
                pauseOrPlayVoice();
            }
        } else if (id == R.id.record_success_icon) {
            // Confirming also goes through the permission request, and the upload runs from its
            // success callback.
            checkStoragePermission(FINISH_RECORD_TAG);
        } else if (id == R.id.record_again_icon) {
            //点击重录
            HubbleStatisticsUtils.onEvent(getContext(), "5604273593673728");
            // Exceptions during deletion are logged and swallowed, so the click never propagates a
            // failure.
            try {
                deleteVoiceRecordFile();
            } catch (Exception e) {
                GTHomeworkLog.INSTANCE.log("重录删除文件，exception：" + e.getMessage());
                e.printStackTrace();
            }
        } else if (id == R.id.close_btn) {
            // 录音中不能关闭，需先结束录音
            if (voiceRecordState == VoiceRecorderState.Recording) {
                ToastManager.getInstance().showToast(getContext(), "结束录音才能返回哦");
            } else {
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                    dlg = null;
                }
            }
        }
    }

    /**
     * Each time a one-loop play finishes, this callback starts another one-loop play, so the
     * animation keeps repeating for as long as the callback is set.
     */
    private void setAnimCallback(SVGAImageView svgaImageView) {
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                if (svgaImageView != null) {
                    svgaImageView.setLoops(1);
                    svgaImageView.startAnimation();
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {
            }
        });
    }

    /**
     * Stops both animations and removes their callbacks, so no restart fires after detach. It then
     * stops any playback, releases the recorder and recycles the permission manager.
     */
    @Override
    protected void onDetachedFromWindow() {
        // 注销监听和动画
        if (leftAnim != null) {
            if (leftAnim.isAnimating()) {
                leftAnim.stopAnimation();
            }
            leftAnim.setCallback(null);
        }
        if (rightAnim != null) {
            if (rightAnim.isAnimating()) {
                rightAnim.stopAnimation();
            }
            rightAnim.setCallback(null);
        }

        if (VoicePlayerUtils.getInstance().isPlaying()) {
            VoicePlayerUtils.getInstance().stopPlayVoice();
        }
        // 离开当前页面，停止播放，并且销毁录音对象
        RecordFactory.release(recordManager);
        if (mPermissionManager != null) {
            mPermissionManager.recycle(getContext());
        }
        super.onDetachedFromWindow();
    }

    /**
     * 请求录音权限
     *
     * @param tag 点击完成 or 开始录音
     */
    private void checkStoragePermission(final int tag) {
        // Requests RECORD_AUDIO with request code 101, marked necessary. The manager is kept so
        // that onDetachedFromWindow can recycle it.
        mPermissionManager = RuntimePermissionManager.requestPermission(new PermissionsEntity.PermissionBuild(new String[]{Manifest.permission.RECORD_AUDIO},
                101).necessary(true).title("录音权限").addRequestCallBack(new IPermissionRequestCallBack() {
            @Override
            public void onPermissionGainedSuccess(int requestCode) {
                // Any exception from the chosen action lands in the catch below, which reports it
                // as missing permission and dismisses the dialog without clearing dlg.
                try {
                    if (tag == FINISH_RECORD_TAG) {
                        GTHomeworkLog.INSTANCE.log("点击完成按钮时录音获取录音权限");
                        confirmVoiceRecordFile();
                        HubbleStatisticsUtils.onEvent(getContext(), "40766704");
                    } else if (tag == START_RECORD_TAG) {
                        GTHomeworkLog.INSTANCE.log("点击录音按钮时录音获取录音权限");
                        onWavRecorderOperate();
                        HubbleStatisticsUtils.onEvent(getContext(), "40766689");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.getInstance().showToastCenter(getContext(), "录音失败，没有录音权限，请在手机设置里开启相应权限后再试", ToastManager.TOAST_TYPE.ERROR);
                    if (dlg != null && dlg.isShowing()) {
                        dlg.dismiss();
                    }
                    GTHomeworkLog.INSTANCE.log("录音失败，没有录音权限");
                }
            }

            // A denied permission is only logged; the state and the dialog are left as they are.
            @Override
            public void onPermissionGainedFailed(int requestCode) {
                GTHomeworkLog.INSTANCE.log("录音缺少]录音权限");
            }
        }).build(), getContext());
    }

    /**
     * 确认录音文件
     */
    private void confirmVoiceRecordFile() {
        // Playback is stopped before uploading, and the panel is shown as paused.
        if (VoicePlayerUtils.getInstance().isPlaying()) { //录音播放中
            VoicePlayerUtils.getInstance().stopPlayVoice();
            updateState(VoiceRecorderState.PlayPause);
        }
        // Uploads only with a non-empty path and at least one whole second recorded. The duration
        // passed is mDuration in seconds, for example 12345 ms gives 12.
        if (!TextUtils.isEmpty(voiceFilePath) && getVoiceRecordLength() > 0) {
            uploadToAliYun(voiceFilePath, mDuration / 1000);
            GTHomeworkLog.INSTANCE.log("本地音频路径：" + voiceFilePath);
        }

        // The dialog is dismissed right away, while the upload continues in the background under
        // the DialogManager progress dialog.
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
            dlg = null;
        }
    }

    /**
     * 暂停或继续播放录制的声音.
     */
    private void pauseOrPlayVoice() {
        //点击音频圈圈，播放音频示意效果
        if (VoicePlayerUtils.getInstance().isPlaying()) {//音频播放中
            updateState(VoiceRecorderState.PlayPause);
        } else {//音频暂停
            updateState(VoiceRecorderState.Playing);
        }
        VoicePlayerUtils.getInstance().pauseOrPlay();
    }

    /**
     * 播放录音文件
     */
    private void startPlayingVoiceRecordFile() {
        //播放音频时先注册音频监听
        VoicePlayerUtils.getInstance().setVoicePlayerListener(voicePlayerListener);
        VoicePlayerUtils.getInstance().playVoice(voiceFilePath);
        updateState(VoiceRecorderState.Playing);
    }

    /**
     * 删除已经录制的录音
     */
    private void deleteVoiceRecordFile() {
        deleteVoiceRecordFileOnly();
        updateState(VoiceRecorderState.Init);
    }

    /**
     * Deletes the file only if the path is non-empty and the file exists. The path is cleared in
     * every case, so confirm skips the upload afterwards.
     */
    private void deleteVoiceRecordFileOnly() {
        //判断是否存在即将要删除的文件，存在就删除，然后置空路径
        if (voiceFilePath != null && !voiceFilePath.equals("")) {
            File file = new File(voiceFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
        voiceFilePath = null;
    }

    /**
     * Maps each state to the button icon, the finish-controls visibility and the animation. Only
     * Init and Recording also reset the time label's text, size, colour and typeface.
     */
    private void updateViews() {
        switch (voiceRecordState) {
            case Init:
                voiceStateView.setImageResource(R.drawable.start_record);
                // The minute count comes from integer division, so the default of 60 seconds reads
                // as 1 minute.
                String timeDesc = "可录制" + maxRecordTimeInSeconds / 60 + "分钟";
                timeText = timeDesc ;
                voiceTimeView.setText(timeDesc);
                voiceTimeView.setTextSize(14f);
                voiceTimeView.setTextColor(getResources().getColor(R.color.color_778494));
                voiceTimeView.setTypeface(Typeface.DEFAULT);
                groupRecordFinish.setVisibility(GONE);
                hideRecordAnim();
                break;
            case Recording:
                voiceStateView.setImageResource(R.drawable.recording);
                // The label starts at 00:00 and is then advanced by the recorder's per-second
                // callback.
                voiceTimeView.setText("00:00");
                timeText = "00:00";
                voiceTimeView.setTextSize(18f);
                voiceTimeView.setTextColor(getResources().getColor(R.color.color_313A41));
                voiceTimeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                groupRecordFinish.setVisibility(GONE);
                startRecordAnim();
                break;
            case RecordFinish:
            case PlayFinish:
                voiceStateView.setImageResource(R.drawable.voice_play);
                groupRecordFinish.setVisibility(VISIBLE);
                hideRecordAnim();
                break;
            case Playing:
                voiceStateView.setImageResource(R.drawable.recording);
                groupRecordFinish.setVisibility(GONE);
                startRecordAnim();
                break;
            case PlayPause:
                voiceStateView.setImageResource(R.drawable.voice_play);
                groupRecordFinish.setVisibility(VISIBLE);
                // PlayPause freezes the animation but leaves it visible, unlike hideRecordAnim.
                stopRecordAnim();
                break;
            default:
                break;
        }
    }

    private int convertMillionSeconds2Seconds(long millionSeconds) {
        // The cast applies to the long before the division, and integer division truncates, so
        // 2500 gives 2.
        return (int) millionSeconds / 1000;
    }

    /**
     * 显示录音动画
     */
    private void startRecordAnim() {
        startAnimation();
        groupAnim.setVisibility(VISIBLE);
    }

    /**
     * 停止录音动画
     */
    private void stopRecordAnim() {
        leftAnim.stopAnimation();
        rightAnim.stopAnimation();
    }

    /**
     * 隐藏录音动画
     */
    private void hideRecordAnim() {
        stopRecordAnim();
        groupAnim.setVisibility(GONE);
    }

    //开始动画
    private void startAnimation() {
        // If only one parse has finished, both drawables are decoded again on the next call.
        if (leftDrawable != null && rightDrawable != null && leftAnim != null
                && rightAnim != null) {
            leftAnim.setImageDrawable(leftDrawable);
            leftAnim.setLoops(1);
            leftAnim.startAnimation();

            rightAnim.setImageDrawable(rightDrawable);
            rightAnim.setLoops(1);
            rightAnim.startAnimation();
        } else {
            if (parser == null) {
                parser = new SVGAParser(getContext());
            }
            parser.decodeFromAssets("voice_play.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    // The view reference is checked before use, since the parse completes
                    // asynchronously.
                    if (leftAnim == null) {
                        return;
                    }
                    leftDrawable = drawable;
                    leftAnim.setImageDrawable(leftDrawable);
                    leftAnim.setLoops(1);
                    leftAnim.startAnimation();
                }

                @Override
                public void onError() {

                }
            });

            parser.decodeFromAssets("voice_play.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    if (rightAnim == null) {
                        return;
                    }
                    rightDrawable = drawable;
                    rightAnim.setImageDrawable(rightDrawable);
                    rightAnim.setLoops(1);
                    rightAnim.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * wav格式录音功能
     */
    public void onWavRecorderOperate() {
        if (!DeviceUtils.isExitsSdcard()) {
            GTHomeworkLog.INSTANCE.log("手机或者平板设备没有sdcard支持");
            ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_no_exist_sdcard, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        try {
            getRecordManager().startRecordCreateFile(maxRecordTimeInSeconds);
            updateState(VoiceRecorderState.Recording);
        } catch (IOException e) {
            GTHomeworkLog.INSTANCE.log("录音失败 IOException：" + e.getMessage());
            // On an IOException the recorder is stopped and the panel goes back to Init, so
            // another tap can retry.
            getRecordManager().stopRecord();
            e.printStackTrace();
            ToastManager.getInstance().showToastCenter(getContext(), R.string.recoding_fail, ToastManager.TOAST_TYPE.ERROR);
            updateState(VoiceRecorderState.Init);
        } catch (Exception e) {
            // Other exceptions are treated as missing storage or audio permission; the state is
            // left unchanged and the dialog is dismissed.
            e.printStackTrace();
            ToastManager.getInstance().showToastCenter(getContext(), "录音失败，没有存储或录音权限，请在手机设置里开启相应权限后再试", ToastManager.TOAST_TYPE.ERROR);
            if (dlg != null && dlg.isShowing()) {
                dlg.dismiss();
            }
            GTHomeworkLog.INSTANCE.log("录音失败，没有录音或者存储权限，Exception:" + e.getMessage());
        }
    }

    /**
     * Creates a recorder only for MediaType.WAV; for any other media type the field stays null and
     * null is returned. The two listeners are attached once, at creation.
     */
    public RecordManagerI getRecordManager() {
        if (recordManager == null) {
            if (mediaType == MediaType.WAV) {
                recordManager = RecordFactory.getWavRecordInstance();
            }
            //wav录音器接口注册
            if (recordManager != null) {
                recordManager.setOnTimeSecondChanage(new RecordManagerI.OnTimeSecondChanage() {
                    @Override
                    public void onSecondChnage(int currenttime) {
                        // The callback value is milliseconds, shown as whole seconds. The label
                        // stops updating past the limit, while mDuration keeps the raw value, so
                        // 61500 ms with a 60 s cap leaves the label at 60 s.
                        int time = currenttime / 1000;
                        if (time <= maxRecordTimeInSeconds) {
                            voiceTimeView.setText(DateTimeUtils.getTimeDescForHMS(time));
                        }
                        mDuration = currenttime;
                    }
                });

                //wav录音器接口注册
                recordManager.setOnTimeOutStopListener(new RecordManagerI.OnTimeOutStopListener() {
                    @Override
                    public void onStop() {
                        // When the recorder stops on reaching the limit, this listener captures
                        // the file path and duration that playback and confirm rely on, then shows
                        // RecordFinish.
                        mAudioFile = recordManager.getFile();
                        if (mAudioFile != null) {
                            voiceFilePath = mAudioFile.getAbsolutePath();
                        }
                        recordTimeInMillionSeconds = mDuration;
                        updateState(VoiceRecorderState.RecordFinish);
                    }
                });
            }
        }
        return recordManager;
    }

    /**
     * Posts the toast to the main thread because it is called from upload callbacks.
     */
    private void showTips(String tips) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastManager.getInstance().showToast(getContext(), tips);
                }
            });
        }
    }

    //上传音频
    private void uploadToAliYun(String voiceFilePath, final int duration) {

        // The progress dialog is owned by DialogManager, not by dlg; every branch of the callback
        // below dismisses it.
        DialogManager.getInstance(getContext()).showDialog(true, "录音上传中");

        UploadFileData uploadFileData = new UploadFileData();
        uploadFileData.filePath = voiceFilePath;
        // The upload runs against getContext() cast to FragmentActivity, so this view must be
        // hosted in one.
        uploadFileData.fileType = 2;

        UploadFileUtils.getInstance().asyncUploadFile((FragmentActivity) getContext(), uploadFileData, new UploadCallback() {
            @Override
            public void onProgress(long current, long total) {
                // A non-positive total is skipped to avoid dividing by zero. Otherwise the
                // percentage is floored, for example 512 of 2048 gives 25.
                if (total <= 0) {
                    return;
                }
                final long progress = current * 100 / total;
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance(getContext()).updateDialog("录音上传" + progress + "%");
                        }
                    });
                }
            }

            @Override
            public void onSuccess(UploadType uploadType, UploadFileData data, UploadAliyunResult uploadAliyunResult) {
                // OSS uploads build the URL from the CDN base plus the first returned file's path.
                // The other upload type uses data.uploadedUrl directly.
                if (uploadType == UploadType.ALIYUN_OSS) {
                    DialogManager.getInstance(getContext()).dismissDialog();
                    if (uploadAliyunResult == null || uploadAliyunResult.getData().getFiles() == null || data == null) {
                        showTips("上传失败");
                        GTHomeworkLog.INSTANCE.log("录音上传失败，文件类型：录音");
                    } else {
                        data.isSuccess = true;
                        UploadFileUtils uploadFileUtils = UploadFileUtils.getInstance();
                        // The dialog is already dismissed here, so this return shows a tip and
                        // logs; no event is posted.
                        if (uploadFileUtils.getCDN() == null || uploadAliyunResult.getData().getFiles() == null || uploadAliyunResult.getData().getFiles().size() <= 0) {
                            showTips("上传失败");
                            GTHomeworkLog.INSTANCE.log("录音上传失败，没有CDN地址，文件类型：录音");
                            return;
                        }

                        // Joins the CDN base and the relative file URL with a single slash.
                        String url = uploadFileUtils.getCDN() + "/" + uploadAliyunResult.getData().getFiles().get(0).getUrl();

                        // Type 3 with the URL and the duration in seconds, posted as a one-element
                        // list for whoever subscribes to List on the default EventBus.
                        FunPunchDataEvent event = new FunPunchDataEvent();
                        event.type = 3;
                        event.url = url;
                        event.duration = duration;

                        List<FunPunchDataEvent> eventList = new ArrayList<>();
                        eventList.add(event);
                        EventBus.getDefault().post(eventList);

                        GTHomeworkLog.INSTANCE.log("录音上传成功，文件类型：录音，url：" + url);
                    }
                } else {
                    DialogManager.getInstance(getContext()).dismissDialog();
                    // A missing data object or an empty uploaded URL counts as a failure; no event
                    // is posted.
                    if (data == null || TextUtils.isEmpty(data.uploadedUrl)) {
                        showTips("上传失败");
                        GTHomeworkLog.INSTANCE.log("录音上传失败（上传至自有服务器），onSuccess：上传文件或者上传之后的url空了");
                        return;
                    }

                    FunPunchDataEvent event = new FunPunchDataEvent();
                    event.type = 3;
                    event.url = data.uploadedUrl;
                    event.duration = duration;

                    List<FunPunchDataEvent> eventList = new ArrayList<>();
                    eventList.add(event);
                    EventBus.getDefault().post(eventList);

                    GTHomeworkLog.INSTANCE.log("录音上传成功（上传至自有服务器），onSuccess");
                }
            }

            @Override
            public void onFailed(UploadFileData data, int reason) {
                // A failed upload only dismisses the progress dialog, shows a tip and logs; the
                // local file and the state are kept, so the user can confirm again.
                DialogManager.getInstance(getContext()).dismissDialog();
                showTips("上传失败");
                GTHomeworkLog.INSTANCE.log("录音上传失败，onFailed");
            }
        });
    }

    public VoiceRecorderState getState() {
        return voiceRecordState;
    }

    public void setDialog(Dialog dlg) {
        this.dlg = dlg;
    }

    /**
     * Rounds down to whole minutes, so 90 gives 60 and 59 gives 0. The label is refreshed only
     * after the views exist.
     */
    public void setMaxRecordDuration(int maxRecordDuration) {
        maxRecordTimeInSeconds = (maxRecordDuration / 60) * 60;
        timeText = "可录制" + maxRecordTimeInSeconds / 60 + "分钟";
        if (voiceStateView != null) {
            voiceTimeView.setText(timeText);
        }
    }

}
