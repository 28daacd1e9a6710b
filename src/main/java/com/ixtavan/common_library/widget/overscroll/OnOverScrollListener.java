/*
 * Declares four callbacks, one per edge (bottom, top, left and right), for reporting over-scroll
 * past it.
 */
package com.ixtavan.common_library.widget.overscroll;

public interface OnOverScrollListener {
    /**
     * 滑到底部监听
     */
    void onBottomOverScroll();

    /**
     * 滑到顶部监听
     */
    void onTopOverScroll();

    /**
     * 滑到左侧监听
     */
    void onLeftOverScroll();

    /**
     * 滑到右侧监听
     */
    void onRightOverScroll();
}
