/*
 * Cuts out a rectangle placed at a target view's window location relative to the guide container,
 * and places guide content above or below it. The Builder converts dp sizes to pixels;
 * computeClipRect turns them into container coordinates, drawClip passes that rectangle, or a
 * full-width band from it, to clipCutout, and getTransformedGuideContentMarginTop caches a content
 * offset from the same rectangle.
 */
package com.callaria.superclass.ui.guide.area;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class RectangleGuideClipArea extends AbstractRectangleGuideClipArea {

    /**
     * drawClip treats any value other than PART as the full-width band.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClipType {
        int PART               = 0;            // 以区域作用区域进行抠图
        int WIDTH_MARCH_PARENT = 1;  // 以从左往右，作用区域的顶部，底部为左右边界进行抠图
    }

    /**
     * -1 marks a value not yet computed, so a real result of -1 is recomputed on every call.
     */
    private int cachedMarginTop = -1;

    private int[]   location      = new int[2];
    @NonNull
    private Paint   sparePaint    = new Paint();
    @NonNull
    private Path    sparePath     = new Path();
    private int     clipType;
    private int     left;
    private int     top;
    private int     right;
    private int     bottom;
    private int     radius;
    /**
     * Its sign picks the side: below zero the content goes above the cutout, otherwise below it.
     */
    private int     gapBetweenGuideContent;
    /**
     * Zero means unset, and getCoverColor then falls back to the inherited default.
     */
    private int     coverColor;


    @NonNull
    private int[] computeFullWidthRect() {
        final int[] rect = computeClipRect();
        final int   pWidth = this.guideContainer.get().getWidth();
        return new int[]{0, rect[1], pWidth, rect[3]};
    }

    @NonNull
    private int[] computeClipRect() {
        this.guideContainer.get().getLocationInWindow(this.location);
        final int px = this.location[0];
        final int py = this.location[1];

        this.clipView.getLocationInWindow(this.location);
        final int x   = this.location[0];
        final int y   = this.location[1];
        // Each edge is clamped into the container: near edges to 0, far edges to its width or
        // height.
        final int pX1 = x - px - this.left < 0 ? 0 : x - px - this.left;
        final int pY1 = y - py - this.top < 0 ? 0 : y - py - this.top;
        final int w   = this.guideContainer.get().getWidth();
        final int pX2 = this.left + pX1 + this.right > w ? w : this.left + pX1 + this.right;
        final int h   = this.guideContainer.get().getHeight();
        final int pY2 = this.top + pY1 + this.bottom > h ? h : this.top + pY1 + this.bottom;
        return new int[]{pX1, pY1, pX2, pY2};
    }



    @Override
    protected void drawClip(@NonNull Canvas canvas) {
        int[] positions;
        if (this.clipType != ClipType.PART) {
            positions = computeFullWidthRect();
        } else {
            positions = computeClipRect();
        }
        clipCutout(canvas, positions[0], positions[1], positions[2], positions[3], this.radius);
    }

    @Override
    public int getCoverColor() {
        return this.coverColor == 0 ? super.getCoverColor() : this.coverColor;
    }

    @Override
    public int getTransformedGuideContentMarginTop() {
        // The value is computed on the first call only, so later layout moves of the view do not
        // change it.
        if (this.cachedMarginTop == -1) {
            final int top = computeClipRect()[1];
            if (this.gapBetweenGuideContent < 0) {
                // A negative gap is measured up from the cutout top: top 190 with gap -20 gives
                // 170.
                this.cachedMarginTop = top + this.gapBetweenGuideContent;
            } else {
                // Otherwise the offset is the unclamped bottom edge plus the gap: 190 + 10 + 60 +
                // 16 gives 276.
                this.cachedMarginTop = top + this.top + this.bottom + this.gapBetweenGuideContent;
            }
        }
        return this.cachedMarginTop;
    }

    private RectangleGuideClipArea(@NonNull Builder builder) {
        super(builder.clipViewId, builder.clipView);
        this.clipType = builder.clipType;
        this.left = builder.left;
        this.top = builder.top;
        this.right = builder.right;
        this.bottom = builder.bottom;
        this.radius = builder.radius;
        this.gapBetweenGuideContent = builder.gapBetweenGuideContent;
        this.coverColor = builder.coverColor;
    }

    public final static class Builder {

        @NonNull
        private Context context;
        @Nullable
        private View    clipView;
        private int     clipViewId;
        private int     clipType   = 0;     // 默认以区域作用区域进行抠图
        private int     left;
        private int     top;
        private int     right;
        private int     bottom;
        private int     radius;
        private int     gapBetweenGuideContent;
        private int     coverColor;

        public Builder(@NonNull Context context, int clipViewId) {
            this.context = context;
            this.clipViewId = clipViewId;
        }

        /**
         * A non-null view given here is used as is and skips the id lookup.
         */
        public Builder(@NonNull Context context, @Nullable View clipView) {
            this.context = context;
            this.clipView = clipView;
        }

        @NonNull
        public RectangleGuideClipArea build() {
            return new RectangleGuideClipArea(this);
        }

        @NonNull
        public Builder bottom(int bottom) {
            // Each size setter takes dp and converts it with the context's density at once;
            // clipType and coverColor are stored raw.
            this.bottom = dpToPx(this.context, bottom);
            return this;
        }

        @NonNull
        public Builder clipType(int clipType) {
            this.clipType = clipType;
            return this;
        }

        @NonNull
        public Builder coverColor(@ColorInt int coverColor) {
            this.coverColor = coverColor;
            return this;
        }

        @NonNull
        public Builder gapBetweenGuideContent(int value) {
            this.gapBetweenGuideContent = dpToPx(this.context, value);
            return this;
        }

        @NonNull
        public Builder left(int left) {
            this.left = dpToPx(this.context, left);
            return this;
        }

        @NonNull
        public Builder radius(int radius) {
            this.radius = dpToPx(this.context, radius);
            return this;
        }

        @NonNull
        public Builder right(int right) {
            this.right = dpToPx(this.context, right);
            return this;
        }

        @NonNull
        public Builder top(int top) {
            this.top = dpToPx(this.context, top);
            return this;
        }
    }
}
