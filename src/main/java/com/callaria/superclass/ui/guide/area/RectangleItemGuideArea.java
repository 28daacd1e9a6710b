/*
 * Cuts out one child row of a ListView or RecyclerView, found by child index, and places guide
 * content above or below it. drawClip keeps requesting redraws until
 * getTransformedGuideContentMarginTop can cache a value, which needs the child present with
 * nonzero height. The container's bounds are measured once into itemBounds and reused, while the
 * child's top and height are read again on every draw.
 */
package com.callaria.superclass.ui.guide.area;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.ui.guide.GuideContainer;

public final class RectangleItemGuideArea extends AbstractRectangleGuideClipArea {

    /**
     * Index passed to getChildAt, so it counts the container's currently attached child views.
     */
    private int     itemPosition;
    private int     itemLeft;
    private int     itemTop;
    private int     itemRight;
    private int     itemBottom;
    private int     radius;
    private int     gapBetweenItemAndContent;
    private int     coverColor;
    private int[]   location      = new int[2];
    /**
     * Integer.MIN_VALUE means nothing is cached yet; the same value is returned while the child is
     * not ready.
     */
    private int     cachedMarginTop = Integer.MIN_VALUE;
    /**
     * Stays null until computeItemBounds fills it and is never cleared afterwards.
     */
    private int[]   itemBounds;

    private void computeItemBounds() {
        // Only the first call measures, so later moves of the list or the guide container are not
        // picked up.
        if (this.itemBounds != null) {
            return;
        }
        this.itemBounds = new int[4];
        this.guideContainer.get().getLocationInWindow(this.location);
        final int px = this.location[0];
        final int py = this.location[1];

        this.clipView.getLocationInWindow(this.location);
        // Window offsets are subtracted to get container coordinates, and the results are clamped
        // into the container. Example: container at (0,100) sized 1080 by 1600, list at (0,300)
        // sized 1080 by 1500, gives {0,200,1080,1600}.
        this.itemBounds[0] = this.location[0] - px;      // left
        this.itemBounds[1] = this.location[1] - py;      // top

        this.itemBounds[0] = this.itemBounds[0] < 0 ? 0 : this.itemBounds[0];
        this.itemBounds[1] = this.itemBounds[1] < 0 ? 0 : this.itemBounds[1];

        this.itemBounds[2] = this.itemBounds[0] + this.clipView.getWidth();    // right
        if (this.itemBounds[2] > this.guideContainer.get().getWidth()) {
            this.itemBounds[2] = this.guideContainer.get().getWidth();
        }

        this.itemBounds[3] = this.itemBounds[1] + this.clipView.getHeight();   // bottom
        if (this.itemBounds[3] > this.guideContainer.get().getHeight()) {
            this.itemBounds[3] = this.guideContainer.get().getHeight();
        }
    }

    @Override
    protected void drawClip(@NonNull final Canvas canvas) {
        // Until a margin can be cached, nothing is cut out and the container is asked to draw
        // again in a later pass.
        if (this.cachedMarginTop == Integer.MIN_VALUE && getTransformedGuideContentMarginTop() == Integer.MIN_VALUE) {
            this.guideContainer.get().postInvalidate();
            return;
        }

        // The cast holds because setGuideContainer accepts only a ListView or RecyclerView;
        // getChildAt gives null for an index outside the attached children, and then nothing is
        // drawn.
        final View childView = ((ViewGroup) this.clipView).getChildAt(this.itemPosition);
        if (childView == null) {
            return;
        }

        computeItemBounds();
        // itemLeft and itemRight shrink the cutout inward, while itemTop and itemBottom grow it
        // outward. Example: bounds {0,200,1080,1600}, child top 300, height 150, every inset 8 px,
        // gives left 8, top 492, right 1072, bottom 658.
        int left = this.itemBounds[0] + this.itemLeft;
        left = left < 0 ? 0 : left;
        int top = this.itemBounds[1] + childView.getTop() - this.itemTop;
        top = top < 0 ? 0 : top;
        int right = this.itemBounds[2] - this.itemRight;
        right = right > this.guideContainer.get().getWidth() ? this.guideContainer.get().getWidth() : right;
        // itemTop is added back because top already subtracted it; when top was clamped to 0,
        // bottom is computed from the clamped value.
        int bottom = top + childView.getHeight() + this.itemBottom + this.itemTop;
        bottom = bottom > this.guideContainer.get().getHeight() ? this.guideContainer.get().getHeight() : bottom;

        clipCutout(canvas, left, top, right, bottom, this.radius);
    }

