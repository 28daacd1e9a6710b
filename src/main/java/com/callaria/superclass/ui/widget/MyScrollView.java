/*
 * Reports the vertical scroll position to one OnScrollListener: on every child draw, on every
 * touch event, and after the finger lifts, through a Handler that checks every 5 ms until the
 * position stops changing, so movement after ACTION_UP is also reported. The touch code and the
 * handler share lastScrollY, which the handler compares against to decide whether to keep
 * checking.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private int lastScrollY;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    private OnScrollListener scrollListener;

    public MyScrollView(Context context) {
        super(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //子view重绘时也通知当前滚动位置
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (scrollListener != null) {
            scrollListener.onScroll(getScrollY());
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollListener != null) {
            lastScrollY = getScrollY();
            scrollListener.onScroll(lastScrollY);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Checking starts 5 ms after the finger lifts, while the view may still be moving.
            scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
        }
        return super.onTouchEvent(ev);
    }

    //手指抬起后持续轮询，直到滚动位置不再变化
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = MyScrollView.this.getScrollY();
            // Another check is queued only while the position differs from the last one seen; the
            // check that finds no change still reports the resting position once.
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
            }
            if (scrollListener != null) {
                scrollListener.onScroll(scrollY);
            }
        }
    };

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

}
