/*
 * Plays PCM audio through an Android AudioTrack in streaming mode. open must run first: it maps
 * the channel count and sample format in AJDeviceParam to AudioTrack constants, picks and clamps a
 * buffer size, builds the track and writes the chosen size back into the param. start sets the
 * PLAY state that write requires, write pushes byte ranges into the track, stop halts playback,
 * and close releases the track and drops the param. Failures come back as S_FAIL with a TrackLog
 * entry rather than as exceptions.
 */
package com.ixtavan.dov.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.ixtavan.dov.media.log.TrackLog;

public class AJDevice {
    static final String TAG = "ffplayer";
    /**
     * Sample format codes read from mParam.fmt; open accepts only S8, S16 and FLT, so S24 and S32
     * are rejected as format errors.
     */
    static final int AUDIO_S8SYS =0;
    static final int AUDIO_S16SYS =1;
    static final int AUDIO_S24SYS =2;
    static final int AUDIO_S32SYS =3;
    static final int AUDIO_FLTSYS =4;
    static final int S_OK = 0;
    static final int S_FAIL = -1;
    protected static final int STOP = 0;
    protected static final int PLAY = 1;
    protected static final int MAX_LATENCY_MS = 5000;
    protected static final int MS_UNIT = 1000;
    protected AudioManager mAudioManager;
    protected AudioTrack mAudioTrack;
    protected AJDeviceParam mParam;
    protected long mNativeHandle;
    protected int mState;
    protected int mTrackBufferSize;
    protected int mAudioFormat;
    protected int mTrackBufferSizeMs;
    
    
    /* audioFormat is an AudioFormat encoding, not one of the AUDIO_* values */
    private int getPcmFrameSize(int audioFormat, int channels)
    {
        // Bytes per sample are 1 for 8-bit and any other encoding, 2 for 16-bit and 4 for float.
        // For example, stereo 16-bit gives 2 * 2 = 4 bytes per frame.
        int progress = 1;
        if (audioFormat == AudioFormat.ENCODING_PCM_16BIT)
            progress = 2;
        else if (audioFormat == AudioFormat.ENCODING_PCM_FLOAT)
            progress = 4;            
        return progress * channels;
    }

    public void close() {
        if (mAudioTrack == null) {
            TrackLog.getInstance().writeLog("audio track is null" );
            return;
        }
        
        try {
            mAudioTrack.release();
        }catch(Throwable e) {
            TrackLog.getInstance().writeLog("audio track release occur crash" );
            e.printStackTrace();
        }
        // Because the track reference is cleared here, a second close finds it null, only logs,
        // and returns.
        mAudioTrack = null;
        mParam.player = null;
        mParam = null;
    }

    public int getEOSDelayMs() {
        return 0;
    }

    public int getLatency() {
        return 0;
    }

    public int open(long nativeHandle, AJDeviceParam param) {
        mParam = param;
        mAudioManager = (AudioManager)mParam.context.getSystemService(Context.AUDIO_SERVICE);        
        if (mAudioManager != null) 
            mParam.maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Only mono and stereo are mapped; any other count fails before a track is built.
        if (mParam.channels == 1)
            mParam.channelsLayout = AudioFormat.CHANNEL_OUT_MONO;
        else if (mParam.channels == 2)
            mParam.channelsLayout = AudioFormat.CHANNEL_OUT_STEREO;
        else {
            TrackLog.getInstance().writeLog("audio track params channel error:" + mParam.channels);
            return S_FAIL;
        }

        if (mParam.fmt == AUDIO_S8SYS)
            mAudioFormat = AudioFormat.ENCODING_PCM_8BIT;
        else if (mParam.fmt == AUDIO_S16SYS)
            mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
        else if (mParam.fmt == AUDIO_FLTSYS)
            mAudioFormat = AudioFormat.ENCODING_PCM_FLOAT;
        else
        {
            TrackLog.getInstance().writeLog("audio track audio format error:" + mParam.fmt);
            return S_FAIL;
        }
        
        int bufferSize =  AudioTrack.getMinBufferSize(mParam.rate, 
                mParam.channelsLayout, 
                mAudioFormat);
        
        // getMinBufferSize returns a negative error code for unsupported parameters, so a
        // non-positive result falls back to 100 KiB, and anything above 200 KiB is capped at 200
        // KiB.
        if (bufferSize <= 0)
            bufferSize = 1024 * 100;
        else if (bufferSize  > 1024 * 200)
            bufferSize= 1024 * 200;
        
        mTrackBufferSize = bufferSize;   
        // Integer math divides before scaling. For example, 7680 bytes of stereo 16-bit at 48000
        // Hz gives 7680 / 4 = 1920 frames, then 1920 * 1000 / 48000 = 40 ms.
        mTrackBufferSizeMs = bufferSize/getPcmFrameSize(mAudioFormat, mParam.channels) * MS_UNIT/ mParam.rate;
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                mParam.rate,    
                mParam.channelsLayout,  
                mAudioFormat,  
                bufferSize,  
                AudioTrack.MODE_STREAM);
        TrackLog.getInstance().writeLog("audio track open success, rate:" + mParam.rate + ", audio format:" + mAudioFormat);
        mParam.minBufferSize = bufferSize;
        return S_OK;
    }

    public int start() {
        mState = PLAY;
        if (mAudioTrack == null) {
            TrackLog.getInstance().writeLog("audio track is null");
            return S_FAIL;
        }
        
        try {
            // An exception from play is logged and start returns S_FAIL.
            mAudioTrack.play();
        } catch (Throwable e){
            TrackLog.getInstance().writeLog("audio track play occur crash" );
            e.printStackTrace();
            return S_FAIL;
        }

        return S_OK;
    }

    public void stop() {
        if (mAudioTrack == null) {
            TrackLog.getInstance().writeLog("audio track is null" );
            return;
        }
        
        try {
            mAudioTrack.stop();
        }catch (Throwable e) {
            TrackLog.getInstance().writeLog("audio track stop occur crash" );
            e.printStackTrace();
        }
    }

    public int write(byte[] audio, int offset, int size, int presentationTimeUs) {
        // Writes are refused unless start has set PLAY and a track exists; a null or empty buffer
        // also fails.
        if (audio == null || audio.length == 0 || mState != PLAY|| mAudioTrack  == null) {
            TrackLog.getInstance().writeLog("audio track is unusable, state:" + mState);
            return S_FAIL;
        }
        
        try {
            int ret = mAudioTrack.write(audio, offset, size);
            // AudioTrack.write reports the bytes written or a negative error code, so both a short
            // write and an error return S_FAIL.
            if (mState == PLAY && ret != size) {
                TrackLog.getInstance().writeLog("audio track write failed, need write size:" + size + ", return code:" + ret);
                return S_FAIL;
            }
        }catch (Throwable e) {
            TrackLog.getInstance().writeLog("audio track write occur crash" );
            e.printStackTrace();
        }
        
        return S_OK;
 
    }
}
