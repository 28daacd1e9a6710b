/*
 * Shows a horizontally scrolling row of tab views built by a BaseTabViewpagerAdapter, and draws a
 * line across each gap between neighbouring tabs, coloured by whether the adapter reports both
 * neighbours as selected. Attaching to a ViewPager, or calling setAdapter, rebuilds the row. Each
 * onPageSelected then resizes the old and new tabs, rebinds every tab and scrolls so the selected
 * tab sits near the centre. While measuring, the gaps between tabs switch between the configured
 * maximum and minimum width, and any leftover width is split between the two outer edges. Tab
 * views removed on a rebuild go into a small linked-list pool and are offered back to the adapter
 * on the next rebuild.
 */
package com.callaria.superclass.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.adpater.BaseTabViewpagerAdapter;

/**
 * tab 指示器之间的间距是均分的 ，剩余的两边
 */
public class CustomTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Holds the tab views in adapter order, so a child's index equals its tab position everywhere
     * in this class.
     */
    private LinearLayout mTabsParent;
    /**
     * Head of a singly linked stack of removed tab views; null when the pool is empty.
     */
    private CacheView mViewPools;
    /**
     * Number of nodes in mViewPools, kept in step by obtainCacheView and recycleView.
     */
    private int mCacheCount;
    private static final int MAX_CACHE = 20;
    /**
     * Static, so every instance shares this lock even though each keeps its own pool.
     */
    private static final Object sPoolSync = new Object();
    private BaseTabViewpagerAdapter mAdapter;
    /**
     * Tab count read from the adapter at the last rebuild; setTabMargin and scrollToCurrentTab use
     * it rather than the current child count.
     */
    private int mTabCount;
    /**
     * Used as the stroke width of the connecting lines; the min and max widths below are gap sizes
     * between tabs.
     */
    private int mIndicatorHeight;
    private int mIndicatorMinWidth;
    private int mIndicatorMaxWidth;
    /**
     * Starts at 0, so the first tab is styled as selected until a page is selected.
     */
    private int mCurrentPosition;
    /**
     * Fraction from 0 to 1 of the swipe from mCurrentPosition toward the next page, set by
     * onPageScrolled.
     */
    private float mCurrentPositionOffset;
    private int mIndicatorUnSelectedColor;
    private int mIndicatorSelectedColor;
    private Paint mPaint;
    private Path mPath;
    private Rect mTabRect;
    /**
     * Side length in pixels given to the selected tab, used as both width and height; unselected
     * tabs get mUnSelectedSize the same way.
     */
    private int mSelectedSize;
    private int mUnSelectedSize;
    /**
     * Last scroll target, used to skip scrollTo when the target has not changed.
     */
    private int mLastScrollX;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before the Paint is set up, so the stroke width and colour pick them
        // up.
        initAttrs(context, attrs);
        mTabsParent = new LinearLayout(context);
        addView(mTabsParent);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mIndicatorUnSelectedColor);
        mPaint.setStrokeWidth(mIndicatorHeight);
        // Stroke style is needed because the path is an open line; a stroke width of 0 makes
        // Android draw a one-pixel hairline.
        mPaint.setStyle(Paint.Style.STROKE);
        mPath = new Path();
        mTabRect = new Rect();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Without attributes nothing is assigned, so sizes and colours stay 0; the defaults below
        // apply only when an AttributeSet is given.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTabLayout);
        mIndicatorMaxWidth = typedArray.getDimensionPixelSize(R.styleable.CustomTabLayout_tab_indicator_max_width, 200);
        mIndicatorMinWidth = typedArray.getDimensionPixelSize(R.styleable.CustomTabLayout_tab_indicator_min_width, 100);
        mIndicatorHeight = typedArray.getDimensionPixelSize(R.styleable.CustomTabLayout_tab_indicator_height, 20);
        mSelectedSize = typedArray.getDimensionPixelSize(R.styleable.CustomTabLayout_tab_selectedSize, 200);
        mUnSelectedSize = typedArray.getDimensionPixelSize(R.styleable.CustomTabLayout_tab_unSelectedSize, 100);
        mIndicatorSelectedColor = typedArray.getColor(R.styleable.CustomTabLayout_tab_indicator_selectedColor, 0xFFFF0000);
        mIndicatorUnSelectedColor = typedArray.getColor(R.styleable.CustomTabLayout_tab_indicator_unSelectedColor, 0xFFFF0000);
        typedArray.recycle();
    }

    private void removeAllTabViews() {
        int childCount = mTabsParent.getChildCount();
        if (childCount <= 0) {
            return;
        }
        // Removing from the last child down means old tab 0 is pushed last and ends up at the head
        // of the pool. A following rebuild therefore hands views back in their old order, position
        // 0 first.
        for (int i = childCount - 1; i >= 0; i--) {
            View childAt = mTabsParent.getChildAt(i);
            mTabsParent.removeView(childAt);
            recycleView(childAt);
        }
    }

    public boolean isNeedScroll() {
        // True when the view is narrower than the smallest possible row: one selected tab, the
        // rest unselected, and minimum gaps. With 3 tabs, sizes 200 and 100 and a minimum gap of
        // 100, that row is 2*100 + 200 + 2*100 = 600 pixels.
        int minWidth =  (mTabCount - 1) * mUnSelectedSize + mSelectedSize +  (mTabCount - 1) * mIndicatorMinWidth;
        return getMeasuredWidth() < minWidth;
    }

    /**
     * Rebuilds every tab and needs an adapter to be set. Sizing is applied before addView, where
     * LinearLayout converts the params to its own MarginLayoutParams type, which setTabMargin
     * casts to.
     */
    public void notifyDataSetChanged() {
        removeAllTabViews();
        mTabCount = mAdapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            // createTabView receives a pooled view, or null when the pool is empty.
            View childTab = mAdapter.createTabView(obtainCacheView(), i, mTabsParent);
            mAdapter.bindView(childTab, i);
            if (i == mCurrentPosition) {
                updateTabSelected(childTab);
            } else {
                updateTabUnSelected(childTab);
            }
            mTabsParent.addView(childTab);
        }
        invalidate();
    }

    /**
     * Rebinds the existing tabs in place without creating or recycling views, then reapplies
     * selected or unselected sizing by position; added or removed adapter items are not picked up
     * here.
     */
    public void notifyDataStatusChanged() {
        int childCount = mTabsParent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mTabsParent.getChildAt(i);
            if (view != null) {
                mAdapter.bindView(view, i);
            }
            if (i == mCurrentPosition) {
                updateTabSelected(view);
            } else {
                updateTabUnSelected(view);
            }
        }
        invalidate();
    }

    /**
     * Returns null for a position past the last tab, and the update methods ignore null.
     */
    private View getChildTab(int position) {
        if (position < mTabsParent.getChildCount()) {
            return mTabsParent.getChildAt(position);
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int childCount = mTabsParent.getChildCount();

        // Draws one line per gap, from the right edge of tab i to the left edge of tab i+1, at
        // each tab's vertical middle (its bottom minus half its height). With no adapter, every
        // line takes the unselected colour.
        for (int i = 0; i < childCount - 1; i++) {
            boolean selected = i + 1 < childCount && null != mAdapter && mAdapter.isSelected(i) && mAdapter.isSelected(i + 1);
            mPaint.setColor(selected ? mIndicatorSelectedColor : mIndicatorUnSelectedColor);
            mPath.reset();
            mPath.moveTo(mTabsParent.getChildAt(i).getRight(), mTabsParent.getChildAt(i).getBottom() - ((float) mTabsParent.getChildAt(i).getMeasuredHeight() / (float) 2));
            mPath.lineTo(mTabsParent.getChildAt(i + 1).getLeft(), mTabsParent.getChildAt(i + 1).getBottom() - ((float) mTabsParent.getChildAt(i + 1).getMeasuredHeight() / (float) 2));
            canvas.drawPath(mPath, mPaint);
        }
    }

    /**
     * Pops the head of the pool and unlinks it; returns null when the pool is empty.
     */
    private View obtainCacheView() {
        synchronized (sPoolSync) {
            View tab = null;
            if (mViewPools != null) {
                CacheView head = mViewPools;
                tab = CacheView.getView(head);
                mViewPools = CacheView.getNext(head);
                CacheView.setNext(head, null);
                mCacheCount--;
            }
            return tab;
        }
    }

    /**
     * Pushes the view onto the top of the pool; once MAX_CACHE views are held, further views are
     * not kept.
     */
    private void recycleView(View childAt) {
        synchronized (sPoolSync) {
            if (mCacheCount < MAX_CACHE) {
                CacheView cacheView = new CacheView(childAt);
                if (mViewPools == null) {
                    mViewPools = cacheView;
                } else {
                    CacheView.setNext(cacheView, mViewPools);
                    mViewPools = cacheView;
                }
                mCacheCount++;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal measure, sums the tab widths and picks the gap size through
        // setTabMargin.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int tabCount = mTabsParent.getChildCount();
        int childWidth = 0;
        for (int i = 0; i < tabCount; i++) {
            View view = mTabsParent.getChildAt(i);
            if (view != null) {
                childWidth += view.getMeasuredWidth();
            }
        }
        // The flag is true when all tabs plus maximum gaps fit the measured width, and
        // setTabMargin then uses the maximum gap. Example: width 1000 and tabs 200+100+100 = 400
        // with max gap 200 gives 400 + 2*200 = 800 <= 1000, so the flag is true.
        boolean needScroll = childWidth + mIndicatorMaxWidth * (tabCount - 1) <= getMeasuredWidth();
        setTabMargin(needScroll);
    }


    private void scrollToCurrentTab() {
        // Tab positions come from the last completed layout, because the size changes made in
        // onPageSelected only request a new one.
        if (mTabCount <= 0) {
            return;
        }
        // The offset is reset by onPageSelected before this runs, so the scroll targets the
        // selected tab itself.
        int offsetX = (int) (mCurrentPositionOffset * mTabsParent.getChildAt(mCurrentPosition).getWidth());
        int newScrollX = mTabsParent.getChildAt(mCurrentPosition).getLeft() + offsetX;

        // Position 0 with no offset scrolls to that tab's left edge; otherwise the target is
        // centred. Example: view width 1000, no padding, tab left 700, indicator width 100 gives
        // 700 - 500 + 50 = 250.
        if (mCurrentPosition > 0 || offsetX > 0) {
            newScrollX -= (getWidth() / 2 - getPaddingLeft());
            calcIndicatorRect();
            newScrollX += ((mTabRect.right - mTabRect.left) / 2);
        }
        if (newScrollX != mLastScrollX) {
            mLastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /**
     * Interpolates the current tab's left and right edges toward the next tab's edges by
     * mCurrentPositionOffset; for the last tab the current edges are used as they are. Only left
     * and right are set. Example: current 0..200, next 300..400 and offset 0.5 give 150..300.
     */
    private void calcIndicatorRect() {
        View currentTabView = mTabsParent.getChildAt(mCurrentPosition);
        float left = currentTabView.getLeft();
        float right = currentTabView.getRight();

        if (mCurrentPosition < (mTabsParent.getChildCount() - 1)) {
            View nextTabView = mTabsParent.getChildAt(mCurrentPosition + 1);
            left = left + mCurrentPositionOffset * (nextTabView.getLeft() - left);
            right = right + mCurrentPositionOffset * (nextTabView.getRight() - right);
        }

        mTabRect.left = (int) left;
        mTabRect.right = (int) right;
    }


    /**
     * Gives every tab except the last a right margin of the chosen gap. It then splits any width
     * left beyond the expected row (one selected tab, the rest unselected, plus gaps) into equal
     * halves: a left margin on the first tab and a right margin on the last.
     */
    private void setTabMargin(boolean needScroll) {
        int itemMargin;
        if (needScroll) {
            itemMargin = mIndicatorMaxWidth;
        } else {
            itemMargin = mIndicatorMinWidth;
        }
        int childWidth = mSelectedSize + (mTabCount - 1) * itemMargin + (mTabCount - 1) * mUnSelectedSize;
        int measuredWidth = getMeasuredWidth();
        // Example: width 1000, sizes 200 and 100, 3 tabs and gap 200 give a row of 200 + 2*200 +
        // 2*100 = 800 and an offset of 200, so 100 goes on each side. Nothing is added when the
        // row is at least as wide as the view.
        int offSet = measuredWidth - childWidth;
        int childCount = mTabsParent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View childAt = mTabsParent.getChildAt(i);
            int width = itemMargin;
            if (childAt != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
                layoutParams.rightMargin = width;
                childAt.setLayoutParams(layoutParams);
            }
        }
        if (offSet > 0) {
            View childAt = mTabsParent.getChildAt(0);
            if (childAt != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
                layoutParams.leftMargin = offSet / 2;
                childAt.setLayoutParams(layoutParams);
            }
            childAt = mTabsParent.getChildAt(mTabsParent.getChildCount() - 1);
            if (childAt != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
                layoutParams.rightMargin = offSet / 2;
                childAt.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Lets the adapter restyle the view, then forces it to a square of mSelectedSize; a view
     * without params gets new WRAP_CONTENT params, which are then overwritten.
     */
    private void updateTabSelected(View view) {
        if (null != view) {
            if (null != mAdapter) {
                mAdapter.updateSelectedView(view);
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = mSelectedSize;
            layoutParams.height = mSelectedSize;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Mirrors updateTabSelected with the unselected adapter hook and size.
     */
    private void updateTabUnSelected(View view) {
        if (null != view) {
            if (null != mAdapter) {
                mAdapter.updateUnSelectedView(view);
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = mUnSelectedSize;
            layoutParams.height = mUnSelectedSize;
            view.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only records the offset; nothing is redrawn or scrolled here, and onPageSelected sets it
        // back to 0.
        mCurrentPositionOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
        // The previous tab is looked up through mCurrentPosition, so it must be unstyled before
        // that field changes. notifyDataStatusChanged then rebinds every tab and reapplies sizing
        // for the new position.
        View viewByPos = getChildTab(mCurrentPosition);
        updateTabUnSelected(viewByPos);
        mCurrentPosition = position;
        mCurrentPositionOffset = 0;
        updateTabSelected(getChildTab(position));
        notifyDataStatusChanged();
        invalidate();
        scrollToCurrentTab();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setAdapter(BaseTabViewpagerAdapter adapter) {
        // Sets the adapter without listening to a ViewPager, so page changes are not followed.
        this.mAdapter = adapter;
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager viewPager) {
        // Pagers whose adapter is missing or is not a BaseTabViewpagerAdapter are ignored;
        // otherwise this view registers as a page listener and builds the tabs.
        PagerAdapter adapter = viewPager.getAdapter();
        if (!(adapter instanceof BaseTabViewpagerAdapter)) {
            return;
        }
        mAdapter = ((BaseTabViewpagerAdapter) adapter);
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Node of the pool stack, holding one view and a link to the next node.
     */
    static class CacheView {
        private CacheView next;
        private View view;

        CacheView(View view) {
            this.view = view;
        }

        static CacheView getNext(CacheView cacheView) {
            return cacheView.next;
        }

        static View getView(CacheView cacheView) {
            return cacheView.view;
        }

        static void setNext(CacheView from, CacheView to) {
            from.next = to;
        }
    }
}
