/*
 * Shared cutout drawing for rectangular clip areas: subclasses compute a rectangle in
 * guide-container coordinates and pass it to clipCutout, which dims everything outside it.
 */
package com.callaria.superclass.ui.guide.area;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AbstractRectangleGuideClipArea extends AbstractGuideClipArea {

    @NonNull
    private Path  clipPath;
    @NonNull
    private Paint clipPaint = new Paint();

    public AbstractRectangleGuideClipArea(int clipViewId, @Nullable View clipView) {
        super(clipViewId, clipView);
        this.clipPaint.setStyle(Paint.Style.FILL);
        this.clipPath = new Path();
    }

    /**
     * 绘制Cutout区域，抠图区域
     */
    protected void clipCutout(@NonNull Canvas canvas, int left, int top, int right, int bottom, int radius) {
        // The clip is narrowed to the container and the cutout is then subtracted, so the
        // full-size fill below paints every pixel except the hole.
        canvas.clipRect(0, 0, this.guideContainer.get().getWidth(), this.guideContainer.get().getHeight());
        if (radius > 0) {
            // The path is reused, so it is reset to keep an earlier call's rounded rectangle out
            // of this one.
            this.clipPath.reset();
            this.clipPath.addRoundRect(left, top, right, bottom, radius, radius, Path.Direction.CCW);
            canvas.clipPath(this.clipPath, Region.Op.DIFFERENCE);
        } else {
            canvas.clipRect(left, top, right, bottom, Region.Op.DIFFERENCE);
        }
        this.clipPaint.setColor(getCoverColor());
        canvas.drawRect(0, 0, this.guideContainer.get().getWidth(), this.guideContainer.get().getHeight(), this.clipPaint);
    }
}
