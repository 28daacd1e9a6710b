/*
 * A ListView that sends every scroll callback through one composite listener, so several listeners
 * can observe scrolling at once. setOnScrollListener adds a listener instead of replacing one, and
 * adding or removing listeners must happen on the main thread. When attached, it registers itself
 * with the nearest enclosing SlideBottomLayout. It can stop intercepting move gestures through
 * IInterceptMoveTouchEvent and can drive a top shadow view from the scroll position.
 */
package com.callaria.superclass.homework.common.widget;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.callaria.superclass.ui.widget.IInterceptMoveTouchEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SlidBotomListView extends ListView implements IInterceptMoveTouchEvent {
    /**
     * When false, ACTION_MOVE is not intercepted, so child views keep handling drags.
     */
    private boolean mCanInterceptMoveTouchEvent = true;
    private View shadowView;
    /**
     * Installed through super.setOnScrollListener in every constructor; the overridden
     * setOnScrollListener would instead add the composite to its own list.
     */
    private final CompositeScrollListener compositeScrollListener = new CompositeScrollListener();
    private boolean showShadow = false;

    public SlidBotomListView(Context context) {
        super(context);
        super.setOnScrollListener(compositeScrollListener);
    }

    public SlidBotomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(compositeScrollListener);
    }

    public SlidBotomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(compositeScrollListener);
    }

    private void hideTopShadow() {
        // 阴影不做隐藏
        if (shadowView != null) {
            shadowView.getVisibility();
        }
    }

    private void showTopShadow() {
        if (shadowView != null && shadowView.getVisibility() != View.VISIBLE) {
            shadowView.setVisibility(View.VISIBLE);
        }
    }

    private void throwIfNotOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be invoked from the main thread.");
        }
    }

    public void addOnScrollListener(OnScrollListener onScrollListener) {
        // Throws IllegalStateException off the main thread, because the composite's list is not
        // synchronized.
        throwIfNotOnMainThread();
        compositeScrollListener.addOnScrollListener(onScrollListener);
    }

    private class CompositeScrollListener implements OnScrollListener {

        private final List<OnScrollListener> scrollListenerList = new ArrayList<>();

        public void addOnScrollListener(OnScrollListener onScrollListener) {
            // Null is ignored, and a listener already present by identity is not added twice.
            if (onScrollListener != null) {
                for (OnScrollListener listener : scrollListenerList) {
                    if (onScrollListener == listener) {
                        return;
                    }
                }
                scrollListenerList.add(onScrollListener);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Iterates over a copy, so a listener may add or remove listeners during dispatch
            // without a ConcurrentModificationException.
            for (OnScrollListener listener : new ArrayList<>(scrollListenerList)) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            for (OnScrollListener listener : new ArrayList<>(scrollListenerList)) {
                listener.onScrollStateChanged(view, scrollState);
            }
        }

        /**
         * Removes the first match by identity; since adding skips duplicates, there is at most
         * one.
         */
        public void removeOnScrollListener(OnScrollListener onScrollListener) {
            if (onScrollListener != null) {
                Iterator<OnScrollListener> iterator = scrollListenerList.iterator();
                while (iterator.hasNext()) {
                    OnScrollListener listener = iterator.next();
                    if (onScrollListener == listener) {
                        iterator.remove();
                        return;
                    }
                }
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Walks up the ancestors and links only the nearest SlideBottomLayout, then stops.
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof SlideBottomLayout) {
                SlideBottomLayout slideBottomLayout = (SlideBottomLayout) parent;
                slideBottomLayout.setAssociatedListView(this);
                break;
            }
            parent = parent.getParent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        // Only move events are affected; down and up still go to the default interception.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !mCanInterceptMoveTouchEvent) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void removeOnScrollListener(OnScrollListener onScrollListener) {
        throwIfNotOnMainThread();
        compositeScrollListener.removeOnScrollListener(onScrollListener);
    }

    @Override
    public void setCanInterceptMoveTouchEvent(boolean canIntercept) {
        mCanInterceptMoveTouchEvent = canIntercept;
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // Adds to the composite, so listeners set earlier keep getting callbacks; null is ignored.
        addOnScrollListener(onScrollListener);
    }

    public void setTopShadowView(View topShadowView) {
        // Null is ignored and keeps any previously set shadow view.
        if (topShadowView == null) {
            return;
        }

        this.shadowView = topShadowView;
        // Each call registers another listener, so calling twice gives two listeners that both act
        // on the current shadowView field.
        addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list has no child, so nothing changes.
                View c = view.getChildAt(0);
                if (c == null) {
                    return;
                }

                // The list counts as at the top when the first item's top edge is at 0. showShadow
                // records whether the list was last seen away from the top, so the else branch
                // acts only on the first scroll event after leaving the top.
                if (firstVisibleItem == 0 && c.getTop() == 0) {
                    showShadow = false;
                    showTopShadow();
                } else {
                    if (!showShadow) {
                        showShadow = true;
                        showTopShadow();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
    }

}
