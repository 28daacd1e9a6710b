/*
 * Shows a five-star rating where each star stands for 20 points, from ONE_STAR (20) to FIVE_STAR
 * (100). Construction inflates the layout and wires every star to one click handler. That handler
 * turns the tapped star into a score and redraws the icons through setScore. 200 ms later it
 * dismisses an optional dialog and reports the score to the listener. setScore lights each star
 * whose threshold the score reaches and shows the rest dark or hides them.
 */
package com.callaria.superclass.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.utils.DisplayUtils;

/**
 * 星星视图
 */
public class StarView extends LinearLayout {

    /**
     * 一颗星
     */
    public static final int ONE_STAR = 20;

    /**
     * 两颗星
     */
    public static final int TWO_STAR = 40;

    /**
     * 三颗星
     */
    public static final int THREE_STAR = 60;

    /**
     * 四颗星
     */
    public static final int FOUR_STAR = 80;

    /**
     * 五颗星
     */
    public static final int FIVE_STAR = 100;

    /**
     * 默认
     */
    public static final int DEFAULT_SCORE = 0;

    private ImageView firstStar;

    private ImageView secondStar;

    private ImageView thirdStar;

    private ImageView fourthStar;

    private ImageView fifthStar;

    private int score;

    /**
     * Tested on each tap. Taps are always wired, because initView runs during construction while
     * this is still true.
     */
    private boolean canClick = true;

    private OnClickStarListener listener;

    /**
     * Dismissed and cleared by the first delayed report, so later taps report without dismissing
     * anything.
     */
    private Dialog dialog;

    /**
     * Passed back unchanged to onStarScore. It stays 0 unless the clickId overload of
     * setOnClickStarListener sets it.
     */
    private int clickId;

    private int starResId = R.drawable.ic_xingxing;
    private int darkStarResId = R.drawable.ic_xing;

    /**
     * 是否显示暗色的
     */
    private boolean showDarkStar = true;

