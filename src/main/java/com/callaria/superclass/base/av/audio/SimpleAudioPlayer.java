/*
 * Plays one audio at a time through a single shared MediaPlayer and reports each stage to the
 * caller's AudioCallback through mAudioHandler. init must be called with a context before play.
 * play either resumes the current audio when the ids match, or releases the current player,
 * reports the interrupted audio as stopped and builds a new player from a resource id, Uri or
 * path. Once the player is prepared, handlePrepared starts it, starts a one-second Timer that
 * reports position and progress, and applies any pending start progress. Completion, error, pause
 * and release each cancel the timer, and completion and error also clear the current audio.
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * <pre>音频播放器(单例)
 * 1. 支持播放资源 id、Uri 和路径对应的音频
 * 2. 支持设置音频播放进度
 **/
public final class SimpleAudioPlayer {
    /**
     * The single instance keeps the context passed to init, which the Javadoc asks to be the
     * Application context.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile SimpleAudioPlayer sInstance;

    @Nullable
    private AudioCallback mAudioCallback;
    @Nullable
    private MediaPlayer mMediaPlayer;
    @Nullable
    private Context mApplicationContext;
    @Nullable
    private IAudio mAudio;
    @Nullable
    private Timer mAudioTimer;
    /**
     * True only between a successful pause and the next play, replay or release.
     */
    private boolean mIsPause;
    @NonNull
    private AudioHandler mAudioHandler = new AudioHandler();
    /**
     * Start position from the last play call as a fraction from 0 to 1, or null; handlePrepared
     * applies it once the player has started.
     */
    @Nullable
    private Float mProgress;

    private SimpleAudioPlayer() {
    }

    @NonNull
    public static SimpleAudioPlayer getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that take only the outer check.
        if (sInstance == null) {
            synchronized (SimpleAudioPlayer.class) {
                if (sInstance == null) {
                    sInstance = new SimpleAudioPlayer();
                }
            }
        }

