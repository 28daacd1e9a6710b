package com.callaria.superclass.ui.widget;

/**
 * A scrolling container that a child (such as a seek bar being dragged) can ask to stop taking
 * move events for itself.
 */
public interface IInterceptMoveTouchEvent {
    void setCanInterceptMoveTouchEvent(boolean canIntercept);
}
