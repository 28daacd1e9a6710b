/*
 * Makes an image draggable inside its parent and, on release, either reports a tap or glides the
 * image to a side edge. onTouchEvent records the parent size and the start point on down. It then
 * moves the view by each incremental pointer delta while clamping it inside the parent, and on up
 * compares the release point with the down point to tell a tap from a drag. moveHide then animates
 * the view to the left or right edge over 500 ms.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class FloatActionButton extends AppCompatImageView {
    private int lastY;
    private int parentHeight;
    private int parentWidth;
    private int lastX;

    private int downX = 0;
    private int downY = 0;
    private int upX = 0;
    private int upY = 0;

    /**
     * When true, every release snaps to the right edge, wherever the finger lifts.
     */
    private boolean isAlwaysRight;
    /**
     * Taps invoke this custom listener, not the View click listener, because onTouchEvent consumes
     * every event itself.
     */
    private OnClickListener onClickListener;

    public FloatActionButton(Context context) {
        super(context);
    }

    public FloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * x is the raw screen x of the release. Left of half the parent width, the view animates its x
     * to 0; otherwise it moves by the gap to parentWidth - getWidth(). For example, with parent
     * 1080, width 150 and x at 400, it moves by 530 to 930.
     */
    private void moveHide(int x) {
        if (x < parentWidth / 2 && !isAlwaysRight) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.setDuration(500);
            objectAnimator.start();
        } else {
            animate().setInterpolator(new DecelerateInterpolator()).setDuration(500)
                    .xBy(parentWidth - getWidth() - getX()).start();
        }
    }

    public void isAlwaysRight(boolean isAlwaysRight) {
        this.isAlwaysRight = isAlwaysRight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                ViewParent viewParent = getParent();
                lastX = x;
                downX = x;
                lastY = y;
                downY = y;
                if (viewParent != null) {
                    // Stops the parent from intercepting the rest of the gesture, so a scrolling
                    // container cannot take over the drag. The parent size captured here is reused
                    // by the move and snap steps.
                    viewParent.requestDisallowInterceptTouchEvent(true);
                    ViewGroup parent = (ViewGroup) viewParent;
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are taken from the previous event, not from the down point, so lastX and
                // lastY must be updated after each move.
                int dx = x - lastX;
                int dy = y - lastY;
                float x2 = getX() + dx;
                float y2 = getY() + dy;

                if (x2 < 0) {
                    x2 = 0;
                } else if (x2 > parentWidth - getWidth()) {
                    x2 = parentWidth - getWidth();
                }
                // The bottom keeps a 60 dp gap. With parent height 1600 px, view height 150 px and
                // 60 dp = 180 px, y is capped at 1270.
                double margin =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
                if (y2 < 0) {
                    y2 = 0;
                } else if (y2 > parentHeight - getHeight() - margin) {
                    y2 = (float) (parentHeight - getHeight() - margin);
                }

                setX(x2);
                setY(y2);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                // Distance is the larger of the horizontal and vertical offsets between down and
                // up. A down at (100, 200) and an up at (105, 208) give 8, which counts as a tap;
                // more than 10 px on either axis counts as a drag.
                int distance = Math.max((Math.abs(Math.abs(upX) - Math.abs(downX))),
                        (Math.abs(Math.abs(upY) - Math.abs(downY))));
                if (distance <= 10 && onClickListener != null) {
                    onClickListener.onClick();
                }
                moveHide(x);
                break;
        }
        // Returning true for every action keeps the view receiving the whole gesture.
        return true;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick();
    }
}
