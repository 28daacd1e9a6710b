/*
 * Declares four yes/no checks on whether content can scroll up, down, left or right, plus an int
 * scroll-direction query.
 */
package com.ixtavan.common_library.widget.overscroll;

public interface OverScrollCheckListener {

    /**
     * 控件向上滑时的回调
     */
    boolean canScrollUp();

    /**
     * 控件向下滑时的回调
     */
    boolean canScrollDown();

    /**
     * 控件向左滑时的回调
     */
    boolean canScrollLeft();

    /**
     * 控件向右滑时的回调
     */
    boolean canScrollRight();

    /**
     * 判断控件滑动方向
     */
    int getContentViewScrollDirection();
}
