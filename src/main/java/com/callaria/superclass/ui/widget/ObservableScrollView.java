/*
 * Passes every scroll change of this ScrollView to at most one OnScrollChangeListener, with the
 * new and old offsets and the view itself.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {


    public interface OnScrollChangeListener {
        void onScrollChanged(ObservableScrollView observableScrollView, int x, int y, int oldX, int oldY);
    }

    private OnScrollChangeListener scrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The parent runs first, and then the listener gets each change, whether it came from
        // touch or from code.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }


    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setScrollViewListener(OnScrollChangeListener listener) {
        scrollListener = listener;
    }
}
