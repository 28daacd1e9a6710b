/*
 * Draws a run of spanned text as a tag: a rounded box with an optional border and a solid,
 * gradient or fixed default gradient fill, with the characters drawn inside in their own size,
 * colour and weight. Values are gathered by the nested Builder, where sizes pass through
 * DisplayUtils.dp2px, and handed to the constructor by position. Text layout calls getSize first,
 * which measures the characters and stores the total width in a field. draw then reuses that
 * width, so the box geometry depends on getSize having run for the same range. An optional second
 * text size shifts both box and text vertically so the tag lines up with text of that size.
 */
package com.callaria.superclass.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * 自定义spanned - 实现圆角边框
 */
public class RoundSpan extends ReplacementSpan {

    /**
     * Stroke width in pixels; the box is inset by this amount on every side, and it is also added
     * twice to the measured width.
     */
    private int strokeWidth;
    private int strokeColor;
    private int textSize;
    private int textColor;
    private int radius;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private int marginLeft;
    private int marginRight;
    private int backgroundColor;
    /**
     * Gradient colours are read only when backgroundColor is 0; if both are 0, draw falls back to
     * the fixed hex pair below.
     */
    private int gradientStartColor;
    private int gradientEndColor;
    /**
     * Compared against Builder's GRADIENT_DIRECTION constants; the unset value 0 matches none of
     * them and takes the left-to-right branch.
     */
    private int gradientDirection;
    /**
     * When non-zero, draw derives a vertical offset from this size; 0 disables the offset.
     */
    private int otherTextSize;
    private boolean bold;
    private String text;
    /**
     * Written by getSize and read by draw to place the right edge of the box.
     */
    private int width;

    /**
     * Default gradient pair, used when neither a background colour nor either gradient colour is
     * set.
     */
    private final String gradientStartHex = "#F1AA32";
    private final String gradientEndHex = "#E6A942";

    /**
     * Parameters are taken by position, and the padding order here is left, top, right, bottom,
     * unlike the field order, so Builder.builder must pass them in exactly this order.
     */
    public RoundSpan(int strokeWidth, int strokeColor, int textSize, int textColor, int radius, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int marginLeft, int marginRight, int backgroundColor, int gradientStartColor, int gradientEndColor, int gradientDirection, int otherTextSize, boolean bold, String text) {
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.textSize = textSize;
        this.textColor = textColor;
        this.radius = radius;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.backgroundColor = backgroundColor;
        this.gradientStartColor = gradientStartColor;
        this.gradientEndColor = gradientEndColor;
        this.gradientDirection = gradientDirection;
        this.otherTextSize = otherTextSize;
        this.bold = bold;
        this.text = text;
    }

