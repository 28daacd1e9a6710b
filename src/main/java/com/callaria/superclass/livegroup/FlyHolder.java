/*
 * Carries the settings for one FlyGroupView run: how many views, their drawable and size, the grid
 * they scatter in, the start and target points, the delay spread and the motion interpolator and
 * evaluator. It is only made through Builder.build(), which fills defaults for count, grid size,
 * interpolator and evaluator before the private constructor copies the builder's values. The start
 * and target coordinates are copied into the holder's own Points, so changing the caller's Points
 * after build() does not change the holder. The fields are package-private and read directly by
 * FlyGroupView.
 */
package com.callaria.superclass.livegroup;

import android.animation.TypeEvaluator;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.callaria.superclass.live.view.model.Point;
import com.callaria.superclass.live.view.model.PointLineTypeEvaluator;

public class FlyHolder {

    /**
     * Number of views to create; build() makes it at least 1 and uses 10 when it is not positive.
     */
    int mCount;

    Drawable mDrawable;

    /**
     * Stays at the default Point when the builder had no start.
     */
    Point mStart = new Point();

    Point mTarget = new Point();

    /**
     * Grid rows around the start point; build() keeps it at least 1, which keeps the random bound
     * in FlyGroupView positive.
     */
    int mMaxRow;

    int mMaxColumn;

    /**
     * Side of each square view and of each grid cell, used as layout params width and height in
     * pixels.
     */
    int mSize;

    /**
     * When true, each view's delay is scaled by a random 0 or 1 instead of always 1.
     */
    boolean isSupportFlyRandom;

    /**
     * Spread of start delays across the views: view i of mCount waits about i/mCount of this
     * value.
     */
    long mDuration;

    Interpolator mFlyInterpolator;

    TypeEvaluator<Point> mFlyTypeEvaluator;

    /**
     * Copies coordinates, not the Point objects, so the holder owns its start and target.
     */
    private FlyHolder(Builder builder) {
        if (Builder.getStart(builder) != null) {
            mStart.x = Builder.getStart(builder).x;
            mStart.y = Builder.getStart(builder).y;
        }

        if (Builder.getTarget(builder) != null) {
            mTarget.x = Builder.getTarget(builder).x;
            mTarget.y = Builder.getTarget(builder).y;
        }
        mCount = Builder.getCount(builder);
        mMaxRow = Builder.getMaxRow(builder);
        mMaxColumn = Builder.getMaxColumn(builder);
        mDrawable = Builder.getDrawable(builder);
        mDuration = Builder.getDuration(builder);
        mSize = Builder.getSize(builder);
        isSupportFlyRandom = Builder.getIsSupportFlyRandom(builder);
        mFlyInterpolator = Builder.getFlyInterpolator(builder);
        mFlyTypeEvaluator = Builder.getFlyTypeEvaluator(builder);
    }

    public static class Builder {
        /**
         * DET_COUNT is the default view count and DET_RANGE the minimum for rows and columns.
         */
        private static final int DET_COUNT = 10;
        private static final int DET_RANGE = 1;

        /**
         * Random delays are on unless the caller turns them off.
         */
        private boolean isSupportFlyRandom = true;

        private int mCount;

        private Point mStart;

        private Point mTarget;

        private int mMaxRow;

        private int mMaxColumn;

        private Interpolator mFlyInterpolator;

        private TypeEvaluator<Point> mFlyTypeEvaluator;

        private int mSize;

        private Drawable mDrawable;

        private long mDuration;

        public Builder() {}

        /**
         * The holder's constructor reads the builder's private state through these static
         * accessors.
         */
        private static boolean getIsSupportFlyRandom(Builder builder) {
            return builder.isSupportFlyRandom;
        }

        private static int getCount(Builder builder) {
            return builder.mCount;
        }

        private static Drawable getDrawable(Builder builder) {
            return builder.mDrawable;
        }

        private static long getDuration(Builder builder) {
            return builder.mDuration;
        }

        private static Interpolator getFlyInterpolator(Builder builder) {
            return builder.mFlyInterpolator;
        }

        private static TypeEvaluator getFlyTypeEvaluator(Builder builder) {
            return builder.mFlyTypeEvaluator;
        }

        private static int getMaxColumn(Builder builder) {
            return builder.mMaxColumn;
        }

        private static int getMaxRow(Builder builder) {
            return builder.mMaxRow;
        }

        private static int getSize(Builder builder) {
            return builder.mSize;
        }

        private static Point getStart(Builder builder) {
            return builder.mStart;
        }

        private static Point getTarget(Builder builder) {
            return builder.mTarget;
        }

        public Builder isSupportFlyRandom(boolean isSupportFlyRandom) {
            this.isSupportFlyRandom = isSupportFlyRandom;
            return this;
        }

        public Builder setCount(int count) {
            this.mCount = count;
            return this;
        }

        /**
         * Only the reference is stored here; the coordinates are read when build() runs.
         */
        public Builder setStart(Point start) {
            this.mStart = start;
            return this;
        }

        public Builder setTarget(Point target) {
            this.mTarget = target;
            return this;
        }

        public Builder setMaxRow(int maxRow) {
            this.mMaxRow = maxRow;
            return this;
        }

        public Builder setMaxColumn(int maxColumn) {
            this.mMaxColumn = maxColumn;
            return this;
        }

        public Builder setFlyInterpolator(Interpolator flyInterpolator) {
            this.mFlyInterpolator = flyInterpolator;
            return this;
        }

        public Builder setFlyTypeEvaluator(TypeEvaluator<Point> flyTypeEvaluator) {
            this.mFlyTypeEvaluator = flyTypeEvaluator;
            return this;
        }

        public Builder setSize(int size) {
            this.mSize = size;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            this.mDrawable = drawable;
            return this;
        }

        public Builder setDuration(long duration) {
            this.mDuration = duration;
            return this;
        }

        /**
         * Defaults are written back into the builder, so a builder used again keeps them.
         * Drawable, size and duration get no default: size 0 gives zero-size views, and duration 0
         * makes every view start after only the base delay.
         */
        public FlyHolder build() {
            if (mCount <= 0) {
                this.mCount = DET_COUNT;
            }
            if (mMaxRow < DET_RANGE) {
                this.mMaxRow = DET_RANGE;
            }
            if (mMaxColumn < DET_RANGE) {
                this.mMaxColumn = DET_RANGE;
            }
            if (mFlyInterpolator == null) {
                mFlyInterpolator = new AccelerateDecelerateInterpolator();
            }
            if (mFlyTypeEvaluator == null) {
                mFlyTypeEvaluator = new PointLineTypeEvaluator();
            }
            return new FlyHolder(this);
        }
    }
}
