/*
 * Shows a play button and caption for an exam listening audio, and tracks which of five display
 * states it is in. Each update method sets the icon, caption and state together. onClick reads the
 * state to switch between the playing and paused looks, and forwards play or pause to the
 * OnListeningPlayClickListener. After a pause it returns to the idle look, or to the play-again
 * look once updateListeningViewPlayAgain has run. The playing animation is a GIF loaded through
 * Glide on first use and kept for reuse.
 */
package com.callaria.superclass.homework.common.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.ui.toast.ToastManager;

public class ExamListeningPlayView extends RelativeLayout implements View.OnClickListener {
    /**
     * Only the two idle states start playback on click, and only PLAYING pauses. Clicks while
     * downloading or in the cannot-play state do nothing.
     */
    private static final int LISTENING_STATUS_IDLE = 1;
    private static final int LISTENING_STATUS_IDLE_PLAY_AGAIN = 2;
    private static final int LISTENING_STATUS_PLAYING = 3;
    private static final int LISTENING_STATUS_DOWNLOADING = 4;
    private static final int LISTENING_STATUS_CANNOT_PLAY = 5;

    private int mListeningStatus = LISTENING_STATUS_IDLE;
    /**
     * Set by updateListeningViewPlayAgain and never cleared in this class, so every later pause
     * shows the play-again look.
     */
    private boolean mIsPlayAgain = false;
    private OnListeningPlayClickListener mListener;

    private TextView mTvAudioDesc;
    private ImageView mIvAudio;
    @Nullable
    private GifDrawable mPlayingGifDrawable;

    public ExamListeningPlayView(Context context) {
        super(context);
        initViews();
    }

