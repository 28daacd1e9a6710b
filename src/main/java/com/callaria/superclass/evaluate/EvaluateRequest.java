/*
 * Ties one recorder and one upload task together for a speech evaluation and relays their events
 * to an IEvaluateCallback on the main thread. Recorded chunks go to the upload task's handler,
 * while PCM data and the connect, start, stop, result and error events are posted to the callback.
 * A volatile cancel flag, cleared on each start, makes a cancel end in onCancel instead of onStop,
 * and it drops later connect, error and result events.
 */
package com.callaria.superclass.evaluate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.callaria.superclass.evaluate.recorder.IAudioRecorder;
import com.callaria.superclass.evaluate.recorder.IPcmRecord;
import com.callaria.superclass.evaluate.recorder.IPcmRecorderListener;
import com.callaria.superclass.evaluate.recorder.OnRecordStatusListener;
import com.callaria.superclass.evaluate.upload.IUploadResultCallBack;
import com.callaria.superclass.evaluate.upload.UploadTask;

import java.io.IOException;

/**
 * 线上语音测评业务层
 */
public class EvaluateRequest implements OnRecordStatusListener, IUploadResultCallBack {

    private static final String TAG = "EvaluateRequest";

    private IAudioRecorder recorder;

    private EvaluateConfig config;

    private IEvaluateCallback callback;

    /**
     * Volatile because cancel() runs on the caller's thread, while the recorder and upload
     * callbacks read it on theirs. It is cleared when a new evaluation starts.
     */
    private volatile boolean cancelled;

    private UploadTask uploadTask;

    public EvaluateRequest(EvaluateConfig config, IAudioRecorder recorder, UploadTask uploadTask) {
        this.config = config;
        this.recorder = recorder;
        this.uploadTask = uploadTask;

        //监听pcm录音回调
        registerPcmListener(new IPcmRecorderListener() {
            @Override
            public void onPCMData(final byte[] data, int len) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onRecordStreamData(data);
                        }
                    }
                });
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        // Runs inline on the main thread and posts otherwise, so the callback always runs on the
        // main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            TaskUtils.getMainHandler().post(runnable);
        }
    }

    public void cancel() {
        cancelled = true;
        // The flag is set before stopping, so any later onStop call reports onCancel.
        stopEvaluate();
    }

    public void connect() {
        if (uploadTask != null) {
            // Registers this object as the data callback before connecting, so connect, result and
            // error events come back here.
            uploadTask.setDataCallback(this);
            uploadTask.connect();
        }
    }

    public void disconnect() {
        if (uploadTask != null) {
            uploadTask.disconnect();
        }
    }

    public EvaluateConfig getConfig() {
        return config;
    }

    public int getConnectTimes() {
        if (uploadTask != null) {
            return uploadTask.getConnectTimes();
        }
        return 0;
    }

    public boolean isConnect() {
        if (uploadTask != null) {
            return uploadTask.isConnect();
        }
        return false;
    }

    @Override
    public void onConnected() {
        // Events that arrive after cancel() are dropped and never reach the callback.
        if (cancelled) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onConnectSuccess();
                }
            }
        });
    }

    @Override
    public void onError(final int errorCode, final String message) {
        if (cancelled) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(errorCode, message);
                }
            }
        });
    }

    @Override
    public void onReceiveData(final String data) {
        if (cancelled) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(data);
                }
            }
        });
    }

    /**
     * 录音数据，交给上传任务发送
     *
     * @param data pcm的byte数据
     */
    @Override
    public void onRecording(byte[] data) {
        // Blocks the calling thread, checking every 500 ms until the upload task has a handler. An
        // interrupt is logged, kept on the thread, and the data is dropped.
        Handler handler = uploadTask.getHandler();
        while (handler == null) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
            handler = uploadTask.getHandler();
        }
        // The chunk is sent as message code 1, with the byte array itself as obj.
        Message msg = handler.obtainMessage(1);
        msg.obj = data;
        handler.sendMessage(msg);
        Log.d(TAG, "onRecording data length: " + data.length);
    }

    @Override
    public void onStart() {
        // Unlike the other upload and status events, start is not filtered by the cancel flag.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }

    @Override
    public void onStop() {
        // The upload task is ended on every stop, cancelled or not, before the callback hears of
        // it.
        if (uploadTask != null) {
            uploadTask.end();
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    if (cancelled) {
                        callback.onCancel();
                    } else {
                        callback.onStop();
                    }
                }
            }
        });
    }

    public void registerPcmListener(IPcmRecorderListener pcmListener) {
        if (recorder instanceof IPcmRecord) {
            ((IPcmRecord) recorder).registerPcmRecordListener(pcmListener);
        } else {
            Log.e(TAG, "registerPcmListener fail , recorder is not a pcm recorder!!");
        }
    }

    public void setEvaluateCallback(IEvaluateCallback callback) {
        this.callback = callback;
    }

    /**
     * 开始原生语音测评录音
     */
    public void startEvaluate() throws IOException {
        // A recording still in progress is stopped first, so start never runs on a recorder that
        // is already recording.
        if (recorder.isRecording()) {
            recorder.stop();
        }
        // Cleared here so that a cancel from an earlier run neither turns this run's stop into
        // onCancel nor mutes its events.
        cancelled = false;
        if (uploadTask.isConnect()) {
            // The begin text is sent here only when a connection already exists.
            uploadTask.sentBeginText();
        }
        recorder.setOnRecordStatusListener(this);
        // The listener and the data callback are set before either side starts, so early status
        // and upload events reach this object.
        uploadTask.setDataCallback(this);
        uploadTask.start();
        // The upload task starts before the recorder; any chunk that arrives before its handler
        // exists waits in onRecording.
        recorder.start();
    }

    /**
     * 停止原生语音评测录音
     */
    public void stopEvaluate() {
        if (recorder != null) {
            // Only the recorder is stopped here; the upload task is ended later in onStop.
            recorder.stop();
        }
    }
}
