/*
 * Draws danmaku with optional per-item styling. Each of the three drawing hooks overridden from
 * SimpleTextCacheStuffer reads the object stored under tag key CUSTOM_STYLE. When that object is a
 * CustomStufferModel, the hook applies its background, stroke or shadow settings. Items without
 * such a tag get no background, and their stroke pass and text are drawn with the paints as passed
 * in.
 */
package com.ixtavan.libdanmaku.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.ixtavan.libdanmaku.custom.model.CustomStufferModel;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;

public class GTCustomTextStuffer extends SimpleTextCacheStuffer {

    public static final int CUSTOM_STYLE = 257;
    /**
     * Shared by every background draw, so a model without a color leaves whatever color the
     * previous draw set, or the Paint default.
     */
    final Paint bgPaint = new Paint();

    @Override
    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        Object tag = danmaku.getTag(CUSTOM_STYLE);
        if (tag instanceof CustomStufferModel) {//绘制背景
            CustomStufferModel stufferModel = (CustomStufferModel) tag;
            CustomStufferModel.BgStyle bgStyle = stufferModel.getBgStyle();
            if (bgStyle != null) {
                bgPaint.setStyle(Paint.Style.FILL);
                //默认背景颜色
                if (bgStyle.getBgColor() != CustomStufferModel.DEFAULT_NONE) {
                    bgPaint.setColor(bgStyle.getBgColor());
                }

                bgPaint.setAntiAlias(true);
                //默认高度
                float marginVertical = bgStyle.getMarginVertical() != CustomStufferModel.DEFAULT_NONE ? bgStyle.getMarginVertical() : 0;
                RectF rectF = new RectF(left, (top + marginVertical), (left + danmaku.paintWidth),
                        (top + danmaku.paintHeight - marginVertical));
                //默认圆角
                float radius = bgStyle.getRadius() != CustomStufferModel.DEFAULT_NONE ? bgStyle.getRadius() : danmaku.paintHeight / 2;
                canvas.drawRoundRect(rectF, radius, radius, bgPaint);
            }
        }
    }

    @Override
    protected void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        // When a single line is given, it is drawn with the paint unchanged and no custom stroke
        // is applied.
        if (lineText != null) {
            canvas.drawText(lineText, left, top, paint);
        } else {
            Object tag = danmaku.getTag(CUSTOM_STYLE);
            if (tag instanceof CustomStufferModel) {//绘制描边
                CustomStufferModel stufferModel = (CustomStufferModel) tag;
                CustomStufferModel.StrokeStyle strokeStyle = stufferModel.getStrokeStyle();
                // A zero color or zero width, the StrokeStyle defaults, skips these settings, so
                // the text is drawn with the paint as it came in.
                if (strokeStyle != null && strokeStyle.getStrokeColor() != 0 && strokeStyle.getStrokeWidth() != 0) {
                    paint.setStrokeWidth(strokeStyle.getStrokeWidth());
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(strokeStyle.getStrokeColor());
                }
            }
            // Draws the whole danmaku text, not one line of it.
            canvas.drawText(danmaku.text.toString(), left, top, paint);
        }
    }

    @Override
    protected void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        Object tag = danmaku.getTag(CUSTOM_STYLE);
        if (tag instanceof CustomStufferModel) {//文本特殊设置
            CustomStufferModel stufferModel = (CustomStufferModel) tag;
            if (stufferModel.getTextStyle() != null) {
                CustomStufferModel.TextStyle style = stufferModel.getTextStyle();
                float shadowLayerRadius = style.getShadowLayerRadius();
                // One value sets blur and both offsets, so radius 2 blurs by 2 and shifts the
                // shadow 2 right and 2 down; a radius of 0 removes the shadow layer.
                paint.setShadowLayer(shadowLayerRadius, shadowLayerRadius, shadowLayerRadius, style.getShadowLayerColor());
            }
        }
        // The parent draws the text itself with the adjusted paint.
        super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
    }
}