        return sInstance;
    }

    /**
     * Called directly from play for a resource-id player, because MediaPlayer.create returns it
     * already prepared, and otherwise from mPreparedListener after prepareAsync.
     */
    private void handlePrepared() {
        if (mAudio == null) {
            return;
        }
        if (mMediaPlayer == null) {
            return;
        }
        if (mAudioCallback != null) {
            mAudioHandler.sendPreparedMessage(mAudio, mAudioCallback, mMediaPlayer.getDuration());
        }
        mMediaPlayer.start();
        // 计时器定时更新回调播放进度
        startTimer();
        // Seeking after start means seek sees a playing player and restarts the timer; for
        // example, 0.25 of a 200000 ms audio seeks to 50000 ms.
        if (mProgress != null) {
            seek(mProgress);
        }
    }

    private void cancelTimer() {
        if (mAudioTimer != null) {
            mAudioTimer.cancel();
            mAudioTimer = null;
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
            // The player is released here, so a later replay or seek finds no player and does
            // nothing until play builds a new one.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            // 音频播放完成
            if (mAudio != null && mAudioCallback != null) {
                mAudioHandler.sendFinishedMessage(mAudio, mAudioCallback);
                mAudio = null;
            }

            cancelTimer();
        }
    };

    private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(@NonNull MediaPlayer mp, int what, int extra) {
            // 音频播放失败
            if (mAudio != null && mAudioCallback != null) {
                mAudioHandler.sendPlayErrorMessage(mAudio, mAudioCallback, what);
                mAudio = null;
            }

            cancelTimer();
            // Returning true tells MediaPlayer the error was handled, so the completion listener
            // is not called after it.
            return true;
        }
    };

    /**
     * 启动播放定时器，回调进度
     */
    private void startTimer() {
        // 取消已有的计时器
        cancelTimer();
        // java.util.Timer runs the task on its own background thread, first at once and then every
        // 1000 ms.
        mAudioTimer = new Timer();
        mAudioTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Fields are copied to locals so that a release on another thread cannot null them
                // partway through a tick.
                final IAudio audio = mAudio;
                final MediaPlayer player = mMediaPlayer;
                final AudioCallback callback = mAudioCallback;
                if (audio == null || player == null || !isPlaying()) {
                    return;
                }
                try {
                    // Progress is position over duration; for example, 30000 ms of 120000 ms gives
                    // 0.25. A player in a wrong state throws IllegalStateException, which skips
                    // only this tick.
                    final float progress = (float) player.getCurrentPosition() / player.getDuration();
                    if (callback != null) {
                        mAudioHandler.sendPlayingMessage(audio, callback,
                                player.getCurrentPosition(), progress);
                    }
                } catch (IllegalStateException e) {
                    // 播放器状态异常时忽略本次更新
                }
            }
        }, 0, 1000);
    }

    /**
     * 需要在 Application 初始化该方法
     *
     * @param applicationContext Application Context
     */
    public final void init(@NonNull Context applicationContext) {
        // Used by MediaPlayer.create and setDataSource; play throws until this has been called.
        mApplicationContext = applicationContext;
    }

    /**
     * 当前是否暂停
     *
     * @return true 状态是暂停
     */
    public final boolean isPause() {
        return mIsPause;
    }

    /**
     * 当前播放器的状态是否是播放中
     *
     * @return true 状态是播放中
     */
    public final boolean isPlaying() {
        // MediaPlayer.isPlaying throws IllegalStateException in some player states, and that case
        // counts as not playing.
        if (mMediaPlayer != null) {
            try {
                return mMediaPlayer.isPlaying();
            }catch (IllegalStateException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 播放
     *
     * @param audio 音频，播放的唯一判断标准
     * @param callback 回调
     */
    public final void play(@NonNull final IAudio audio,
                           @NonNull final AudioCallback callback) {
        play(audio, null, callback);
    }


    /**
     * 播放
     *
     * @param audio 音频，播放的唯一判断标准
     * @param progress 起始进度，0 到 1 之间，可为 null
     * @param callback 回调
     */
    public final void play(@NonNull final IAudio audio,
                           @Nullable final Float progress,
                           @NonNull final AudioCallback callback) {
        mIsPause = false;

        if (mApplicationContext == null) {
            throw new RuntimeException("please call init first");
        }

        // Checked before any player or audio state changes, so a bad value leaves the current
        // playback untouched.
        if (progress != null && (progress < 0 || progress > 1)) {
            throw new IllegalArgumentException("progress must in [0,1]");
        }
        mProgress = progress;

        // 某条音频正在播放中，关闭之前的播放资源，播放新的音频
        IAudio interruptedAudio = null;
        AudioCallback interruptedCallback = null;
        if (mAudio != null && mMediaPlayer != null) {
            // id 相同更新 callback 后继续播放。id 不一致，停止当前音频，播放新的音频
            if (mAudio.getId() != null && audio.getId() != null
                    && mAudio.getId().equals(audio.getId())) {
                mAudioCallback = callback;
                if (this.isPlaying()) {
                    if (progress != null) {
                        seek(progress);
                    }
                } else {
                    // A matching audio that is not playing is resumed with start instead of being
                    // rebuilt, and is then sought if a progress was given.
                    replay();
                    if (progress != null) {
                        seek(progress);
                    }
                }
                return;
            } else {
                // Kept aside because release clears mAudioCallback.
                interruptedAudio = mAudio;
                interruptedCallback = mAudioCallback;
                // 释放播放资源
                release();
            }
        }

        // 释放播放资源
        release();
        // 手动打断当前音频
        if (interruptedCallback != null) {
            // Sent after release, because release removes all pending messages from mAudioHandler
            // and would drop a stop sent earlier.
            mAudioHandler.sendStopMessage(interruptedAudio, interruptedCallback);
        }

        mAudio = audio;
        mAudioCallback = callback;

        mAudioHandler.sendPreparingMessage(mAudio, mAudioCallback);

        final Integer resourceId = mAudio.getResourceId();
        final Uri uri = mAudio.getLocalUri();
        final String path = mAudio.getPath();
        // 优先级：resourceId > uri > path
        if (resourceId == null && uri == null && path == null) {
            throw new NullPointerException("audio can not have null resource id, " +
                    "uri and path at the same time");
        }

        try {
            boolean needPrepareAsync = false;
            // MediaPlayer.create sets the source and prepares synchronously, so this branch skips
            // prepareAsync and calls handlePrepared itself.
            if (resourceId != null) {
                mMediaPlayer = MediaPlayer.create(mApplicationContext, resourceId);
            } else {
                needPrepareAsync = true;
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                if (uri != null) {
                    mMediaPlayer.setDataSource(mApplicationContext, uri);
                } else {
                    mMediaPlayer.setDataSource(path);
                }
            }

            // Listeners are attached before prepareAsync so the prepared event cannot arrive
            // before its listener.
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            if (needPrepareAsync) {
                mMediaPlayer.prepareAsync();
            } else {
                handlePrepared();
            }
        } catch (final IOException e) {
            // IOException from setDataSource is reported as a prepare error instead of being
            // thrown to the caller.
            if (mAudioCallback != null) {
                mAudioHandler.sendPrepareErrorMessage(mAudio, mAudioCallback, e);
            }
        }
    }

    /**
     * 暂停播放
     */
    public final void pause() {
        // 静默停止当前播放(暂停)
        if (mAudio != null && mMediaPlayer != null && isPlaying()) {
            mIsPause = true;
            mMediaPlayer.pause();

            if (mAudioCallback != null) {
                // Pausing reports the same stop event that play sends for an interrupted audio.
                mAudioHandler.sendStopMessage(mAudio, mAudioCallback);
            }
        }

        // Cancelled even when nothing was playing, so no progress ticks follow a pause call.
        cancelTimer();
    }

    /**
     * 重新播放
     */
    public final void replay() {
        // 重新播放
        if (mAudio != null && mMediaPlayer != null && !isPlaying()) {
            mIsPause = false;
            try {
                mMediaPlayer.start();
                // 启动定时器更新声音播放进度
                startTimer();
            }catch (IllegalStateException e){
                if (mAudioCallback != null) {
                    // start on a player in a wrong state throws IllegalStateException, which is
                    // reported as a play error with the fixed code 1.
                    mAudioHandler.sendPlayErrorMessage(mAudio, mAudioCallback, 1);
                }
            }
        }
    }

    /**
     * 释放播放资源
     */
    public final void release() {
        mIsPause = false;
        if (mMediaPlayer != null) {
            try {
                // 释放播放资源
                mMediaPlayer.stop();
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            } catch (IllegalStateException e) {
                // 播放器状态异常时忽略
            }finally {
                // The player is released and dropped even when stop or reset throws, so a player
                // in a bad state is never reused.
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
        // 清理资源
        if (mAudioCallback != null) {
            // Only the callback is dropped here; mAudio stays set, and play compares against it
            // only while a player also exists.
            mAudioCallback = null;
        }
        if (mAudioHandler != null) {
            // Passing null removes every pending message and callback, so no queued event for the
            // released audio reaches a callback afterwards.
            mAudioHandler.removeCallbacksAndMessages(null);
        }

        cancelTimer();
    }

    /**
     * 进度，0 到 1 之间
     *
     * @param progress 进度
     */
    public final void seek(@FloatRange(from = 0.0, to = 1.0) final float progress) {
        // 判空
        if (mAudio == null || mMediaPlayer == null) {
            return;
        }
        // Stopped so that no tick reports the old position while the seek runs.
        cancelTimer();

        // The fraction is scaled by the duration and truncated; for example, 0.5 of 183001 ms
        // seeks to 91500 ms.
        mMediaPlayer.seekTo((int) (mMediaPlayer.getDuration() * progress));

        // start 后才能继续播放进度
        if (isPlaying()) {
            // A paused player gets no timer, so progress ticks come back only when replay starts
            // it.
            startTimer();
        }
    }

}
