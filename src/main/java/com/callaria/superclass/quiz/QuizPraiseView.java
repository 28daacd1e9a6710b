/*
 * Builds a praise card that removes itself after a while. A PraiseBuilder collects the icon,
 * title, summary, coin count, grade and streak settings, and build() copies them into an immutable
 * PraiseHolder that the view then renders. Binding sets the title and hides the summary when it is
 * empty. It loads the icon as a circle, and when coins are positive it shows the coin badge and
 * posts a gain-coin event. It shows a streak image when enabled, then schedules removal from the
 * parent. Holder values are read only through package-level static accessors, never through its
 * fields directly.
 */
package com.callaria.superclass.quiz;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.live.R;
import com.callaria.superclass.livegroup.LivePkGainCoinEvent;
import com.callaria.superclass.liveutils.AnimHelper;
import com.callaria.superclass.liveutils.ImageUtils;
import com.callaria.superclass.liveutils.LiveQuizHelper;

import org.greenrobot.eventbus.EventBus;

public class QuizPraiseView extends RelativeLayout {

    /**
     * Delay in milliseconds between a bind and the view removing itself from its parent.
     */
    private static final long DISMISS_DURATION = 3000L;

    private ImageView mPraiseIconView;
    private TextView mPraiseTitleView;
    private TextView mPraiseSummaryView;
    private TextView mPraiseCoinNumView;
    private ImageView mContinuousRightView;
    private ImageView mPraiseCoinView;

    /**
     * Creates and binds in one step, so the dismiss countdown is scheduled as soon as the view is
     * constructed.
     */
    public QuizPraiseView(Context context, PraiseHolder holder) {
        super(context);
        inflate(context, R.layout.view_quiz_praise, this);
        initView();
        bindView(holder);
    }

