/*
 * Draws a white rounded frame around a live window by filling the whole view with a 10dp-radius
 * rounded rectangle. It then erases a smaller 6dp-radius rounded rectangle inset 4dp on every side
 * with a CLEAR transfer mode. This leaves a 4dp white border whose outer and inner corners have
 * different radii.
 */
package com.valdenix.course.ui.view.livesale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.utils.DisplayUtils;

/**
 * 直播间直播时，直播窗口的装饰边框
 */
public class LiveSmallWindowDecorateView extends View {
    private Paint paint;
    private RectF rect;
    private PorterDuffXfermode xfermode;
    private int outerRadius;
    private int innerRadius;
    private int innerInset;

    public LiveSmallWindowDecorateView(@NonNull Context context) {
        this(context,null);
    }

    public LiveSmallWindowDecorateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LiveSmallWindowDecorateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // CLEAR erases the pixels of the layer being drawn into; with a software layer the view
        // draws into its own bitmap, so the inner area is cleared to transparent.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null); //关闭硬件加速

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true); //开启抗锯齿

        rect = new RectF();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        // The dp values become pixels once here, so onDraw only reuses the results.
        outerRadius = DisplayUtils.dp2px(getContext(), 10.0F);
        innerRadius = DisplayUtils.dp2px(getContext(), 6.0F);
        innerInset = DisplayUtils.dp2px(getContext(), 4.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same RectF is reused for both shapes, so onDraw allocates nothing per frame.
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect,outerRadius,outerRadius,paint);
        // The transfer mode applies only to the inner shape, and it is cleared again right after,
        // so the next frame's outer fill draws normally.
        paint.setXfermode(xfermode);
        // For a 100x60 px view with an 8 px inset, the cleared area is 8,8 to 92,52.
        rect.set(innerInset, innerInset, getWidth() - innerInset, getHeight() - innerInset);
        canvas.drawRoundRect(rect, innerRadius, innerRadius, paint);
        paint.setXfermode(null);
    }
}
