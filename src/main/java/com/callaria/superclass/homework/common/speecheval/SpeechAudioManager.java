/*
 * Records a WAV clip after a runtime microphone permission request, then uploads the file and
 * reports the outcome to one RecordVoiceListener. All state is static and shared: one recorder,
 * the last whole-second duration and the current listener. A new startRecord stops a recording
 * that is still running. startRecord creates the recorder, asks for permission and, once it is
 * granted, starts recording. When the recorder's time-out fires, onRecordDone checks the length
 * and hands the file to uploadToAliYun, which reports to the listener through onFinish codes or
 * onSuccess with the uploaded URL and duration.
 */
package com.callaria.superclass.homework.common.speecheval;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.callaria.superclass.base.av.wav.RecordManagerI;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.bean.PostAudioInfo;
import com.callaria.superclass.bean.UploadAliyunResult;
import com.callaria.superclass.bean.UploadFileData;
import com.callaria.superclass.homework.common.utils.RecordFactory;
import com.callaria.superclass.router.callback.RecordVoiceListener;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.utils.UploadCallback;
import com.callaria.superclass.utils.UploadFileUtils;
import com.callaria.superclass.utils.UploadType;

import java.io.File;

public class SpeechAudioManager {

    private static final String TAG = "SpeechAudioManager";

    /**
     * Created lazily by getRecordManager and kept until destroy releases it; every static method
     * here works on this one instance.
     */
    private static RecordManagerI sRecordManager;
    /**
     * Whole seconds counted by the tick listener; each startRecord resets it to 0.
     */
    private static int sDuration;
    /**
     * Listener of the latest startRecord; the permission callbacks fetch it when they fire, so a
     * newer call replaces the receiver of pending results.
     */
    private static RecordVoiceListener sListener;


    /**
     * Releases the recorder and drops the listener; sDuration is left as is, and the next
     * startRecord builds a new recorder through getRecordManager.
     */
    public static void destroy() {
        RecordFactory.release(sRecordManager);
        sRecordManager = null;
        sListener = null;
    }

    private static void deleteFile(String path) {
        File file = new File(path);
        // Only regular files are deleted, and the log line carries the result of delete, so a
        // failed delete shows as false.
        if (file.isFile() && file.exists()) {
            Log.d(TAG, "deleteFile: file = " + file.getName() + " delete =  " + file.delete());
        }
    }

    static void removeAudioFile(String path) {
        deleteFile(path);
    }

    /**
     * The tick listener is attached once, when the recorder is created, but the time-out listener
     * is replaced on every call so that onRecordDone uses the context of the most recent caller.
     */
    private static RecordManagerI getRecordManager(Context context) {
        if (sRecordManager == null) {
            sRecordManager = RecordFactory.getWavRecordInstance();
            sRecordManager.setOnTimeSecondChanage(duration -> {
                Log.d(TAG, "onSecondChange: duration = " + duration);
                // Integer division truncates: 1999 becomes 1 and any value under 1000 becomes 0,
                // which later prevents the upload in onRecordDone.
                sDuration = duration / 1000;
            });
        }

        sRecordManager.setOnTimeOutStopListener(() -> onRecordDone(context));
        return sRecordManager;
    }

    /**
     * Runs when the recorder's time-out stop fires; a getCurrenttime below 1 reports code 2 and
     * shows a too-short toast instead of uploading.
     */
    private static void onRecordDone(Context context) {
        if (sRecordManager.getCurrenttime() < 1) {
            if (sListener != null) {
                sListener.onFinish(2);
            }

            ToastManager.getInstance().showToastCenter(context, "录制时间太短");
            Log.e(TAG, "onStop: 录音时长小于1秒，不进行上传");
            return;
        }

        File recordFile = sRecordManager.getFile();
        Log.d(TAG, "onStop: " + (recordFile == null ? "null" : recordFile.getAbsolutePath()));
        // Upload needs both a file and at least one counted second; otherwise the method returns
        // without calling the listener.
        if (recordFile != null && sDuration > 0) {
            uploadToAliYun(context, recordFile.getAbsolutePath(), sListener);
        }
    }

    /**
     * Starts the recorder prepared by startRecord, and does nothing if none exists; a null context
     * reports code 2, and an exception while starting stops any running recording, reports code 2
     * and shows an error toast.
     */
    private static void onWavRecorderOperate(Context context, int maxRecordTimeInSeconds) {
        if (context == null) {
            if (sListener != null) {
                sListener.onFinish(2);
            }
            return;
        }

        try {
            Log.d(TAG, "onWavRecorderOperate: start record!");
            if (sRecordManager != null) {
                sRecordManager.startRecordCreateFile(maxRecordTimeInSeconds);
            }
        } catch (Exception e) {
            stopRecord(context);
            if (sListener != null) {
                sListener.onFinish(2);
            }
            e.printStackTrace();
            ToastManager.getInstance().showToastCenter(context,
                    "录音失败，没有存储或录音权限，请在手机设置里开启相应权限后再试",
                    ToastManager.TOAST_TYPE.ERROR);
        }
    }

    static int getDuration() {
        return sDuration;
    }

    static RecordVoiceListener getListener() {
        return sListener;
    }

