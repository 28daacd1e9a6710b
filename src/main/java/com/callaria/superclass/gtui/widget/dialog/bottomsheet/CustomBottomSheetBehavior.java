/*
 * Bottom-sheet behavior that adds dismissal by swiping right on top of the stock vertical
 * dragging. onInterceptTouchEvent records the down point and claims the gesture once horizontal
 * movement passes the touch slop and exceeds the vertical movement. onTouchEvent then handles a
 * claimed gesture itself: it moves the sheet, reports a height to the listener, and on release
 * either hides the sheet or animates it back. One VelocityTracker spans each claimed gesture from
 * down to release, and unclaimed gestures go to BottomSheetBehavior.
 */
package com.callaria.superclass.gtui.widget.dialog.bottomsheet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.callaria.superclass.base.logger.MyLogger;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    private float downX;
    private float downY;
    /**
     * Scaled touch slop in pixels, the distance a move must exceed before it counts as a swipe.
     */
    private float touchSlop;
    /**
     * Set during interception and read by onTouchEvent; cleared on each down and after release.
     */
    private boolean isHorizontalSwipe;
    private VelocityTracker velocityTracker;

    private BottomSheetCB sheetCallback;

    /**
     * Used when the behavior is attached in code rather than from layout attributes.
     */
    public CustomBottomSheetBehavior(Context context) {
        super();
        initTouchSlop(context);
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Obtains the tracker lazily; recycleVelocityTracker must run when the swipe ends.
     */
    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent,
                                         @NonNull V child,
                                         @NonNull MotionEvent event) {
        // With a slop of 24, a move of dx 30 and dy 10 is claimed, while dx 30 and dy 40 is left
        // to the base behavior.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isHorizontalSwipe = false;
                downX = event.getX();
                downY = event.getY();
                trackVelocity(event);
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);

                // 判断是否为水平滑动
                if (dx > touchSlop && dx > dy) {
                    isHorizontalSwipe = true;
                    // Returning true sends the rest of the gesture to onTouchEvent.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent,
                                @NonNull V child,
                                @NonNull MotionEvent event) {
        if (isHorizontalSwipe) {
            trackVelocity(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Leftward movement clamps to 0. The rightward distance becomes the
                    // translation, and the reported height is height minus dx, so 1000 and 200
                    // give 800.
                    float dx = Math.max(0f, event.getX() - downX);

                    // 仅处理向右滑动
                    child.setTranslationY(dx);
                    if(sheetCallback != null)
                        sheetCallback.onHeightChanged((int)(child.getHeight() - dx));
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 计算速度
                    velocityTracker.computeCurrentVelocity(1000); // 单位：像素/秒
                    // Velocity is in pixels per second because of the 1000 ms unit passed above.
                    float xVel = velocityTracker.getXVelocity();
                    // Passing half the child's width also dismisses; on a 1080 px wide sheet a
                    // translation above 540 is enough.
                    float translationY = child.getTranslationY();

                    MyLogger.d("CustomBottomSheetBehavior", "xvel: " + xVel + " touchSlop: " + touchSlop);

                    // A rightward fling faster than the platform minimum fling velocity dismisses.
                    if (translationY > child.getWidth() / 2 ||
                            xVel > ViewConfiguration.get(child.getContext()).getScaledMinimumFlingVelocity()) {
                        // 触发关闭
                        setState(BottomSheetBehavior.STATE_HIDDEN);
                    } else if (child.getTranslationY() != 0) {
                        // 执行回弹动画
                        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
                        // Each frame scales the current translation rather than the starting one,
                        // so it shrinks faster than the fraction alone and reaches 0 when the
                        // value does.
                        animator.setDuration(300);
                        animator.setInterpolator(new DecelerateInterpolator(1.6f));

                        animator.addUpdateListener(animation -> {
                            int translation = (int) (child.getTranslationY() * (Float) animation.getAnimatedValue());
                            child.setTranslationY(translation);
                            if(sheetCallback != null)
                                sheetCallback.onHeightChanged(child.getHeight() - translation);
                        });
                        animator.start();
                    }
                    // Frees the tracker and clears the flag so the next gesture starts with fresh
                    // state.
                    recycleVelocityTracker();
                    isHorizontalSwipe = false;
                    return true;
            }
            // Other actions of a claimed swipe are consumed without reaching the base behavior.
            return true;
        }
        return super.onTouchEvent(parent, child, event);
    }

    /**
     * 设置底部弹出面板的回调接口。
     *
     * @param callback 实现了 {@link BottomSheetCB} 接口的回调对象，
     *                 用于在底部弹出面板的高度变化时接收回调通知。
     */
    public void setBottomSheetCB(BottomSheetCB callback) {
        this.sheetCallback = callback;
    }

    /**
     * The height passed is the child's height minus its current swipe translation.
     */
    public interface BottomSheetCB {
        void onHeightChanged(int newHeight);
    }
}