    public ExamListeningPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ExamListeningPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_exam_listening_play, this);
        mTvAudioDesc = findViewById(R.id.tv_listening_audio_desc);
        mIvAudio = findViewById(R.id.iv_listening_audio);
        mIvAudio.setOnClickListener(this);
    }

    public void setOnListeningPlayListener(OnListeningPlayClickListener callback) {
        mListener = callback;
    }

    /**
     * Releases any Glide request tied to the image view before a new image is set. It does nothing
     * when the context is not an Activity, or when the Activity is finishing or destroyed, where
     * Glide.with would throw.
     */
    private void clearImageRes(ImageView imageView) {
        if (imageView != null && getContext() != null && getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isFinishing() || activity.isDestroyed()) {
                // Activity 正在结束或已销毁，不再清理图片
                return;
            }
            try {
                Glide.with(getContext()).clear(imageView);
            } catch (Exception e) {
                GTHomeworkLog.INSTANCE.exception(e);
            }
        }
    }

    /**
     * 隐藏听力的内容
     */
    public void hideListeningView() {
        mIvAudio.setVisibility(GONE);
        mTvAudioDesc.setVisibility(GONE);
    }

    public void showListeningView() {
        mIvAudio.setVisibility(VISIBLE);
        mTvAudioDesc.setVisibility(VISIBLE);
    }

    /**
     * Only the music stream's volume is checked; 0 counts as silent.
     */
    public boolean isSilentMode() {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (streamVolume == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_listening_audio) {
            GTHomeworkLog.INSTANCE.log("听力播放组件当前是空闲状态");
            if (mListeningStatus == LISTENING_STATUS_IDLE || mListeningStatus == LISTENING_STATUS_IDLE_PLAY_AGAIN) {
                // Silent mode only shows a toast, and playback still starts.
                if (isSilentMode()) {
                    GTHomeworkLog.INSTANCE.log("当前处于静音状态");
                    ToastManager.getInstance().showToastCenter(getContext(), "当前处于静音状态");
                }
                // The look switches before the listener runs, so any state the listener sets
                // during the call is the one that remains.
                updateListeningViewPlaying();
                if (mListener != null) {
                    mListener.onPlayListeningAudio();
                }
            } else if (mListeningStatus == LISTENING_STATUS_PLAYING) {
                GTHomeworkLog.INSTANCE.log("听力播放组件当前是播放状态");
                // Pausing after a replay has begun returns to the play-again look rather than the
                // first-play idle look.
                if (mIsPlayAgain) {
                    updateListeningViewPlayAgain();
                } else {
                    updateListeningViewIdle();
                }
                if (mListener != null) {
                    mListener.onPauseListeningAudio();
                }
            }
        }
    }

    /**
     * 更新下载中状态
     */
    public void updateListeningViewDownloading() {
        GTHomeworkLog.INSTANCE.log("更新下载中状态");
        showListeningView();
        clearImageRes(mIvAudio);
        // Downloading uses the disabled icon, and onClick ignores this state.
        mIvAudio.setImageResource(R.drawable.ic_exam_listening_disable);
        mTvAudioDesc.setText(R.string.listening_audio_downloading);
        mListeningStatus = LISTENING_STATUS_DOWNLOADING;
    }

    /**
     * 更新空闲状态
     */
    public void updateListeningViewIdle() {
        GTHomeworkLog.INSTANCE.log("更新空闲状态");
        showListeningView();
        clearImageRes(mIvAudio);
        mIvAudio.setImageResource(R.drawable.ic_exam_listening_enable);
        mTvAudioDesc.setText(R.string.listening_audio_play_idle);
        mListeningStatus = LISTENING_STATUS_IDLE;
    }

    /**
     * 更新为不可播放状态
     */
    public void updateListeningViewCannotPlay() {
        GTHomeworkLog.INSTANCE.log("更新为不可播放状态");
        showListeningView();
        clearImageRes(mIvAudio);
        mIvAudio.setImageResource(R.drawable.ic_exam_listening_disable);
        mTvAudioDesc.setText(R.string.listening_audio_play_end);
        mListeningStatus = LISTENING_STATUS_CANNOT_PLAY;
    }

    /**
     * 更新播放中的状态
     */
    public void updateListeningViewPlaying() {
        GTHomeworkLog.INSTANCE.log("更新播放中状态");
        showListeningView();
        clearImageRes(mIvAudio);
        // Set before the GIF load, so the callback can check whether the view should still be
        // playing when the resource arrives.
        mListeningStatus = LISTENING_STATUS_PLAYING;
        if (mPlayingGifDrawable == null) {
            Glide.with(getContext())
                    .asGif()
                    .load(R.drawable.gif_exam_listening_playing)
                    .into(new SimpleTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                            mPlayingGifDrawable = resource;
                            // The drawable is cached even when the state has moved on, so the next
                            // play shows it at once.
                            if (mListeningStatus != LISTENING_STATUS_PLAYING) {
                                return;
                            }
                            mIvAudio.setImageDrawable(resource);
                            mPlayingGifDrawable.start();
                        }
                    });
        } else {
            // Reused GIF is restarted each time it is shown.
            mIvAudio.setImageDrawable(mPlayingGifDrawable);
            mPlayingGifDrawable.start();
        }
        mTvAudioDesc.setText(R.string.listening_audio_playing);
    }

    /**
     * 更新再次播放状态
     */
    public void updateListeningViewPlayAgain() {
        GTHomeworkLog.INSTANCE.log("更新再次播放状态");
        showListeningView();
        clearImageRes(mIvAudio);
        mIvAudio.setImageResource(R.drawable.ic_exam_listening_enable);
        mTvAudioDesc.setText(R.string.listening_audio_play_again);
        mListeningStatus = LISTENING_STATUS_IDLE_PLAY_AGAIN;
        // Makes every later pause return here instead of to the idle state.
        mIsPlayAgain = true;
    }


    /**
     * Called from onClick after the view has already changed its look. onPlayListeningAudio comes
     * from either idle state, and onPauseListeningAudio from the playing state.
     */
    public interface OnListeningPlayClickListener {
        void onPlayListeningAudio();

        void onPauseListeningAudio();
    }
}
