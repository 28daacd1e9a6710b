/*
 * Adapts Android's MediaPlayer to the BaseMediaPlayer contract, turning its callbacks into
 * numbered player and error events and tracking a status alongside it. Opening a path through
 * setDataSource resets the current player, attaches the listener fields, sets the source and
 * starts asynchronous preparation. Two states are kept: the status passed to updateStatus, which
 * reflects what the MediaPlayer has actually done, and mTargetState, which records the last
 * requested action. When preparation finishes, the prepared listener replays that request, so
 * start, pause or stop called before preparation completes still take effect. Most getters and
 * commands check the status first and fall back to zero, false or doing nothing.
 */
package com.zenberix.wzzbvideoplayer.player.sys;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zenberix.wzzbvideoplayer.event.BundlePool;
import com.zenberix.wzzbvideoplayer.log.BJLog;
import com.zenberix.wzzbvideoplayer.player.BaseMediaPlayer;
import com.zenberix.wzzbvideoplayer.player.PlayerStatus;
import com.zenberix.wzzbvideoplayer.player.PlayerType;
import com.zenberix.wzzbvideoplayer.playerdatasource.DataSource;
import com.zenberix.wzzbvideoplayer.statistics.PlayerStatisticsHelper;

import java.io.IOException;

/**
 * System MediaPlayer
 */

public class SysPlayer extends BaseMediaPlayer {

    private final String TAG = "SysPlayer";

    /**
     * Null only after destroy; openVideo creates a new instance when it finds it null, and the
     * other methods check available() before touching it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Updated by both the size-changed and prepared callbacks, while the public size getters read
     * the MediaPlayer directly.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Last requested action, set by start, pause, stop, reset and openVideo even when their status
     * check skipped the real call, and by the error and completion listeners. Example:
     * setDataSource and then start() before preparation ends sets it to STARTED, so onPrepared
     * calls start() again, which now passes its check.
     */
    private PlayerStatus mTargetState;

    private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = mp -> {
        BJLog.d(TAG, "EVENT_CODE_SEEK_COMPLETE");
        submitPlayerEvent(-99014, null);
    };

    /**
     * The percent goes straight to the base class; status is not touched.
     */
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = (mp, percent) -> submitBufferingUpdate(percent);