    static void startWavRecording(Context context, int maxRecordTimeInSeconds) {
        onWavRecorderOperate(context, maxRecordTimeInSeconds);
    }

    /**
     * A max time of 0 falls back to 20 seconds. The recorder is fetched before asking for
     * permission, both to stop a running recording and so that onWavRecorderOperate finds an
     * instance once permission is granted.
     */
    public static void startRecord(Context context, int maxRecordTimeInSeconds, RecordVoiceListener listener) {
        Log.d(TAG, "startRecord: maxRecordTimeInSeconds = " + maxRecordTimeInSeconds);
        sDuration = 0;
        if (maxRecordTimeInSeconds == 0) {
            maxRecordTimeInSeconds = 20;
        }

        if (getRecordManager(context).isRecordIng()) {
            Log.e(TAG, "stopRecord !");
            stopRecord(context);
        }

        sListener = listener;
        // The parameter is reassigned above, so a final copy is needed for the anonymous callback
        // to capture it.
        int finalMaxRecordTimeInSeconds = maxRecordTimeInSeconds;
        RuntimePermissionManager.requestPermission(new PermissionsEntity.PermissionBuild(new String[]{Manifest.permission.RECORD_AUDIO},
                101)
                .necessary(true)
                .title("录音权限")
                .addRequestCallBack(new IPermissionRequestCallBack() {
                    @Override
                    public void onPermissionGainedFailed(int grantResult) {
                        // A denied permission reports code 1 and nothing is recorded.
                        if (SpeechAudioManager.getListener() != null) {
                            SpeechAudioManager.getListener().onFinish(1);
                        }
                        Log.e(TAG, "onPermissionGainedFailed: 录音缺少存储、录音权限");
                    }

                    @Override
                    public void onPermissionGainedSuccess(int grantResult) {
                        try {
                            // Code 4 is sent as soon as permission is granted, before recording
                            // starts; a start failure then reports code 2.
                            if (SpeechAudioManager.getListener() != null) {
                                SpeechAudioManager.getListener().onFinish(4);
                            }
                            Log.d(TAG, "onPermissionGainedSuccess: 获取了录音权限");
                            SpeechAudioManager.startWavRecording(context, finalMaxRecordTimeInSeconds);
                        } catch (Exception e) {
                            ToastManager.getInstance().showToastCenter(context,
                                    "录音失败，没有存储或录音权限，请在手机设置里开启相应权限后再试",
                                    ToastManager.TOAST_TYPE.ERROR);
                            if (SpeechAudioManager.getListener() != null) {
                                SpeechAudioManager.getListener().onFinish(2);
                            }
                            e.printStackTrace();
                        }
                    }
                }).build(), context);
    }

    /**
     * Returns early when no recorder exists or it is idle, so startRecord and the error path of
     * onWavRecorderOperate can call it without checking first.
     */
    public static void stopRecord(Context context) {
        if (sRecordManager == null || !sRecordManager.isRecordIng()) {
            return;
        }

        Log.e(TAG, "start stopRecord !");
        sRecordManager.stopRecord();
    }

    private static void uploadToAliYun(Context context, String voiceFilePath, RecordVoiceListener listener) {
        // The upload helper takes an Activity, so any other context ends with code 2 and no
        // upload.
        if (!(context instanceof Activity)) {
            if (listener != null) {
                listener.onFinish(2);
            }
            return;
        }

        Log.d(TAG, "uploadToAliYun: voiceFilePath = " + voiceFilePath);
        UploadFileData uploadFileData = new UploadFileData();
        uploadFileData.filePath = voiceFilePath;
        uploadFileData.fileType = 2;
        // The success path reads the URL back from data.audioData, so this holder is attached to
        // the request.
        uploadFileData.audioData = new PostAudioInfo();
        final int recordedDuration = getDuration();
        UploadFileUtils.getInstance().asyncUploadFile((Activity) context, uploadFileData, new UploadCallback() {
            @Override
            public void onProgress(long current, long total) {
            }

            @Override
            public void onFailed(UploadFileData data, int code) {
                // A failed upload deletes the local clip and reports code 3.
                MyLogger.e(TAG, "uploadToAliYun:  file upload onFailed !");
                removeAudioFile(voiceFilePath);
                if (listener != null) {
                    listener.onFinish(3);
                }
            }

            @Override
            public void onSuccess(UploadType type, UploadFileData data, UploadAliyunResult result) {
                // The local clip is deleted before the result is checked, so it is gone whether or
                // not a URL came back; a missing data, audioData or empty url reports code 3.
                removeAudioFile(voiceFilePath);
                if (data == null || data.audioData == null || TextUtils.isEmpty(data.audioData.url)) {
                    MyLogger.e(TAG, "uploadToAliYun: SubmitExerciseManager.UploadCallBack url = null !");
                    if (listener != null) {
                        listener.onFinish(3);
                    }
                    return;
                }
                MyLogger.e(TAG, "uploadToAliYun: url = " + data.audioData.url);
                if (listener != null) {
                    // The duration is read when the upload starts, so a later startRecord does not
                    // change it.
                    listener.onSuccess(data.audioData.url, recordedDuration);
                }
            }
        });
    }
}
