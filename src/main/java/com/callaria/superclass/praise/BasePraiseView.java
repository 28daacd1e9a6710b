/*
 * Shows a praise overlay for a voice evaluation inside the content view, then fades it out and
 * removes it. initData picks a sound from the star count and hides the view. A posted runnable
 * then places the view by getViewPosition and the margins from setMarginBottom and setMarginStart.
 * It fades the view in, holds it, fades it out and detaches it when the animation set ends.
 * Subclasses supply the position and the margins, and must set the margins before that runnable
 * reads them.
 */
package com.callaria.superclass.praise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.av.audio.AudioPlayer;
import com.callaria.superclass.base.av.audio.IAudio;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.BaseInContentViewView;
import com.callaria.superclass.live.view.model.ResourceAudio;
import com.callaria.superclass.livegroup.LivePkGainCoinEvent;
import com.callaria.superclass.liveutils.AnimHelper;
import com.callaria.superclass.liveutils.LiveScreenUtils;
import com.callaria.superclass.voiceevaluation.VoiceEvaluation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePraiseView extends BaseInContentViewView {
    /**
     * Star counts that initData maps to sounds; any count outside 1 to 3 falls back to the
     * fighting sound.
     */
    private static final int STAR_FIGHTING = 0;
    private static final int STAR_GOOD = 1;
    private static final int STAR_GREAT = 2;
    private static final int STAR_EXCELLENT = 3;
    private static final ResourceAudio AUDIO_EXCELLENT = new ResourceAudio(R.raw.live_excellent);
    private static final ResourceAudio AUDIO_FIGHTING = new ResourceAudio(R.raw.live_fighting);
    private static final ResourceAudio AUDIO_GOOD = new ResourceAudio(R.raw.live_good);
    private static final ResourceAudio AUDIO_GREAT = new ResourceAudio(R.raw.live_great);
    @Nullable
    protected VoiceEvaluation mVoiceEvaluation;
    @NonNull
    protected AudioPlayer mAudioPlayer;

    private boolean isShowAddCoinAnim = false;
    /**
     * Fade-in length, pause before fading out, and fade-out length, in milliseconds as given to
     * the animators, so the overlay lasts about their sum, e.g. 300 + 1000 + 300 = 1600 ms.
     */
    private long mDisplayDuration;
    private long mDismissDelayDuration;
    private long mDismissDuration;
    private int mMarginBottom;
    private int mMarginStart;

    BasePraiseView(@NonNull Context context, @Nullable VoiceEvaluation voiceEvaluation, long displayDuration, long dismissDelayDuration, long dismissDuration, boolean isShowAddCoinAnim) {
        super(context);
        this.mVoiceEvaluation = voiceEvaluation;
        this.mDisplayDuration = displayDuration;
        this.mDismissDelayDuration = dismissDelayDuration;
        this.mDismissDuration = dismissDuration;
        // The player is a shared instance, initialised with the application context rather than
        // the activity.
        mAudioPlayer = AudioPlayer.getInstance();
        mAudioPlayer.init(context.getApplicationContext());
        this.isShowAddCoinAnim = isShowAddCoinAnim;
    }

    /**
     * Raises the music stream to half its maximum when it is quieter, then plays the clip, and
     * leaves louder settings alone. With a maximum of 15, 15 >> 1 = 7, so volume 5 becomes 7 while
     * 9 stays 9.
     */
    private void playAudio(@NonNull IAudio iAudio) {
        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxVolume >>= 1;
            if (currentVolume < maxVolume) {
                try {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
                } catch (SecurityException e) {
                    MultipleLog.error(e.toString());
                }
            }
        }
        mAudioPlayer.play(iAudio, 0f);
    }

    @Override
    protected void initData() {
        final View view = getLayoutView();
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);

            // A missing evaluation or star count skips the sound, but the overlay still animates.
            if (mVoiceEvaluation != null && mVoiceEvaluation.getStarCount() != null) {
                int starCount = mVoiceEvaluation.getStarCount();
                switch (starCount) {
                    case STAR_GOOD:
                        playAudio(AUDIO_GOOD);
                        break;
                    case STAR_GREAT:
                        playAudio(AUDIO_GREAT);
                        break;
                    case STAR_EXCELLENT:
                        playAudio(AUDIO_EXCELLENT);
                        break;
                    case STAR_FIGHTING:
                    // Zero and every unmapped count, such as 4 or -1, play the fighting sound.
                    default:
                        playAudio(AUDIO_FIGHTING);
                        break;
                }
            }
            // Kept hidden until the posted runnable has moved it, so it does not flash at its
            // default position.
            view.setVisibility(View.INVISIBLE);
            // Posting defers positioning and animation to a later turn of the view's message
            // queue.
            view.post(new Runnable() {
                @Override
                @SuppressLint("NewApi")
                public void run() {
                    AnimHelper.createAnimFlayCoinViewGroup(mActivity);
                    // Assumes the parent is a FrameLayout; the cast fails otherwise.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    // Only CENTER_COURSE_WARE is centered; LEFT_BOTTOM and any other value take
                    // the bottom-start branch. Example: a live-area start margin of 100 px plus an
                    // mMarginStart of 24 px gives 124 px.
                    if (getViewPosition() != ViewPosition.CENTER_COURSE_WARE) {
                        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
                        setMarginStart(layoutParams, LiveScreenUtils.getLiveAreaMarginStart(mActivity) + mMarginStart);
                        layoutParams.bottomMargin = mMarginBottom;
                    } else {
                        // Centered mode spans the courseware width and uses neither stored margin.
                        layoutParams.gravity = Gravity.START | Gravity.CENTER;
                        layoutParams.width = LiveScreenUtils.getCoursewareAreaWidth(mActivity);
                        setMarginStart(layoutParams, LiveScreenUtils.getLiveAreaMarginStart(mActivity));
                    }
                    view.setLayoutParams(layoutParams);
                    view.setVisibility(View.VISIBLE);

                    AnimatorSet animatorSet = new AnimatorSet();

                    // Both animators drive alpha: 0 to 1 over the display time, then 1 to 0 after
                    // the dismiss delay, chained so the fade-out waits for the fade-in.
                    ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
                    scaleAnim.setDuration(mDisplayDuration);

                    ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
                    alphaAnim.setDuration(mDismissDuration);
                    alphaAnim.setStartDelay(mDismissDelayDuration);

                    animatorSet.play(scaleAnim);
                    animatorSet.play(alphaAnim).after(scaleAnim);

                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Detaches the overlay once the set ends, so each instance shows once.
                            removeViewFromContentView();
                        }
                    });
                    animatorSet.start();

                    // The event is posted as soon as the animation starts, not when it ends.
                    EventBus.getDefault().post(new LivePkGainCoinEvent());
                }
            });
        }
    }

    protected abstract int getViewPosition();

    @Nullable
    abstract ImageView getImageCoinView();

    @Nullable
    abstract Integer getCoinCount();

    /**
     * Stores the value converted by DisplayUtils.dpToPx; only the bottom-start branch reads it.
     */
    protected void setMarginBottom(int marginBottom) {
        mMarginBottom = DisplayUtils.dpToPx(mContext, marginBottom);
    }

    /**
     * Same conversion, for the extra offset that the bottom-start branch adds to the live-area
     * margin.
     */
    protected void setMarginStart(int marginStart) {
        mMarginStart = DisplayUtils.dpToPx(mContext, marginStart);
    }

    private void setMarginStart(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams, int marginStart) {
        marginLayoutParams.setMarginStart(marginStart);
    }

    /**
     * A source-retained IntDef, so lint can check the values passed as a view position.
     */
    @IntDef({ViewPosition.CENTER_COURSE_WARE, ViewPosition.LEFT_BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewPosition {
        int CENTER_COURSE_WARE = 0;
        int LEFT_BOTTOM = 1;
    }
}
