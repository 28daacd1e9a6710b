/*
 * Makes a ListView in which a child can stop the list from taking over horizontal or vertical
 * drags during a gesture. The child calls setCanInterceptMoveTouchEvent(false). Every new gesture
 * starts with interception allowed again.
 */
package com.callaria.superclass.homework.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.callaria.superclass.ui.widget.IInterceptMoveTouchEvent;

public final class InterceptMoveTouchEventListView extends ListView implements IInterceptMoveTouchEvent {

    /**
     * 各子View是否允许拦截移动（MotionEvent.ACTION_MOVE）事件
     */
    private boolean mCanInterceptMoveTouchEvent = true;

    public InterceptMoveTouchEventListView(Context context) {
        super(context);
    }

    public InterceptMoveTouchEventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptMoveTouchEventListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Resetting on each press means a veto lasts only until the finger lifts and the
                // next gesture begins.
                setCanInterceptMoveTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning false here skips ListView's own decision, so while the flag is off the
                // move events keep reaching the child.
                if (!mCanInterceptMoveTouchEvent) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCanInterceptMoveTouchEvent(boolean canInterceptDragEvent) {
        mCanInterceptMoveTouchEvent = canInterceptDragEvent;
    }
}
