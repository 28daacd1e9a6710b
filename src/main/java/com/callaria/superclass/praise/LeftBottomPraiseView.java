/*
 * Shows a praise popup at the bottom-left, filled from one of three optional sources: a voice
 * evaluation, a student praise result or a mic coin award. The nested Builder collects the
 * context, timings, margins, coin-animation flag and sources. The private constructor reads them
 * back through the Builder's static accessors, passes context, timings, flag and voice evaluation
 * to BasePraiseView, and keeps the other two sources itself. initView binds the widgets, initData
 * fills them from the chosen source, and getImageCoinView and getCoinCount expose the coin icon
 * and count to the base class.
 */
package com.callaria.superclass.praise;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiahulian.live.ui.model.MicCoinAward;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callaria.superclass.live.R;
import com.callaria.superclass.voiceevaluation.VoiceEvaluation;

public final class LeftBottomPraiseView extends BasePraiseView {

    @Nullable
    private ImageView mImageViewAvatar;
    @Nullable
    private TextView mTextViewResult;
    @Nullable
    private ImageView mImageViewCoin;
    @Nullable
    private TextView mTextViewCoinCount;

    @Nullable
    private StudentPraiseResult mStudentPraiseResult;
    @Nullable
    private MicCoinAward mMicCoinAward;

    /**
     * Reachable only through Builder.build(). The voice evaluation goes to the superclass, which
     * exposes it as mVoiceEvaluation, while the student praise result and mic coin award are
     * stored in this class's own fields.
     */
    private LeftBottomPraiseView(@NonNull Builder builder) {
        super(Builder.getContext(builder),
                Builder.getVoiceEvaluation(builder),
                Builder.getDisplayDuration(builder),
                Builder.getDismissDelayDuration(builder),
                Builder.getDismissDuration(builder),
                Builder.getShowCoinAnim(builder));
        mStudentPraiseResult = Builder.getStudentPraiseResult(builder);
        mMicCoinAward = Builder.getMicCoinAward(builder);
        // Margins are applied after super(...) returns and are the Builder's values, 25 and 60
        // unless overridden, passed on unchanged.
        setMarginStart(Builder.getMarginStart(builder));
        setMarginBottom(Builder.getMarginBottom(builder));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_view_left_bttom_praise;
    }

    @Override
    protected void initView() {
        // If any id is missing from the layout, its field stays null and initData skips filling
        // every widget.
        mImageViewAvatar = findViewById(R.id.image_view_avatar);
        mTextViewResult = findViewById(R.id.text_view_result);
        mImageViewCoin = findViewById(R.id.image_view_coin);
        mTextViewCoinCount = findViewById(R.id.text_view_coin_count);
    }

    @Override
    protected void setWidgetListener() {
    }

    @Override
    protected void initData() {
        // All four widgets must be bound; if any is null nothing is filled, but the base initData
        // below still runs.
        if (mImageViewAvatar != null && mTextViewResult != null && mImageViewCoin != null && mTextViewCoinCount != null) {
            String avatar = null;
            String result = null;
            Integer coinCount = null;

            // Defaults are set first, so a source with no avatar or text still shows the default
            // avatar and empty text.
            int ic_live_default_avatar = R.drawable.ic_live_default_avatar;
            mImageViewAvatar.setImageResource(ic_live_default_avatar);
            mTextViewResult.setText("");
            mTextViewCoinCount.setText("");

            // Sources are tried in fixed priority: voice evaluation, then student praise result,
            // then mic coin award. Only the first non-null one is used even when several are set.
            // The mic coin award sets a fixed drawable and leaves avatar null, so the Glide load
            // below is skipped for it.
            if (mVoiceEvaluation != null) {
                avatar = mVoiceEvaluation.getTeacherAvatar();
                result = mVoiceEvaluation.getShowMessage();
                coinCount = mVoiceEvaluation.getCoinCount();
            } else {
                if (mStudentPraiseResult != null) {
                    avatar = mStudentPraiseResult.getTeacherAvatar();
                    result = mStudentPraiseResult.getShowMessage();
                    coinCount = mStudentPraiseResult.getCoinCount();
                } else {
                    if (mMicCoinAward != null) {
                        mImageViewAvatar.setImageResource(R.drawable.ic_live_mic_laugh);
                        result = mMicCoinAward.getDisplayedMessage();
                        coinCount = mMicCoinAward.getCoinCount();
                    }
                }
            }

            // Loads the avatar as a circle-cropped bitmap, showing the default avatar while
            // loading and again if the load fails.
            if (avatar != null) {
                Glide
                        .with(mActivity)
                        .asBitmap()
                        .apply(RequestOptions
                                .circleCropTransform()
                                .placeholder(ic_live_default_avatar)
                                .error(ic_live_default_avatar))
                        .load(avatar)
                        .into(mImageViewAvatar);
            }

            if (result != null) {
                mTextViewResult.setText(result);
            }

            // Icon and count stay visible only for a positive count. For example, a count of 3 is
            // formatted through live_coin_count and both stay shown, while null, 0 or a negative
            // count hides both widgets.
            if (coinCount != null && coinCount.intValue() > 0) {
                mTextViewCoinCount.setText(mContext.getString(R.string.live_coin_count, coinCount));
            } else {
                mImageViewCoin.setVisibility(View.GONE);
                mTextViewCoinCount.setVisibility(View.GONE);
            }
        }

        // Runs after whichever source branch was taken, and also when the widgets were not bound.
        super.initData();
    }

