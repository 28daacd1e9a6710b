/*
 * Draws a blurred rounded-rectangle shadow inside the view's padding and then draws the normal
 * view on top of it. The constructors read colour, corner radius, blur radius and offset from the
 * ShadowRelativeLayout attributes and build the paint once. Each draw wraps the background in an
 * InsetDrawable sized by the padding, recomputes the shadow rectangle from the current size,
 * paints the shadow, and then hands off to View.draw.
 */
package com.valdenix.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.ui.R;

/**
 * 绘制圆角阴影的视图
 */
public class ShadowView extends View {

    /**
     * Defaults are black at alpha 90 of 255, a 30 px blur radius, square corners and no offset; a
     * matching attribute overrides each one.
     */
    private int shadowColor = Color.argb(90, 0, 0, 0);
    private float blurRadius = 3 * 10f;
    private float cornerRadius = 0;
    private float shadowDx = 0;
    private float shadowDy = 0;

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();

    public ShadowView(@NonNull Context context) {
        this(context, null);
    }

    public ShadowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        setupShadowPaint();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The current field values are passed as defaults, so any attribute that is left out keeps
        // its value from above.
        TypedArray keys = context.obtainStyledAttributes(attrs, R.styleable.ShadowRelativeLayout);
        if (keys != null) {
            shadowColor = keys.getColor(R.styleable.ShadowRelativeLayout_shadow_color, shadowColor);
            cornerRadius = keys.getDimension(R.styleable.ShadowRelativeLayout_shadow_radius, cornerRadius);
            blurRadius = keys.getDimension(R.styleable.ShadowRelativeLayout_shadow_blur, blurRadius);
            shadowDx = keys.getDimension(R.styleable.ShadowRelativeLayout_shadow_dx, shadowDx);
            shadowDy = keys.getDimension(R.styleable.ShadowRelativeLayout_shadow_dy, shadowDy);

            keys.recycle();
        }
    }

    /**
     * Wraps the background only once: the instanceof check stops an already wrapped background
     * from being wrapped again on later draws. The inset uses the padding at the time of wrapping.
     */
    private void insetBackground() {
        Drawable background = getBackground();

        if (background != null) {
            if (!(background instanceof InsetDrawable)) {
                InsetDrawable insetDrawable = new InsetDrawable(
                        background,
                        getPaddingLeft(), getPaddingTop(),
                        getPaddingRight(), getPaddingBottom());
                setBackground(insetDrawable);
            }
        }
    }

    private void setupShadowPaint() {
        // BlurMaskFilter is not applied on hardware-accelerated canvases, so the view is forced
        // onto a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowColor);
        shadowPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * Example: width 200, left and right padding 10 and shadowDx 4 give left 14 and right 194, so
     * the shadow moves right by 4 while keeping the padded width of 180.
     */
    private void updateShadowRect() {
        shadowRect.set(
                getPaddingLeft() + shadowDx,
                getPaddingTop() + shadowDy,
                getWidth() - getPaddingRight() + shadowDx,
                getHeight() - getPaddingBottom() + shadowDy);
    }

    @Override
    public void draw(Canvas canvas) {
        insetBackground();
        updateShadowRect();

        // The shadow is drawn before super.draw so that the background and content cover it,
        // except where the offset or blur extends past them.
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);

        super.draw(canvas);
    }

    @Override
    public boolean isOpaque() {
        // Reported as not opaque because the shadow is translucent and the padding area shows what
        // lies behind the view.
        return false;
    }

    /**
     * 设置阴影颜色
     */
    public void setShadowColor(int shadowColor) {
        // Rebuilding the paint also recreates the blur filter from the current blurRadius.
        this.shadowColor = shadowColor;
        setupShadowPaint();
    }
}
