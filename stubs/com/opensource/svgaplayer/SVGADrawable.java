// Stand-in for SVGAPlayer's SVGADrawable (com.opensource.svgaplayer), not served by any registry: a drawable that draws the file's placeholder,
// one filled circle in its bounds.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Paint placeholder = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
        placeholder.setColor(0xFFF2A93B);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws one filled circle centred in the bounds, its radius 0.45 of the shorter side,
        // where SVGAPlayer's SVGADrawable draws the current frame of its video entity.
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(),
                Math.min(getBounds().width(), getBounds().height()) * 0.45f, placeholder);
    }

    @Override
    public void setAlpha(int alpha) {
        placeholder.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
