/*
 * ViewPager that sizes itself to its tallest child, keeps scrolling parents from stealing
 * horizontal drags, and jumps without animation when moving more than one page. currentItem
 * mirrors the selected page; both onPageSelected and setCurrentItem update it, and it is replayed
 * on attach. The constructor's scroller must exist before any setCurrentItem call, because the
 * override reads and sets its duration.
 */
package com.valdenix.cmstemplate.ui.view.flash.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerSkip extends ViewPager {

    private ViewPagerScroller scroller;
    //当前页的索引
    private int currentItem;
    /**
     * Pixel threshold for the vertical drag that hands the gesture back to the parent.
     */
    private static final int touchSlop = 50;
    /**
     * These are set only on ACTION_DOWN, so move deltas are measured from the touch-down point,
     * not from the previous move.
     */
    private float lastTouchX, lastTouchY;
    private final int pageMarginDp = 24;
    private int pageMarginPx;
    private int pageGroupSize;
    private final int offscreenLimit = 1;

    public ViewPagerSkip(Context context) {
        this(context, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                getParent().requestDisallowInterceptTouchEvent(true);
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int position = getCurrentItem();
                final float x = ev.getX();
                final float y = ev.getY();
                // Example: moving 60 px down and 20 px sideways passes both tests, so a vertically
                // scrolling parent may take over.
                if (Math.abs(y - lastTouchY) > touchSlop && Math.abs(y - lastTouchY) > Math.abs(x - lastTouchX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int currentIndex) {
        try {
            return super.getChildDrawingOrder(childCount, currentIndex);
        } catch (Exception e) {
            return currentIndex;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the remembered page after re-attachment. The call goes through the override
        // below, so a jump of more than one page is instant.
        setCurrentItem(currentItem);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMeasureSpec1 = heightMeasureSpec;
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Each child is measured with unlimited height to learn its natural height. Only
            // children currently added to the pager count, and with none the height is 0.
            childView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = childView.getMeasuredHeight();
            if (height > maxChildHeight) {
                maxChildHeight = height;
            }
        }
        // 高度取所有子页面中的最大值
        heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec1);
    }

    public ViewPagerSkip(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new ViewPagerScroller(context);
        scroller.initViewPagerScroll(this);
        OnPageChangeListener listener = new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentItem in step with swipes, not only with programmatic changes.
                currentItem = position;
            }
        };
        this.addOnPageChangeListener(listener);
        DisplayMetrics metics = context.getResources().getDisplayMetrics();
        pageMarginPx = Math
                .round(pageMarginDp * metics.density);
        pageGroupSize = 1;
    }

    @Override
    public void setCurrentItem(int item) {
        this.setCurrentItem(item, true);
    }

    /**
     * 设置ViewPager切换速度
     */
    public void setScrollDuration(int duration) {
        scroller.setScrollDuration(duration);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Example: going from page 0 to page 3 sets the duration to 0 for the switch and then
        // restores it, while going from 0 to 1 scrolls normally.
        if (Math.abs(getCurrentItem() - item) > 1) {
            int duration = scroller.getmDuration();
            scroller.setScrollDuration(0);
            super.setCurrentItem(item, smoothScroll);
            scroller.setScrollDuration(duration);
        } else {
            super.setCurrentItem(item, smoothScroll);
        }
        this.currentItem = item;
    }
}
