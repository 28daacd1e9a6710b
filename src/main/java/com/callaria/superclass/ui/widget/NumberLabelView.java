/*
 * Draws a number centered in a square, showing any value of 100 or more as "99+". The side of the
 * square is fixed once, in the constructor, from the text bounds of "99+" and the padding, and
 * onMeasure always reports that size whatever the parent asks for. Text size and color come from
 * the NumberLabelView attributes, defaulting to 20 px and white.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.callaria.superclass.ui.R;

public class NumberLabelView extends View {
    private final int textSize;
    private final int numberColor;
    private Paint textPaint;
    private RectF bounds;
    private int number = 0;
    private int size;
    private Rect textBounds;
    private PaintFlagsDrawFilter drawFilter;

    public NumberLabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberLabelView);
        textSize = typedArray.getDimensionPixelSize(R.styleable.NumberLabelView_numberTextSize, 20);
        numberColor = typedArray.getColor(R.styleable.NumberLabelView_numberColor, Color.WHITE);
        typedArray.recycle();
        //初始化画笔
        initPaint();
        //测量大小
        measureSize();
    }

    private void initPaint() {
        bounds = new RectF();
        textPaint = new Paint();
        textBounds = new Rect();
        //设置主要画笔属性
        textPaint.setColor(numberColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);    //设置文字居中对齐，主要关注X轴
        textPaint.setTextSize(textSize);

        // Applied to the canvas in onDraw, this filter turns on anti-aliasing and bitmap filtering
        // for everything drawn there.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
    }

    private void measureSize() {
        String maxNumber = "99+";
        if (!TextUtils.isEmpty(maxNumber)) {
            textPaint.getTextBounds(maxNumber, 0, maxNumber.length(), textBounds);
            int maxWidth = textBounds.width();
            int maxHeight = textBounds.height();
            // Padding is read in the constructor, so padding changed later does not change the
            // size.
            int paddingW = getPaddingRight() + getPaddingLeft();
            int paddingH = getPaddingBottom() + getPaddingTop();
            // The square fits the widest possible label. For example, "99+" measured 30 wide and
            // 14 tall with 4 px padding on each side gives max(38, 22) = 38.
            size = Math.max(maxWidth + paddingW, maxHeight + paddingH);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(drawFilter);

        //设置RectF的四边
        bounds.set(0, 0, size, size);

        //计算baseline
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Taking half of top plus bottom from the center puts the middle of the glyph box on the
        // center line. For example, size 38 gives center 19, and with top -20 and bottom 5 the
        // baseline is 19 + 10 - 2.5 = 26.5, truncated to 26.
        int baseline = (int) (bounds.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);

        //大于99显示99+
        String text;
        // Any value under 100, including a negative one, is drawn as it is.
        if (number < 100) {
            text = String.valueOf(number);
        } else {
            text = "99+";
        }
        //绘制
        canvas.drawText(text, bounds.centerX(), baseline, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure result is replaced with the fixed square size.
        setMeasuredDimension(size, size);
    }

    public void setNumber(int number) {
        this.number = number;
        // The size does not depend on the number, so invalidate is what shows the new value.
        requestLayout();
        invalidate();
    }
}
