/*
 * Static view-lookup helpers: find casts findViewById to the caller's type, while hold memoises
 * child lookups in a SparseArray kept as the parent's tag.
 */
package com.valdenix.cmstemplate.ui.view.flash.tablayout.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewFindUtils {

    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }

    public static <T extends View> T hold(View view, int id) {
        // The parent's tag must be unset or already this cache; any other tag object makes this
        // cast fail.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
