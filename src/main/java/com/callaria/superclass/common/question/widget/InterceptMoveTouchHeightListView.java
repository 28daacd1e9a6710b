/*
 * A ListView that measures to the combined height of all its rows and lets a child veto the
 * interception of move events. A child calls setCanInterceptMoveTouchEvent(false) during a
 * gesture, and every new ACTION_DOWN turns interception back on.
 */
package com.callaria.superclass.common.question.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.callaria.superclass.ui.widget.IInterceptMoveTouchEvent;

/**
 * 按全部子项高度测量、并可禁止拦截Move触摸事件的ListView<br/>
 */
public final class InterceptMoveTouchHeightListView extends ListView implements IInterceptMoveTouchEvent {
    /**
     * Starts true so the list scrolls normally until a child disables it.
     */
    private boolean mCanInterceptMoveTouchEvent = true;

    public InterceptMoveTouchHeightListView(Context context) {
        super(context);
    }

    public InterceptMoveTouchHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptMoveTouchHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture clears a veto left by the previous one.
                setCanInterceptMoveTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning false keeps move events going to the child instead of scrolling the
                // list.
                if (!mCanInterceptMoveTouchEvent) {
                    return false;
                }
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * MeasureSpec keeps the mode in the top two bits, so the size is shifted down to fit, and
     * AT_MOST makes ListView add up all rows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度不受父容器限制，按全部子项高度测量
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public void setCanInterceptMoveTouchEvent(boolean canInterceptMoveTouchEvent) {
        mCanInterceptMoveTouchEvent = canInterceptMoveTouchEvent;
    }
}
