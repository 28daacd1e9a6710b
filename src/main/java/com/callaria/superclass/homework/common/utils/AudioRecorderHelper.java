/*
 * Records microphone audio to an AMR narrow-band file through one shared MediaRecorder. While
 * recording, it polls the peak amplitude every SPACE milliseconds and posts a VoiceDBChangedEvent
 * with a rough decibel value. start configures and starts the recorder, stamps the start time and
 * begins polling. stop ends and releases the recorder and returns the elapsed milliseconds. The
 * polling loop reposts itself only while recorder is non-null, so isStopped, the loop and stop all
 * hinge on that one field.
 */
package com.callaria.superclass.homework.common.utils;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.homework.common.event.VoiceDBChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 音频录制辅助
 */
public class AudioRecorderHelper {

    /**
     * Poll interval in milliseconds, as passed to postDelayed.
     */
    private final static int SPACE = 300;
    /**
     * Divisor applied to the peak amplitude before the logarithm in updateMicStatus.
     */
    private final static int BASE = 600;
    private Handler mHandler;
    private long startTime;
    private long endTime;
    private String filePath;
    private MediaRecorder recorder;
    private Runnable updateMicStatusRunnable = new Runnable() {
        @Override
        public void run() {
            updateMicStatus();
        }
    };
    /**
     * Created eagerly, so every caller shares one recorder, one file path and one set of times.
     */
    private static AudioRecorderHelper sInstance = new AudioRecorderHelper();

    private AudioRecorderHelper() {
    }

    public static AudioRecorderHelper getInstance() {
        return sInstance;
    }

    private void updateMicStatus() {
        if (recorder != null) {
            // getMaxAmplitude gives the peak since its previous call. Integer division means peaks
            // below 1200 give a ratio of 0 or 1 and so 0 dB. Example: a peak of 6000 gives ratio
            // 10 and 20 dB; a peak of 1200 gives ratio 2 and 6 dB.
            int ratio = recorder.getMaxAmplitude() / BASE;
            int db = 0;
            if (ratio > 1) {
                db = (int) (20 * Math.log10(ratio));
            }
            EventBus.getDefault().post(new VoiceDBChangedEvent(db));
            // Prefers the UI handler from ThreadManager and falls back to a Handler on the main
            // looper when that is null.
            mHandler = ThreadManager.getInstance().getUIHandler();
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            // The chain ends at the first run that finds recorder null, so no explicit cancel is
            // needed once recorder is cleared.
            mHandler.postDelayed(updateMicStatusRunnable, SPACE);
        }
    }

    public String getAudioPath() {
        return filePath;
    }

    public long getCurrentRecordingTime() {
        // Counts from the last successful start and keeps growing after stop, because startTime is
        // never reset.
        return System.currentTimeMillis() - startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isStopped() {
        return recorder == null;
    }

    public void start(String path) throws Exception {
        if (TextUtils.isEmpty(path)) {
            throw new Exception("path is null");
        }
        MyLogger.d("AudioRecorderHelper", "filePaht=" + path);
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs these calls in this order: source, format, encoder, output file,
            // prepare, start. Another order fails with an illegal-state error.
            recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On any setup failure the recorder is released and cleared before rethrowing, so
            // isStopped is true and filePath and the times keep their earlier values.
            recorder.release();
            recorder = null;
            throw e;
        }
        filePath = path;
        // endTime starts equal to startTime, so getEndTime before stop returns the start moment.
        endTime = startTime = System.currentTimeMillis();
        // The first poll runs at once on the calling thread; later ones run through the handler.
        updateMicStatus();
    }

    public long stop() {
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
                endTime = System.currentTimeMillis();
                return endTime - startTime; // 返回录音时间
            } catch (Exception e) {
                // A failed stop still releases and clears recorder, so isStopped() returns true and
                // the next poll ends the loop.
                recorder.release();
                recorder = null;
            }
        }
        // Reached after a failed stop or when nothing was recording. A successful stop returns
        // above, and its polling ends because the next run sees recorder null.
        if (mHandler != null) {
            mHandler.removeCallbacks(updateMicStatusRunnable);
        }
        // 0 signals that no duration was measured.
        return 0;
    }
}