    private MediaPlayer.OnInfoListener onInfoListener = (mp, what, extra) -> {
        Bundle bundle;
        BJLog.d("onInfo", what + ":" + extra);
        // Each listed info code is logged and mapped to a player event; unlisted codes fall to
        // default and are ignored. 901, 902 and 700 are matched as raw numbers.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                BJLog.d(TAG, "MEDIA_INFO_BUFFERING_START:");
                bundle = BundlePool.obtain();
                // The buffering-start event carries the position under int_arg1, while the
                // buffering-end event below uses int_arg2, so receivers must read the matching
                // key.
                bundle.putInt("int_arg1", getCurrentPosition());
                submitPlayerEvent(-99010, bundle);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                BJLog.d(TAG, "MEDIA_INFO_BUFFERING_END:");
                bundle = BundlePool.obtain();
                bundle.putInt("int_arg2", getCurrentPosition());
                submitPlayerEvent(-99011, bundle);
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                BJLog.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                submitPlayerEvent(-99025, null);
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                BJLog.d(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                submitPlayerEvent(-99026, null);
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                BJLog.d(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                submitPlayerEvent(-99027, null);
                break;
            case 901:  // MEDIA_INFO_UNSUPPORTED_SUBTITLE
                BJLog.d(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                submitPlayerEvent(-99029, null);
                break;
            case 902:  // MEDIA_INFO_SUBTITLE_TIMED_OUT
                BJLog.d(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                submitPlayerEvent(-99030, null);
                break;
            case 700:  // MEDIA_INFO_VIDEO_TRACK_LAGGING:
                BJLog.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                BJLog.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                // Records a timestamp for statistics when the first frame renders, then sends two
                // events in this order.
                PlayerStatisticsHelper.saveStep("step31", System.currentTimeMillis());
                submitPlayerEvent(-99055, null);
                submitPlayerEvent(-99015, null);
                break;
            default:
                break;
        }
        // Returning true tells MediaPlayer the info was handled, including codes that reached
        // default.
        return true;
    };

    private MediaPlayer.OnErrorListener onErrorListener = (mp, what, extra) -> {
        BJLog.d(TAG, "Error: " + what + "," + extra);
        // Both status and target become ERROR, so a later onPrepared takes no branch, and
        // getCurrentPosition, getDuration and isPlaying return their defaults.
        updateStatus(PlayerStatus.STATE_ERROR);
        mTargetState = PlayerStatus.STATE_ERROR;
        Bundle bundle = BundlePool.obtain();
        String error = "视频解析错误:" + what;
        bundle.putString("string_data", error);
        submitErrorEvent(-88011, bundle);
        // Returning true keeps MediaPlayer from also calling the completion listener after an
        // error.
        return true;
    };

    private MediaPlayer.OnCompletionListener onCompletionListener = mp -> {
        updateStatus(PlayerStatus.STATE_PLAYBACK_COMPLETED);
        mTargetState = PlayerStatus.STATE_PLAYBACK_COMPLETED;
        submitPlayerEvent(-99016, null);
    };

    private MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = (mp, arg1, arg2) -> {
        // The width and height arguments are ignored and re-read from the player; the third and
        // fourth slots are always sent as zero.
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_arg1", mVideoWidth);
        bundle.putInt("int_arg2", mVideoHeight);
        bundle.putInt("int_arg3", 0);
        bundle.putInt("int_arg4", 0);
        submitPlayerEvent(-99017, bundle);
    };

    private MediaPlayer.OnPreparedListener onPreparedListener = mp -> {
        PlayerStatisticsHelper.saveStep("step26", System.currentTimeMillis());
        outputLog("player on prepare, loading for play");
        BJLog.d(TAG, "onPrepared...");
        // Status must become PREPARED before the replay below, because start and seekTo check for
        // it.
        updateStatus(PlayerStatus.STATE_PREPARED);

        Bundle bundle = BundlePool.obtain();
        // getCurrentPosition passes its status check here because the status was just set to
        // PREPARED.
        bundle.putInt("int_arg1", getCurrentPosition());
        submitPlayerEvent(-99018, bundle);

        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        BJLog.d(TAG, "mTargetState = " + mTargetState);
        // Replays the last request. A PAUSED target reaches pause(), whose check excludes
        // PREPARED, so it only keeps the target; a PREPARED target, as set by openVideo, leaves
        // the player prepared without playing.
        if (mTargetState == PlayerStatus.STATE_STARTED) {
            start();
        } else if (mTargetState == PlayerStatus.STATE_PAUSED) {
            pause();
        } else if (mTargetState == PlayerStatus.STATE_STOPPED || mTargetState == PlayerStatus.STATE_IDLE) {
            reset();
        }
    };

    public SysPlayer() {
        super();
        mediaPlayer = new MediaPlayer();
    }

    private boolean available() {
        return mediaPlayer != null;
    }

    private void openVideo(String path) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset() sends its own event and sets the target to IDLE before the new source is
            // attached; the target is overwritten to PREPARED further down.
            reset();
            resetListener();
        }
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnErrorListener(onErrorListener);
        mediaPlayer.setOnInfoListener(onInfoListener);
        mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
        mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
        // Status is INITIALIZED before setDataSource runs, so position and duration queries return
        // 0 from here until preparation finishes.
        updateStatus(PlayerStatus.STATE_INITIALIZED);
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
            updateStatus(PlayerStatus.STATE_ERROR);
            mTargetState = PlayerStatus.STATE_ERROR;
            Bundle errorBundle = BundlePool.obtain();
            errorBundle.putString("string_data", String.valueOf(e.getMessage()));
            submitErrorEvent(-88011, errorBundle);
            return;
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);
        try {
            // The target is set before prepareAsync so that a later start, pause or stop can
            // overwrite it before onPrepared reads it.
            mTargetState = PlayerStatus.STATE_PREPARED;
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // The failure is only reported here: status stays INITIALIZED and the open event is
            // still posted.
            submitErrorEvent(-88011, null);
        }
        // Posted to the main looper, so listeners receive the event on the main thread after this
        // method returns, whichever thread called it.
        new Handler(Looper.getMainLooper()).post(() -> {
            Bundle bundle = BundlePool.obtain();
            bundle.putString("string_data", path);
            submitPlayerEvent(-99001, bundle);
        });
    }

