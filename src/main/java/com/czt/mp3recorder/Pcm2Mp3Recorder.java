/*
 * Records mono 16 kHz microphone audio and hands it to a LAME-backed encoder thread that writes
 * the output file. start() builds the AudioRecord and encoder, then spawns a reader thread that
 * loops reading PCM into one shared buffer, queues each chunk for encoding, updates the RMS volume
 * and forwards raw bytes to an optional PCM listener. stop() clears the volatile recording flag
 * and stops the recorder, which ends that loop. The reader thread then releases its recorder,
 * clears the field if it still holds it, and tells the encoder to stop. Encoder status callbacks
 * come back through this object to the registered status listener.
 */
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import com.czt.mp3recorder.util.LameUtil;
import com.callaria.superclass.evaluate.recorder.IAudioRecorder;
import com.callaria.superclass.evaluate.recorder.IPcmRecord;
import com.callaria.superclass.evaluate.recorder.IPcmRecorderListener;
import com.callaria.superclass.evaluate.recorder.OnRecordStatusListener;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Pcm2Mp3Recorder implements OnRecordStatusListener, IAudioRecorder, IPcmRecord {

    //=======================AudioRecord Default Settings=======================
    private static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
    private static final int CHANNEL_COUNT = 1;
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;    //单声道
    private static final PCMFormat PCM_FORMAT = PCMFormat.PCM_16BIT;

    //======================Lame Default Settings=====================
    private static final int LAME_IN_SAMPLERATE = 16000;
    private static final int LAME_OUT_SAMPLERATE = 16000;
    /**
     * LAME encodes 16 kHz input to 16 kHz output at 32 kbps with quality setting 7, matching the
     * capture rate so no resampling is requested.
     */
    private static final int LAME_QUALITY = 7; // 2=high  5 = medium  7=low
    private static final int BITRATE = 32;

    /**
     * Mono capture makes one frame one sample, so 160 frames is 10 ms of audio at 16000 Hz; it is
     * used both for buffer rounding and as the position notification period.
     */
    private static final int FRAME_SIZE = 160;

    /** 最大音量 */
    public static final int MAX_VOLUME = 2000;


    private int bufferSize;
    private AudioRecord audioRecord = null;
    // 录音的状态：true表示正在录音
    private volatile boolean recording;

    private DataEncodeThread encodeThread;
    private short[] pcmBuffer;

    private OnRecordStatusListener statusListener;

    private File outputFile;

    public Pcm2Mp3Recorder(File outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * 设置录音文件
     */
    public Pcm2Mp3Recorder setRecordFile(File pcmFile){
        this.outputFile = pcmFile;
        return this;
    }

    public OnRecordStatusListener getOnRecordStatusListener() {
        return statusListener;
    }

    private IPcmRecorderListener pcmListener;

    private int realVolume;

    /**
     * 返回最大音量
     */
    public int getMaxVolume() {
        return MAX_VOLUME;
    }

    /**
     * 创建 AudioRecord 与编码线程，缓冲区大小向上取整为 FRAME_SIZE 帧的整数倍
     */
    private void prepareRecorder() throws IOException {
        PCMFormat audioFormat = PCM_FORMAT;
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, audioFormat.getAudioFormat());
        int bytesPerFrame = audioFormat.getBytesPerFrame();
        // AudioRecord.getMinBufferSize returns bytes, so it is divided into frames before
        // rounding; for example 650 frames gives 650 % 160 = 10, plus 150 = 800 frames, and
        // bufferSize becomes 800 times the bytes per frame.
        int frameSize = bufferSize / bytesPerFrame;
        if (frameSize % FRAME_SIZE != 0) {
            frameSize += (FRAME_SIZE - frameSize % FRAME_SIZE);
            bufferSize = frameSize * bytesPerFrame;
        }
        audioRecord = new AudioRecord(AUDIO_INPUT, SAMPLE_RATE, CHANNEL_CONFIG, audioFormat.getAudioFormat(), bufferSize);
        // The short array has as many elements as bufferSize, and the reader passes that same
        // count to read(), so each read asks for up to bufferSize samples.
        pcmBuffer = new short[bufferSize];


        //初始化LAME
        LameUtil.init(LAME_IN_SAMPLERATE, CHANNEL_COUNT, LAME_OUT_SAMPLERATE, BITRATE, LAME_QUALITY);

        // Create and run thread used to encode data
        encodeThread = new DataEncodeThread(outputFile, bufferSize);
        encodeThread.setOnRecordStatusListener(this);
        encodeThread.start();
        // The encoder thread is started before its handler is passed here, so position callbacks
        // are delivered on that thread.
        audioRecord.setRecordPositionUpdateListener(encodeThread, encodeThread.getHandler());
        audioRecord.setPositionNotificationPeriod(FRAME_SIZE);
    }

    @Override
    public synchronized void start() throws IOException {
        if (recording) {
            return;
        }

        // If preparation or startRecording throws, the half-built recorder is released and the
        // exception rethrown, leaving recording false so a later start() can retry.
        try {
            prepareRecorder();
            audioRecord.startRecording();
        } catch (IOException | RuntimeException e) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            throw e;
        }
        recording = true;
        // The reader thread works on these captured copies, so a later start() that replaces the
        // fields does not change the objects an older thread is using.
        final AudioRecord record = audioRecord;
        final DataEncodeThread encoder = encodeThread;
        final short[] buffer = pcmBuffer;
        final int size = bufferSize;

        new Thread() {
            // Computes the RMS of the samples read; for example samples 3 and -4 give sum 25, 25 /
            // 2 = 12.5, and sqrt of that truncates to 3.
            private void computeVolume(short[] pcmData, int frameSize) {
                double sum = 0;
                for (int i = 0; i < frameSize; i++) {
                    sum += pcmData[i] * pcmData[i];
                }

                if (frameSize > 0) {
                    setRealVolume(Pcm2Mp3Recorder.this, (int) Math.sqrt(sum / frameSize));
                }
            }

            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                Pcm2Mp3Recorder recorder = Pcm2Mp3Recorder.this;
                // The loop also exits when the field no longer points at this thread's recorder,
                // for example after a newer start() has replaced it.
                while (isRecordingFlag(recorder) && getAudioRecord(recorder) == record) {
                    int readSize = record.read(buffer, 0, size);

                    if (readSize > 0) {
                        encoder.addTask(buffer, readSize);
                        computeVolume(buffer, readSize);

                        if (getPcmListener(recorder) != null) {
                            // The whole buffer is converted to bytes while readSize tells the
                            // listener how many samples are valid; samples past readSize are left
                            // over from earlier reads.
                            getPcmListener(recorder).onPCMData(convertPcm(recorder, buffer, buffer.length), readSize);
                        }
                    }
                }
                // release and finalize audioRecord
                try {
                    // stop() may already have stopped this recorder, so the IllegalStateException
                    // here is caught and only printed.
                    record.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                // The reader thread releases its own recorder and clears the field if it still
                // holds it, then stops its encoder.
                record.release();
                // Locks the same monitor as start(), so clearing the field cannot interleave with
                // a start() that is installing a new recorder.
                synchronized (recorder) {
                    if (getAudioRecord(recorder) == record) {
                        setAudioRecord(recorder, null);
                    }
                }

                // stop the encoding thread
                encoder.sendStopMessage();
            }
        }.start();
    }

    @Override
    public void stop() {
        // Clearing the flag ends the reader loop, and stopping the recorder ends a blocking read.
        // The reader thread releases the recorder, so stop() does not.
        recording = false;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将 short 数组按小端序转换为字节数组
     */
    private byte[] shortsToBytes(short[] shortsToBytes, int bufferSize) {
        byte[] bytes = new byte[bufferSize * 2];
        // Each short becomes two bytes, low byte first; put() would overflow if the array held
        // more than bufferSize shorts, and the caller passes the array's own length.
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(shortsToBytes);
        return bytes;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public int getVolume() {
        // Caps the reported level at MAX_VOLUME, so a raw RMS of 2500 reads as 2000;
        // getRealVolume() returns the value without the cap.
        if (realVolume >= MAX_VOLUME) {
            return MAX_VOLUME;
        }
        return realVolume;
    }

    public int getRealVolume() {
        return realVolume;
    }

    @Override
    public void onRecording(byte[] data) {
        if(statusListener != null){
            statusListener.onRecording(data);
        }
    }

    @Override
    public void onStart() {
        if(statusListener != null){
            statusListener.onStart();
        }
    }

    @Override
    public void onStop() {
        if(statusListener != null){
            statusListener.onStop();
        }
    }

    @Override
    public void setOnRecordStatusListener(OnRecordStatusListener listener) {
        statusListener = listener;
    }

    @Override
    public void registerPcmRecordListener(IPcmRecorderListener listener) {
        pcmListener = listener;
    }

    /**
     * Static accessors let the anonymous reader thread read and write this recorder's private
     * state.
     */
    static byte[] convertPcm(Pcm2Mp3Recorder recorder, short[] input, int bufferSize) {
        return recorder.shortsToBytes(input, bufferSize);
    }

    static boolean isRecordingFlag(Pcm2Mp3Recorder recorder) {
        return recorder.recording;
    }

    static AudioRecord getAudioRecord(Pcm2Mp3Recorder recorder) {
        return recorder.audioRecord;
    }

    static IPcmRecorderListener getPcmListener(Pcm2Mp3Recorder recorder) {
        return recorder.pcmListener;
    }

    static void setAudioRecord(Pcm2Mp3Recorder recorder, AudioRecord audioRecord) {
        recorder.audioRecord = audioRecord;
    }

    static void setRealVolume(Pcm2Mp3Recorder recorder, int realVolume) {
        recorder.realVolume = realVolume;
    }
}
