/*
 * A CustomViewPager whose swiping between pages can be switched off: after setSlide(false),
 * onInterceptTouchEvent returns false without asking the parent class, so the pager never takes
 * touch streams away from its children.
 */
package com.callaria.superclass.homework.oldexercisev2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.callaria.superclass.ui.widget.CustomViewPager;

public class ViewPagerSlide extends CustomViewPager {
    private boolean isSlide = true;

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerSlide(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSlide && super.onInterceptTouchEvent(event);
    }

    public void setSlide(boolean isSlide) {
        this.isSlide = isSlide;
    }
}
