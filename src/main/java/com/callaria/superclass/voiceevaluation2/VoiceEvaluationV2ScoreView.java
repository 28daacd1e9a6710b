/*
 * Shows a voice evaluation score card with a row of stars, a score text, a praise text, a coin
 * label and an SVGA color band. Callers fill the views through the setters, then call
 * playAnimation, which runs a chain where each step's end starts the next. The star container
 * slides in, then scales and fades out; that end starts the praise fade-in. The fade-in's end
 * decodes and plays color_bandage.svga once, and its finish starts the coin rise-and-fade.
 * coinCount is the state shared along the chain: setCoinCount writes it and the last step reads
 * it, so a count of 0 ends the chain without showing the coin label.
 */
package com.callaria.superclass.voiceevaluation2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.live.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;

public class VoiceEvaluationV2ScoreView extends LinearLayout {
    private SVGAImageView colorBandage;
    /**
     * Starts at 0, which keeps playCoinAnim from running until setCoinCount stores a nonzero
     * value.
     */
    private int coinCount = 0;
    private ViewGroup starContainer;
    private TextView tvPraiseInfo;
    private TextView tvScore;
    private TextView tvVoiceCoin;

    /**
     * Selects which drawable getStarImageView puts on a new star.
     */
    enum StarType {
        Gray,
        Yellow
    }

    public VoiceEvaluationV2ScoreView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Each star is 33dp square, with 11dp side margins and a 14dp top margin; the -1 width and
     * height passed to the constructor are replaced at once by the 33dp values.
     */
    private ImageView getStarImageView(StarType starType) {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        layoutParams.width = DisplayUtils.dp2px(getContext(), 33.0f);
        layoutParams.height = DisplayUtils.dp2px(getContext(), 33.0f);
        layoutParams.setMargins(DisplayUtils.dp2px(getContext(), 11.0f), DisplayUtils.dp2px(getContext(), 14.0f), DisplayUtils.dp2px(getContext(), 11.0f), 0);
        imageView.setLayoutParams(layoutParams);
        if (starType == StarType.Gray) {
            imageView.setImageResource(R.drawable.voice_star_gray_icon);
        } else if (starType == StarType.Yellow) {
            imageView.setImageResource(R.drawable.voice_star_yellow_icon);
        }
        return imageView;
    }

    private void initViews() {
        // attachToRoot is true, so the inflated views become children of this LinearLayout and the
        // findViewById calls below resolve against them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_voice_score, this, true);
        this.starContainer = findViewById(R.id.voice_star_container);
        this.tvPraiseInfo = findViewById(R.id.tv_voice_praise);
        this.tvVoiceCoin = findViewById(R.id.tv_voice_coin);
        this.tvScore = findViewById(R.id.tv_voice_sorce);
        this.colorBandage = findViewById(R.id.voice_color_bandage);
    }

