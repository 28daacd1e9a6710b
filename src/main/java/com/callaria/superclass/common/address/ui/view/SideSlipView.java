/*
 * Swipe-to-reveal row built as a FrameLayout with exactly two children. The content child is laid
 * out from x=0 and the menu child sits just past the content's right edge, so scrolling the view
 * left by up to the menu width slides the menu into sight. onMeasure records the child sizes that
 * onLayout and the touch code depend on. onInterceptTouchEvent claims a gesture once horizontal
 * travel passes 20 px; onTouchEvent then drags the offset with the finger and, on release,
 * animates through the Scroller, driven by computeScroll, to fully open or closed.
 */
package com.callaria.superclass.common.address.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SideSlipView extends FrameLayout {

    private static final String TAG = "SideSlipView";
    private View mContentView;
    private View mMenuView;
    private int mViewHeight;
    private int mMenuWidth;
    private int mContentWidth;
    private Scroller mScroller;
    /**
     * Last touch point: reset on ACTION_DOWN and updated after every move, so each drag step uses
     * only the change since the previous event.
     */
    private float mStartX;
    private float mStartY;
    /**
     * X at ACTION_DOWN, left unchanged while the finger moves, so the intercept check measures
     * total horizontal travel from the press.
     */
    private float mX;

    public SideSlipView(@NonNull Context context) {
        this(context, null);
    }

    public SideSlipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    public interface OnStateChangeListener {

        void onOpen(SideSlipView sideSlipView);

        void onClose(SideSlipView sideSlipView);

        void onDown(SideSlipView sideSlipView);
    }

    private OnStateChangeListener stateChangeListener;

    public void setStateChangeListener(OnStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * Animates from the current offset to mMenuWidth, so a partly open row covers only the
     * remaining distance; e.g. at scrollX 70 with a 200 px menu, dx is 130. The listener is told
     * when the animation starts, not when it ends.
     */
    private void openMenu() {
        int dx = mMenuWidth - getScrollX();
        mScroller.startScroll(getScrollX(), getScrollY(), dx, getScrollY());
        invalidate();
        if (stateChangeListener != null) {
            stateChangeListener.onOpen(this);
        }
    }

    public void closeMenu() {
        int dx = 0 - getScrollX();
        mScroller.startScroll(getScrollX(), getScrollY(), dx, getScrollY());
        invalidate();
        if (stateChangeListener != null) {
            stateChangeListener.onClose(this);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stateChangeListener = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by index, 0 as content and 1 as menu; any other child count fails as
        // soon as inflation finishes.
        if (getChildCount() != 2) {
            throw new RuntimeException("the viewGroup must include two child view");
        }
        mContentView = getChildAt(0);
        mMenuView = getChildAt(1);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mX = ev.getX();
                if (stateChangeListener != null) {
                    stateChangeListener.onDown(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mX);
                Log.d(TAG, "onInterceptTouchEvent: dx" + dx);
                // Moves of 20 px or less are left to the children, so taps and small jitters still
                // reach them.
                if (dx > 20) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Height for both children comes from the content view's measured height.
        mContentView.layout(0, 0, mContentWidth, mViewHeight);
        mMenuView.layout(mContentWidth, 0, mMenuWidth + mContentWidth, mViewHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mContentWidth = mContentView.getMeasuredWidth();
        mMenuWidth = mMenuView.getMeasuredWidth();
        mViewHeight = mContentView.getMeasuredHeight();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Only a move that is more horizontal than vertical scrolls the row, and the
                // parent is then told not to intercept, so a vertical list cannot take over the
                // gesture.
                if (Math.abs(x - mStartX) > Math.abs(y - mStartY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // A leftward finger move (negative delta) raises scrollX; the result is
                    // clamped to 0..mMenuWidth. E.g. scrollX 50 and a 30 px move to the left gives
                    // 80.
                    int scrollX = (int) (getScrollX() - (x - mStartX));
                    if (scrollX < 0) {
                        scrollX = 0;
                    }
                    if (scrollX > mMenuWidth) {
                        scrollX = mMenuWidth;
                    }
                    scrollTo(scrollX, getScrollY());
                }
                // 让contentView跟随手指滑动
                mStartX = event.getX();
                mStartY = event.getY();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onTouchEvent: " + event.getAction());
                // 手指抬起
                int scrollX = getScrollX();
                // Snaps at the halfway point: with a 200 px menu, an offset of 100 or less closes
                // and anything above 100 opens. Integer division means a 201 px menu also splits
                // at 100.
                if (scrollX <= mMenuWidth / 2) {
                    //关闭菜单
                    closeMenu();
                } else if (scrollX > mMenuWidth / 2) {
                    openMenu();
                }
                break;
        }

        return super.onTouchEvent(event);
    }
}