    /**
     * Layout-inflation constructor: it only looks up the child views, so nothing is bound and no
     * removal is scheduled until update is called with a holder.
     */
    public QuizPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_quiz_praise, this);
        initView();
    }

    private void initView() {
        mPraiseIconView = findViewById(R.id.quiz_praise_icon);
        mPraiseTitleView = findViewById(R.id.quiz_praise_title);
        mPraiseSummaryView = findViewById(R.id.quiz_praise_summary);
        mPraiseCoinNumView = findViewById(R.id.quiz_praise_coin_num);
        mContinuousRightView = findViewById(R.id.quiz_continous_right);
        mPraiseCoinView = findViewById(R.id.quiz_praise_coin);
    }

    /**
     * The removal is posted last, after all content is set. Every call, including each update,
     * posts its own removal, and the earliest pending one takes the view off screen, so an update
     * does not lengthen the time it stays shown.
     */
    private void bindView(PraiseHolder holder) {
        mPraiseTitleView.setText(PraiseHolder.getTitle(holder));
        // TextUtils.isEmpty covers both null and "", so a holder built without setSummary hides
        // the summary line.
        if (TextUtils.isEmpty(PraiseHolder.getSummary(holder))) {
            mPraiseSummaryView.setVisibility(View.GONE);
        } else {
            mPraiseSummaryView.setVisibility(View.VISIBLE);
            mPraiseSummaryView.setText(PraiseHolder.getSummary(holder));
        }
        // Loads the icon string into a circular image, passing the default avatar drawable
        // alongside it.
        ImageUtils
                .loadCircleImageByGlide(mPraiseIconView, R.drawable.ic_live_default_avatar, PraiseHolder.getIcon(holder));
        showCoinPraiseAnim(holder);
        //连对
        showRightTimes(holder);
        postAutoDismiss();
    }

    private void postAutoDismiss() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // getParent is null when the view was never added or has already been detached,
                // and the removal is skipped in that case.
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(QuizPraiseView.this);
                }
            }
        }, DISMISS_DURATION);
    }

    /**
     * 展示连续答对图片
     */
    private void showRightTimes(PraiseHolder holder) {
        // The resource id comes from the grade plus the streak count. A value of 0 or less means
        // no image, and then the view keeps whatever image it already had.
        int RightTimesResId = LiveQuizHelper
                .getQuizRightTimesResId(PraiseHolder.getGrade(holder), PraiseHolder.getContinuousRight(holder));

        if (PraiseHolder.isShowContinuousRight(holder) && RightTimesResId > 0) {
            mContinuousRightView.setImageResource(RightTimesResId);
        }
    }

    private void showCoinPraiseAnim(PraiseHolder holder) {
        int coin = PraiseHolder.getCoin(holder);
        // A coin count of zero or below hides only the coin icon and returns before the count text
        // and event, so the count text keeps its earlier value. Example: with coin 5 the icon is
        // shown, live_coin_count is formatted with 5, and one LivePkGainCoinEvent is posted on the
        // default EventBus.
        if (coin <= 0) {
            mPraiseCoinView.setVisibility(GONE);
            return;
        }
        mPraiseCoinView.setVisibility(VISIBLE);
        mPraiseCoinNumView.setText(
                String.format(getResources().getString(R.string.live_coin_count), coin));
        EventBus.getDefault().post(new LivePkGainCoinEvent());
    }

    private void flayCoins(PraiseHolder holder) {
        final RelativeLayout flayCoinViewGroup = new RelativeLayout(getContext());
        addView(flayCoinViewGroup, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(new Runnable() {
            @Override
            public void run() {
                //金币动画
                AnimHelper.startCoinFlyToPKBarAnimation(PraiseHolder.isFlayCoin(holder), mPraiseCoinView,
                        flayCoinViewGroup, PraiseHolder.getCoin(holder));
            }
        });
    }

    /**
     * Rebinds every piece of content from a new holder, and like the first bind it also posts a
     * removal.
     */
    public void update(PraiseHolder holder) {
        bindView(holder);
    }


    /**
     * Immutable snapshot of builder values. The constructor is private, so instances come only
     * from PraiseBuilder.build().
     */
    public static class PraiseHolder {
        private String mIcon;
        private String mTitle;
        private String mSummary;
        private int mCoin;
        private int mGrade;
        private int mContinuousRight;
        private boolean isShowContinuousRight;
        private boolean isFlayCoin;

        static boolean isFlayCoin(PraiseHolder holder) {
            return holder.isFlayCoin;
        }

        static boolean isShowContinuousRight(PraiseHolder holder) {
            return holder.isShowContinuousRight;
        }

        static int getCoin(PraiseHolder holder) {
            return holder.mCoin;
        }

        static int getContinuousRight(PraiseHolder holder) {
            return holder.mContinuousRight;
        }

        static int getGrade(PraiseHolder holder) {
            return holder.mGrade;
        }


        static String getIcon(PraiseHolder holder) {
            return holder.mIcon;
        }

        static String getTitle(PraiseHolder holder) {
            return holder.mTitle;
        }

        static String getSummary(PraiseHolder holder) {
            return holder.mSummary;
        }


        /**
         * Copies each builder field, so later builder changes do not affect this holder. Unset
         * fields arrive as null, 0 or false, and a coin of 0 hides the coin icon when bound.
         */
        private PraiseHolder(PraiseBuilder builder) {
            mIcon = PraiseBuilder.getIcon(builder);
            mTitle = PraiseBuilder.getTitle(builder);
            mSummary = PraiseBuilder.getSummary(builder);
            mCoin = PraiseBuilder.getCoin(builder);
            mGrade = PraiseBuilder.getGrade(builder);
            mContinuousRight = PraiseBuilder.getContinuousRight(builder);
            isShowContinuousRight = PraiseBuilder.isShowContinuousRight(builder);
            isFlayCoin = PraiseBuilder.isFlayCoin(builder);
        }

    }

    /**
     * Fluent builder: each setter stores one value and returns this for chaining. build may be
     * called several times, and each call returns a separate holder with the values current at
     * that moment.
     */
    public static class PraiseBuilder {

        private String mIcon;
        private String mTitle;
        private String mSummary;
        private int mCoin;
        private int mGrade;
        private int mContinuousRight;
        private boolean isShowContinuousRight;
        private boolean isFlayCoin;

        public PraiseBuilder flyCoins(boolean flayCoin) {
            this.isFlayCoin = flayCoin;
            return this;
        }

        public PraiseBuilder setCoin(int coin) {
            this.mCoin = coin;
            return this;
        }

        public PraiseBuilder setContinuousRight(int continuousRight) {
            this.mContinuousRight = continuousRight;
            return this;
        }

        public PraiseBuilder setGrade(int grade) {
            this.mGrade = grade;
            return this;
        }

        /**
         * Package-level static readers the PraiseHolder constructor uses to copy the private
         * builder fields.
         */
        static boolean isFlayCoin(PraiseBuilder builder) {
            return builder.isFlayCoin;
        }

        static boolean isShowContinuousRight(PraiseBuilder builder) {
            return builder.isShowContinuousRight;
        }

        static int getCoin(PraiseBuilder builder) {
            return builder.mCoin;
        }

        static int getContinuousRight(PraiseBuilder builder) {
            return builder.mContinuousRight;
        }

        static int getGrade(PraiseBuilder builder) {
            return builder.mGrade;
        }

        public PraiseBuilder setIcon(String icon) {
            mIcon = icon;
            return this;
        }

        public PraiseBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public PraiseBuilder setSummary(String summary) {
            mSummary = summary;
            return this;
        }

        static String getIcon(PraiseBuilder builder) {
            return builder.mIcon;
        }

        static String getTitle(PraiseBuilder builder) {
            return builder.mTitle;
        }

        static String getSummary(PraiseBuilder builder) {
            return builder.mSummary;
        }

        public PraiseBuilder showContinuousRight(boolean showContinuousRight) {
            isShowContinuousRight = showContinuousRight;
            return this;
        }


        public PraiseHolder build() {
            return new PraiseHolder(this);
        }

    }

}