    private void initView(Context context) {
        // setScore and the sizing methods dereference these five fields, so each constructor must
        // run this.
        inflate(context, R.layout.view_shared_star_view, this);
        firstStar = findViewById(R.id.starview_icon_first);
        secondStar = findViewById(R.id.starview_icon_second);
        thirdStar = findViewById(R.id.starview_icon_third);
        fourthStar = findViewById(R.id.starview_icon_fourth);
        fifthStar = findViewById(R.id.starview_icon_fifth);
        if (canClick) {
            firstStar.setOnClickListener(itemClickListener);
            secondStar.setOnClickListener(itemClickListener);
            thirdStar.setOnClickListener(itemClickListener);
            fourthStar.setOnClickListener(itemClickListener);
            fifthStar.setOnClickListener(itemClickListener);
        }
    }

    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick) {
                return;
            }
            // An id outside the five stars gives a score of 0, which lights no star.
            int i = v.getId();
            if (i == R.id.starview_icon_first) {
                score = ONE_STAR;
            } else if (i == R.id.starview_icon_second) {
                score = TWO_STAR;
            } else if (i == R.id.starview_icon_third) {
                score = THREE_STAR;
            } else if (i == R.id.starview_icon_fourth) {
                score = FOUR_STAR;
            } else if (i == R.id.starview_icon_fifth) {
                score = FIVE_STAR;
            } else {
                score = 0;
            }
            setScore(score);
            // The report waits 200 ms on the main thread, so the new stars stay on screen before
            // the dialog closes. The runnable reads the score field when it runs, so two taps
            // within 200 ms both report the later score. With no listener set, nothing is
            // dismissed.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        listener.onStarScore(score, clickId);
                    }
                }
            }, 200L);
        }
    };

    /**
     * Only stored; the icons on screen change at the next setScore, as with setShowDarkStar.
     */
    public void setStarResId(int starResId, int darkStarResId) {
        this.starResId = starResId;
        this.darkStarResId = darkStarResId;
    }

    /**
     * A star is lit when score reaches showScore, otherwise dark, or GONE when showDarkStar is
     * off.
     */
    private void updateStarIcon(ImageView starView, int score, int showScore) {
        if (score >= showScore) {
            starView.setVisibility(VISIBLE);
            starView.setImageResource(starResId);
        } else if (showDarkStar) {
            starView.setVisibility(VISIBLE);
            starView.setImageResource(darkStarResId);
        } else {
            starView.setVisibility(GONE);
        }
    }

    public int getScore() {
        return score;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    /**
     * Keeps any clickId set earlier.
     */
    public void setOnClickStarListener(OnClickStarListener listener, Dialog dialog) {
        this.dialog = dialog;
        this.listener = listener;
    }

    /**
     * Negative scores become 0 and there is no upper bound. Each star compares with its own
     * threshold: 50 lights the first two (50 ≥ 20, 50 ≥ 40) and leaves three unlit, and any score
     * from 100 up lights all five.
     */
    public void setScore(int score) {
        if (score <= 0) {
            score = 0;
        }
        this.score = score;

        updateStarIcon(firstStar, score, ONE_STAR);
        updateStarIcon(secondStar, this.score, TWO_STAR);
        updateStarIcon(thirdStar, this.score, THREE_STAR);
        updateStarIcon(fourthStar, this.score, FOUR_STAR);
        updateStarIcon(fifthStar, this.score, FIVE_STAR);
    }

    public void setShowDarkStar(boolean showDarkStar) {
        this.showDarkStar = showDarkStar;
    }

    /**
     * Only the first four stars get the right margin, so gaps fall between stars and none follows
     * the fifth. The value is in pixels.
     */
    public void setStartMargin(int margin) {
        LayoutParams lp1 = (LayoutParams) firstStar.getLayoutParams();
        lp1.rightMargin = margin;
        firstStar.setLayoutParams(lp1);

        LayoutParams lp2 = (LayoutParams) secondStar.getLayoutParams();
        lp2.rightMargin = margin;
        secondStar.setLayoutParams(lp2);

        LayoutParams lp3 = (LayoutParams) thirdStar.getLayoutParams();
        lp3.rightMargin = margin;
        thirdStar.setLayoutParams(lp3);

        LayoutParams lp4 = (LayoutParams) fourthStar.getLayoutParams();
        lp4.rightMargin = margin;
        fourthStar.setLayoutParams(lp4);
    }

    /**
     * The argument goes through DisplayUtils.dpToPx and becomes both width and height of every
     * star.
     */
    public void setWidthAndHeight(int height) {
        LayoutParams lp1 = (LayoutParams) firstStar.getLayoutParams();
        lp1.width = DisplayUtils.dpToPx(getContext(), height);
        lp1.height = DisplayUtils.dpToPx(getContext(), height);
        firstStar.setLayoutParams(lp1);

        LayoutParams lp2 = (LayoutParams) secondStar.getLayoutParams();
        lp2.width = DisplayUtils.dpToPx(getContext(), height);
        lp2.height = DisplayUtils.dpToPx(getContext(), height);
        secondStar.setLayoutParams(lp2);

        LayoutParams lp3 = (LayoutParams) thirdStar.getLayoutParams();
        lp3.width = DisplayUtils.dpToPx(getContext(), height);
        lp3.height = DisplayUtils.dpToPx(getContext(), height);
        thirdStar.setLayoutParams(lp3);

        LayoutParams lp4 = (LayoutParams) fourthStar.getLayoutParams();
        lp4.width = DisplayUtils.dpToPx(getContext(), height);
        lp4.height = DisplayUtils.dpToPx(getContext(), height);
        fourthStar.setLayoutParams(lp4);

        LayoutParams lp5 = (LayoutParams) fifthStar.getLayoutParams();
        lp5.width = DisplayUtils.dpToPx(getContext(), height);
        lp5.height = DisplayUtils.dpToPx(getContext(), height);
        fifthStar.setLayoutParams(lp5);
    }

    public interface OnClickStarListener {

        void onStarScore(int score, @IdRes int clickId);
    }

    /**
     * Leaves any dialog and clickId set earlier in place.
     */
    public void setOnClickStarListener(OnClickStarListener listener) {
        this.listener = listener;
    }

    /**
     * 设置点击的id
     */
    public void setOnClickStarListener(OnClickStarListener listener, @IdRes int clickId) {
        this.listener = listener;
        this.clickId = clickId;
    }

    public StarView(Context context) {
        super(context);
        initView(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
