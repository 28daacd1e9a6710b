/*
 * Plays one voice clip at a time, from a local file or a URL, through a single shared MediaPlayer,
 * and reports completion or failure to one registered listener. Each play call releases any
 * current player, builds a new one on the music stream with the speakerphone on, prepares it
 * synchronously and starts it. The completion callback, stopPlayVoice and the error paths all
 * release the player and set the static field to null. After that, pause and stop calls do nothing
 * and duration returns 0 until the next play call. Start and end times are wall-clock milliseconds
 * kept beside the player.
 */
package com.callaria.superclass.base.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.callaria.superclass.base.IAppContext;

import java.io.File;

public class VoicePlayerUtils {

    /**
     * Eagerly created shared instance; the player field is static too, so every caller drives the
     * same playback.
     */
    private static VoicePlayerUtils instance = new VoicePlayerUtils();
    private static MediaPlayer mediaPlayer;
    /**
     * Wall-clock time of the last start, completion or stop; it is set equal to startTime when
     * playback begins.
     */
    private long endTime;
    private String filePath = "";
    /**
     * Kept by this class rather than read from the player; pauseOrPlay relies on it to choose
     * between pause and start.
     */
    private boolean isPlaying = false;
    private long startTime;
    private VoicePlayerListener voicePlayerListener = null;

    public static VoicePlayerUtils getInstance() {
        return instance;
    }

    /**
     * Measures wall-clock time since the last start, not the player position, so it keeps growing
     * through pauses and after a stop; for example, a start at 1000 with the clock at 4500 gives
     * 3500.
     */
    public long getCurrentPlayingTime() {
        return System.currentTimeMillis() - startTime;
    }

    /**
     * Returns the prepared clip length from the player, or 0 once completion or stop has cleared
     * the player.
     */
    public long getDuration() {
        if (mediaPlayer == null) {
            return 0L;
        }
        return mediaPlayer.getDuration();
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Toggles according to the isPlaying flag, and does nothing when no player exists, including
     * after the clip has finished.
     */
    public void pauseOrPlay() {
        if (mediaPlayer != null) {
            if (isPlaying) {
                mediaPlayer.pause();
                isPlaying = false;
            } else {
                mediaPlayer.start();
                isPlaying = true;
            }
        }
    }

    public void playNetVoice(String url) {
        // An empty or null URL returns without touching the current playback or notifying the
        // listener.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        filePath = url;
        AudioManager audioManager = (AudioManager) IAppContext.Companion.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Releases the previous player before the replacement is created, so only one clip holds
        // player resources at a time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(url);
            // prepare() is synchronous, so this call waits until the data source is ready before
            // start is reached.
            mediaPlayer.prepare();
            // On a natural end the player is released and cleared before the listener is told, so
            // the listener already sees isPlaying false and no player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    VoicePlayerUtils.this.endTime = System.currentTimeMillis();
                    if (VoicePlayerUtils.mediaPlayer != null) {
                        VoicePlayerUtils.mediaPlayer.release();
                    }
                    VoicePlayerUtils.mediaPlayer = null;
                    VoicePlayerUtils.this.isPlaying = false;
                    if (VoicePlayerUtils.this.voicePlayerListener != null) {
                        VoicePlayerUtils.this.voicePlayerListener.onVoicePlayerCompleted();
                    }
                }
            });
            isPlaying = true;
            // Both timestamps get the same instant, so getEndTime equals getStartTime until
            // completion or stop updates it.
            endTime = startTime = System.currentTimeMillis();
            mediaPlayer.start();
        } catch (Exception e) {
            mediaPlayer.release();
            mediaPlayer = null;
            VoicePlayerListener voicePlayerListener = this.voicePlayerListener;
            if (voicePlayerListener != null) {
                voicePlayerListener.onVoicePlayerError(0);
            }
        }
    }

    public void playVoice(String path) {
        // Same flow as playNetVoice, but it runs only when the path is non-empty and names an
        // existing file; otherwise it returns silently.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            filePath = path;
            AudioManager am = (AudioManager) IAppContext.Companion.getApplication().getSystemService(Context.AUDIO_SERVICE);
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            am.setMode(AudioManager.MODE_NORMAL);
            am.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        VoicePlayerUtils.this.endTime = System.currentTimeMillis();
                        if (VoicePlayerUtils.mediaPlayer != null) {
                            VoicePlayerUtils.mediaPlayer.release();
                        }
                        VoicePlayerUtils.mediaPlayer = null;
                        VoicePlayerUtils.this.isPlaying = false;
                        if (VoicePlayerUtils.this.voicePlayerListener != null) {
                            VoicePlayerUtils.this.voicePlayerListener.onVoicePlayerCompleted();
                        }
                    }
                });
                isPlaying = true;
                endTime = startTime = System.currentTimeMillis();
                mediaPlayer.start();
            } catch (Exception e) {
                mediaPlayer.release();
                mediaPlayer = null;
                VoicePlayerListener voicePlayerListener = this.voicePlayerListener;
                if (voicePlayerListener != null) {
                    voicePlayerListener.onVoicePlayerError(0);
                }
            }
        }
    }

    public void setVoicePlayerListener(VoicePlayerListener listener) {
        voicePlayerListener = listener;
    }

    /**
     * Records the stop time, stops the player and always releases it in finally, then clears the
     * flag and the path even when nothing was playing.
     */
    public void stopPlayVoice() {
        if (mediaPlayer != null) {
            try {
                endTime = System.currentTimeMillis();
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                VoicePlayerListener voicePlayerListener = this.voicePlayerListener;
                if (voicePlayerListener != null) {
                    voicePlayerListener.onVoicePlayerError(0);
                }
            } finally {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        isPlaying = false;
        filePath = "";
    }

    /**
     * Callback for the end of playback; every error path in this class passes 0.
     */
    public interface VoicePlayerListener {
        void onVoicePlayerCompleted();

        void onVoicePlayerError(int i);
    }
}
