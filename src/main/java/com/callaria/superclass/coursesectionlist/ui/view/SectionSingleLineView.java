/*
 * Builds a single-line course-section row made of a title, two secondary texts, a right area that
 * shows either a button or arrow text, a live-status block and a freeze overlay. onCreateView
 * inflates the layout, looks up the children and puts them in a starting state. In that state the
 * button and texts are invisible but keep their space, while the live block and overlay are gone.
 * Callers then chain the setters. The button setter and the two arrow-text setters each hide the
 * other right-side view, so whichever is called last decides which one shows.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.callaria.superclass.coursesectionlist.bean.LessonBaseVo;
import com.callaria.superclass.study.R;

public class SectionSingleLineView extends RelativeLayout {

    private TextView mTvTitle;
    private TextView mTvFirst;
    private TextView mBtn;
    /**
     * 右侧文字显示
     */
    private TextView mTvRightArrow;
    private TextView mTvSecond;

    /**
     * Live-status block: icon, label and container, filled by setLiving or setWillLive and hidden
     * by setNoLive.
     */
    private TextView mTvLive;
    private ImageView mImageLive;
    private LinearLayout mLiveContainer;

    private View mFreezeContainer;

    public SectionSingleLineView(Context context) {
        super(context);
        onCreateView();
    }

    public SectionSingleLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreateView();
    }

    public SectionSingleLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreateView();
    }

    /**
     * 重置View显示状态为初始化状态
     */
    private void invalidateViewStatus() {
        // INVISIBLE keeps the space of the button and both secondary texts reserved before content
        // arrives; the live block and freeze overlay use GONE and take no space until shown.
        mBtn.setVisibility(INVISIBLE);
        mTvFirst.setVisibility(INVISIBLE);
        mTvSecond.setVisibility(INVISIBLE);
        mLiveContainer.setVisibility(GONE);
        mFreezeContainer.setVisibility(GONE);
    }

    /**
     * 初始化View相关属性
     */
    private void onCreateView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.listitem_course_section_single, this);
        mTvTitle = findViewById(R.id.listitem_course_section_single_tv_title);
        mTvFirst = findViewById(R.id.listitem_course_section_single_tv_first);
        mTvSecond = findViewById(R.id.listitem_course_section_single_tv_second);
        mBtn = findViewById(R.id.listitem_course_section_single_btn);
        mTvRightArrow = findViewById(R.id.listitem_course_section_tv_right_arrow);
        mLiveContainer = findViewById(R.id.listitem_course_section_live_play_container);
        mImageLive = findViewById(R.id.icon_coming_live_play_section);
        mTvLive = findViewById(R.id.course_section_task_coming_live_play_tv);
        mFreezeContainer = findViewById(R.id.section_freeze_container);

        invalidateViewStatus();
    }

    public SectionSingleLineView setArrowRightClickListener(View.OnClickListener listener) {
        mTvRightArrow.setOnClickListener(listener);
        return this;
    }

    /**
     * 该方法目前表现将右侧Button隐藏，展示箭头的文字
     */
    public SectionSingleLineView setArrowRightText(CharSequence text) {
        // Text-only variant of setRightArrowText: it clears all compound drawables, so no arrow
        // icon is drawn beside the text.
        mTvRightArrow.setText(text);
        mTvRightArrow.setVisibility(VISIBLE);
        mTvRightArrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // 去除按钮占位
        mBtn.setVisibility(GONE);
        // Adds vertical centring to the title. The cast needs the title to sit directly in a
        // RelativeLayout; otherwise it throws ClassCastException.
        LayoutParams layoutParams = (LayoutParams) mTvTitle.getLayoutParams();
        layoutParams.addRule(CENTER_VERTICAL);
        mTvTitle.setLayoutParams(layoutParams);
        return this;
    }

    public SectionSingleLineView setArrowRightTextColor(@ColorInt int color) {
        mTvRightArrow.setTextColor(color);
        return this;
    }

    /**
     * Only toggles the selected state; any visible change comes from state-list colors or
     * drawables on that view.
     */
    public SectionSingleLineView setArrowRightTextEnable(boolean state) {
        mTvRightArrow.setSelected(state);
        return this;
    }

    public SectionSingleLineView setButtonClickListener(View.OnClickListener listener) {
        mBtn.setOnClickListener(listener);
        return this;
    }

    public SectionSingleLineView setButtonEnableState(boolean state) {
        mBtn.setSelected(state);
        return this;
    }

    /**
     * Forces the button visible and removes the arrow text entirely (GONE), undoing
     * setArrowRightText or setRightArrowText.
     */
    public SectionSingleLineView setButtonText(CharSequence text) {
        mBtn.setText(text);
        mBtn.setVisibility(VISIBLE);
        mTvRightArrow.setVisibility(GONE);
        return this;
    }

    public SectionSingleLineView setButtonTextColor(@ColorInt int color) {
        mBtn.setTextColor(color);
        return this;
    }

    /**
     * Setting text also makes the view visible, overriding the INVISIBLE starting state;
     * setTvFirstVisible can hide it again.
     */
    public SectionSingleLineView setFirstText(CharSequence text) {
        mTvFirst.setText(text);
        mTvFirst.setVisibility(VISIBLE);
        return this;
    }

    public SectionSingleLineView setFirstTextColor(@ColorInt int color) {
        mTvFirst.setTextColor(color);
        return this;
    }

    /**
     * The icon resource must be an animation drawable. When the icon is shown, its drawable is
     * cast to AnimationDrawable and started, and any other drawable type would throw
     * ClassCastException. When the data object asks to hide the icon, only the label shows and no
     * animation starts.
     */
    public SectionSingleLineView setLiving(LessonBaseVo vo) {
        mLiveContainer.setVisibility(VISIBLE);
        mTvLive.setText(vo.getLiveStr());
        mTvLive.setTextColor(getResources().getColor(R.color.color_FF382E));
        mImageLive.setImageResource(R.drawable.section_list_icon_live);
        if (vo.isHiddenLiveIcon()) {
            mImageLive.setVisibility(GONE);
        } else {
            mImageLive.setVisibility(VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) mImageLive.getDrawable();
            animationDrawable.start();
        }
        return this;
    }

    /**
     * Hides the whole live block; the icon and label keep their last content.
     */
    public void setNoLive() {
        mLiveContainer.setVisibility(GONE);
    }

    /**
     * Arrow variant: besides the text, it puts the gray arrow icon on the right side, then hides
     * the button and centres the title as setArrowRightText does.
     */
    public SectionSingleLineView setRightArrowText(CharSequence text) {
        mTvRightArrow.setText(text);
        mTvRightArrow.setVisibility(VISIBLE);
        mTvRightArrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_gray, 0);
        // 去除按钮占位
        mBtn.setVisibility(GONE);
        LayoutParams layoutParams = (LayoutParams) mTvTitle.getLayoutParams();
        layoutParams.addRule(CENTER_VERTICAL);
        mTvTitle.setLayoutParams(layoutParams);

        return this;
    }

    public SectionSingleLineView setSecondText(CharSequence text) {
        mTvSecond.setText(text);
        mTvSecond.setVisibility(VISIBLE);
        return this;
    }

    public SectionSingleLineView setSecondTextColor(@ColorInt int color) {
        mTvSecond.setTextColor(color);
        return this;
    }

    public SectionSingleLineView setTitle(CharSequence title) {
        mTvTitle.setText(title);
        return this;
    }

    public SectionSingleLineView setTitleAlignCenter() {
        LayoutParams layoutParams = (LayoutParams) mTvTitle.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mTvTitle.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Each call adds one rule to the title's params, CENTER_VERTICAL when center is true and
     * ALIGN_PARENT_LEFT otherwise; rules already present stay.
     */
    public SectionSingleLineView setTitleCenterVertical(boolean center) {
        LayoutParams layoutParams = (LayoutParams) mTvTitle.getLayoutParams();
        layoutParams.addRule(center ? RelativeLayout.CENTER_VERTICAL : RelativeLayout.ALIGN_PARENT_LEFT);
        mTvTitle.setLayoutParams(layoutParams);
        return this;
    }

    public SectionSingleLineView setTitleTextColor(@ColorInt int color) {
        mTvTitle.setTextColor(color);
        return this;
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) rather than a boolean.
     */
    public SectionSingleLineView setTvFirstVisible(int visible) {
        mTvFirst.setVisibility(visible);
        return this;
    }

    public SectionSingleLineView setTvSecondVisible(int visible) {
        mTvSecond.setVisibility(visible);
        return this;
    }

    /**
     * Same block as setLiving but with its own label colour and a static icon, so no animation is
     * started.
     */
    public SectionSingleLineView setWillLive(LessonBaseVo vo) {
        mLiveContainer.setVisibility(VISIBLE);
        mTvLive.setText(vo.getLiveStr());
        mTvLive.setTextColor(getResources().getColor(R.color.color_FF9318));
        mImageLive.setImageResource(R.drawable.icon_coming_live_play);
        if (vo.isHiddenLiveIcon()) {
            mImageLive.setVisibility(GONE);
        } else {
            mImageLive.setVisibility(VISIBLE);
        }
        return this;
    }

    public SectionSingleLineView showFreeze(boolean show) {
        mFreezeContainer.setVisibility(show ? VISIBLE : GONE);
        return this;
    }


}
