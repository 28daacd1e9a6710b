/*
 * Paints a rounded, optionally blurred rectangle, moved by an offset, behind a FrameLayout's
 * children as a shadow. Colour, corner radius, blur and offset come from ShadowRelativeLayout
 * attributes at construction; code can change the radius and colour later. The paint holds the
 * colour and blur, so updatePaint must run after either changes. onDraw rebuilds the rectangle
 * from the current size and padding on each frame, and the padding is what leaves room around the
 * children for the shadow to show.
 */
package com.callaria.superclass.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.ui.R;

/**
 * A card container that paints a rounded, blurred shadow behind its children. Subclasses (the
 * sign-in and course cards of the live flow) inflate their layout into it and set the corner
 * radius and colour in code; layouts may set the shadow_* attributes of ShadowRelativeLayout.
 */
public class ShadowViewCard extends FrameLayout {

    /**
     * The default is black at alpha 90 of 255, about 35% opaque.
     */
    private int shadowColor = Color.argb(90, 0, 0, 0);
    private float shadowRound = 0f;
    /**
     * Blur radius in px; updatePaint turns the blur off at 0 or below.
     */
    private float shadowBlur = 10f;
    /**
     * The offsets move the shadow rectangle without resizing it.
     */
    private float shadowDx = 0f;
    private float shadowDy = 0f;

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();

    public ShadowViewCard(@NonNull Context context) {
        this(context, null);
    }

    public ShadowViewCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowViewCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each field's initial value is the fallback when the layout leaves that attribute out.
        // The array is recycled only after the last read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowRelativeLayout);
        shadowColor = a.getColor(R.styleable.ShadowRelativeLayout_shadow_color, shadowColor);
        shadowRound = a.getDimension(R.styleable.ShadowRelativeLayout_shadow_radius, shadowRound);
        shadowBlur = a.getDimension(R.styleable.ShadowRelativeLayout_shadow_blur, shadowBlur);
        shadowDx = a.getDimension(R.styleable.ShadowRelativeLayout_shadow_dx, shadowDx);
        shadowDy = a.getDimension(R.styleable.ShadowRelativeLayout_shadow_dy, shadowDy);
        a.recycle();
        // A FrameLayout skips onDraw by default, so without this call the shadow would never be
        // painted.
        setWillNotDraw(false);
        // BlurMaskFilter is not applied under hardware acceleration, so this view draws in a
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        updatePaint();
    }

    /**
     * Only the geometry changes, so the paint needs no update.
     */
    public void setShadowRound(int round) {
        shadowRound = round;
        invalidate();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        updatePaint();
        invalidate();
    }

    /**
     * Creates a new mask filter on each call.
     */
    private void updatePaint() {
        shadowPaint.setColor(shadowColor);
        if (shadowBlur > 0) {
            shadowPaint.setMaskFilter(new BlurMaskFilter(shadowBlur, BlurMaskFilter.Blur.NORMAL));
        } else {
            shadowPaint.setMaskFilter(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle covers the padded area, moved by (dx, dy). With 10 px padding and dy 4 on
        // a 100×60 view, it spans (10,14) to (90,54).
        shadowRect.set(getPaddingLeft() + shadowDx, getPaddingTop() + shadowDy,
                getWidth() - getPaddingRight() + shadowDx, getHeight() - getPaddingBottom() + shadowDy);
        // Drawn before the children, which dispatchDraw paints after onDraw, so the shadow sits
        // beneath them.
        canvas.drawRoundRect(shadowRect, shadowRound, shadowRound, shadowPaint);
        super.onDraw(canvas);
    }
}
