/*
 * A FrameLayout the user can drag vertically, and horizontally once setSupportMoveX(true) is set,
 * kept inside its parent's bounds. onInterceptTouchEvent leaves touches to the children until a
 * vertical move passes 5 px, then takes the gesture. onTouchEvent then moves the view by the
 * change in raw screen coordinates and clamps it. The parent's size is read again at each
 * ACTION_DOWN, so the clamp uses the current size.
 */
package com.baijiahulian.live.ui.viewsupport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MicrollView extends FrameLayout {
    private boolean isInterruptChildEvent = false;//是否中断ChildEvent 标识是否移动布局
    private float lastX;//上次点击的X
    private float lastY;//上次点击的Y
    private float parentHeight;//父类高
    private float parentWidht;//父类宽

    private boolean supportMoveX = false;//是否支持x轴移动

    public MicrollView(@NonNull Context context) {
        this(context, null);
    }

    public MicrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void measureParentHeight() {
        if (getParent() != null) {
            // Read at each touch-down, so a parent resized since the last gesture is clamped
            // against its current height.
            parentHeight = ((ViewGroup)getParent()).getHeight();
        }
    }

    private void measureParentWidth(){
        if (!supportMoveX){
            return;
        }
        if (getParent() != null) {
            parentWidht = ((ViewGroup)getParent()).getWidth();
        }
    }

    private void moveToPosition(float diffY){
        float newY = getY() + diffY;

        // The view is kept between 0 and parentHeight minus its own height. Example: parent 1000,
        // view 200, getY 750, diff 100 gives 850, clamped to 800.
        if (newY < 0) {
            newY = 0;
        } else {
            newY = Math.min(newY, parentHeight - getHeight());
        }
        setY(newY);
    }

    private void moveToXPosition(float diffX){
        if (!supportMoveX){
            return;
        }
        float newX = getX() + diffX;
        if (newX < 0) {
            newX = 0;
        } else {
            newX = Math.min(newX, parentWidht - getWidth());
        }
        setX(newX);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are used, so the deltas are not shifted by the view's own
        // movement during the drag.
        float currentY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = currentY;
                lastX = ev.getRawX();
                measureParentHeight();
                measureParentWidth();
                isInterruptChildEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical travel triggers interception; a purely horizontal drag stays with
                // the children even when X movement is enabled.
                isInterruptChildEvent = Math.abs(currentY - lastY) > 5;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture is delivered to onTouchEvent instead of
        // the children.
        return isInterruptChildEvent;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float currentY = event.getRawY();
        float currentX = event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = currentY;
                lastX = currentX;
                measureParentHeight();
                measureParentWidth();
                break;
            case MotionEvent.ACTION_MOVE:
                float diffY = currentY - lastY;
                float diffX = currentX - lastX;

                // The last position advances on every move event, so a step of 5 px or less
                // between two events is dropped, not added to the next one.
                lastY = currentY;
                lastX = currentX;

                if (Math.abs(diffY) > 5) {
                    moveToPosition(diffY);
                }
                if (Math.abs(diffX) > 5){
                    moveToXPosition(diffX);
                }
            default:
                break;
        }
        // Returning true for every action keeps the whole gesture here, even when the touch lands
        // on the layout's own background.
        return true;
    }

    /**
     * 是否支持X轴方向移动
     * @param support
     */
    public void setSupportMoveX(boolean support){
        // Takes effect from the next ACTION_DOWN, because the parent width is read only then.
        supportMoveX = support;
    }
}
