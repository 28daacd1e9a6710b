/*
 * Draws a short text label as a rounded, filled and outlined badge inside text, in place of the
 * characters the span covers. The constructor must run init, then measureWidth, then initPaints,
 * because measuring and the paints read the sizes and context that init sets. getSize gives the
 * layout the badge width plus a right margin. draw centers the badge on the host line and the
 * label inside the badge.
 */
package com.callaria.superclass.ui.textspan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.annotation.NonNull;

public class IconTextSpan extends ReplacementSpan {

    private Context context;
    private int fillColorRes;
    private int strokeColorRes;
    private Bitmap bitmap;
    /**
     * width and height are the badge size in pixels; rightMargin is added after the badge only in
     * getSize.
     */
    private float width;
    private float height;
    private float rightMargin;
    private float radius;
    private float textSize;
    private String text;
    private int textColorRes;

    private Paint fillPaint;
    private Paint textPaint;
    private Paint strokePaint;

    public IconTextSpan(Context context, int fillColorRes, int strokeColorRes, int textColorRes, String text) {
        // Null or empty text is treated as an empty string, so the context and all paints are still set.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        init(context, fillColorRes, strokeColorRes, textColorRes, text);
        this.width = measureWidth(text);
        initPaints();
    }

    /**
     * A label of two or more characters gets its fake-bold bounds plus 4 dp of padding on each
     * side. A single-character or empty label gets a square badge as wide as height, so height
     * must already be set.
     */
    private float measureWidth(String text) {

        float width;
        if (text.length() > 1) {
            Rect bounds = new Rect();
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            paint.setFakeBoldText(true);
            paint.getTextBounds(text, 0, text.length(), bounds);
            width = bounds.width() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics()) * 2;
        } else {
            width = this.height;
        }
        return width;
    }

    private void init(Context context, int fillColorRes, int strokeColorRes, int textColorRes, String text) {
        this.context =  context.getApplicationContext();
        this.fillColorRes = fillColorRes;
        this.strokeColorRes = strokeColorRes;
        this.text = text;

        // Defaults are a 14 dp badge height, a 2 dp trailing margin, a 1 dp corner radius and a 12
        // sp label size, all converted to pixels.
        height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, this.context.getResources().getDisplayMetrics());
        rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, this.context.getResources().getDisplayMetrics());
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, this.context.getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, this.context.getResources().getDisplayMetrics());
        this.textColorRes = textColorRes;
    }


    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setColor(context.getResources().getColor(fillColorRes));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setColor(context.getResources().getColor(strokeColorRes));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(context.getResources().getColor(textColorRes));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {

        Paint.FontMetrics fm = paint.getFontMetrics();

        float descent = fm.descent;
        float ascent = fm.ascent;

        float preHeight = (descent - ascent);

        // Centers the badge on the host text line, where y + ascent is the text top. With ascent
        // -30, descent 8 and height 28, top2 is y - 25 and the badge spans y - 25 to y + 3.
        float top2 = (preHeight - this.height) / 2 + y + ascent;

        // The fill is inset by the stroke width so that the outline drawn next lies on its edge.
        RectF rect = new RectF(x + strokePaint.getStrokeWidth(), top2 + strokePaint.getStrokeWidth(), x + width - strokePaint.getStrokeWidth(), top2 + height - strokePaint.getStrokeWidth());
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        RectF rect2 = new RectF(x, top2, x + width, top2 + height);
        canvas.drawRoundRect(rect2, radius, radius, strokePaint);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;
        float metricsHeight = fontMetrics.ascent - fontMetrics.bottom + fontMetrics.descent - fontMetrics.top;
        // Places the label baseline so its glyph box is centered in the badge. With top -14,
        // ascent -12, descent 3, bottom 4 and a 20 px badge, height is 18, metricsHeight is 1 and
        // dy is top2 + 14.5.
        float dy = (this.height - height) / 2 + top2 - fontMetrics.top - metricsHeight / 2;


        // Draws the span's own label, not the host characters, centered on the badge's horizontal
        // middle.
        canvas.drawText(this.text, x + width / 2, dy, textPaint);

    }

    @Override
    public int getSize(@NonNull Paint paint,
                       CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The host font metrics stay unchanged, so the line height comes from the text.
        return (int)(width + rightMargin);
    }


    /**
     * Takes dp; width is not recomputed here, so a single-character badge keeps its earlier width.
     */
    public void setHeight(int height) {
        this.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());
    }

    public void setRadius(int radius) {
        this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, context.getResources().getDisplayMetrics());
    }

    public void setRightMarginDpValue(int rightMarginDpValue) {
        this.rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMarginDpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Takes pixels, not sp. height becomes the label's ascent-to-descent span and width is
     * measured again, which overrides any earlier setHeight.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);

        this.height = textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;
        this.width = measureWidth(text);
    }
}
