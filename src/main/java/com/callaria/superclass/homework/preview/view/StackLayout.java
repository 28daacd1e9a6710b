/*
 * Splits the screen into an upper scrolling pane and a lower drawer with a draggable handle
 * between them, all built in code. The constructor creates a NestedScrollView at the top, a
 * FrameLayout pinned to the bottom at half the display height, and a handle placed just above the
 * drawer, then wires a ViewDragHelper that moves only the handle, only vertically. Each drag step
 * shifts height between the panes: the drawer loses what the scroll view gains.
 */
package com.callaria.superclass.homework.preview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.customview.widget.ViewDragHelper;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.utils.DisplayUtils;

public class StackLayout extends RelativeLayout {
    private static String TAG = "StackLayout";

    private ViewDragHelper mDragHelper;

    private NestedScrollView mScrollView;
    private FrameLayout mDrawerLayout;

    /**
     * Bounds for the handle's top edge while dragging; mDragMaxTop is 0 until the drawer's first
     * pre-draw sets it.
     */
    private int mDragMaxTop;
    private int mDragMinTop;
    private int mDragHeight;
    private int mDrawerHeight;

    private View mDragView;

    public StackLayout(@NonNull Context context) {
        this(context, null);
    }

    public StackLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StackLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // Uses the display height, not this view's height, so the drawer starts at half the screen
        // even if this layout is shorter.
        mDrawerHeight = DisplayUtils.getDisplayPixelHeight(context) / 2;
        mDragHeight = DisplayUtils.dpToPx(getContext(), 45);
        // Upward drags stop with the handle's top at twice its own height below the top of this
        // layout.
        mDragMinTop = mDragHeight * 2;

        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mScrollView = new NestedScrollView(getContext());
        mScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so this sizing runs once; later resizing is done by the drag
                // callback and setDrawerHeight.
                mScrollView.getViewTreeObserver().removeOnPreDrawListener(this);

                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
                // The scroll view gets whatever height the drawer leaves, which needs a laid-out
                // parent, hence the pre-draw hook instead of the constructor.
                layoutParams.height = StackLayout.this.getHeight() - mDrawerHeight;
                mScrollView.setLayoutParams(layoutParams);

                // False cancels this draw pass, so the frame with the old full-height scroll view
                // is not shown.
                return false;
            }
        });
        addView(mScrollView, scrollParams);

        RelativeLayout.LayoutParams drawerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mDrawerHeight);
        // MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so this turns the rule on;
        // the same holds for the CENTER_HORIZONTAL rule below.
        drawerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
        mDrawerLayout = new FrameLayout(getContext());
        // The id is needed for the handle's ABOVE rule to locate the drawer.
        mDrawerLayout.setId(R.id.stack_drawer);
        mDrawerLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mDrawerLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                // Lowest handle top: for a drawer bottom of 1600 and a dpToPx(45) of 90, this is
                // 1600 - 90 - 90 = 1420, leaving the handle's bottom 90 px above the drawer's
                // bottom.
                mDragMaxTop = mDrawerLayout.getBottom() - mDragHeight - DisplayUtils.dpToPx(getContext(), 45);

                return false;
            }
        });
        addView(mDrawerLayout, drawerParams);

        LayoutParams dragParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                mDragHeight);
        dragParams.addRule(ABOVE, mDrawerLayout.getId());
        dragParams.addRule(CENTER_HORIZONTAL, ViewGroup.LayoutParams.MATCH_PARENT);
        mDragView = new View(getContext());
        mDragView.setBackgroundResource(R.drawable.ic_split_drag);
        addView(mDragView, dragParams);

        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == mDragView;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return child.getLeft();
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Only the bound in the direction of travel is applied: with a min top of 180, an
                // upward drag to 150 gives 180, while a downward drag is capped only by
                // mDragMaxTop.
                if (dy < 0) {
                    return Math.max(mDragMinTop, top);
                } else {
                    return Math.min(mDragMaxTop, top);
                }
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mDrawerLayout.getLayoutParams();
                // Dragging down by dy shrinks the drawer by dy and grows the scroll view by the
                // same amount, so a 30 px drag down turns an 800 px drawer into 770.
                lp.height = lp.height - dy;
                mDrawerLayout.setLayoutParams(lp);

                RelativeLayout.LayoutParams scrollLp = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
                scrollLp.height = scrollLp.height + dy;
                mScrollView.setLayoutParams(scrollLp);
            }
        });
    }

    public View getDragView() {
        return mDragView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mDragHelper != null) {
            // Always take touches that land on the drag handle
            return mDragHelper.findTopChildUnder((int) event.getX(), (int) event.getY()) == mDragView
                    || mDragHelper.shouldInterceptTouchEvent(event);
        } else {
            return super.onInterceptTouchEvent(event);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDragHelper != null) {
            mDragHelper.processTouchEvent(event);
            // Returning true keeps this layout receiving the rest of the gesture, so the helper
            // sees every move and up event.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setDrawerChildView(View v) {
        if (mDrawerLayout != null && v != null) {
            // Views are added on top of any already present; earlier drawer children are not
            // removed.
            mDrawerLayout.addView(v);
        }
    }

    public void setLowerChildView(View v) {
        if (mScrollView != null && v != null) {
            // NestedScrollView allows only one direct child, so the old content is cleared before
            // the new one is added.
            if (mScrollView.getChildCount() > 0){
                mScrollView.removeAllViews();
            }

            // Replaces all of the view's padding; the bottom padding equal to the handle height
            // lets the last content scroll out from under the handle, which covers the scroll
            // view's bottom edge.
            v.setPadding(0, 0, 0, mDragHeight);
            mScrollView.addView(v);
        }
    }

    public void setDrawerBackgroundColor(int color) {
        if (mDrawerLayout != null) {
            mDrawerLayout.setBackgroundColor(color);
        }
    }

    public void setLowerBackgroundColor(int color) {
        if (mScrollView != null) {
            mScrollView.setBackgroundColor(color);
        }
    }

    /**
     * The drawer's layout params take the new height, and a laid-out scroll view fills the rest.
     */
    public void setDrawerHeight(int height) {
        mDrawerHeight = height;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mDrawerLayout.getLayoutParams();
        lp.height = height;
        mDrawerLayout.setLayoutParams(lp);
        // Before layout getHeight() is 0 and would give a negative height, so the pending pre-draw
        // hook sizes the scroll view from the new mDrawerHeight instead; mDragMaxTop is not
        // recomputed here.
        if (getHeight() > 0) {
            RelativeLayout.LayoutParams scrollLp = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
            scrollLp.height = getHeight() - height;
            mScrollView.setLayoutParams(scrollLp);
        }
        requestLayout();
    }
}
