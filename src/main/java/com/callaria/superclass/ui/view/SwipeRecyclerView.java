/*
 * Adds swipe-to-reveal menus to the rows of a RecyclerView laid out by a LinearLayoutManager. On a
 * press, onInterceptTouchEvent finds the row under the finger and picks its moveViewId child as
 * the sliding part. It also closes any other row left open and measures how far the row may slide.
 * A horizontal move that beats the touch slop or 600 px/s takes over the gesture. onTouchEvent
 * then scrolls that child with the finger, and on release a Scroller driven by computeScroll
 * settles it fully open or closed. touchPosition, moveView, menuWidth and dragging carry the
 * gesture between the two handlers.
 */
package com.callaria.superclass.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.ui.R;

public class SwipeRecyclerView extends RecyclerView {

    private static final String TAG = "SwipeRecyclerView";

    // 不是有效选中的position
    private static final int INVALID_POSITION = -1;

    // 当前滑动的位置
    private int touchPosition;

    // 当前正在被滑动的view
    private ViewGroup moveView;

    // 无效的偏移量
    private static final int INVALID_OFFSET = -1;

    // 菜单项的最大滑动距离
    private int maxMoveSize = INVALID_OFFSET;

    // 菜单项的实际滑动距离
    private int menuWidth;

    // 是否支持侧滑
    private boolean swipeEnabled = true;

    // 被滑动的View的id
    private final int moveViewId;
    // 菜单的id
    private final int menuViewId;

    // 是否在拖动
    private boolean dragging;
    private float lastX;
    private float downX;
    private float downY;
    /**
     * Distance in pixels a finger must travel before a move can count as a horizontal drag.
     */
    private int touchSlop;

    // 最小滑动速度
    private static final int MIN_FLING_VELOCITY = 600;

    // 用于执行动画
    private Scroller scroller;

    // 速度追踪器
    private VelocityTracker velocityTracker;

