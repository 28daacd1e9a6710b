/*
 * Draws a horizontal two-sided PK bar whose left share of the content width is mPercent, with the
 * larger side overlaid by scrolling diagonal stripes, an optional outline, an optional gradient
 * gloss and a drawable marker on the dividing point. onMeasure sets the geometry that every draw
 * helper reads (content width, bar top, stripe origins), and onSizeChanged builds the gloss
 * shader, so both must run before onDraw. setPercent only stores a target and a per-frame step.
 * Each onDraw then calls updateToTarget, which moves mPercent and the stripe origins one step and
 * invalidates again, so the view keeps redrawing until the target is reached.
 */
package com.callaria.superclass.pk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.callaria.superclass.live.R;

public class PkBloodBar extends View {

    // 左赢、右输、左进度、右进度、横向进度尺寸、纵向进度尺寸、指示器边框尺寸、指示器边框颜色
    private int mLeftColor, mRightColor, mLeftProgressColor, mRightProgressColor, mProgressWidth, mProgressHeight,
            mIndicatorStroke, mIndicatorStrokeColor,
            mStroke, mStrokeColor, mIndicatorWidth, mIndicatorHeight, mProgressOffset, mRadius;

    /**
     * isSingleMode turns off both stripe passes, and isLight turns on the gloss pass.
     */
    private boolean isSingleMode, isLight;

    /**
     * Six gloss colours, paired index by index with the six stops in mShaderPercents, so both
     * arrays must keep the same length for LinearGradient.
     */
    private int[] mShaderColors;

    /**
     * The repeated stops at 0 and at 1 give hard edges at the top and bottom of the gloss. Between
     * them it fades to transparent by 0.3 and stays clear until 0.7.
     */
    private float[] mShaderPercents;

    // 内容宽度、左进度绘制x，中间y，右进度绘制x
    private int mContentWidth, mLeftX, mStartY, mRightX, mStartX;

    /**
     * Built in onSizeChanged because its end points depend on the view height.
     */
    private LinearGradient mLinearGradient;

    // 当前pk占比(0.0~1.0)
    // 目标pk占比(0.0~1.0)
    private float mPercent, mTargetPercent;

    // 变化比例
    private float mPercentOffset;

    /**
     * mPaint is shared by every fill pass, so each pass sets its own colour, and the stripe and
     * gloss passes reset their xfermode or shader afterwards. mStrokePaint draws only the outline.
     */
    private Paint mPaint, mStrokePaint;

    private Drawable mIndicator;

    /**
     * SRC_ATOP keeps stripe pixels only where the layer already holds bar pixels, so stripes take
     * the shape of the rounded bar beneath them.
     */
    private PorterDuffXfermode xfermode;

    /**
     * Scratch rect and path, reused by every draw helper so that onDraw allocates nothing.
     */
    private RectF mRectF;

    private Path mPath;

    public PkBloodBar(Context context) {
        this(context, null);
    }

