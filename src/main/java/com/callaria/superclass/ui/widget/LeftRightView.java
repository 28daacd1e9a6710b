/*
 * A settings-style row that inflates a fixed layout holding a left text, a right text, an icon and
 * a divider, then applies XML attributes to them once during construction. All constructors go
 * through init, which reads attributes into fields before inflating and then pushes them into the
 * child views, so the children must exist before any setter runs. After construction the public
 * setters change the child views directly, and a few of them also update the matching field.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.callaria.superclass.ui.R;
import com.nineoldandroids.view.ViewHelper;

/**
 * 左右两个textView 上面有一条线
 *
 */
public class LeftRightView extends RelativeLayout {

    private static final String TAG = LeftRightView.class.getSimpleName();
    private int imageRes; // icon的Res文件
    private TextView leftView; // 左边显示文字的TextView
    private TextView rightView; // 右边显示文字的TextView
    private ImageView iconImageView;
    private String leftText;
    private String rightText;
    private View divider;
    private Drawable leftButtonDrawable;
    private Drawable rightButtonDrawable;
    private boolean showDivider;
    private int dividerMarginLeft;
    private int leftTextTranslationX;
    private int leftTextSize;
    private int leftTextColor;
    private int rightTextSize;

    public LeftRightView(Context context) {
        super(context);
        init(context, null);
    }

    public LeftRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LeftRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * With null attrs every field keeps its Java default: no icon, null texts, no drawables, zero
     * sizes, and showDivider false, so a row built in code starts with its divider hidden.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LeftRightView);
            imageRes = ta.getResourceId(R.styleable.LeftRightView_viewIcon, 0);
            leftText = ta.getString(R.styleable.LeftRightView_leftText);
            rightText = ta.getString(R.styleable.LeftRightView_rightText);
            // From XML the divider is shown unless the attribute says otherwise, unlike the
            // code-built default of false.
            showDivider = ta.getBoolean(R.styleable.LeftRightView_showDivider, true);
            leftButtonDrawable = ta.getDrawable(R.styleable.LeftRightView_leftButtonDrawable);
            rightButtonDrawable = ta.getDrawable(R.styleable.LeftRightView_rightButtonDrawable);
            dividerMarginLeft = ta.getDimensionPixelSize(R.styleable.LeftRightView_dividerMarginLeft, 0);
            leftTextTranslationX = ta.getDimensionPixelSize(R.styleable.LeftRightView_leftTextTranslationX, 0);
            leftTextSize = ta.getDimensionPixelSize(R.styleable.LeftRightView_leftTextSize, 0);
            // When the attribute is absent, the common black color resource is used.
            leftTextColor = ta.getColor(R.styleable.LeftRightView_leftTextColor, context.getResources().getColor(R.color.common_black_color));
            rightTextSize = ta.getDimensionPixelSize(R.styleable.LeftRightView_rightTextSize, 0);
            ta.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.view_shared_leftrightview, this, true);
        leftView = findViewById(R.id.leftrightview_left_text);
        rightView = findViewById(R.id.leftrightview_right_text);
        iconImageView = findViewById(R.id.leftrightview_icon);
        divider = findViewById(R.id.leftrightview_divider);
        // A resource id of 0 means no icon was given, so the image in the layout is left as it is.
        if (imageRes > 0) {
            iconImageView.setImageResource(imageRes);
        }
        leftView.setText(leftText);
        // The color is applied only when attributes were read; otherwise leftTextColor is 0, and
        // applying it would make the text fully transparent.
        if (attrs != null) {
            leftView.setTextColor(leftTextColor);
        }
        rightView.setText(rightText);
        divider.setVisibility(showDivider ? VISIBLE : GONE);
        leftView.setCompoundDrawablesWithIntrinsicBounds(leftButtonDrawable, null, null, null);
        rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightButtonDrawable, null);
        // The left text is shifted horizontally by leftTextTranslationX pixels, which is 0 when
        // the attribute is unset.
        ViewHelper.setTranslationX(leftView, leftTextTranslationX);
        // A size of 0 means the attribute is unset, so the text size from the layout is kept;
        // sizes are in raw pixels, for example 42px stays 42px on every density.
        if (leftTextSize > 0) {
            leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        }
        if (rightTextSize > 0) {
            rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }
    }

    //是否显示分割线
    public void isShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        divider.setVisibility(showDivider ? VISIBLE : GONE);
        // dividerMarginLeft is applied only here, as a horizontal shift of the divider, and not
        // during init.
        ViewHelper.setTranslationX(divider, dividerMarginLeft);
    }

    public void setIconImageViewInvisible() {
        if (null != iconImageView) {
            iconImageView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Unlike the check in init, any id, including 0, is passed straight to the ImageView.
     */
    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
        iconImageView.setImageResource(imageRes);
    }

    public void setImageVisibility(int visibility) {
        iconImageView.setVisibility(visibility);
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        leftView.setText(leftText);
    }

    public void setLeftTextColor(@ColorInt int color) {
        leftView.setTextColor(color);
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        rightView.setText(rightText);
    }

    public void setRightTextColor(@ColorInt int color) {
        rightView.setTextColor(color);
    }

    public TextView getLeftView() {
        return leftView;
    }

    public String getRightText() {
        return rightText;
    }

    public TextView getRightTextView() {
        return rightView;
    }

    /**
     * Has no effect if the right TextView was not found.
     */
    public void setRightTextViewGravity(int grivity) {
        if (null != rightView) {
            rightView.setGravity(grivity);
        }
    }
}