    @Nullable
    @Override
    ImageView getImageCoinView() {
        return mImageViewCoin;
    }

    @Nullable
    @Override
    Integer getCoinCount() {
        // Uses the same priority order as initData, so the count returned matches the one that was
        // shown or hidden there.
        if (mVoiceEvaluation != null) {
            return mVoiceEvaluation.getCoinCount();
        } else if (mStudentPraiseResult != null) {
            return mStudentPraiseResult.getCoinCount();
        } else if (mMicCoinAward != null) {
            return mMicCoinAward.getCoinCount();
        }
        return null;
    }

    /**
     * Collects the view's settings. The constructor seeds default timings and margins, so callers
     * override only what differs and can chain the setters.
     */
    public static final class Builder {
        private static final int MARGIN_START_IN_DP = 25;
        private static final int MARGIN_BOTTOM_IN_DP = 60;

        private static final long ANIMATION_DISPLAY_DURATION = 500L;
        private static final long ANIMATION_DISMISS_DELAY_DURATION = 1000L;
        private static final long ANIMATION_DISMISS_DURATION = 500L;

        @NonNull
        private Context mContext;
        /**
         * Defaults to false, so the coin animation flag stays off unless isShowCoinAnim(true) is
         * called.
         */
        private boolean isShowCoinAnim;
        private int mMarginStart;
        private int mMarginBottom;
        private long mDisplayDuration;
        private long mDismissDelayDuration;
        private long mDismissDuration;

        /**
         * Any combination may be set, but the view uses only the highest-priority non-null one,
         * with the voice evaluation first.
         */
        private VoiceEvaluation mVoiceEvaluation;
        private StudentPraiseResult mStudentPraiseResult;
        private MicCoinAward mMicCoinAward;

        /**
         * These static accessors let the private view constructor read the builder's private
         * fields without adding instance getters.
         */
        static Context getContext(Builder builder) {
            return builder.mContext;
        }

        static boolean getShowCoinAnim(Builder builder) {
            return builder.isShowCoinAnim;
        }

        static int getMarginStart(Builder builder) {
            return builder.mMarginStart;
        }

        static int getMarginBottom(Builder builder) {
            return builder.mMarginBottom;
        }

        static long getDisplayDuration(Builder builder) {
            return builder.mDisplayDuration;
        }

        static long getDismissDelayDuration(Builder builder) {
            return builder.mDismissDelayDuration;
        }

        static long getDismissDuration(Builder builder) {
            return builder.mDismissDuration;
        }

        static VoiceEvaluation getVoiceEvaluation(Builder builder) {
            return builder.mVoiceEvaluation;
        }

        static StudentPraiseResult getStudentPraiseResult(Builder builder) {
            return builder.mStudentPraiseResult;
        }

        static MicCoinAward getMicCoinAward(Builder builder) {
            return builder.mMicCoinAward;
        }


        public Builder(@NonNull Context context) {
            this.mContext = context;

            mDisplayDuration = ANIMATION_DISPLAY_DURATION;
            mDismissDelayDuration = ANIMATION_DISMISS_DELAY_DURATION;
            mDismissDuration = ANIMATION_DISMISS_DURATION;

            mMarginStart = MARGIN_START_IN_DP;
            mMarginBottom = MARGIN_BOTTOM_IN_DP;
        }

        public Builder isShowCoinAnim(boolean isShowCoinAnim) {
            this.isShowCoinAnim = isShowCoinAnim;
            return this;
        }

        public Builder setMarginStart(int marginStart) {
            this.mMarginStart = marginStart;
            return this;
        }

        public Builder setMarginBottom(int marginBottom) {
            this.mMarginBottom = marginBottom;
            return this;
        }

        /**
         * The argument is stored as the display duration, despite its parameter name.
         */
        public Builder setDisplayDuration(long displayDelay) {
            this.mDisplayDuration = displayDelay;
            return this;
        }

        public Builder setDismissDelayDuration(long dismissDelay) {
            this.mDismissDelayDuration = dismissDelay;
            return this;
        }

        public Builder setDismissDuration(long dismissDuration) {
            this.mDismissDuration = dismissDuration;
            return this;
        }

        public Builder setVoiceEvaluation(VoiceEvaluation voiceEvaluation) {
            this.mVoiceEvaluation = voiceEvaluation;
            return this;
        }

        public Builder setStudentPraiseResult(StudentPraiseResult studentPraiseResult) {
            this.mStudentPraiseResult = studentPraiseResult;
            return this;
        }

        public Builder setMicCoinAward(MicCoinAward micCoinAward) {
            this.mMicCoinAward = micCoinAward;
            return this;
        }

        /**
         * Each call builds a new view from the builder's current values, so one builder can build
         * several views.
         */
        @NonNull
        public LeftBottomPraiseView build() {
            return new LeftBottomPraiseView(this);
        }
    }

    @Override
    protected int getViewPosition() {
        return 1;
    }

    @Override
    protected String getComponentName() {
        return "表扬";
    }
}
