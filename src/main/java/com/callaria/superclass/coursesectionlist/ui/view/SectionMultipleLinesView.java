/*
 * Builds a course-section row from an inflated layout: left icon, title, an optional bottom row of
 * up to three texts, a right button or right arrow text, and three divider lines. Two int styles
 * drive visibility. The layout style picks the right-side view, the bottom row and how the centre
 * column is aligned, and the divide style picks the dividers. Each style pass first hides every
 * part it governs and then shows only what the current value needs, so an earlier style leaves no
 * trace. Content setters return this for chaining.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.callaria.superclass.study.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 组件的多行列表项样式
 */
public class SectionMultipleLinesView extends RelativeLayout {

    @Retention(RetentionPolicy.CLASS)
    @IntDef({DivideStyle.DIVIDE_STYLE_NONE,
            DivideStyle.DIVIDE_STYLE_BOTTOM,
            DivideStyle.DIVIDE_STYLE_TOP,
            DivideStyle.DIVIDE_STYLE_ALL})
    public @interface DivideStyle {
        //无分割线
        int DIVIDE_STYLE_NONE = 0;
        int DIVIDE_STYLE_BOTTOM = 2;
        int DIVIDE_STYLE_TOP = 1;
        int DIVIDE_STYLE_ALL = 3;
    }

    /**
     * Values start at 1, so the 0 left in mLayoutStyle by the XML constructors matches none of
     * them and takes the default branch, giving the same result as STYLE_TITLE_ONLY.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({LayoutStyle.STYLE_TITLE_ONLY,
            LayoutStyle.STYLE_TITLE_WITH_RIGHT_BUTTON,
            LayoutStyle.STYLE_TITLE_WITH_RIGHT_ARROW,
            LayoutStyle.STYLE_TITLE_WITH_RIGHT_BUTTON_AND_BOTTOM_ROW,
            LayoutStyle.STYLE_TITLE_WITH_RIGHT_ARROW_AND_BOTTOM_ROW})
    public @interface LayoutStyle {
        int STYLE_TITLE_ONLY = 1; // 仅包含左图标和标题
        int STYLE_TITLE_WITH_RIGHT_BUTTON = 2; // 包含右侧按钮
        int STYLE_TITLE_WITH_RIGHT_ARROW = 3; // 包含右侧箭头
        int STYLE_TITLE_WITH_RIGHT_BUTTON_AND_BOTTOM_ROW = 4; // 右侧按钮，下方另起一行
        int STYLE_TITLE_WITH_RIGHT_ARROW_AND_BOTTOM_ROW = 5; // 右侧箭头，下方另起一行
    }

    private View mViewLineTop, mViewLineMiddle, mViewLineBottom;
    private LinearLayout mLLCenterContainer;
    private ImageView mIvLeftIcon;

    private TextView mTvTitle;
    private TextView mTvRowBottomFirst, mTvRowBottomSecond, mTvRowBottomThree;
    private TextView mTvRightArrow, mBtnRight;
    private LinearLayout mLLRowBottom, mLLRightContainer;

    @LayoutStyle
    int mLayoutStyle;
    @DivideStyle
    int mDivideStyle;

    /**
     * Styles are stored before onCreateView because onCreateView applies them right after
     * inflating.
     */
    public SectionMultipleLinesView(Context context, @LayoutStyle int layoutStyle, @DivideStyle int divideStyle) {
        super(context);
        this.mLayoutStyle = layoutStyle;
        this.mDivideStyle = divideStyle;
        onCreateView();
    }

