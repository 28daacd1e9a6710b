/*
 * Shows a vertical slice of an adapter's items around currentItem by rebuilding its child views on
 * every change. setViewAdapter registers a data observer so that the adapter's change and
 * invalidate events also trigger invalidateItems(). Touch handling turns the drag distance,
 * measured from the touch-down point, into a target index and passes it to setCurrentItem, which
 * wraps or ignores out-of-range values, tells the changing listeners and rebuilds. Item height is
 * derived from the current children, so it is known only once the views have been laid out.
 */
package com.callaria.superclass.ui.widget.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.callaria.superclass.ui.widget.spinnerwheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items from a WheelViewAdapter: it lays out visibleItems slots around the current
 * item (empty slots past either end) and moves the current item by one for each item height that
 * a drag covers, telling its changing listeners.
 */
public abstract class AbstractWheel extends LinearLayout {

    private static final int DEF_VISIBLE_ITEMS = 5;

    /**
     * Null until setViewAdapter; without one the wheel shows nothing and ignores touches.
     */
    protected WheelViewAdapter viewAdapter;
    protected int currentItem = 0;
    /**
     * Odd counts give that many slots; an even count such as 4 still gives 2 * 2 + 1 = 5 slots,
     * because the range is currentItem ± visibleItems / 2.
     */
    protected int visibleItems = DEF_VISIBLE_ITEMS;
    protected boolean isCyclic = false;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /**
     * Touch-down point and item, kept so that each move is measured from the start of the drag,
     * not from the previous event.
     */
    private float touchStartY;
    private int touchStartItem;

    /**
     * Both events rebuild from the adapter's current data.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateItems();
        }

        @Override
        public void onInvalidated() {
            invalidateItems();
        }
    };

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Unregistering first stops the old adapter's changes from rebuilding this wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateItems();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidateItems();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise; an empty wheel keeps
     * its index.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Brings any index into 0..count-1; for example, with 10 items, -3 gives ((-3 % 10) +
            // 10) % 10 = 7 and 12 gives 2.
            index = ((index % count) + count) % count;
        }
        // Listeners hear only real changes and are told before the rebuild, but the views are
        // rebuilt either way.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidateItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterating over a copy lets a listener add or remove listeners during the callback
        // without a ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /** Rebuilds the item views around the current item. */
    public void invalidateItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        // The adapter may have shrunk since currentItem was set; it is pulled back to the last
        // item.
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
        int half = visibleItems / 2;
        // Example: 5 visible items at current 0 with 10 items gives i from -2 to 2; non-cyclic, -2
        // and -1 become empty slots, while cyclic they become items 8 and 9.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            int index = i;
            if (isCyclic && count > 0) {
                index = ((i % count) + count) % count;
            }
            View view = index >= 0 && index < count ? viewAdapter.getItem(index, null, this)
                    : viewAdapter.getEmptyItem(null, this);
            // An adapter may return no empty view; that slot is then left out, and fewer children
            // share the height in getItemHeight().
            if (view != null) {
                view.setSelected(index == currentItem);
                addView(view);
            }
        }
    }

    /** Height of one item slot, 0 before layout. */
    protected int getItemHeight() {
        // Example: 500 px tall with 5 children gives 100 px per slot.
        int shown = getChildCount();
        return shown == 0 ? 0 : getHeight() / shown;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every touch from the item views sends all drags to onTouchEvent while the wheel
        // is usable.
        return isEnabled() && viewAdapter != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                touchStartItem = currentItem;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking the drag away from the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int itemHeight = getItemHeight();
                if (itemHeight > 0) {
                    // Dragging up by one item height shows the next item.
                    int steps = Math.round((touchStartY - event.getY()) / itemHeight);
                    int count = viewAdapter.getItemsCount();
                    int target = touchStartItem + steps;
                    if (!isCyclic) {
                        // Non-cyclic drags stop at the ends; with no items the result is 0, which
                        // setCurrentItem ignores.
                        target = Math.max(0, Math.min(count - 1, target));
                    }
                    setCurrentItem(target);
                }
                return true;
            default:
                return true;
        }
    }
}
