/*
 * Draws a horizontal row of steps: one icon per Step chosen by status, joined by solid or dashed
 * lines, with each description centred below. The constructor reads styled attributes with
 * defaults, decodes four status bitmaps and scales them to one square side through
 * calculateIconSize, so any bitmap's width can stand for the icon size. onMeasure sets the height
 * from icon, text, margin and padding; onDraw spaces icons evenly across the width, inset so end
 * labels fit. Setters request a layout when size changes, otherwise a redraw; nothing is drawn
 * until setStepList gives a non-empty list.
 */
package com.callaria.superclass.order.refund.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.order.R;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 流程效果视图
 */
public final class StepView extends View {
    /**
     * Sentinel for no configured icon side, used as the attribute default; calculateIconSize then
     * takes the smallest side among the four bitmaps.
     */
    private static final int ERROR_ICON_SIDE = -1;

    /**
     * Defaults for absent attributes, converted to pixels with the current display metrics.
     */
    private static final int DEFAULT_TEXT_SIZE_IN_SP = 12;
    private static final int DEFAULT_LINE_HEIGHT_IN_DP = 2;
    private static final int DEFAULT_LINE_DASHED_GAP_IN_DP = 2;
    private static final int DEFAULT_TEXT_MARGIN_TOP_IN_DP = 4;

    @NonNull
    private Paint mPaint;

    @Nullable
    private List<Step> mStepList;

    /**
     * After calculateIconSize all four icons are square and the same size, which lets onDraw and
     * onMeasure read only mErrorBitmap's width.
     */
    @NonNull
    private Bitmap mErrorBitmap;
    @NonNull
    private Bitmap mCompletedBitmap;
    @NonNull
    private Bitmap mCurrentBitmap;
    @NonNull
    private Bitmap mUncompletedBitmap;
    /**
     * 图标宽度/高度
     */
    private int mIconSide;

    /**
     * Line thickness and dash gap in pixels; each dash is twice the gap long.
     */
    private int mLineHeight;
    private int mLineDashedGap;
    /**
     * Hold LineStyle values; onDraw treats anything other than SOLID as dashed.
     */
    private int mCompletedLineStyle;
    private int mUncompletedLineStyle;
    private int mLineColor;

    private int mTextSize;
    private int mTextColor;
    /**
     * Pixel gap between the icon bottom and the text top.
     */
    private int mTextMarginTop;

    public StepView(@NonNull Context context) {
        this(context, null);
    }