    private void resetListener() {
        if (!available())
            return;
        // Clearing the callbacks keeps a reset or released player from reporting into this object.
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnVideoSizeChangedListener(null);
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnErrorListener(null);
        mediaPlayer.setOnInfoListener(null);
        mediaPlayer.setOnBufferingUpdateListener(null);
    }

    @Override
    public void destroy() {
        // After release the field is null, so later calls do nothing or return defaults, except
        // setDataSource, which builds a fresh MediaPlayer.
        super.destroy();
        if (available()) {
            updateStatus(PlayerStatus.STATE_IDLE);
            resetListener();
            mediaPlayer.release();
            mediaPlayer = null;
            submitPlayerEvent(-99009, null);
        }
    }

    @Override
    public long getAccurateCurrentPosition() {
        // Delegates to the int millisecond position, so no extra precision is gained.
        return getCurrentPosition();
    }

    @Override
    public long getAccurateDuration() {
        return getDuration();
    }

    @Override
    public int getAudioSessionId() {
        if (available()) {
            return mediaPlayer.getAudioSessionId();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 whenever nothing is prepared: after an error, before preparation completes, or
        // after reset or destroy.
        if (available() && getPlayerState() != PlayerStatus.STATE_ERROR && getPlayerState() != PlayerStatus.STATE_INITIALIZED
                && getPlayerState() != PlayerStatus.STATE_IDLE) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (available() && getPlayerState() != PlayerStatus.STATE_ERROR && getPlayerState() != PlayerStatus.STATE_INITIALIZED
                && getPlayerState() != PlayerStatus.STATE_IDLE) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }


    @Override
    public int getParserType() {
        return 0;
    }

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.SYSTPlayer;
    }

    @Override
    public int getSSTime() {
        return 0;
    }

    @Override
    public boolean getUseCache() {
        return false;
    }

