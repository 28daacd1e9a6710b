/*
 * Records a WAV clip once microphone permission is held and returns its content Base64-encoded.
 * preRecord checks or requests RECORD_AUDIO, starts the shared WavRecorderHelper and reports the
 * permission result. The recorder then calls onRecordStart, onRecording and onRecordFinished on
 * this helper, which set the recording flag, stop the recording past maxDuration and validate the
 * file. A valid file is encoded, deleted and passed to onCheckSuccess; otherwise onCheckFail is
 * sent.
 */
package com.valdenix.superclass.zwebview.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.callaria.superclass.base.av.wav.WavRecorderHelper;
import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.liveutils.FileUtils;

import java.io.File;

public class WebDialogRecordAudioHelper implements WavRecorderHelper.Callback {
    private WavRecorderHelper recorder;
    private long maxDuration;
    private String recordPath;
    /**
     * Set true in onRecordStart and false in onRecordFinished; stopRecord and startRecording act
     * on it.
     */
    private boolean recording;
    private static final int PERMISSION_REQUEST_CODE = 1;

    private Callback callback;

    public interface Callback {
        void onPermissionSuccess();

        void onPermissionFail();

        void onCheckSuccess(String base64Record);

        void onCheckFail();
    }

    public WebDialogRecordAudioHelper(long maxDuration) {
        // The recorder comes from getInstance, and setCallback here directs its events to this
        // helper.
        this.recorder = WavRecorderHelper.getInstance();
        this.recorder.setCallback(this);
        this.maxDuration = maxDuration;
    }

    private void checkPermissionAndRecord(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // When permission is already granted, recording starts before onPermissionSuccess is
            // sent.
            startRecording(context);
            notifyPermissionSuccess();
        } else {
            RuntimePermissionManager.requestPermission(new PermissionsEntity.PermissionBuild(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE).necessary(true).addRequestCallBack(new IPermissionRequestCallBack() {
                @Override
                public void onPermissionGainedFailed(int requestCode) {
                    // On denial only the failure is reported, and no recording starts.
                    notifyPermissionFail();
                }

                @Override
                public void onPermissionGainedSuccess(int requestCode) {
                    startRecording(context);
                    notifyPermissionSuccess();
                }
            }).build(), context);
        }
    }

    private void startRecording(Context context) {
        // A recording still in progress is released before a new one starts.
        if (recording) {
            recorder.release();
        }
        // Each recording gets a new path, which onRecordFinished later reads back.
        recordPath = FileUtils.getWavFilePath(context);
        recorder.record(recordPath);
    }

    private boolean isRecordValid() {
        // The recorder is released before the file is inspected; a missing or header-only file is
        // deleted and the result stays false, as it does on a SecurityException.
        recorder.release();
        boolean result = false;
        // recordPath is null after onRecordError, so an errored recording always counts as
        // invalid.
        if (recordPath != null) {
            File file = new File(recordPath);
            try {
                // a WAV file with only its 44-byte header holds no audio
                if (file.exists() && file.length() > 44) {
                    result = true;
                } else {
                    file.delete();
                }
            } catch (SecurityException e) {

            }
        }

        return result;
    }

    private void notifyPermissionSuccess() {
        if (callback != null) {
            callback.onPermissionSuccess();
        }
    }

    private void notifyPermissionFail() {
        if (callback != null) {
            callback.onPermissionFail();
        }
    }

    private void notifyCheckSuccess(String base64Record) {
        if (callback != null) {
            callback.onCheckSuccess(base64Record);
        }
    }

    private void notifyCheckFail() {
        if (callback != null) {
            callback.onCheckFail();
        }
    }

    public void preRecord(Context context) {
        checkPermissionAndRecord(context);
    }

    public void stopRecord(Context context) {
        // Stop only acts after onRecordStart; the result then arrives through onRecordFinished.
        if (recording) {
            recorder.stop();
        }
    }

    public void recordCancel() {
        // Cancel releases the recorder without touching the recording flag or recordPath.
        recorder.release();
    }

    public void setCallBack(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onRecordStart() {
        recording = true;
    }

    @Override
    public void onRecording(@NonNull WavRecorderHelper.RecordingResult result) {
        // With maxDuration 60000, a duration of 60001 stops the recorder, while exactly 60000 does
        // not.
        if (result.getDuration() > maxDuration) {
            recorder.stop();
        }
    }


    @Override
    public void onRecordFinished(WavRecorderHelper.FinishResult result) {
        recording = false;
        if (isRecordValid()) {
            File file = new File(recordPath);
            // The file is encoded before it is deleted; a SecurityException on delete is ignored
            // and success is still reported.
            String base64 = FileUtils.fileToBase64(file);
            try {
                file.delete();
            } catch (SecurityException e) {

            }
            notifyCheckSuccess(base64);
        } else {
            notifyCheckFail();
        }
    }


    @Override
    public void onRecordError(@NonNull Throwable error) {
        recordPath = null;
    }
}