    /**
     * 初始化文字的大小,从而算出边框的宽度
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Measures with a fresh Paint rather than the layout's paint, so the tag's width and
        // metrics depend only on textSize and bold, not on the TextView's own text size.
        Paint p = new Paint();
        p.setTextSize(textSize);
        if (bold) {
            p.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Width is the text width plus both corner radii, both stroke widths, both paddings and
        // both margins; for example, 30 px of text, radius 8, stroke 1, paddings 4 and 4 and
        // margins 0 and 10 give 30 + 16 + 2 + 8 + 10 = 66.
        width = (int) p.measureText(text.subSequence(start, end).toString()) + (this.radius * 2) + this.strokeWidth * 2 + this.paddingLeft + paddingRight + marginLeft + marginRight;
        // Overwriting the line metrics with the tag paint's values makes the line reserve height
        // for the tag's text size.
        if (fm != null) {
            fm.ascent = (int) p.ascent();
            fm.descent = (int) p.descent();
            Paint.FontMetrics fontMetrics = p.getFontMetrics();
            fm.top = (int) fontMetrics.top;
            fm.bottom = (int) fontMetrics.bottom;
        }
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // 设置画笔
        Paint borderPaint = new Paint();
        borderPaint.setColor(strokeColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setAntiAlias(true);

        //设置背景画笔
        Paint backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);

        // 设置字体画笔
        Paint textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        if (bold) {
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        textPaint.setAntiAlias(true);

        // 特殊的其他字体tag换算
        float otherTextOffset = 0;
        // The offset is half the height difference between the other size and the tag size, minus
        // the other descent, plus the tag descent. For example, heights 40 and 20 give 10, and
        // descents 8 and 4 give 10 - 8 + 4 = 6. Every y below subtracts this value, so box and
        // text move up 6 px.
        if (otherTextSize != 0) {
            Paint otherTextPaint = new Paint();
            otherTextPaint.setTextSize(otherTextSize);
            otherTextPaint.setAntiAlias(true);
            // 换算offset
            float otherHeight = otherTextPaint.descent() - otherTextPaint.ascent();
            float textHeight = textPaint.descent() - textPaint.ascent();
            float height = (otherHeight - textHeight) / 2.0f;
            otherTextOffset = height - otherTextPaint.descent() + textPaint.descent();
        }

        // 圆角矩形右边界
        float widthReal = x + width - marginRight;

        // 绘制圆角矩形
        if (strokeColor != 0) {
            // The border is drawn only for a non-zero strokeColor. Its rectangle runs from the
            // ascent minus paddingTop to the descent plus paddingBottom around baseline y, inset
            // by strokeWidth, and every fill below uses the same rectangle.
            RectF r = new RectF(x + marginLeft + strokeWidth, y + textPaint.ascent() - this.paddingTop + strokeWidth - otherTextOffset, widthReal - strokeWidth, y + textPaint.descent() + this.paddingBottom - strokeWidth - otherTextOffset);
            canvas.drawRoundRect(r, radius, radius, borderPaint);
        }

        // 设置背景
        // 背景若为真色，则填充背景
        if (backgroundColor != 0) {
            // A solid fill takes precedence over any gradient whenever backgroundColor is
            // non-zero, so the colour value 0 counts as unset.
            RectF r = new RectF(x + marginLeft + strokeWidth, y + textPaint.ascent() - this.paddingTop + strokeWidth - otherTextOffset, widthReal - strokeWidth, y + textPaint.descent() + this.paddingBottom - strokeWidth - otherTextOffset);
            backgroundPaint.setColor(backgroundColor);
            canvas.drawRoundRect(r, radius, radius, backgroundPaint);
        } else {
            // 背景若为空，则填充渐变背景
            if (gradientStartColor != 0 || gradientEndColor != 0) {
                // Either gradient colour being non-zero selects the configured gradient, even if
                // the other one is 0.
                RectF r = new RectF(x + marginLeft + strokeWidth, y + textPaint.ascent() - this.paddingTop + strokeWidth - otherTextOffset, widthReal - strokeWidth, y + textPaint.descent() + this.paddingBottom - strokeWidth - otherTextOffset);
                Shader mShader;
                // Horizontal gradient along the top edge, from the inset left edge to the inset
                // right edge.
                if (gradientDirection == Builder.GRADIENT_DIRECTION_L_TO_R) {
                    mShader = new LinearGradient(x + marginLeft + strokeWidth, y + textPaint.ascent() - this.paddingTop + strokeWidth - otherTextOffset, widthReal - strokeWidth, y + textPaint.ascent() - this.paddingTop + strokeWidth - otherTextOffset, new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.CLAMP);
                } else if (gradientDirection == Builder.GRADIENT_DIRECTION_T_TO_B) {
                    // Vertical gradient along the left edge, from the top of the box to its
                    // bottom.
                    mShader = new LinearGradient(x + marginLeft + strokeWidth, y + textPaint.ascent() - this.paddingTop + strokeWidth - otherTextOffset, x + marginLeft + strokeWidth, y + textPaint.descent() + this.paddingBottom - strokeWidth - otherTextOffset, new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.CLAMP);
                } else if (gradientDirection == Builder.GRADIENT_DIRECTION_LT_TO_RB) {
                    // Diagonal gradient from the top-left corner of the box to the bottom-right
                    // corner.
                    mShader = new LinearGradient(x + marginLeft + strokeWidth, y + textPaint.ascent() - this.paddingTop + strokeWidth - otherTextOffset, widthReal - strokeWidth, y + textPaint.descent() + this.paddingBottom - strokeWidth - otherTextOffset, new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.CLAMP);
                } else if (gradientDirection == Builder.GRADIENT_DIRECTION_RT_TO_LB) {
                    // Diagonal gradient from the top-right corner of the box to the bottom-left
                    // corner.
                    mShader = new LinearGradient(widthReal - strokeWidth, y + textPaint.ascent() - this.paddingTop + strokeWidth - otherTextOffset, x + marginLeft + strokeWidth, y + textPaint.descent() + this.paddingBottom - strokeWidth - otherTextOffset, new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.CLAMP);
                } else {
                    // 没有指定，则采用默认的从左到右的渐变色
                    mShader = new LinearGradient(x + marginLeft + strokeWidth, y + textPaint.ascent() - this.paddingTop + strokeWidth - otherTextOffset, widthReal - strokeWidth, y + textPaint.ascent() - this.paddingTop + strokeWidth - otherTextOffset, new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.CLAMP);
                }
                backgroundPaint.setShader(mShader);
                canvas.drawRoundRect(r, radius, radius, backgroundPaint);
            } else {    // 无渐变无默认背景，直接用默认渐变
                RectF r = new RectF(x + marginLeft + strokeWidth, y + textPaint.ascent() - this.paddingTop + strokeWidth - otherTextOffset, widthReal - strokeWidth, y + textPaint.descent() + this.paddingBottom - strokeWidth - otherTextOffset);
                // Fallback horizontal gradient between the two hex constants, which are parsed on
                // each draw.
                Shader mShader = new LinearGradient(x + marginLeft + strokeWidth, y + textPaint.ascent() - this.paddingTop + strokeWidth - otherTextOffset, widthReal - strokeWidth, y + textPaint.ascent() - this.paddingTop + strokeWidth - otherTextOffset, new int[]{Color.parseColor(gradientStartHex), Color.parseColor(gradientEndHex)}, null, Shader.TileMode.CLAMP);
                backgroundPaint.setShader(mShader);
                canvas.drawRoundRect(r, radius, radius, backgroundPaint);
            }
        }

        // 绘制文字
        float textStart = x + radius + marginLeft + paddingLeft + strokeWidth;
        // Text starts after the left margin, stroke, one corner radius and the left padding, which
        // matches the radius counted twice in getSize. The baseline is raised by the same offset
        // as the box. The characters come from the span's own text field, indexed by the span's
        // start and end, so those indices must be valid in that string.
        canvas.drawText(this.text, start, end, textStart, y - otherTextOffset, textPaint);
    }

    /**
     * Returns a Builder that keeps the context for the dp conversions its setters perform.
     */
    public static Builder getBuilder(Context context, String text) {
        return new Builder(context, text);
    }

