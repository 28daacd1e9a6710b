/*
 * Plays one local audio file at a time through a single shared MediaPlayer and remembers which
 * path is playing. playVoice stops any earlier playback before starting the new file. The
 * completion callback and stopPlayVoiceAndAnimation both post a VoicePlayCompletedEvent with the
 * current path on the default EventBus, and only then does stopPlayVoice clear the flag and path.
 */
package com.callaria.superclass.base.av;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.VoicePlayCompletedEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class VoicePlayClickListener {

    /**
     * Created eagerly, so every caller shares the same isPlaying flag and filePath.
     */
    private static VoicePlayClickListener instance = new VoicePlayClickListener();

    /**
     * Static and shared, so starting a new file must first stop the old one.
     */
    private static MediaPlayer mediaPlayer;

    private boolean isPlaying = false;

    private String filePath = "";

    public static VoicePlayClickListener getInstance() {
        return instance;
    }

    private void stopPlayAnimation() {
        EventBus.getDefault().post(VoicePlayCompletedEvent.build(filePath));
    }

    /**
     * True only while playing and only when the argument equals the stored path, so a caller can
     * tell whether its own file is the one playing.
     */
    public boolean isPlaying(Object filePath) {
        return this.isPlaying && filePath != null && this.filePath.equals(filePath);
    }

    public void playVoice(final String filePath) {
        File file = new File(filePath);
        // A missing file returns early and leaves any current playback untouched.
        if (!file.exists()) {
            return;
        }
        // Must come before filePath is assigned, because stopPlayVoice resets filePath.
        stopPlayVoice();
        this.filePath = filePath;
        // 播放本地语音文件
        AudioManager audioManager = (AudioManager) IAppContext.Companion.getApplication().
                getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // 设置播放完毕的回调
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released and nulled here so the later stopPlayVoice skips stop
                    // and release and only resets the flag and path.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    // Posted before stopPlayVoice so the event still carries the finished file's
                    // path.
                    stopPlayAnimation();

                    stopPlayVoice();
                }

            });
            isPlaying = true;
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // If setDataSource or prepare fails, the player is dropped but filePath keeps the new
            // path.
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
        }
    }

    /**
     * 停止播放语音并释放 mediaPlayer 资源
     */
    public void stopPlayVoice() {
        // stop play voice
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }

        isPlaying = false;
        filePath = "";
    }

    /**
     * stop animation and play audio
     */
    public void stopPlayVoiceAndAnimation() {
        // Same order as on completion: the event goes out while filePath is still set.
        stopPlayAnimation();
        stopPlayVoice();
    }

    public boolean isPlaying() {
        return isPlaying;
    }

}