    public StepView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Read with no default style, so defStyleAttr only reaches the View superclass.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepView);

        mLineHeight = typedArray.getDimensionPixelSize(R.styleable.StepView_stepLineHeight, dpToPx(DEFAULT_LINE_HEIGHT_IN_DP));
        mLineDashedGap = typedArray.getDimensionPixelSize(R.styleable.StepView_stepDashedGap, dpToPx(DEFAULT_LINE_DASHED_GAP_IN_DP));
        mLineColor = typedArray.getColor(R.styleable.StepView_stepLineColor, Color.WHITE);
        mCompletedLineStyle = typedArray.getInt(R.styleable.StepView_stepCompletedLineStyle, LineStyle.SOLID);
        mUncompletedLineStyle = typedArray.getInt(R.styleable.StepView_stepUncompletedLineStyle, LineStyle.SOLID);

        mIconSide = typedArray.getDimensionPixelSize(R.styleable.StepView_stepIconSide, ERROR_ICON_SIDE);

        // A missing attribute yields resource id 0, replaced by a built-in drawable; error and
        // uncompleted share the same default.
        int errorIconResId = typedArray.getResourceId(R.styleable.StepView_stepErrorIcon, 0);
        if (errorIconResId == 0) {
            errorIconResId = R.drawable.ic_circle_red_uncheck;
        }
        mErrorBitmap = BitmapFactory.decodeResource(getResources(), errorIconResId);

        int completedIconResId = typedArray.getResourceId(R.styleable.StepView_stepCompletedIcon, 0);
        if (completedIconResId == 0) {
            completedIconResId = R.drawable.ic_circle_white;
        }
        mCompletedBitmap = BitmapFactory.decodeResource(getResources(), completedIconResId);

        int currentIconResId = typedArray.getResourceId(R.styleable.StepView_stepCurrentIcon, 0);
        if (currentIconResId == 0) {
            currentIconResId = R.drawable.ic_circle_red_check;
        }
        mCurrentBitmap = BitmapFactory.decodeResource(getResources(), currentIconResId);

        int uncompletedIconResId = typedArray.getResourceId(R.styleable.StepView_stepUncompletedIcon, 0);
        if (uncompletedIconResId == 0) {
            uncompletedIconResId = R.drawable.ic_circle_red_uncheck;
        }
        mUncompletedBitmap = BitmapFactory.decodeResource(getResources(), uncompletedIconResId);

        // Must come after all four bitmaps are decoded, since it reads each one's size.
        calculateIconSize();

        mTextSize = typedArray.getDimensionPixelSize(R.styleable.StepView_stepTextSize, spToPx(DEFAULT_TEXT_SIZE_IN_SP));
        mTextColor = typedArray.getColor(R.styleable.StepView_stepTextColor, Color.WHITE);
        mTextMarginTop = typedArray.getDimensionPixelSize(R.styleable.StepView_stepTextMarginTop, dpToPx(DEFAULT_TEXT_MARGIN_TOP_IN_DP));

        // Recycled only after every attribute is read; the TypedArray must not be used after this.
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);

        // Clears the will-not-draw flag so onDraw is called.
        setWillNotDraw(false);
    }

    /**
     * Target side is mIconSide if set, otherwise the smallest width or height over all four; unset
     * side with bitmaps 48x48, 40x44, 48x48, 48x48 gives 40, so each becomes 40x40 and non-square
     * ones are stretched. Bitmaps already at that size are kept.
     */
    private void calculateIconSize() {
        int size = mIconSide;
        if (mIconSide == ERROR_ICON_SIDE) {
            size = Math.min(mErrorBitmap.getWidth(), mErrorBitmap.getHeight());
            size = Math.min(size, Math.min(mCompletedBitmap.getWidth(), mCompletedBitmap.getHeight()));
            size = Math.min(size, Math.min(mCurrentBitmap.getWidth(), mCurrentBitmap.getHeight()));
            size = Math.min(size, Math.min(mUncompletedBitmap.getWidth(), mUncompletedBitmap.getHeight()));
        }

        if (mErrorBitmap.getWidth() != size || mErrorBitmap.getHeight() != size) {
            mErrorBitmap = Bitmap.createScaledBitmap(mErrorBitmap, size, size, false);
        }

        if (mCompletedBitmap.getWidth() != size || mCompletedBitmap.getHeight() != size) {
            mCompletedBitmap = Bitmap.createScaledBitmap(mCompletedBitmap, size, size, false);
        }

        if (mCurrentBitmap.getWidth() != size || mCurrentBitmap.getHeight() != size) {
            mCurrentBitmap = Bitmap.createScaledBitmap(mCurrentBitmap, size, size, false);
        }

        if (mUncompletedBitmap.getWidth() != size || mUncompletedBitmap.getHeight() != size) {
            mUncompletedBitmap = Bitmap.createScaledBitmap(mUncompletedBitmap, size, size, false);
        }
    }


    /**
     * dp -> px
     *
     * @param dp 大小
     * @return px
     */
    private int dpToPx(int dp) {
        // The cast truncates: 2 dp at density 2.625 is 5.25 px, returned as 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * sp -> px
     *
     * @param sp 大小
     * @return px
     */
    private int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStepList == null || mStepList.isEmpty()) {
            return;
        }

        int stepCount = mStepList.size();

        float iconWidth = (float) mErrorBitmap.getWidth();
        float paddingLeft = (float) getPaddingLeft();
        float paddingRight = (float) getPaddingRight();
        float viewWidth = (float) getWidth();

        float viewStartX = paddingLeft;
        // viewEndX is the left edge of the last icon, not the right edge of the content.
        float viewEndX = viewWidth - paddingRight - iconWidth;

        mPaint.setTextSize(mTextSize);
        float firstTextWidth = mPaint.measureText(mStepList.get(0).getDescription());
        // A first label wider than its icon would spill past the left padding, so the first icon
        // moves right by half the overflow; 80 px text over a 40 px icon moves it 20 px.
        if (firstTextWidth > iconWidth) {
            viewStartX += (firstTextWidth - iconWidth) * 0.5f;
        }

        if (stepCount > 1) {
            float lastTextWidth = mPaint.measureText(mStepList.get(stepCount - 1).getDescription());
            if (lastTextWidth > iconWidth) {
                viewEndX -= (lastTextWidth - iconWidth) * 0.5f;
            }
        }

        // lineWidth is the spacing between neighbouring icon left edges; start 20, end 320 and
        // three steps give 150. With one step lineCount is 0, the float division gives infinity,
        // and no line is drawn because the only index equals lineCount.
        int lineCount = stepCount - 1;
        float lineWidth = (viewEndX - viewStartX) / lineCount;

        // Lines run from icon centre to icon centre, starting at the first icon's centre.
        float offsetLeft = viewStartX + iconWidth * 0.5f;

        mPaint.setTextSize(mTextSize);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float totalHeight = (float) getPaddingTop() + iconWidth + (float) getPaddingBottom() + fontMetrics.bottom - fontMetrics.top + (float) mTextMarginTop;
        // Centres the icon, margin and text block within the view height left inside the top and
        // bottom paddings.
        float offsetTop = (float) getPaddingTop() + (getHeight() - totalHeight) * 0.5f;

        float lineStartY = offsetTop + iconWidth * 0.5f;
        // Baseline for the text: fontMetrics.top is negative, so subtracting it puts the text's
        // top mTextMarginTop pixels below the icon.
        float textStartY = offsetTop + iconWidth + (float) mTextMarginTop - fontMetrics.top;

        float dashedWidth = ((float) mLineDashedGap) * 2f;
        // Each dash period is a 2*gap dash plus a gap, 3*gap in all; lineWidth 150 and gap 6 give
        // ceil(150/18) = 9 dashes.
        int dashedCount = (int) Math.ceil(lineWidth / (3f * ((float) mLineDashedGap)));

        for (int i = 0; i < stepCount; i++) {
            Step step = mStepList.get(i);

            // The last step has no line after it; drawing each line before its icon lets the icons
            // cover both line ends.
            if (i != lineCount) {
                // The line after a step takes its style from that step: UNCOMPLETED uses the
                // uncompleted style, every other status the completed style.
                boolean isSolidLine = step.getStatus() == Step.Status.UNCOMPLETED ?
                        mUncompletedLineStyle == LineStyle.SOLID : mCompletedLineStyle == LineStyle.SOLID;
                mPaint.setStrokeWidth((float) mLineHeight);
                mPaint.setColor(mLineColor);

                if (isSolidLine) {
                    canvas.drawLine(offsetLeft, lineStartY, offsetLeft + lineWidth, lineStartY, mPaint);
                } else {
                    float endX = offsetLeft + lineWidth;
                    float startX = offsetLeft;
                    for (int m = 0; m < dashedCount; m++) {

                        float stopX = startX + dashedWidth;

                        // Clamps the last dash to the line end; in the example above the ninth
                        // dash starts at 144 and would end at 156, so it stops at 150.
                        if (stopX > endX) {
                            float delta = stopX - endX;
                            stopX = stopX - delta;
                        }

                        canvas.drawLine(startX, lineStartY, stopX, lineStartY, mPaint);

                        startX += dashedWidth + (float) mLineDashedGap;
                    }
                }

                offsetLeft += lineWidth;
            }

            Bitmap iconBitmap;
            // Status values outside the four codes also get the current-step icon.
            switch (step.getStatus()) {
                case Step.Status.ERROR:
                    iconBitmap = mErrorBitmap;
                    break;
                case Step.Status.UNCOMPLETED:
                    iconBitmap = mUncompletedBitmap;
                    break;
                case Step.Status.COMPLETED:
                    iconBitmap = mCompletedBitmap;
                    break;
                case Step.Status.CURRENT:
                default:
                    iconBitmap = mCurrentBitmap;
            }
            canvas.drawBitmap(iconBitmap, viewStartX, offsetTop, mPaint);

            mPaint.setTextSize(mTextSize);
            mPaint.setColor(mTextColor);

            float textWidth = mPaint.measureText(step.getDescription());
            // Centres the text under the icon; wider text extends equally to both sides, which the
            // end insets above allow for.
            float textOffsetLeft = viewStartX + iconWidth * 0.5f - textWidth * 0.5f;

            canvas.drawText(step.getDescription(), textOffsetLeft, textStartY, mPaint);

            viewStartX += lineWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        mPaint.setTextSize(mTextSize);
        Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
        int textHeight = fontMetrics.bottom - fontMetrics.top;

        // Height for icon, margin, one text line and vertical padding; a 40 px icon, 6 px margin,
        // 16 px text and 8+8 px padding give 78.
        int whenAtMostHeight = mErrorBitmap.getWidth() + getPaddingTop() + getPaddingBottom() + textHeight + mTextMarginTop;
        // 1.MeasureSpec.AT_MOST
        // 2.MeasureSpec.EXACTLY and whenAtMostHeight > specHeight
        // 3.MeasureSpec.UNSPECIFIED
        boolean canSetMeasuredDimension = (measureHeightMode == MeasureSpec.AT_MOST) ||
                (measureHeightMode == MeasureSpec.EXACTLY && whenAtMostHeight > getMeasuredHeight()) ||
                (measureHeightMode == MeasureSpec.UNSPECIFIED);

        // Width stays as measured by the superclass; only the height is replaced, even when it
        // exceeds an AT_MOST limit.
        if (canSetMeasuredDimension) {
            setMeasuredDimension(getMeasuredWidth(), whenAtMostHeight);
        }
    }

    /**
     * Rescales all four icons together: with no fixed side a smaller new bitmap shrinks the others
     * and a larger one is shrunk to match; a layout follows since the height depends on the icon
     * side.
     */
    public void setCompletedBitmap(@NonNull Bitmap completedBitmap) {
        mCompletedBitmap = completedBitmap;

        calculateIconSize();
        requestLayout();
    }

    /**
     * 设置已完成步骤线条类型
     *
     * @param lineStyle see{@link com.callaria.superclass.order.refund.ui.view.StepView.LineStyle}
     */
    public void setCompletedLineStyle(@LineStyle int lineStyle) {
        mCompletedLineStyle = lineStyle;

        postInvalidate();
    }

    public void setCurrentBitmap(@NonNull Bitmap currentBitmap) {
        mCurrentBitmap = currentBitmap;

        calculateIconSize();
        requestLayout();
    }

    public void setErrorBitmap(@NonNull Bitmap errorBitmap) {
        mErrorBitmap = errorBitmap;

        calculateIconSize();
        requestLayout();
    }

    /**
     * 设置图标大小
     *
     * @param iconSide 图标大小
     */
    public void setIconSide(int iconSide) {
        // Takes pixels, unlike the dp and sp setters; a non-positive side is rejected, so the
        // automatic sizing of ERROR_ICON_SIDE cannot be restored through here.
        if (iconSide <= 0) {
            throw new IllegalArgumentException("icon size must bigger than 0");
        }

        mIconSide = iconSide;

        calculateIconSize();
        requestLayout();
    }

    /**
     * 设置步骤条线条颜色
     *
     * @param lineColor 线条颜色
     */
    public void setLineColor(int lineColor) {
        mLineColor = lineColor;

        postInvalidate();
    }

    /**
     * 设置虚线间隔（dp）
     *
     * @param lineDashedGap 虚线间隔
     */
    public void setLineDashedGap(int lineDashedGap) {
        // A positive gap keeps the dash period used in onDraw's dashedCount division above zero.
        if (lineDashedGap <= 0) {
            throw new IllegalArgumentException("line dashed gap must bigger than 0");
        }

        mLineDashedGap = dpToPx(lineDashedGap);

        postInvalidate();
    }

    /**
     * 设置步骤条线条高度
     *
     * @param lineHeight 线条高度
     */
    public void setLineHeight(int lineHeight) {
        // Takes dp; no range check is made here.
        mLineHeight = dpToPx(lineHeight);

        postInvalidate();
    }

    /**
     * 设置流程数据
     *
     * @param stepList 数据
     */
    public void setStepList(@NonNull List<Step> stepList) {
        // An empty list is ignored and the previous list kept; a non-empty one is stored by
        // reference, so later changes to it show on the next draw.
        if (!stepList.isEmpty()) {
            mStepList = stepList;

            postInvalidate();
        }
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;

        postInvalidate();
    }

    /**
     * 设置文字顶边距
     *
     * @param textMarginTop 顶边距
     */
    public void setTextMarginTop(int textMarginTop) {
        // Takes pixels with no conversion; a layout is requested because the margin adds to the
        // measured height.
        mTextMarginTop = textMarginTop;

        requestLayout();
    }

    public void setTextSize(int textSize) {
        // Takes sp; the text height feeds onMeasure, hence requestLayout rather than a redraw.
        mTextSize = spToPx(textSize);

        requestLayout();
    }

    public void setUncompletedBitmap(@NonNull Bitmap uncompletedBitmap) {
        mUncompletedBitmap = uncompletedBitmap;

        calculateIconSize();
        requestLayout();
    }

    /**
     * 设置未完成步骤线条类型
     *
     * @param lineStyle see{@link com.callaria.superclass.order.refund.ui.view.StepView.LineStyle}
     */
    public void setUncompletedLineStyle(@LineStyle int lineStyle) {
        mUncompletedLineStyle = lineStyle;

        postInvalidate();
    }

    /**
     * Allowed values for the line style setters, checked by lint through IntDef; values read from
     * attributes in the constructor are not checked.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LineStyle.SOLID, LineStyle.DASHED})
    public @interface LineStyle {
        /**
         * 实线
         */
        int SOLID = 0;
        /**
         * 虚线
         */
        int DASHED = 1;
    }
}