    /**
     * 构造者模式
     */
    public static class Builder {
        private Context context;
        //文本边框宽度
        private int strokeSize;
        //文本边框颜色
        private int strokeColor;
        //字体颜色
        private int textColor;
        //内容
        private String text;
        //文本大小
        private int textSize;
        //其他tag scale
        private int otherTextSize;
        // 圆角半径
        private int radius;
        // 内边距
        private int paddingLeft;
        private int paddingRight;
        private int paddingTop;
        private int paddingBottom;
        // 外边距
        private int marginLeft;
        private int marginRight;
        // 背景色
        private int backgroundColor;
        // 渐变色
        private int gradientStartColor;
        private int gradientEndColor;
        // 渐变方向
        private int gradientDirection;
        // 其他参数
        private boolean bold;

        /**
         * Defaults before any setter: radius 4 and each padding 2, all passed through dp2px. Every
         * other value starts at 0, which draw reads as no border, no solid fill and no configured
         * gradient.
         */
        private Builder(Context context, String text) {
            this.context = context;
            this.text = text;
            // 初始化参数
            this.radius = DisplayUtils.dp2px(context, 4.0F);
            this.paddingLeft = DisplayUtils.dp2px(context, 2.0F);
            this.paddingRight = DisplayUtils.dp2px(context, 2.0F);
            this.paddingTop = DisplayUtils.dp2px(context, 2.0F);
            this.paddingBottom = DisplayUtils.dp2px(context, 2.0F);
        }

        /**
         * 设置边框宽度
         */
        public Builder strokeSize(float strokeSize) {
            // Takes a float, unlike the other size setters, but converts it through dp2px the same
            // way.
            this.strokeSize = DisplayUtils.dp2px(context, strokeSize);
            return this;
        }

