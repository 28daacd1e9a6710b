/*
 * Builds a ViewPager whose page swiping can be switched off by a child for the rest of the current
 * gesture, through setCanInterceptMoveTouchEvent. Each press re-enables it. The pager also never
 * intercepts while it is at index 0 and holds no child views.
 */
package com.callaria.superclass.homework.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.ui.widget.IInterceptMoveTouchEvent;

public final class InterceptMoveTouchEventViewPager extends ViewPager implements IInterceptMoveTouchEvent {

    //各子View是否允许拦截左右滑动事件
    private boolean mCanInterceptMoveTouchEvent = true;

    public InterceptMoveTouchEventViewPager(Context context) {
        super(context);
    }

    public InterceptMoveTouchEventViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press clears any earlier veto, so a child must disable interception again
                // in every gesture where it needs the drags.
                setCanInterceptMoveTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // While vetoed, the pager's paging logic never sees the move events, so the child
                // keeps receiving them.
                if (!mCanInterceptMoveTouchEvent) {
                    return false;
                }
                break;
            default:
                break;
        }

        // ViewPager不能使用requestDisallowInterceptTouchEvent来阻止父容器截断字的左右滑动事件。
        // 只能在这里return false来阻止，而又不会影响其他子View接收到ACTION_DOWN事件
        if ((getCurrentItem() == 0) && (getChildCount() == 0)) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCanInterceptMoveTouchEvent(boolean canInterceptDragEvent) {
        mCanInterceptMoveTouchEvent = canInterceptDragEvent;
    }
}
