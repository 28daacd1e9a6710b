package com.callaria.superclass.common.choosecountry.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adds a header per position to a ListAdapter. Positions index the same data as getItem. Positions
 * meant to sit under one header should return the same getHeaderId, and that id should stay the
 * same for as long as the data is unchanged.
 */
public interface CourseTableStickyListHeadersAdapter extends ListAdapter {

    /**
     * Get a View that displays the header data at the specified position in
     * the set. You can either create a View manually or inflate it from an XML
     * layout file. When the View is inflated, the parent View (GridView,
     * ListView or RecyclerView) will apply default layout parameters unless you
     * use {@link android.view.LayoutInflater#inflate(int, android.view.ViewGroup, boolean)}
     * to specify a root view and to prevent attachment to the root.
     *
     * @param position    The position of the header within the data set.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Returns the header id for the item at the given position.
     *
     * @param position the item position
     * @return A stable ID for the header.
     */
    long getHeaderId(int position);
}
