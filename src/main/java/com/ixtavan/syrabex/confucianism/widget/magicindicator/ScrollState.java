/*
 * Integer constants naming the idle, dragging and settling page scroll states.
 */
package com.ixtavan.syrabex.confucianism.widget.magicindicator;

/**
 * 标记页面滚动状态
 */
public interface ScrollState {
    int SCROLL_STATE_IDLE = 0;
    int SCROLL_STATE_DRAGGING = 1;
    int SCROLL_STATE_SETTLING = 2;
}