    @Override
    public int getCoverColor() {
        return this.coverColor == 0 ? super.getCoverColor() : this.coverColor;
    }

    @Override
    public int getTransformedGuideContentMarginTop() {
        final View childView = ((ViewGroup) this.clipView).getChildAt(this.itemPosition);
        // A zero height means the child is not laid out yet; this check runs before the cache, so
        // a missing child also hides a cached value.
        if (childView == null || childView.getHeight() == 0) {
            return Integer.MIN_VALUE;
        }

        if (this.cachedMarginTop == Integer.MIN_VALUE) {
            computeItemBounds();
            if (this.gapBetweenItemAndContent < 0) {
                // A negative gap is measured up from the unclamped cutout top: 492 - 20 gives 472.
                this.cachedMarginTop = this.itemBounds[1] + childView.getTop() - this.itemTop + this.gapBetweenItemAndContent;
            } else {
                // Otherwise the offset starts at the unclamped cutout bottom: 200 + 300 + 150 + 8
                // + 16 gives 674.
                this.cachedMarginTop = this.itemBounds[1] + childView.getTop() + childView.getHeight() + this.itemBottom + this.gapBetweenItemAndContent;
            }
        }
        return this.cachedMarginTop;
    }

    @Override
    public void setGuideContainer(@NonNull GuideContainer guideContainer) {
        // The superclass runs first so that clipView is resolved, possibly by id, before its type
        // is checked.
        super.setGuideContainer(guideContainer);
        if (!(this.clipView instanceof ListView) && !(this.clipView instanceof RecyclerView)) {
            throw new RuntimeException("item container must ListView or RecyclerView");
        }
    }

    private RectangleItemGuideArea(@NonNull Builder builder) {
        // When both a container view and an id are set, the view is used and the id is ignored.
        super(builder.itemContainerId, builder.itemContainer);
        this.itemPosition = builder.itemPosition;
        this.itemLeft = builder.itemLeft;
        this.itemTop = builder.itemTop;
        this.itemRight = builder.itemRight;
        this.itemBottom = builder.itemBottom;
        this.radius = builder.radius;
        this.gapBetweenItemAndContent = builder.gapBetweenItemAndContent;
        this.coverColor = builder.coverColor;
    }

    public final static class Builder {

        @NonNull
        private Context context;
        @Nullable
        private View itemContainer;
        private int itemContainerId;
        private int itemPosition;
        private int itemLeft;
        private int itemTop;
        private int itemRight;
        private int itemBottom;
        private int radius;
        private int gapBetweenItemAndContent;
        private int coverColor;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public RectangleItemGuideArea build() {
            return new RectangleItemGuideArea(this);
        }

        @NonNull
        public Builder coverColor(@ColorInt int coverColor) {
            this.coverColor = coverColor;
            return this;
        }

        @NonNull
        public Builder gapBetweenItemAndContent(int value) {
            this.gapBetweenItemAndContent = dpToPx(this.context, value);
            return this;
        }

        public Builder itemBottom(int value) {
            this.itemBottom = dpToPx(this.context, value);
            return this;
        }

        public Builder itemContainer(@NonNull View itemContainer) {
            this.itemContainer = itemContainer;
            return this;
        }

        public Builder itemContainerId(int containerId) {
            this.itemContainerId = containerId;
            return this;
        }

        public Builder itemLeft(int value) {
            this.itemLeft = dpToPx(this.context, value);
            return this;
        }

        /**
         * The index defaults to 0, the first attached child.
         */
        public Builder itemPosition(int position) {
            this.itemPosition = position;
            return this;
        }

        public Builder itemRight(int value) {
            this.itemRight = dpToPx(this.context, value);
            return this;
        }

        public Builder itemTop(int value) {
            this.itemTop = dpToPx(this.context, value);
            return this;
        }

        public Builder radius(int radius) {
            this.radius = dpToPx(this.context, radius);
            return this;
        }
    }
}