        /**
         * 设置边框颜色
         *
         * @param strokeColor @color
         */
        public Builder strokeColor(int strokeColor) {
            // Stored as-is without conversion; 0 leaves the border undrawn.
            this.strokeColor = strokeColor;
            return this;
        }

        /**
         * 文本颜色
         *
         * @param textColor @color
         */
        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * 文本大小
         */
        public Builder textSize(int textSize) {
            // Converted through dp2px; this is the size used both by getSize's measurement and by
            // draw's text paint.
            this.textSize = DisplayUtils.dp2px(context, textSize);
            return this;
        }

        /**
         * 特殊需求的先前其他tag的scale
         *
         * @param textSize TextView的tag大小
         * @return builder
         */
        public Builder otherTextSize(int textSize) {
            // Converted through dp2px; leaving it at 0 disables the vertical alignment in draw.
            this.otherTextSize = DisplayUtils.dp2px(context, textSize);
            return this;
        }

        /**
         * 文本圆角弧度
         */
        public Builder radius(int radius) {
            this.radius = DisplayUtils.dp2px(context, radius);
            return this;
        }

        /**
         * 左内边距
         */
        public Builder paddingLeft(int paddingLeft) {
            this.paddingLeft = DisplayUtils.dp2px(context, paddingLeft);
            return this;
        }

        /**
         * 右内边距
         */
        public Builder paddingRight(int paddingRight) {
            this.paddingRight = DisplayUtils.dp2px(context, paddingRight);
            return this;
        }

        /**
         * 顶部内边距
         */
        public Builder paddingTop(int paddingTop) {
            this.paddingTop = DisplayUtils.dp2px(context, paddingTop);
            return this;
        }

        /**
         * 底部内边距
         */
        public Builder paddingBottom(int paddingBottom) {
            this.paddingBottom = DisplayUtils.dp2px(context, paddingBottom);
            return this;
        }

        /**
         * 设置背景色，背景色为空才使用渐变色
         *
         * @param color @color
         */
        public Builder backgroundColor(int color) {
            // Stored as-is; any non-zero value overrides both gradient settings.
            this.backgroundColor = color;
            return this;
        }

        /**
         * 左边外边距
         */
        public Builder marginLeft(int margin) {
            this.marginLeft = DisplayUtils.dp2px(context, margin);
            return this;
        }

        /**
         * 右边外边距
         */
        public Builder marginRight(int margin) {
            this.marginRight = DisplayUtils.dp2px(context, margin);
            return this;
        }

        /**
         * 渐变色背景开始颜色
         *
         * @param color @color
         */
        public Builder bgGradientStartColor(int color) {
            this.gradientStartColor = color;
            return this;
        }

        /**
         * 渐变色背景结束颜色
         *
         * @param color @color
         */
        public Builder bgGradientEndColor(int color) {
            this.gradientEndColor = color;
            return this;
        }

        /**
         * 渐变色方向，默认从左到右
         */
        public Builder bgGradientDirection(int direction) {
            // Any value other than the four constants below, including the initial 0, draws left
            // to right.
            this.gradientDirection = direction;
            return this;
        }

        /**
         * 字体是否加粗
         */
        public Builder isBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public RoundSpan builder() {
            // Arguments must stay in constructor order, with the paddings as left, top, right,
            // bottom.
            return new RoundSpan(
                    strokeSize,
                    strokeColor,
                    textSize,
                    textColor,
                    radius,
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    paddingBottom,
                    marginLeft,
                    marginRight,
                    backgroundColor,
                    gradientStartColor,
                    gradientEndColor,
                    gradientDirection,
                    otherTextSize,
                    bold,
                    text
            );
        }

        /**
         * Direction codes compared against gradientDirection in draw.
         */
        public static int GRADIENT_DIRECTION_L_TO_R = 0x01;
        public static int GRADIENT_DIRECTION_T_TO_B = 0x02;
        public static int GRADIENT_DIRECTION_LT_TO_RB = 0x03;
        public static int GRADIENT_DIRECTION_RT_TO_LB = 0x04;
    }
}
