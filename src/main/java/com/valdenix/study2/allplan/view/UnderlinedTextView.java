/*
 * Draws a dashed line under each text line of an AppCompat text view, on top of the normal text.
 * Every constructor builds the one shared paint. onDraw then reuses that paint for each line,
 * spanning the width between the left and right padding.
 */
package com.valdenix.study2.allplan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class UnderlinedTextView extends AppCompatTextView {
    private Paint paint;

    public UnderlinedTextView(Context context) {
        super(context);
        initPaint();
    }

    public UnderlinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public UnderlinedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Called from all three constructors, so the paint exists before the first onDraw; the stroke
     * width of 2 is in pixels.
     */
    private void initPaint() {
        paint = new Paint();
        // 设置虚线的颜色
        paint.setColor(0xFFFECD7E);
        // 设置画笔样式为描边
        paint.setStyle(Paint.Style.STROKE);
        // 设置虚线的宽度
        paint.setStrokeWidth(2);
        // 设置虚线的段长和间隔
        paint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first so the dashed lines land on top of it; getLineCount and
        // getLayout reflect the layout used for that drawing.
        super.onDraw(canvas);
        int lineCount = getLineCount();
        for (int i = 0; i < lineCount; i++) {
            // 获取当前行的基线坐标
            int baseline = getLayout().getLineBaseline(i);
            // 绘制虚线，y 坐标向下偏移 10 个像素
            canvas.drawLine(getPaddingLeft(), baseline + 10, getWidth() - getPaddingRight(), baseline + 10, paint);
        }
    }
}