    private void playCoinAnim() {
        // A zero count returns with the label left in its previous visibility; negative counts
        // still play.
        if (this.tvVoiceCoin == null || this.coinCount == 0) {
            return;
        }
        this.tvVoiceCoin.setVisibility(VISIBLE);
        // Coin label rises and fades in, then grows and fades out while rising further
        AnimatorSet appearSet = new AnimatorSet();
        // Translation values are in pixels: the label moves from 80 down to 30 while fading in,
        // then from 30 to -20 while fading out.
        ObjectAnimator riseIn = ObjectAnimator.ofFloat(this.tvVoiceCoin, "translationY", 80.0f, 30.0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.tvVoiceCoin, "alpha", 0.0f, 0.8f);
        AnimatorSet disappearSet = new AnimatorSet();
        ObjectAnimator riseOut = ObjectAnimator.ofFloat(this.tvVoiceCoin, "translationY", 30.0f, -20.0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.tvVoiceCoin, "scaleX", 1.0f, 1.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.tvVoiceCoin, "scaleY", 1.0f, 1.2f);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.tvVoiceCoin, "alpha", 0.8f, 0.0f);
        disappearSet.play(scaleX).with(scaleY).with(riseOut).with(fadeOut);
        disappearSet.setDuration(350L);
        // riseIn and fadeIn run together for 550ms, then disappearSet runs for 350ms, so the whole
        // coin effect lasts about 900ms.
        appearSet.play(riseIn).with(fadeIn).before(disappearSet);
        riseIn.setDuration(550L);
        fadeIn.setDuration(550L);
        appearSet.setInterpolator(new DecelerateInterpolator());
        appearSet.start();
    }

    private void playColorBandageAnim(final SVGAImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The callback is set before decoding starts, so the single playback's onFinished is what
        // starts the coin animation.
        imageView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                VoiceEvaluationV2ScoreView.this.playCoinAnim();
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        try {
            // Decoding is asynchronous and works from the asset stream; playback only starts in
            // onComplete.
            new SVGAParser(getContext()).decodeFromInputStream(getContext().getAssets().open("color_bandage.svga"), "color_bandage.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoEntity) {
                    SVGADrawable drawable = new SVGADrawable(videoEntity);
                    imageView.setClearsAfterStop(true);
                    // One loop means onFinished fires once, so the coin animation is started only
                    // once per chain.
                    imageView.setLoops(1);
                    imageView.setFillMode(SVGAImageView.FillMode.Forward);
                    imageView.setImageDrawable(drawable);
                    imageView.startAnimation();
                }

                @Override
                public void onError() {
                }
            }, true);
        } catch (IOException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
    }

    /**
     * Unlike setPraiseInfo, this does not check tvPraiseInfo for null before using it.
     */
    private void playPraiseAnimation() {
        this.tvPraiseInfo.setVisibility(VISIBLE);
        // Starts at alpha 0.5 rather than 0, so the praise text appears half visible at once and
        // reaches full opacity over 500ms.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.tvPraiseInfo, "alpha", 0.5f, 1.0f);
        fadeIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                VoiceEvaluationV2ScoreView.this.playColorBandageAnim(VoiceEvaluationV2ScoreView.this.colorBandage);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        fadeIn.setDuration(500L);
        fadeIn.start();
    }

    public void playAnimation() {
        // The slide starts from an offset equal to the container's current height, so the view
        // must already be laid out; a height of 0 gives no visible slide.
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(this.starContainer, "translationY", this.starContainer.getHeight(), 0.0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.starContainer, "scaleX", 1.0f, 0.9f, 1.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.starContainer, "scaleY", 1.0f, 0.9f, 1.2f);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.starContainer, "alpha", 1.0f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        // Each before() is tied to slideUp, so scaleX, scaleY and fadeOut all start together once
        // the slide ends. With 700ms per animator the stars take about 1400ms, ending scaled to
        // 1.2 and fully transparent.
        animatorSet.play(slideUp).before(scaleX).before(scaleY).before(fadeOut);
        animatorSet.setDuration(700L);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                VoiceEvaluationV2ScoreView.this.playPraiseAnimation();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        animatorSet.start();
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
        // The count is formatted into the voice_evaluation_coin string resource. Unlike the other
        // setters, tvVoiceCoin is not checked for null here.
        this.tvVoiceCoin.setText(String.format(getContext().getString(R.string.voice_evaluation_coin), Integer.valueOf(coinCount)));
    }

    public void setColorBandageVisibile(boolean visible) {
        // Hidden uses INVISIBLE, not GONE, so the bandage keeps its layout space.
        this.colorBandage.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setPraiseInfo(String praiseInfo) {
        TextView textView = this.tvPraiseInfo;
        if (textView == null) {
            return;
        }
        textView.setText(praiseInfo);
    }

    public void setScore(int score) {
        if (this.tvScore == null) {
            return;
        }
        // The score is formatted into the voice_evaluation_score string resource before styling.
        String scoreText = String.format(getContext().getString(R.string.voice_evaluation_score), Integer.valueOf(score));
        // Text of one character or less returns early, leaving the previous text and visibility in
        // place.
        if (scoreText.length() <= 1) {
            return;
        }
        SpannableString spannableString = new SpannableString(scoreText);
        // Only the final character is enlarged to 20dp (true means dip units).
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), scoreText.length() - 1, scoreText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.tvScore.setText(spannableString);
        // The text is set even for scores below 60, but then the view is GONE.
        if (score >= 60) {
            this.tvScore.setVisibility(VISIBLE);
        } else {
            this.tvScore.setVisibility(GONE);
        }
    }

    public void setStarCount(int starCount, int totalCount) {
        // A star count of 0 returns before clearing, so any stars shown earlier stay as they were.
        if (starCount == 0) {
            return;
        }
        Log.d("TAG", "setStarCount: " + starCount);
        // The lit count is clamped to totalCount: starCount 2 with totalCount 3 gives 2 yellow and
        // 1 gray, and starCount 5 with totalCount 3 gives 3 yellow. A negative starCount makes
        // every star gray.
        int min = Math.min(starCount, totalCount);
        if (this.starContainer == null) {
            return;
        }
        // Clearing first makes repeated calls replace the row instead of appending to it.
        this.starContainer.removeAllViews();
        for (int i = 0; i < totalCount; i++) {
            if (i < min) {
                this.starContainer.addView(getStarImageView(StarType.Yellow));
            } else {
                this.starContainer.addView(getStarImageView(StarType.Gray));
            }
        }
    }

    public void setTextColor(String color) {
        if (this.tvPraiseInfo == null) {
            return;
        }
        // Color.parseColor throws IllegalArgumentException on an unrecognised color string. Only
        // tvPraiseInfo is null-checked, while tvScore is used without a check.
        this.tvPraiseInfo.setTextColor(Color.parseColor(color));
        this.tvScore.setTextColor(Color.parseColor(color));
    }

    public VoiceEvaluationV2ScoreView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }
}