    @Override
    public int getVideoHeight() {
        if (available()) {
            return mediaPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        Log.w(TAG, "SysMediaPlayer does NOT support getVideoSarDen");
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        Log.w(TAG, "SysMediaPlayer does NOT support getVideoSarNum");
        return 0;
    }

    @Override
    public int getVideoType() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (available()) {
            return mediaPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public boolean isLooping() {
        if (available()) {
            return mediaPlayer.isLooping();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        // Only ERROR is filtered here; every other state defers to MediaPlayer.isPlaying.
        if (available() && getPlayerState() != PlayerStatus.STATE_ERROR) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void pause() {
        try {
            // Pausing is attempted from STARTED, PAUSED or PLAYBACK_COMPLETED and exceptions are
            // swallowed; the target is set to PAUSED regardless, so a player still preparing
            // pauses once onPrepared runs.
            if (available() && (getPlayerState() == PlayerStatus.STATE_STARTED
                    || getPlayerState() == PlayerStatus.STATE_PAUSED
                    || getPlayerState() == PlayerStatus.STATE_PLAYBACK_COMPLETED)) {
                mediaPlayer.pause();

                updateStatus(PlayerStatus.STATE_PAUSED);
                Bundle bundle = BundlePool.obtain();
                bundle.putInt("int_arg1", getCurrentPosition());
                submitPlayerEvent(-99005, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTargetState = PlayerStatus.STATE_PAUSED;
    }

    @Override
    public void reset() {
        if (available()) {
            // MediaPlayer.reset drops the source, so setDataSource is needed again before
            // playback.
            mediaPlayer.reset();
            updateStatus(PlayerStatus.STATE_IDLE);
            submitPlayerEvent(-99008, null);
        }
        mTargetState = PlayerStatus.STATE_IDLE;
    }

    @Override
    public void resume() {
        try {
            // Only a paused player is resumed, and unlike start the event is submitted directly on
            // the calling thread.
            if (available() && getPlayerState() == PlayerStatus.STATE_PAUSED) {
                mediaPlayer.start();
                updateStatus(PlayerStatus.STATE_STARTED);
                submitPlayerEvent(-99006, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTargetState = PlayerStatus.STATE_STARTED;
    }

    @Override
    public void seekTo(int pos) {
        // getDuration returns 0 in unprepared states, so the strict comparison rejects those
        // seeks. Example: with a duration of 60000, seekTo(59999) proceeds but seekTo(60000) is
        // ignored.
        if (available() && pos < getDuration()) {
            if (getPlayerState() == PlayerStatus.STATE_PREPARED
                    || getPlayerState() == PlayerStatus.STATE_STARTED
                    || getPlayerState() == PlayerStatus.STATE_PAUSED
                    || getPlayerState() == PlayerStatus.STATE_PLAYBACK_COMPLETED) {
                Bundle bundle = BundlePool.obtain();
                bundle.putInt("int_data", pos);
                // This event goes out before the seek is issued; the seek-complete listener
                // reports the end later.
                submitPlayerEvent(-99013, bundle);
                mediaPlayer.seekTo(pos);
            }
        }
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        if (available()) {
            mediaPlayer.setAudioStreamType(streamtype);
        }
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        // Only the URL of the DataSource is used.
        String path = dataSource.getUrl();
        openVideo(path);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        try {
            if (available()) {
                mediaPlayer.setDisplay(sh);
                submitPlayerEvent(-99002, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLooping(boolean enable) {
        if (available()) {
            mediaPlayer.setLooping(enable);
        }
    }

    @Override
    public void setSpeed(float speed) {
        Log.w(TAG, "SysMediaPlayer does NOT support speed");
    }

    @Override
    public void setStartPosition(int position) {
        // SysPlayer doesn't support this
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            if (available()) {
                mediaPlayer.setSurface(surface);
                submitPlayerEvent(-99002, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVolume(float left, float right) {
        if (available()) {
            mediaPlayer.setVolume(left, right);
        }
    }

    @Override
    public void start() {
        // PLAYBACK_COMPLETED is accepted, so start replays finished media; STARTED is not, so a
        // second call only refreshes the target.
        if (available() && (getPlayerState() == PlayerStatus.STATE_PREPARED
                || getPlayerState() == PlayerStatus.STATE_PAUSED
                || getPlayerState() == PlayerStatus.STATE_PLAYBACK_COMPLETED)) {
            outputLog("player start");
            mediaPlayer.start();
            updateStatus(PlayerStatus.STATE_STARTED);
            // The position is read when the posted task runs on the main thread, not when start
            // was called.
            new Handler(Looper.getMainLooper()).post(() -> {
                Bundle bundle = BundlePool.obtain();
                bundle.putInt("int_arg2", getCurrentPosition());
                submitPlayerEvent(-99004, bundle);
            });
        }
        mTargetState = PlayerStatus.STATE_STARTED;
        outputLog("start...");
    }

    @Override
    public void stop() {
        // STOPPED is not among the states start accepts, so after stop nothing plays until a new
        // source is opened.
        if (available() && (getPlayerState() == PlayerStatus.STATE_PREPARED
                || getPlayerState() == PlayerStatus.STATE_STARTED
                || getPlayerState() == PlayerStatus.STATE_PAUSED
                || getPlayerState() == PlayerStatus.STATE_PLAYBACK_COMPLETED)) {
            mediaPlayer.stop();
            updateStatus(PlayerStatus.STATE_STOPPED);
            new Handler(Looper.getMainLooper()).post(() -> {
                Bundle bundle = BundlePool.obtain();
                bundle.putInt("int_arg1", getCurrentPosition());
                submitPlayerEvent(-99007, bundle);
            });
        }
        // A STOPPED target makes onPrepared reset the player if stop was called while preparation
        // was still running.
        mTargetState = PlayerStatus.STATE_STOPPED;
    }

}
