/*
 * Extends ScrollView so that one registered listener hears every scroll offset change, and reports
 * how far the first child extends past the viewport. Each change is also logged with the new
 * offsets and the view height.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    private static final String TAG = "CustomScrollView";

    public interface IOnScrollerChanged {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Only one listener is kept, and null means changes are not forwarded.
     */
    private IOnScrollerChanged scrollerChangedListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void dispatchScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollerChangedListener != null) {
            scrollerChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Forwards to the listener before the superclass handles the change, so the listener sees the
     * new offsets first.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        Log.d(TAG, "onScrollChanged l: " + l);
        Log.d(TAG, "onScrollChanged t: " + t);
        Log.d(TAG, "onScrollChanged h: " + getHeight());
        dispatchScrollChanged(l, t, oldl, oldt);
        super.onScrollChanged(l, t, oldl, oldt);
    }


    /**
     * Replaces any listener set before rather than adding a second one, and passing null stops
     * forwarding.
     */
    public void addScrollerChangeListener(IOnScrollerChanged l) {
        this.scrollerChangedListener = l;
    }


    /**
     * Result is child height minus own height, e.g. 2400 − 1800 = 600. It is 0 with no child and
     * negative when the child is shorter than the view.
     */
    public int getExScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            scrollRange = (child.getHeight() - (getHeight()));
        }
        return scrollRange;
    }
}
