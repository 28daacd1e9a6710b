package com.callaria.superclass.homework.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.ui.widget.IInterceptMoveTouchEvent;

/**
 * The bottom panel of a question page that holds the answer list (a SlidBotomListView, which links itself here
 * when attached). While a child such as an audio seek bar is being dragged, it asks this layout (and so the
 * list) not to take the move events.
 */
public class SlideBottomLayout extends LinearLayout implements IInterceptMoveTouchEvent {

    private boolean mCanInterceptMoveTouchEvent = true;
    @Nullable
    private SlidBotomListView mAssociatedListView;

    public SlideBottomLayout(Context context) {
        super(context);
    }

    public SlideBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAssociatedListView(@Nullable SlidBotomListView listView) {
        mAssociatedListView = listView;
    }

    @Override
    public void setCanInterceptMoveTouchEvent(boolean canIntercept) {
        mCanInterceptMoveTouchEvent = canIntercept;
        if (mAssociatedListView != null) {
            mAssociatedListView.setCanInterceptMoveTouchEvent(canIntercept);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !mCanInterceptMoveTouchEvent) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