    /**
     * attrs go only to the superclass, so both styles stay 0 until setLayoutStyle or
     * setDivideStyle is called.
     */
    public SectionMultipleLinesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreateView();
    }

    public SectionMultipleLinesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreateView();
    }

    /**
     * Hides all dividers so that performDivideStyle, which only ever shows lines, starts from a
     * clean state; without it, lines from an earlier mode would remain.
     */
    private void invalidateDivideStyle() {
        mViewLineTop.setVisibility(GONE);
        mViewLineMiddle.setVisibility(GONE);
        mViewLineBottom.setVisibility(GONE);
    }

    /**
     * 重置布局样式
     */
    private void invalidateLayoutStyle() {
        // Hides the three parts a layout style may show; the title and left icon are never hidden
        // by any style.
        mBtnRight.setVisibility(GONE);
        mTvRightArrow.setVisibility(GONE);
        mLLRowBottom.setVisibility(GONE);
    }

    private void invalidateStyle() {
        invalidateLayoutStyle();
        invalidateDivideStyle();
        performLayoutStyle();
        performDivideStyle();
    }

    /**
     * Runs from every constructor, inflating with this view as root and looking up each child, so
     * all fields are set before any setter can be called.
     */
    private void onCreateView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_course_section_multiline, this);
        mViewLineTop = findViewById(R.id.view_multiline_line_top);
        mViewLineMiddle = findViewById(R.id.view_multiline_line_middle);
        mViewLineBottom = findViewById(R.id.view_multiline_line_bottom);
        mLLCenterContainer = findViewById(R.id.ll_multiline_center_container);
        mIvLeftIcon = findViewById(R.id.view_multiline_left_icon);
        mTvTitle = findViewById(R.id.tv_multiline_title);
        mLLRowBottom = findViewById(R.id.ll_multiline_row_bottom);
        mTvRowBottomFirst = findViewById(R.id.tv_multiline_row_bottom_first);
        mTvRowBottomSecond = findViewById(R.id.tv_multiline_row_bottom_second);
        mTvRowBottomThree = findViewById(R.id.tv_multiline_row_bottom_three);
        mLLRightContainer = findViewById(R.id.ll_multiline_right_container);
        mTvRightArrow = findViewById(R.id.tv_multiline_right_arrow);
        mBtnRight = findViewById(R.id.btn_multiline_right);

        invalidateStyle();
        performDivideStyle();
    }

    /**
     * Mapping applied: ALL shows top, middle and bottom; TOP shows middle and bottom; BOTTOM shows
     * middle and top; NONE and unlisted values show none. It never hides lines, so it must follow
     * invalidateDivideStyle.
     */
    private void performDivideStyle() {
        switch (mDivideStyle) {
            case DivideStyle.DIVIDE_STYLE_ALL:
                mViewLineMiddle.setVisibility(VISIBLE);
                mViewLineTop.setVisibility(VISIBLE);
                mViewLineBottom.setVisibility(VISIBLE);
                break;
            case DivideStyle.DIVIDE_STYLE_NONE:
                break;
            case DivideStyle.DIVIDE_STYLE_TOP:
                mViewLineMiddle.setVisibility(VISIBLE);
                mViewLineBottom.setVisibility(VISIBLE);
                break;
            case DivideStyle.DIVIDE_STYLE_BOTTOM:
                mViewLineMiddle.setVisibility(VISIBLE);
                mViewLineTop.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 执行布局展示项目切换逻辑
     */
    private void performLayoutStyle() {
        // Rules persist in these params across calls, so each branch removes the rule it does not
        // want before adding its own. Going from style 2 to style 4, for example, drops
        // CENTER_VERTICAL and adds ALIGN_TOP; otherwise the old centring would stay alongside the
        // new anchor.
        LayoutParams centerParams = (LayoutParams) mLLCenterContainer.getLayoutParams();
        switch (mLayoutStyle) {
            // Two-line styles pin the centre column to the left icon's top edge instead of
            // centring it, and show the bottom row.
            case LayoutStyle.STYLE_TITLE_WITH_RIGHT_BUTTON_AND_BOTTOM_ROW:
                mLLRowBottom.setVisibility(VISIBLE);
                mBtnRight.setVisibility(VISIBLE);
                centerParams.removeRule(CENTER_VERTICAL);
                centerParams.addRule(ALIGN_TOP, mIvLeftIcon.getId());
                break;
            case LayoutStyle.STYLE_TITLE_WITH_RIGHT_BUTTON:
                mBtnRight.setVisibility(VISIBLE);
                centerParams.removeRule(ALIGN_TOP);
                centerParams.addRule(CENTER_VERTICAL);
                break;
            case LayoutStyle.STYLE_TITLE_WITH_RIGHT_ARROW_AND_BOTTOM_ROW:
                mTvRightArrow.setVisibility(VISIBLE);
                mLLRowBottom.setVisibility(VISIBLE);

                centerParams.removeRule(CENTER_VERTICAL);
                centerParams.addRule(ALIGN_TOP, mIvLeftIcon.getId());
                break;
            case LayoutStyle.STYLE_TITLE_WITH_RIGHT_ARROW:
                mTvRightArrow.setVisibility(VISIBLE);
                centerParams.removeRule(ALIGN_TOP);
                centerParams.addRule(CENTER_VERTICAL);
                break;
            // STYLE_TITLE_ONLY and any unlisted value, including 0: no right-side view, no bottom
            // row, centre column centred.
            default:
                centerParams.removeRule(ALIGN_TOP);
                centerParams.addRule(CENTER_VERTICAL);
                break;
        }
        // Setting the params again requests a layout so the rule changes take effect.
        mLLCenterContainer.setLayoutParams(centerParams);
    }

    public SectionMultipleLinesView setButtonTextColor(@ColorInt int color) {
        mBtnRight.setTextColor(color);
        return this;
    }

    public void setDivideStyle(@DivideStyle int divideStyle) {
        this.mDivideStyle = divideStyle;
        invalidateDivideStyle();
        performDivideStyle();
    }

    /**
     * Sets text only; unlike setSecondText it never changes visibility, and the bottom row itself
     * is shown only by a two-line layout style.
     */
    public SectionMultipleLinesView setFirstText(CharSequence firstText) {
        mTvRowBottomFirst.setText(firstText);
        return this;
    }

    public SectionMultipleLinesView setFirstTextColor(@ColorInt int color) {
        mTvRowBottomFirst.setTextColor(color);
        return this;
    }

    /**
     * Re-hides the right button and arrow before applying the style, so visibility set earlier by
     * setRightButtonText or setRightButtonVisible is replaced by the style's choice.
     */
    public void setLayoutStyle(@LayoutStyle int layoutStyle) {
        this.mLayoutStyle = layoutStyle;
        invalidateLayoutStyle();
        performLayoutStyle();
    }

    public SectionMultipleLinesView setLeftIcon(@DrawableRes int iconRes) {
        mIvLeftIcon.setImageResource(iconRes);
        return this;
    }

    public SectionMultipleLinesView setRightArrowClickListener(View.OnClickListener listener) {
        mTvRightArrow.setOnClickListener(listener);
        return this;
    }

    public SectionMultipleLinesView setRightArrowIcon(@DrawableRes int iconRes) {
        mTvRightArrow.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconRes, 0);
        return this;
    }

    /**
     * 设置右侧箭头选中高亮状态
     */
    public SectionMultipleLinesView setRightArrowState(boolean selected) {
        // Selected state feeds any state-list colors and drawables. The end icon switches too:
        // selected shows ic_arrow_right_follow, and unselected clears every compound drawable,
        // including one set by setRightArrowIcon.
        mTvRightArrow.setSelected(selected);
        if (selected) {
            mTvRightArrow.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_follow, 0);
        } else {
            mTvRightArrow.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        return this;
    }

    public SectionMultipleLinesView setRightArrowText(CharSequence text) {
        mTvRightArrow.setText(text);
        return this;
    }

    public SectionMultipleLinesView setRightArrowTextColor(@ColorInt int color) {
        mTvRightArrow.setTextColor(color);
        return this;
    }

    public SectionMultipleLinesView setRightButtonClickListener(View.OnClickListener listener) {
        mBtnRight.setOnClickListener(listener);
        return this;
    }

    public SectionMultipleLinesView setRightButtonState(boolean selected) {
        mBtnRight.setSelected(selected);
        return this;
    }

    /**
     * Forces the button visible and hides the arrow whatever the layout style is; a later
     * setLayoutStyle resets this.
     */
    public SectionMultipleLinesView setRightButtonText(CharSequence text) {
        mBtnRight.setText(text);
        mBtnRight.setVisibility(VISIBLE);
        mTvRightArrow.setVisibility(GONE);
        return this;
    }

    public SectionMultipleLinesView setRightButtonTextColor(@ColorInt int color) {
        mBtnRight.setTextColor(color);
        return this;
    }

    public SectionMultipleLinesView setRightButtonVisible(boolean visible) {
        mBtnRight.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * Null or empty text hides the view and keeps its old text; otherwise the view is shown with
     * the new text.
     */
    public SectionMultipleLinesView setSecondText(CharSequence secondText) {
        if (TextUtils.isEmpty(secondText)) {
            mTvRowBottomSecond.setVisibility(GONE);
        } else {
            mTvRowBottomSecond.setVisibility(VISIBLE);
            mTvRowBottomSecond.setText(secondText);
        }
        return this;
    }

    public SectionMultipleLinesView setSecondTextColor(@ColorInt int color) {
        mTvRowBottomSecond.setTextColor(color);
        return this;
    }

    public SectionMultipleLinesView setThreeText(CharSequence threeText) {
        mTvRowBottomThree.setText(threeText);
        return this;
    }

    public SectionMultipleLinesView setThreeTextColor(@ColorInt int color) {
        mTvRowBottomThree.setTextColor(color);
        return this;
    }

    public SectionMultipleLinesView setTitleText(CharSequence titleText) {
        mTvTitle.setText(titleText);
        return this;
    }

    /**
     * Glide loads the URL asynchronously, tied to the context's lifecycle, so the icon appears
     * after this call returns.
     */
    public SectionMultipleLinesView setLeftIcon(String url) {
        Glide.with(getContext()).load(url)
                .into(mIvLeftIcon);
        return this;
    }

    public SectionMultipleLinesView setRightArrowIcon(@DrawableRes int iconRes, @ColorInt int
            tintColor) {
        // Wrapping with DrawableCompat lets the tint apply on older platform versions before the
        // drawable becomes the end icon. If the resource yields null, the arrow is left unchanged.
        Drawable arrowIcon = ContextCompat.getDrawable(getContext(), iconRes);
        if(arrowIcon != null) {
            Drawable tintDrawable = DrawableCompat.wrap(arrowIcon);
            DrawableCompat.setTint(tintDrawable, tintColor);
            mTvRightArrow.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, tintDrawable, null);
        }
        return this;
    }
}
