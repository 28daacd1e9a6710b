/*
 * Singleton player that wraps one MediaPlayer at a time and passes state changes to every
 * registered AudioCallback through AudioHandler, so callbacks arrive on the main thread. init must
 * supply a Context before play. play reuses the current player when the same audio id is
 * requested, or else releases it and builds a new one from a resource id, a Uri or a path. Once
 * prepared, playback starts and a Timer reports position and progress every second. Completion,
 * errors, pause, seek and release cancel or restart that timer.
 */
package com.callaria.superclass.base.av.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public final class AudioPlayer {
    /**
     * The static instance holds the Context passed to init.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AudioPlayer sInstance;

    @Nullable
    private Context mApplicationContext;
    @NonNull
    private AudioHandler mAudioHandler;
    @Nullable
    private IAudio mAudio;
    @Nullable
    private Set<AudioCallback> mCallbackSet;
    /**
     * Set only by pause; play, release and replay clear it.
     */
    private boolean mIsPause;
    @Nullable
    private MediaPlayer mMediaPlayer;
    @Nullable
    private Timer mAudioTimer;
    /**
     * Start position as a fraction of the duration, applied by handlePrepared once the player is
     * ready.
     */
    @Nullable
    private Float mProgress;

    private AudioPlayer() {
        mAudioHandler = new AudioHandler();
    }

    private void cancelTimer() {
        if (mAudioTimer != null) {
            mAudioTimer.cancel();
            mAudioTimer = null;
        }
    }

    @NonNull
    public static AudioPlayer getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance.
        if (sInstance == null) {
            synchronized (AudioPlayer.class) {
                if (sInstance == null) {
                    sInstance = new AudioPlayer();
                }
            }
        }
        return sInstance;
    }

    /**
     * Synchronized with register and unregister, so the set cannot change during iteration.
     */
    private synchronized void loopAudioCallback(@NonNull AudioCallbackLoop loop) {
        if (mCallbackSet != null && !mCallbackSet.isEmpty()) {
            for (AudioCallback callback : mCallbackSet) {
                if (callback != null) {
                    loop.onCallback(callback);
                }
            }
        }
    }

    private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(@NonNull MediaPlayer mp) {
            handlePrepared();
        }
    };
    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(@NonNull MediaPlayer mp) {
            // Releases the player and clears mAudio, so a later play of the same id builds a new
            // player instead of replaying.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if (mAudio != null) {
                loopAudioCallback(new AudioCallbackLoop() {
                    @Override
                    public void onCallback(@NonNull AudioCallback callback) {
                        mAudioHandler.sendFinishedMessage(mAudio, callback);
                    }
                });
                mAudio = null;
            }
            cancelTimer();
        }
    };
    private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(@NonNull MediaPlayer mp, int what, int extra) {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if (mAudio != null) {
                loopAudioCallback(new AudioCallbackLoop() {
                    @Override
                    public void onCallback(@NonNull AudioCallback callback) {
                        // MediaPlayer's what value is passed on as the error code; returning true
                        // marks the error handled, so the completion listener is not called as
                        // well.
                        mAudioHandler.sendPlayErrorMessage(mAudio, callback, what);
                    }
                });
                mAudio = null;
            }
            cancelTimer();
            return true;
        }
    };

    private void handlePrepared() {
        // Guards against a prepare callback that arrives after release or after the audio was
        // cleared.
        if (mAudio == null || mMediaPlayer == null) {
            return;
        }
        loopAudioCallback(new AudioCallbackLoop() {
            @Override
            public void onCallback(@NonNull AudioCallback callback) {
                mAudioHandler.sendPreparedMessage(mAudio, callback, mMediaPlayer.getDuration());
            }
        });
        mMediaPlayer.start();
        startTimer();
        // Applied after start, e.g. progress 0.5 on a 200000 ms track seeks to 100000 ms.
        if (mProgress != null) {
            seek(mProgress);
        }
    }

    private void startTimer() {
        cancelTimer();
        mAudioTimer = new Timer();
        // The fields are copied to locals because other threads may null them while the task runs.
        mAudioTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                final IAudio audio = mAudio;
                final MediaPlayer player = mMediaPlayer;
                if (audio == null || player == null || !isPlaying()) {
                    return;
                }
                try {
                    final int currentPosition = player.getCurrentPosition();
                    // Fraction played, e.g. 45000 of 180000 ms gives 0.25.
                    final float progress = (float) currentPosition / player.getDuration();
                    loopAudioCallback(new AudioCallbackLoop() {
                        @Override
                        public void onCallback(@NonNull AudioCallback callback) {
                            mAudioHandler.sendPlayingMessage(audio, callback, currentPosition, progress);
                        }
                    });
                } catch (IllegalStateException e) {
                    // Do nothing currently
                }
            }
        }, 0, 1000);
    }

    public final void init(@NonNull Context context) {
        mApplicationContext = context;
    }

    public final boolean isPause() {
        return mIsPause;
    }

    public final boolean isPlaying() {
        final MediaPlayer player = mMediaPlayer;
        if (player != null) {
            try {
                // A released or uninitialized player throws here, which is reported as not
                // playing.
                return player.isPlaying();
            } catch (IllegalStateException e) {
                // Do nothing currently
            }
        }
        return false;
    }

    public final void pause() {
        // Stop is reported only if the player was actually playing, but the timer is cancelled in
        // every case.
        if (mAudio != null && mMediaPlayer != null && isPlaying()) {
            mIsPause = true;
            mMediaPlayer.pause();
            loopAudioCallback(new AudioCallbackLoop() {
                @Override
                public void onCallback(@NonNull AudioCallback callback) {
                    mAudioHandler.sendStopMessage(mAudio, callback);
                }
            });
        }
        cancelTimer();
    }

    public final void play(@NonNull IAudio audio) {
        play(audio, null);
    }

    public final void play(@NonNull IAudio audio, @Nullable Float progress) {
        mIsPause = false;
        if (mApplicationContext == null) {
            throw new RuntimeException("please call init first");
        }
        // A null progress skips any seek.
        if (progress != null && (progress < 0 || progress > 1)) {
            throw new IllegalArgumentException("progress must in [0,1]");
        }
        mProgress = progress;
        if (mAudio != null && mMediaPlayer != null) {
            // Same id: seek if already playing, otherwise resume and then seek; no preparing
            // callback is sent. Audios with null ids never match and always get a new player.
            if (mAudio.getId() != null && audio.getId() != null && mAudio.getId().equals(audio.getId())) {
                if (isPlaying()) {
                    if (progress != null) {
                        seek(progress);
                    }
                } else {
                    replay();
                    if (progress != null) {
                        seek(progress);
                    }
                }
                return;
            }
            // The stop message still refers to the previous audio, because mAudio is replaced only
            // afterwards.
            release();
            loopAudioCallback(new AudioCallbackLoop() {
                @Override
                public void onCallback(@NonNull AudioCallback callback) {
                    mAudioHandler.sendStopMessage(mAudio, callback);
                }
            });
        }
        mAudio = audio;
        loopAudioCallback(new AudioCallbackLoop() {
            @Override
            public void onCallback(@NonNull AudioCallback callback) {
                mAudioHandler.sendPreparingMessage(mAudio, callback);
            }
        });
        final Integer resourceId = mAudio.getResourceId();
        final Uri localUri = mAudio.getLocalUri();
        final String path = mAudio.getPath();
        // At least one source is required; the resource id wins over the Uri, and the Uri over the
        // path.
        if (resourceId == null && localUri == null && path == null) {
            throw new NullPointerException("audio can not have null resource id, uri and path at the same time");
        }
        try {
            boolean isAsyncPrepared = false;
            if (resourceId != null) {
                // MediaPlayer.create returns an already prepared player, so handlePrepared runs
                // directly instead of waiting for the prepared listener.
                mMediaPlayer = MediaPlayer.create(mApplicationContext, resourceId);
            } else {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                if (localUri != null) {
                    mMediaPlayer.setDataSource(mApplicationContext, localUri);
                    isAsyncPrepared = true;
                } else {
                    mMediaPlayer.setDataSource(path);
                    isAsyncPrepared = true;
                }
            }
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            if (isAsyncPrepared) {
                // Preparation finishes in the background; mPreparedListener then calls
                // handlePrepared.
                mMediaPlayer.prepareAsync();
            } else {
                handlePrepared();
            }
        } catch (IOException e) {
            loopAudioCallback(new AudioCallbackLoop() {
                @Override
                public void onCallback(@NonNull AudioCallback callback) {
                    mAudioHandler.sendPrepareErrorMessage(mAudio, callback, e);
                }
            });
        }
    }

    public final void release() {
        mIsPause = false;
        if (mMediaPlayer != null) {
            // Errors from stop are ignored; the finally block releases the player regardless.
            try {
                mMediaPlayer.stop();
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                // Do nothing currently
            } finally {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
        // mAudio is not cleared here. Because mMediaPlayer becomes null, the next play skips the
        // same-id branch and prepares from scratch.
        cancelTimer();
    }

    public final void replay() {
        // Only resumes an existing player that is not already playing.
        if (mAudio == null || mMediaPlayer == null || isPlaying()) {
            return;
        }
        mIsPause = false;
        try {
            mMediaPlayer.start();
            startTimer();
        } catch (IllegalStateException e) {
            loopAudioCallback(new AudioCallbackLoop() {
                @Override
                public void onCallback(@NonNull AudioCallback callback) {
                    // A failed start is reported with the fixed code 1.
                    mAudioHandler.sendPlayErrorMessage(mAudio, callback, 1);
                }
            });
        }
    }

    public final void seek(@FloatRange(from = 0, to = 1) float progress) {
        if (mAudio == null || mMediaPlayer == null) {
            return;
        }
        cancelTimer();
        // E.g. a duration of 240000 ms and progress 0.25 seek to 60000 ms.
        mMediaPlayer.seekTo((int) (mMediaPlayer.getDuration() * progress));
        // The timer restarts only while playing, so a paused player sends no progress updates
        // after a seek.
        if (isPlaying()) {
            startTimer();
        }
    }

    /**
     * 设置是否静音
     * @param isSilent true,静音(没有声音输出)；false,正常音量
     */
    public void setSilent(boolean isSilent) {
        MediaPlayer player = mMediaPlayer;
        // Without a player there is nothing to mute.
        if(player == null){
            return;
        }
        if (isSilent) {
            player.setVolume(0.0f, 0.0f);
        } else {
            player.setVolume(1.0f, 1.0f);
        }
    }

    public final synchronized void registerCallback(@NonNull AudioCallback callback) {
        if (mCallbackSet == null) {
            // Created on first registration; the HashSet ignores a callback that is already
            // registered.
            mCallbackSet = new HashSet<>();
        }
        mCallbackSet.add(callback);
    }

    public final synchronized void unRegisterCallback(@NonNull AudioCallback callback) {
        if (mCallbackSet != null) {
            mCallbackSet.remove(callback);
        }
    }

    private interface AudioCallbackLoop {
        void onCallback(@NonNull AudioCallback callback);
    }
}