    /**
     * Reused by pointToPosition so that each touch does not allocate a new Rect.
     */
    private Rect hitRect;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwipeRecyclerView);
        // Falls back to -1 when the attribute is absent. A negative value means rows without a
        // menu view get no fallback width.
        maxMoveSize = ta.getDimensionPixelOffset(R.styleable.SwipeRecyclerView_maxMoveSize,
                maxMoveSize);
        // Without these ids no sliding child is found, because findViewById with -1 returns null,
        // so rows never swipe.
        moveViewId = ta.getResourceId(R.styleable.SwipeRecyclerView_moveViewId, INVALID_POSITION);
        menuViewId = ta.getResourceId(R.styleable.SwipeRecyclerView_menuViewId, INVALID_POSITION);
        ta.recycle();

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        scroller = new Scroller(context);
    }

    /**
     * 设置是否支持侧滑
     *
     * @param enable true支持
     */
    public void setEnableSwipe(boolean enable) {
        swipeEnabled = enable;
    }

    private void addVelocityMovement(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    /**
     * Returns the tracker to the platform pool. The next addVelocityMovement obtains a fresh one,
     * so velocity never mixes two gestures.
     */
    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 关闭侧滑菜单项
     */
    public void closeMenu() {
        // Snaps the last touched row shut without animation. Rows touched earlier were already
        // closed on their own press.
        if (moveView != null) {
            if (moveView.getScrollX() != 0) {
                moveView.scrollTo(0, 0);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation started in onTouchEvent one frame at a time. invalidate
        // requests the next frame until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            moveView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Every event, including the press, goes into the velocity tracker so that ACTION_MOVE can
        // measure speed.
        int x = (int) e.getX();
        int y = (int) e.getY();
        addVelocityMovement(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press stops a running settle animation where it is, so the row can be
                // grabbed mid-flight.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                lastX = x;
                downX = x;
                downY = y;

                touchPosition = pointToPosition(x, y);

                if (touchPosition == INVALID_POSITION) {
                    return super.onInterceptTouchEvent(e);
                }

                ViewGroup oldMove = moveView;
                // 将移动更改为当前点击的view
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) getLayoutManager();
                if (layoutManager == null) {
                    return super.onInterceptTouchEvent(e);
                }
                // pointToPosition added the first visible position, so subtracting it gives back
                // the child index. For example, first visible 12 and touched 15 gives child 3.
                ViewGroup vg = (ViewGroup) getChildAt(touchPosition -
                        layoutManager.findFirstVisibleItemPosition());
                moveView = vg.findViewById(moveViewId);
                if (moveView == null) {
                    return super.onInterceptTouchEvent(e);
                }

                // 关闭前一项目
                if (oldMove != null && oldMove != moveView) {
                    if (oldMove.getScrollX() != 0) {
                        oldMove.scrollTo(0, 0);
                    }
                }

                // 获取菜单的宽度
                View menuView = vg.findViewById(menuViewId);
                // The menu view's width is how far the row may slide. With no menu view,
                // maxMoveSize is used if it is zero or more, otherwise -1, which lets the row be
                // grabbed but never moved.
                if (menuView != null) {
                    menuWidth = menuView.getWidth();
                } else {
                    menuWidth =
                            maxMoveSize >= 0 ? maxMoveSize : INVALID_POSITION;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Units of 1000 give pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                // 这里使用滑动的速度来判断是否要拦截事件
                if (swipeEnabled && Math.abs(xVelocity) > MIN_FLING_VELOCITY
                        && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    dragging = true;
                    return true;
                } else if (swipeEnabled && Math.abs(x - downX) >= touchSlop
                        && Math.abs(x - downX) > Math.abs(y - downY)) {
                    // Slow drags are caught here instead. With a slop of 16, moving 20 px across
                    // and 5 down intercepts, while 20 across and 25 down leaves the list to scroll
                    // vertically.
                    dragging = true;

                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                releaseVelocityTracker();
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float mx = e.getX();
        // Only a drag intercepted above, with a located row, takes this branch. Anything else
        // closes the open menu and goes to normal list handling.
        if (swipeEnabled && dragging && touchPosition != INVALID_POSITION
                && moveView != null) {
            addVelocityMovement(e);
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (menuWidth != INVALID_POSITION) {
                        // Positive when the finger moves left, which raises scrollX and slides the
                        // row's content left.
                        float dx = lastX - mx;
                        // 如果侧滑没有到底，则滑动
                        if ((moveView.getScrollX() + dx <= menuWidth)
                                && (moveView.getScrollX() + dx > 0)) {
                            // A step that would reach 0 or pass menuWidth is skipped whole rather
                            // than clamped. With menuWidth 200 and scrollX 195, a 10 px step is
                            // ignored, and since lastX still moves, that distance is dropped.
                            moveView.scrollBy((int) dx, 0);
                        }
                        lastX = mx;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (menuWidth != INVALID_POSITION) {
                        int scrollX = moveView.getScrollX();

                        // A negative x velocity below -600 px/s is a leftward fling and opens the
                        // row; a rightward fling of at least 600 px/s closes it. Slower releases
                        // snap to the nearer end by the half-width rule. The duration equals the
                        // distance in ms: from scrollX 120 with menuWidth 200, 120 ≥ 100, so the
                        // row opens over 80 px in 80 ms.
                        velocityTracker.computeCurrentVelocity(1000);
                        if (velocityTracker.getXVelocity() < -MIN_FLING_VELOCITY) {
                            // 向左滑
                            scroller.startScroll(scrollX, 0, menuWidth - scrollX, 0, Math.abs(menuWidth - scrollX));
                        } else if (velocityTracker.getXVelocity() >= MIN_FLING_VELOCITY) {
                            // 向右滑
                            scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                        } else if (scrollX >= (menuWidth / 2)) {
                            // 如果刚刚滑动了半径以上，继续滑动
                            scroller.startScroll(scrollX, 0, (menuWidth - scrollX), 0, Math.abs(menuWidth - scrollX));
                        } else {
                            // 否则退回并恢复
                            scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                        }
                        invalidate();
                    }

                    // Reset so the next gesture starts clean; menuWidth is measured again on the
                    // next press.
                    menuWidth = INVALID_POSITION;
                    dragging = false;
                    touchPosition = INVALID_POSITION;
                    releaseVelocityTracker();
                    break;
                default:
                    break;
            }
        } else {
            // Reached whenever the list handles a touch itself, such as a vertical scroll, so that
            // touch also closes the last opened row.
            closeMenu();
            dragging = false;
            releaseVelocityTracker();
            return super.onTouchEvent(e);
        }

        return true;
    }

    /**
     * 将一个坐标点(x，y)转换为一个位置
     *
     * @param x the x coordinate
     * @param y the y coordinate
     *
     * @return position
     */
    public int pointToPosition(int x, int y) {
        // Assumes a LinearLayoutManager, as the press handling does, and that child i holds
        // adapter position firstPos + i.
        int firstPos = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();

        Rect frame = hitRect;
        if (frame == null) {
            hitRect = new Rect();
            frame = hitRect;
        }

        // Scans from the last child down, so the topmost drawn child wins where hit rects overlap.
        // Hit rects are in this view's coordinates, which match the event's x and y.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstPos + i;
                }
            }
        }
        return -1;
    }
}
