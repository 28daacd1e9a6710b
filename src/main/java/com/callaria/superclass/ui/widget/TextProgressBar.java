/*
 * Draws a horizontal bar with rounded ends and a percentage label inside its filled part. XML
 * attributes set max, progress, colors, bar height, prefix, suffix and label visibility, and then
 * the paint and a software layer are set up. Each onDraw recomputes the track and fill rectangles
 * from the current size and progress. It draws the track, then the fill composited onto it, then
 * the label if it fits. setProgress and setMax change state and request a redraw.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.callaria.superclass.ui.R;

import java.text.DecimalFormat;

public class TextProgressBar extends View {
    /**
     * 进度最大值
     */
    private float max = 100.0f;
    /**
     * 当前进度
     */
    private float progress = 0.0f;
    /**
     * 后辍文本
     */
    private String suffix = "%";
    /**
     * 前辍文本
     */
    private String prefix = "";
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 进度条高度
     */
    private float barHeight;
    /**
     * 已经达到的进度条的颜色
     */
    private int reachedColor;
    /**
     * 未达到进度条的颜色
     */
    private int unreachedColor;
    /**
     * 进度字体的颜色
     */
    private int textColor;
    /**
     * 未到达进度条的区域
     */
    private RectF unreachedRect = new RectF(0, 0, 0, 0);
    /**
     * 已经到达进度条的区域
     */
    private RectF reachedRect = new RectF(0, 0, 0, 0);
    /**
     * 数字的格式
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#");
    /**
     * 进度条与画布的结合模型
     */
    private PorterDuffXfermode xfermode;
    /**
     * 文字是否显示
     */
    private boolean textVisible;

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both rectangles share a band barHeight tall centered vertically, and the track spans the
     * width inside padding.
     */
    private void updateRects() {
        reachedRect.left = getPaddingLeft();
        reachedRect.top = getHeight() / 2.0f - barHeight / 2.0f;
        // Fill width scales the usable width by progress/max. Width 220 with padding 10 each side
        // gives 200 px, and progress 25 of 100 puts the right edge at 200 / 100 * 25 + 10 = 60.
        reachedRect.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f)
            * getProgress() + getPaddingLeft();
        reachedRect.bottom = getHeight() / 2.0f + barHeight / 2.0f;

        unreachedRect.left = getPaddingLeft();
        unreachedRect.top = getHeight() / 2.0f - barHeight / 2.0f;
        unreachedRect.right = getWidth() - getPaddingRight();
        unreachedRect.bottom = getHeight() / 2.0f + barHeight / 2.0f;
    }

    /**
     * Uses max as it is at call time: with max 100, -5 gives 0 and 130 gives 100.
     */
    private float clampProgress(float progress) {
        if (progress < 0) {
            return 0;
        }
        if (progress > max) {
            return max;
        }

        return progress;
    }

    private int dpToPx(float dpValue) {
        // Adding 0.5 before truncating rounds to nearest: 2 dp at density 2.75 is 5.5, which
        // becomes 6.
        return (int) (dpValue * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextProgressBar);
        // Max and progress are read as integers and stored as floats. Missing attributes keep 100
        // and 0, and all three colors default to red.
        max = typedArray.getInteger(R.styleable.TextProgressBar_textPBMax, (int) max);
        progress = typedArray.getInteger(R.styleable.TextProgressBar_textPBProgress, (int) progress);
        reachedColor = typedArray.getColor(R.styleable.TextProgressBar_textPBReachedColor, Color.RED);
        unreachedColor = typedArray.getColor(R.styleable.TextProgressBar_textPBUnreachedColor, Color.RED);
        textColor = typedArray.getColor(R.styleable.TextProgressBar_textPBTextColor, Color.RED);
        suffix = TextUtils.isEmpty(typedArray.getString(R.styleable.TextProgressBar_textPBSuffix)) ? suffix : typedArray.getString(R.styleable.TextProgressBar_textPBSuffix);
        prefix = TextUtils.isEmpty(typedArray.getString(R.styleable.TextProgressBar_textPBPPrefix)) ? prefix : typedArray.getString(R.styleable.TextProgressBar_textPBPPrefix);
        // Defaults to 2 dp. It also sets corner radius and text size in onDraw.
        barHeight = typedArray.getDimension(R.styleable.TextProgressBar_textPBHeight, dpToPx(2));
        textVisible = typedArray.getBoolean(R.styleable.TextProgressBar_textPBTextVisibility, true);
        typedArray.recycle();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The software layer renders off screen, so SRC_ATOP composites against this view's own
        // track rather than what lies behind it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    }

    public float getMax() {
        return max;
    }

    public float getProgress() {
        return progress;
    }

    public TextProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateRects();
        // 绘制未到达进度条
        paint.setColor(unreachedColor);
        canvas.drawRoundRect(unreachedRect, barHeight / 2, barHeight / 2, paint);

        // 设置画布和画笔的结合模型
        paint.setXfermode(xfermode);

        // 绘制已到达进度条
        paint.setColor(reachedColor);
        // Under SRC_ATOP the fill lands only on track pixels, so it keeps the track's rounded
        // outline.
        canvas.drawRoundRect(reachedRect, barHeight / 2, barHeight / 2, paint);
        // 清除画笔的结合模型
        paint.setXfermode(null);
        // The mode is cleared first so the label draws normally. Text size is 60% of bar height.
        paint.setColor(textColor);
        paint.setTextSize(barHeight * 0.6f);

        // 绘制文字
        String progressText = decimalFormat.format((getProgress() * 100) / getMax());
        // progress * 100 / max is formatted without decimals: progress 1 of 3 gives 33.33, shown
        // as "33%" with the default suffix.
        String showText = prefix + progressText + suffix;
        float textWidth = paint.measureText(showText);
        // The label needs visibility on, progress above 0, and a fill wider than textWidth plus
        // barHeight/4. Otherwise it is skipped, not moved elsewhere.
        if (textVisible && getProgress() > 0) {
            if (reachedRect.right - reachedRect.left > barHeight / 4 + textWidth) {
                // Subtracting half of descent plus ascent from the center puts the baseline so
                // glyphs appear vertically centered.
                int y = (int) (getHeight() / 2.0f - ((paint.descent() + paint.ascent()) / 2));
                // Text ends barHeight/8 short of the fill's right edge.
                canvas.drawText(showText, reachedRect.right - textWidth - barHeight / 8, y, paint);
            }
        }
    }

    /**
     * Progress is not re-clamped against the new max.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = clampProgress(progress);
        invalidate();
    }
}
