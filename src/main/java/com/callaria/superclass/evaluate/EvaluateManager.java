/*
 * Drives speech evaluation for callers. It lazily builds one EvaluateRequest that pairs an MP3
 * recorder with an upload task, then connects, starts, stops or cancels through it. An atomic flag
 * blocks a second start while one is running; stop, cancel and disconnect clear it. The callback
 * set on the manager is handed to the request on connect and on start, so set it before either
 * call.
 */
package com.callaria.superclass.evaluate;

import android.Manifest;
import android.media.AudioRecord;

import androidx.annotation.RequiresPermission;

import com.czt.mp3recorder.PCMFormat;
import com.czt.mp3recorder.Pcm2Mp3Recorder;
import com.czt.mp3recorder.util.LameUtil;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.evaluate.recorder.IAudioRecorder;
import com.callaria.superclass.evaluate.upload.UploadTask;
import com.callaria.superclass.evaluate.utils.FileUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class EvaluateManager {
    /**
     * Default output path, used when the config gives no record file.
     */
    static String recordFilePath = FilePathManager.getExternalDirectory() + "/record.mp3";
    public static final String TMP_RECORD_FILE_NAME = "TMP_RECORD";
    /**
     * 是否正在连接或者录制状态
     */
    private AtomicBoolean evaluating = new AtomicBoolean(false);

    EvaluateRequest request;

    EvaluateConfig config;

    private IAudioRecorder recorder = null;

    /**
     * 录音时的回调
     */
    private IEvaluateCallback callback;

    private final byte[] buffer;

    {
        int minBufferSize = AudioRecord.getMinBufferSize(16000,
                16, PCMFormat.PCM_16BIT.getAudioFormat());
        buffer = new byte[(int) (minBufferSize * 2 * 1.25 + 7200)];
    }

    public EvaluateManager() {
        // The LAME encoder is set up when the manager is made, before any recorder exists.
        LameUtil.init(16000, 1, 16000, 32, 7);
    }

    /**
     * 发送请求
     */
    private void startRequest(EvaluateRequest request, IEvaluateCallback callback) {
        //正在录音，直接返回
        if (evaluating.get()) {
            // A start while the flag is set is dropped silently, with no callback.
            return;
        }
        try {
            request.setEvaluateCallback(callback);
            request.startEvaluate();
            // The flag is set only after startEvaluate returns, so a failed start leaves it false
            // and a later start can retry.
            evaluating.set(true);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // Any exception from starting is reported as the permission error, whatever its
                // cause.
                callback.onError(EvaluateResult.STATUS_PERMISSION_DENIED, "请检查录音权限！");
            }
            //停止语音测评
            if (request != null) {
                try {
                    request.stopEvaluate();
                } catch (Exception ex) {
                    //ignored
                }
            }
        }
    }

    /**
     * 取消录音
     */
    public void cancel() {
        evaluating.set(false);
        if (request != null) {
            request.cancel();
        }
    }

    public void connectToServer(EvaluateConfig config) {
        // The request is built only once. While it exists, later configs passed here or to
        // startVoiceEvaluate are ignored.
        if (request == null) {
            request = createVoiceEvaluate(config);
        }
        request.setEvaluateCallback(this.callback);
        request.connect();
    }

    /**
     * 创建语音测评请求
     *
     * @param config 测评配置
     * @return 创建的EvaluateRequest 对象，可用以控制
     */
    public EvaluateRequest createVoiceEvaluate(EvaluateConfig config) {
        File saveFile = config.getRecordFile();
        if (saveFile == null) {
            saveFile = new File(recordFilePath);
        }

        // Removes any earlier recording at the same path before the new recorder writes there.
        FileUtils.deleteFile(saveFile);

        // This field also feeds getVolume, so the volume follows the most recently made recorder.
        recorder = new Pcm2Mp3Recorder(saveFile);

        UploadTask uploadTask = new UploadTask(config);

        return new EvaluateRequest(config, recorder, uploadTask);
    }

    public void disconnect() {
        evaluating.set(false);
        if (request != null) {
            request.disconnect();
        }
    }

    public int getConnectTimes() {
        if (request != null) {
            return request.getConnectTimes();
        }
        return 0;
    }

    public int getVolume() {
        // Returns 0 before any recorder exists.
        if (recorder == null) {
            return 0;
        }
        return recorder.getVolume();
    }

    public boolean isConnect() {
        if (request != null) {
            return request.isConnect();
        }
        return false;
    }

    public void setIEvaluateCallback(IEvaluateCallback callback) {
        this.callback = callback;
    }

    /**
     * 开始语音测评录音
     */
    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    public void startVoiceEvaluate(EvaluateConfig config) {
        if (request == null) {
            request = createVoiceEvaluate(config);
        }
        startRequest(request, callback);
    }

    /**
     * 停止录音
     */
    public void stop() {
        evaluating.set(false);
        if (request != null) {
            request.stopEvaluate();
        }
    }

}
