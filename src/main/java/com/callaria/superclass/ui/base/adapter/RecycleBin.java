/*
 * Stores detached item views so they can be reused, keyed by their last position and grouped by
 * view type. setViewTypeCount must run before any other call: it builds one heap per type and uses
 * the first as the single-type heap. Views reach the heaps through addScrapView, or through
 * moveScrapToHeaps, which drains the scrapViews slots and trims the heaps. getScrapView prefers a
 * view stored at the exact position and otherwise hands back the one with the highest position.
 */
package com.callaria.superclass.ui.base.adapter;

import android.util.SparseArray;
import android.view.View;

public class RecycleBin {

	/**
	 * Pending scrap views indexed by slot. The slot index becomes the heap key when moved.
	 */
	private View[] scrapViews;
	/**
	 * View type of each scrapViews slot. It is reset to -1 when the slot is emptied.
	 */
	private int[] scrapViewTypes;
	private int viewTypeCount;
	/**
	 * One heap per view type, each mapping position to view.
	 */
	private SparseArray<View>[] typedHeaps;
	/**
	 * Same object as typedHeaps[0]. It is used alone when there is one view type.
	 */
	private SparseArray<View> singleTypeHeap;

	public RecycleBin() {
		this.scrapViews = new View[0];
		this.scrapViewTypes = new int[0];
	}

	// Drops views from the end of each heap so no heap holds more than scrapViews.length entries
	private void trimHeaps() {
		int i = this.scrapViews.length;
		int k = this.viewTypeCount;
		SparseArray<View>[] heaps = this.typedHeaps;
		for (int j = 0; j < k; j++) {
			SparseArray<View> heap = heaps[j];
			int m = heap.size();
			// Number to remove. For example, size 5 with a limit of 3 gives 2, so the entries with
			// the two highest keys go. A zero or negative value removes nothing.
			int n = m - i;
			int i1 = m - 1;
			for (int i2 = 0; i2 < n; i2++, i1--)
				heap.remove(heap.keyAt(i1));
		}
	}

	/**
	 * Example: with keys {2, 7, 9}, a request for 7 returns and removes that view, while a request
	 * for 4 returns the view at key 9. An empty heap yields null.
	 */
	static View retrieveFromHeap(SparseArray<View> heap, int position) {
		int j = heap.size();
		View view;
		if (j > 0) {
			for (int i = 0; i < j; i++) {
				int k = heap.keyAt(i);
				view = heap.get(k);
				if (k == position) {
					heap.remove(k);
					return view;
				}
			}
			view = heap.valueAt(j - 1);
			int i1 = heap.keyAt(j - 1);
			heap.remove(i1);
			return view;
		}
		return null;
	}

	/**
	 * A viewType outside 0..count-1 throws ArrayIndexOutOfBoundsException when several types
	 * exist.
	 */
	void addScrapView(View scrap, int position, int viewType) {
		if (this.viewTypeCount == 1)
			this.singleTypeHeap.put(position, scrap);
		else {
			this.typedHeaps[viewType].put(position, scrap);
		}
        scrap.setAccessibilityDelegate(null);
    }

    View getScrapView(int position, int viewType) {
        View view = null;
        if (this.viewTypeCount == 1)
            view = retrieveFromHeap(this.singleTypeHeap, position);
        else if ((viewType >= 0) && (viewType < this.typedHeaps.length))
            view = retrieveFromHeap(this.typedHeaps[viewType], position);
        return view;
    }

    void moveScrapToHeaps() {
        View[] views = this.scrapViews;
        int[] viewTypes = this.scrapViewTypes;
        boolean hasMultipleTypes = false;
        int i = this.viewTypeCount;
        if (i > 1)
            hasMultipleTypes = true;
        SparseArray<View> heap = this.singleTypeHeap;
        // Walks slots from last to first, emptying each, so scrapViews is all null afterwards.
        int j = -1 + views.length;
        while (true) {
            if (j < 0)
                break;
            if (views[j] != null) {
                View scrap = views[j];
                int k = viewTypes[j];
                views[j] = null;
                viewTypes[j] = -1;
                // Views of non-recyclable (negative) types are dropped from the slots without
                // being kept.
                if (isViewTypeRecyclable(k)) {
                    if (hasMultipleTypes)
                        heap = this.typedHeaps[k];
                    heap.put(j, scrap);
                    scrap.setAccessibilityDelegate(null);
                }
            }
            j--;
        }
        trimHeaps();
    }

    /**
     * Negative types are never recycled. Subclasses may narrow this further.
     */
    protected boolean isViewTypeRecyclable(int viewType) {
        if (viewType >= 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setViewTypeCount(int count) {
        if (count < 1)
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        // Replaces every heap, so any views stored before are discarded.
        SparseArray[] heaps = new SparseArray[count];
        for (int i = 0; i < count; i++) {
            heaps[i] = new SparseArray();
        }
        this.viewTypeCount = count;
        this.singleTypeHeap = heaps[0];
        this.typedHeaps = heaps;
    }

}