    public PkBloodBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PkBloodBar);
        mLeftColor = typedArray.getColor(R.styleable.PkBloodBar_pk_leftColor, Color.RED);
        mRightColor = typedArray.getColor(R.styleable.PkBloodBar_pk_rightColor, Color.BLUE);
        mLeftProgressColor = typedArray.getColor(R.styleable.PkBloodBar_pk_left_progress_color, Color.YELLOW);
        mRightProgressColor = typedArray.getColor(R.styleable.PkBloodBar_pk_right_progress_color, Color.YELLOW);
        mProgressWidth = typedArray.getDimensionPixelSize(R.styleable.PkBloodBar_pk_progress_width, 0);
        mProgressHeight = typedArray.getDimensionPixelSize(R.styleable.PkBloodBar_pk_progress_height, 0);
        mIndicatorStroke = typedArray.getDimensionPixelSize(R.styleable.PkBloodBar_pk_indicator_stroke, 0);
        mIndicatorStrokeColor = typedArray.getColor(R.styleable.PkBloodBar_pk_indicator_stroke_color, Color.BLACK);
        isSingleMode = typedArray.getBoolean(R.styleable.PkBloodBar_pk_isSingle, false);

        mStroke = typedArray.getDimensionPixelSize(R.styleable.PkBloodBar_pk_stroke, 0);
        mStrokeColor = typedArray.getColor(R.styleable.PkBloodBar_pk_stroke_color, Color.BLACK);
        // The marker size defaults to twice the bar height, and the stripe slant offset defaults
        // to the stripe width, so these reads must stay after the reads they default to.
        mIndicatorWidth = typedArray.getDimensionPixelSize(R.styleable.PkBloodBar_pk_indicator_width, mProgressHeight * 2);
        mIndicatorHeight = typedArray.getDimensionPixelSize(R.styleable.PkBloodBar_pk_indicator_height, mProgressHeight * 2);
        mProgressOffset = typedArray.getDimensionPixelSize(R.styleable.PkBloodBar_pk_progress_offset, mProgressWidth);
        isLight = typedArray.getBoolean(R.styleable.PkBloodBar_pk_light, false);
        mRadius = typedArray.getDimensionPixelSize(R.styleable.PkBloodBar_pk_radius, 0);

        mIndicator = typedArray.getDrawable(R.styleable.PkBloodBar_pk_indicator);

        // The TypedArray must not be touched after recycle, so every attribute read stays above
        // this line.
        typedArray.recycle();

        // 初始化pk占比为0
        mPercent = 0.0f;
        mTargetPercent = 0.0f;

        // 画笔建立
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        // 画笔建立
        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        // This first colour and width come from the indicator-stroke attributes. drawStroke
        // overwrites both with mStrokeColor and mStroke before each use.
        mStrokePaint.setColor(mIndicatorStrokeColor);
        mStrokePaint.setStrokeWidth(mIndicatorStroke);
        mStrokePaint.setStyle(Paint.Style.STROKE);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

        mRectF = new RectF();

        mPath = new Path();

        // The colours are transparent white and partly opaque white, matching the stop layout
        // described on mShaderPercents.
        mShaderColors = new int[]{Color.parseColor("#00FFFFFF"), Color.parseColor("#CCFFFFFF"), Color.parseColor("#00FFFFFF"), Color.parseColor("#00FFFFFF"), Color.parseColor("#CCFFFFFF"), Color.parseColor("#00FFFFFF")};
        mShaderPercents = new float[]{0, 0, 0.3f, 0.7f, 1, 1};
    }

    private void drawIndicator(Canvas canvas) {
        if (mIndicator == null) {
            return;
        }
        // The marker is centred horizontally on the divide x = paddingLeft + contentWidth*mPercent
        // and vertically on the bar centre mStartY + progressHeight/2. For example, paddingLeft 0,
        // contentWidth 300, mPercent 0.6 and width 40 give left 160 and right 200.
        mIndicator.setBounds((int) (getPaddingLeft() + mContentWidth * mPercent - mIndicatorWidth / 2),
                mStartY + mProgressHeight / 2 - mIndicatorHeight / 2,
                (int) (getPaddingLeft() + mContentWidth * mPercent + mIndicatorWidth / 2),
                mStartY + mProgressHeight / 2 + mIndicatorHeight / 2);
        mIndicator.draw(canvas);
    }

    /**
     * 绘制左侧赢的区域
     */
    private void drawLeft(Canvas canvas) {
        // 绘制赢（左侧矩形）
        mPath.reset();

        // The left side runs from paddingLeft to the divide. At mPercent 0 the rect has zero
        // width.
        mRectF.set(getPaddingLeft(), mStartY, getPaddingLeft() + mContentWidth * mPercent, mStartY + mProgressHeight);
        mPaint.setColor(mLeftColor);
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
    }

    /**
     * 绘制左侧赢的进度区域
     */
    private void drawLeftProgress(Canvas canvas) {
        // 如果单日pk或者是横向尺寸没有设置就不绘制
        if (isSingleMode || mProgressWidth == 0) {
            return;
        }
        // 设置进度画笔
        mPaint.setXfermode(xfermode);
        mPaint.setColor(mLeftProgressColor);

        // 递加式绘制
        mStartX = mLeftX;
        // Stripes are drawn while each one ends at or before the divide. For example, with stripe
        // width 10, paddingLeft 0 and a divide at 180, mStartX goes -20, 0, 20 and so on. The last
        // stripe drawn starts at 160, because 180+10 passes 180.
        while (!(mStartX + mProgressWidth > getPaddingLeft() + mContentWidth * mPercent)) {
            mPath.reset();
            // The top edge lies at paddingTop, above the bar top mStartY, and the bottom edge is
            // shifted by mProgressOffset, which gives a slanted band. Any part of it outside the
            // bar is dropped by SRC_ATOP.
            mPath.moveTo(mStartX + mProgressWidth + mProgressOffset, getPaddingTop());
            mPath.lineTo(mStartX + mProgressOffset, mStartY + mProgressHeight);
            mPath.lineTo(mStartX, mStartY + mProgressHeight);
            mPath.lineTo(mStartX + mProgressWidth, getPaddingTop());
            mPath.close();

            canvas.drawPath(mPath, mPaint);

            // Stepping by two stripe widths leaves a gap as wide as each stripe.
            mStartX += mProgressWidth * 2;
        }

        // Clearing the xfermode lets the side drawn next paint normally over the layer.
        mPaint.setXfermode(null);
    }

    private void drawLight(Canvas canvas) {
        if (!isLight) {
            return;
        }

        mPaint.setShader(mLinearGradient);
        // The gloss rect is centred on the view height and inset by the outline width so that it
        // sits inside the stroke.
        mRectF.set(getPaddingLeft() + mStroke, getHeight() / 2 - mProgressHeight / 2 + mStroke / 2,
                getMeasuredWidth() - getPaddingRight() - mStroke, getHeight() / 2 + mProgressHeight / 2 - mStroke / 2);
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
        // Clearing the shader keeps later fills in plain colour.
        mPaint.setShader(null);
    }

    /**
     * 绘制右侧输的区域
     */
    private void drawRight(Canvas canvas) {
        // 绘制输（右侧矩形）
        mPath.reset();

        // The right side runs from the divide to the end of the content. At mPercent 1 it has zero
        // width.
        mRectF.set(getPaddingLeft() + mContentWidth * mPercent, mStartY, getPaddingLeft() + mContentWidth, mStartY + mProgressHeight);
        mPaint.setColor(mRightColor);
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
    }

    private void drawRightProgress(Canvas canvas) {
        // 如果单日pk或者是横向尺寸没有设置就不绘制
        if (isSingleMode || mProgressWidth == 0) {
            return;
        }
        // 设置进度画笔
        mPaint.setXfermode(xfermode);
        mPaint.setColor(mRightProgressColor);

        // 递加式绘制
        mStartX = mRightX;
        // This mirrors the left pass, walking leftward from mRightX and stopping once a stripe's
        // left edge reaches the divide.
        while (!(mStartX - mProgressWidth <= getPaddingLeft() + mContentWidth * mPercent)) {
            mPath.reset();
            mPath.moveTo(mStartX, getPaddingTop());
            mPath.lineTo(mStartX - mProgressWidth, getPaddingTop());
            mPath.lineTo(mStartX - mProgressWidth - mProgressOffset, mStartY + mProgressHeight);
            mPath.lineTo(mStartX - mProgressOffset, mStartY + mProgressHeight);
            mPath.close();

            canvas.drawPath(mPath, mPaint);

            mStartX -= mProgressWidth * 2;
        }

        mPaint.setXfermode(null);
    }

    private void drawStroke(Canvas canvas) {
        if (mStroke <= 0) {
            return;
        }

        mStrokePaint.setColor(mStrokeColor);
        mStrokePaint.setStrokeWidth(mStroke);
        // The top is paddingTop + progressHeight/2, the same as mStartY. Left and right are inset
        // by half the stroke so the whole stroke width stays inside the padding.
        mRectF.set(getPaddingLeft() + mStroke / 2, getPaddingTop() + mProgressHeight / 2,
                getMeasuredWidth() - getPaddingRight() - mStroke / 2, mStartY + mProgressHeight);
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mStrokePaint);
    }

    /**
     * 进度变化实刷
     */
    private void updateToTarget() {
        // Returning here without invalidate ends the redraw loop, so the stripes stop scrolling
        // once the target is reached.
        if (mTargetPercent == mPercent) {
            return;
        }
        // 当前进度有显著变化，则更新，否则固定
        if (Math.abs(mTargetPercent - mPercent) > Math.abs(mPercentOffset)) {
            mPercent += mPercentOffset;
        } else {
            mPercent = mTargetPercent;
        }
        // The stripes shift by width/10 per frame, using integer division. With width 10 they move
        // 1 px per frame and wrap back by two widths (one stripe plus one gap) after 20 frames, so
        // the pattern looks continuous. Below width 10 the step is 0 and the stripes stay still.
        mLeftX += mProgressWidth / 10;
        if (mLeftX >= getPaddingLeft()) {
            mLeftX = getPaddingLeft() - mProgressWidth * 2;
        }
        mRightX -= mProgressWidth / 10;
        if (mRightX <= getMeasuredWidth() - getPaddingRight()) {
            mRightX = getMeasuredWidth() - getPaddingRight() + mProgressWidth * 2;
        }
        // This schedules the next onDraw, which calls back here and so drives the animation.
        invalidate();
    }

    public void isLight(boolean isLight) {
        this.isLight = isLight;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 离屏图层，带有相应透明度信息
        mRectF.set(0, 0, getWidth(), getHeight());
        // The offscreen layer gives SRC_ATOP a destination holding only this bar's pixels, not the
        // parent's background. It is restored after the marker is drawn.
        int saveCount = canvas.saveLayer(mRectF, mPaint, Canvas.ALL_SAVE_FLAG);

        // The larger side is drawn first and striped before the other side exists, so SRC_ATOP
        // puts stripes only on it. The smaller side then paints over the divide. At exactly 0.5
        // neither side is striped.
        if (mPercent > 0.5) {
            drawLeft(canvas);
            drawLeftProgress(canvas);
            drawRight(canvas);
        } else if (mPercent < 0.5) {
            drawRight(canvas);
            drawRightProgress(canvas);
            drawLeft(canvas);
        } else {
            drawLeft(canvas);
            drawRight(canvas);
        }

        drawStroke(canvas);

        drawLight(canvas);

        // 绘制隆起的指示器
        drawIndicator(canvas);

        canvas.restoreToCount(saveCount);

        // Advancing after drawing keeps the animation going while mPercent differs from
        // mTargetPercent.
        updateToTarget();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 如果是EXACTLY(精确模式)，则使用指定的大小
        // 如果是WRAP_CONTENT(自适应模式)，则自行设定值的大小
        final int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // For wrap sizing the height is twice the bar height plus padding, so a bar starting
            // half a bar height below paddingTop sits centred.
            height = mProgressHeight * 2 + getPaddingTop() + getPaddingBottom();
        }

        // The width is always the spec size, whatever the mode.
        setMeasuredDimension(widthSize, height);

        // 计算内容宽度和左右进度初始坐标信息
        mContentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Stripe origins start two stripe widths outside each content edge, the same values
        // updateToTarget wraps back to. Every measure pass resets them.
        mLeftX = getPaddingLeft() - mProgressWidth * 2;
        mStartY = getPaddingTop() + mProgressHeight / 2;
        mRightX = getMeasuredWidth() - getPaddingRight() + mProgressWidth * 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The gradient is vertical and spans the bar height minus the outline width at each end.
        mLinearGradient = new LinearGradient(0, h / 2 - mProgressHeight / 2 + mStroke, 0, h / 2 + mProgressHeight / 2 - mStroke,
                mShaderColors, mShaderPercents, Shader.TileMode.CLAMP);
    }

    public void setIndicator(Drawable drawable) {
        mIndicator = drawable;
        invalidate();
    }

    public void setIndicatorStroke(int stroke) {
        mIndicatorStroke = stroke;
        invalidate();
    }

    public void setIndicatorStrokeColor(int color) {
        mIndicatorStrokeColor = color;
        invalidate();
    }

    public void setLeftColor(int color) {
        mLeftColor = color;
        invalidate();
    }

    public void setLeftProgressColor(int color) {
        mLeftProgressColor = color;
        invalidate();
    }

    public void setPercent(float percent) {
        // Repeating the current target is ignored, so an animation already running keeps its
        // original step.
        if (mTargetPercent == percent) {
            return;
        }
        this.mTargetPercent = percent;
        // The signed step is 1/50 of the remaining distance. Calling updateToTarget below makes
        // the first move and starts the redraw loop.
        mPercentOffset = (mTargetPercent - mPercent) / 50f;

        updateToTarget();
    }

    public void setPercent(float percent, boolean isAnim) {
        if (isAnim) {
            setPercent(percent);
        } else {
            // Setting both values at once makes updateToTarget return at once, so the bar jumps
            // and the stripes do not advance.
            mTargetPercent = percent;
            mPercent = percent;
            invalidate();
        }
    }

    public void setProgressWidth(int width) {
        mProgressWidth = width;
        invalidate();
    }

    public void setRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    public void setRightColor(int color) {
        mRightColor = color;
        invalidate();
    }

    public void setRightProgressColor(int color) {
        mRightProgressColor = color;
        invalidate();
    }

    public void setSingleMode(boolean isSingleMode) {
        // No redraw is requested here, so the change shows on the next draw.
        this.isSingleMode = isSingleMode;
    }

    public void setStroke(int stroke) {
        mStroke = stroke;
        invalidate();
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        invalidate();
    }

}
