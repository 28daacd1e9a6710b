/*
 * Binds the views of the gtui_grid_view_layout layout, which is inflated straight into a caller's
 * container. inflate attaches the layout to the given parent and then hands that same parent to
 * bind, so the parent becomes getRoot. bind finds the grid area and the two indicator views by ID,
 * in that order. It builds the holder only if all three are found; otherwise it throws, naming the
 * first ID it could not find.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.HorizontalRecyclerView;

public final class GtuiGridViewLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final HorizontalRecyclerView gridArea;

    @NonNull
    public final View indicatorBg;

    @NonNull
    public final View indicatorRedPart;

    private GtuiGridViewLayoutBinding(@NonNull View rootView, @NonNull HorizontalRecyclerView gridArea,
            @NonNull View indicatorBg, @NonNull View indicatorRedPart) {
        this.rootView = rootView;
        this.gridArea = gridArea;
        this.indicatorBg = indicatorBg;
        this.indicatorRedPart = indicatorRedPart;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GtuiGridViewLayoutBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a break it still names the view that was missing.
        int id;
        missingId:
        {
            id = R.id.grid_area;
            HorizontalRecyclerView gridArea = (HorizontalRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (gridArea == null) {
                break missingId;
            }

            id = R.id.indicator_bg;
            View indicatorBg = ViewBindings.findChildViewById(rootView, id);
            if (indicatorBg == null) {
                break missingId;
            }

            id = R.id.indicator_red_part;
            View indicatorRedPart = ViewBindings.findChildViewById(rootView, id);
            if (indicatorRedPart == null) {
                break missingId;
            }

            return new GtuiGridViewLayoutBinding(rootView, gridArea, indicatorBg,
                    indicatorRedPart);
        }
        // Reached only through a break. For example, if grid_area and indicator_bg are found but
        // indicator_red_part is not, id still holds R.id.indicator_red_part, and its resource name
        // goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GtuiGridViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The layout goes straight into parent and parent is then bound, so a null parent is
        // refused up front with an exception named after the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.gtui_grid_view_layout, parent);
        return bind(parent);
    }
}
