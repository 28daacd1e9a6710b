/*
 * Scatters a batch of square image views around a start point and, on request, sends them one
 * after another toward a target point. Both fly and stay copy the holder's start into mStart and
 * rebuild the children from the FlyHolder; only fly then schedules the moves with staggered
 * delays. Removed children go onto a small singly linked pool of at most 15 entries, and
 * resetChild takes from that pool before it creates new views. mChildViews holds the views from
 * the latest reset, and removeView recycles only those.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.callaria.superclass.live.view.model.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FlyGroupView extends FrameLayout {

    /**
     * Cap on pooled views; recycleView drops any view offered once the pool holds this many.
     */
    private static final int MAX_CACHE = 15;
    /**
     * Delay multiplier used when random flying is off, so each child's delay grows linearly with
     * its index.
     */
    private static final int DEF_FLY_RANDOM_FACTOR = 1;

    /**
     * Pool node; next points to the node pushed before this one, so the pool is a stack.
     */
    private static class CacheView {
            CacheView next;
        View view;

        CacheView(View view) {
            this.view = view;
        }
    }

    private final Random mRandom = new Random();

    /**
     * Kept as this view's own Point and updated field by field, so the caller's Point is never
     * stored here.
     */
    private Point mStart = new Point();

    /**
     * Children built by the latest reset, in creation order; startFly uses the index to stagger
     * delays.
     */
    private List<AliveImageView> mChildViews = new ArrayList<>();

    /**
     * Top of the pool stack; mCacheCount tracks how many nodes are linked from it.
     */
    private CacheView mViewPools;
    private int mCacheCount;

    public FlyGroupView(Context context) {
        super(context);
    }


    public FlyGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlyGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void fly(final FlyHolder holder) {
        if (holder == null) {
            return;
        }

        // The start must be stored before resetChild, because getChildStartPoint reads mStart for
        // every child.
        setStartPoint(holder.mStart);
        resetChild(holder);
        startFly(holder);
    }

    public void stay(final FlyHolder holder) {
        if (holder == null) {
            return;
        }

        setStartPoint(holder.mStart);
        resetChild(holder);
    }

    /**
     * Builds exactly holder.mCount children; a pooled view is reused only if it is an
     * AliveImageView, and an empty pool yields null, so a new view is created.
     */
    private void resetChild(FlyHolder holder) {
        removeAllViews();
        mChildViews.clear();
        for (int i = 0; i < holder.mCount; i++) {
            View view = obtainCacheView();
            AliveImageView flyImageView;
            if (view instanceof AliveImageView) {
                flyImageView = (AliveImageView) view;
            } else {
                flyImageView = new AliveImageView(getContext());
            }
            resetChildView(flyImageView, holder);
            mChildViews.add(flyImageView);
        }
    }

    /**
     * Keeps a reused view's existing layout params and only resizes them to a square of
     * holder.mSize; beat() runs after addView, once the view is attached to this group.
     */
    private void resetChildView(AliveImageView flyImageView, FlyHolder holder) {
        ViewGroup.LayoutParams layoutParams = flyImageView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(holder.mSize, holder.mSize);
        } else {
            layoutParams.width = layoutParams.height = holder.mSize;
        }

        flyImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        flyImageView.setMoveAnimInterpolator(holder.mFlyInterpolator);
        flyImageView.setMoveAnimTypeEvaluator(holder.mFlyTypeEvaluator);
        flyImageView.setImageDrawable(holder.mDrawable);
        flyImageView.setLocal(getChildStartPoint(holder));

        addView(flyImageView, layoutParams);
        flyImageView.beat();
    }

    /**
     * A null start keeps the previous start, which is the origin on first use.
     */
    private void setStartPoint(Point start) {
        if (start != null) {
            this.mStart.x = start.x;
            this.mStart.y = start.y;
        }
    }

    /**
     * Centres a mMaxColumn by mMaxRow grid of mSize cells on mStart and picks a random spot in
     * steps of a third of a cell. Example with mSize 90, mMaxColumn 3, mStart.x 500: diffX = 500 -
     * 135 = 365, bound = 2*3+1 = 7, so x is 365 + k*30 for k in 0..6, which is 365 to 545, and the
     * view's right edge never passes 635.
     */
    private Point getChildStartPoint(FlyHolder holder) {
        Point startPoint = new Point();
        int factor = 3;
        float diffX = mStart.x - holder.mSize * holder.mMaxColumn / 2f;
        startPoint.x = diffX + getRandom((holder.mMaxColumn - 1) * factor + 1) * holder.mSize / (float) factor;
        float diffY = mStart.y - holder.mSize * holder.mMaxRow / 2f;
        startPoint.y = diffY + getRandom((holder.mMaxRow - 1) * factor + 1) * holder.mSize / (float) factor;
        return startPoint;
    }

    /**
     * nextInt needs a positive bound; build() keeps rows and columns at least 1, so the bound here
     * is at least 1.
     */
    private int getRandom(int bound) {
        return mRandom.nextInt(bound);
    }

    private void startFly(FlyHolder holder) {
        for (int i = 0; i < mChildViews.size(); i++) {
            final AliveImageView child = mChildViews.get(i);

            // Delay is index * factor * duration / count. With duration 2000, count 10 and factor
            // 1, child 3 waits 600 ms plus the 500 ms base; with random flying each child's factor
            // is 0 or 1, so it either leaves at the base delay or at its linear slot.
            long randomTime = i * getFlyRandomFactor(holder) * holder.mDuration / holder.mCount;
            // Every move waits at least 500 ms after scheduling; the runnable reads holder.mTarget
            // when it runs, not when it is posted.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (child == null) {
                        return;
                    }

                    child.moveToPoint(holder.mTarget);
                }
            }, randomTime + 500);
        }
    }

    private int getFlyRandomFactor(FlyHolder holder) {
        // nextInt(2) returns 0 or 1, so a random child either starts at once or keeps its full
        // staggered delay.
        return holder.isSupportFlyRandom ? mRandom.nextInt(2) : DEF_FLY_RANDOM_FACTOR;
    }

    /**
     * Only children from the latest reset are pooled and then dropped from mChildViews; any other
     * view is just removed.
     */
    @Override
    public void removeView(View view) {
        super.removeView(view);
        if (view instanceof AliveImageView && mChildViews.contains(view)) {
            recycleView(view);
            mChildViews.remove(view);
        }
    }

    /**
     * Pops the top node and unlinks it; returns null when the pool is empty.
     */
    private View obtainCacheView() {
        CacheView head = mViewPools;
        View view = null;
        if (head != null) {
            view = head.view;
            mViewPools = head.next;
            head.next = null;
            mCacheCount --;
        }
        return view;
    }

    /**
     * Pushes the view on top of the pool; at MAX_CACHE the view is not kept.
     */
    private void recycleView(View view) {
        if (mCacheCount < MAX_CACHE) {
            CacheView cacheView = new CacheView(view);
            if (mViewPools == null) {
                mViewPools = cacheView;
            } else {
                cacheView.next = mViewPools;
                mViewPools = cacheView;
            }
            mCacheCount ++;
        }
    }
}
