/*
 * Binds the views that king_kong_section_view adds into a caller-supplied parent: two plain Views,
 * a RecyclerView and a TextView. inflate adds the layout's views straight into the parent and then
 * binds the parent itself, so the binding's root is the parent rather than a new view. bind looks
 * up the four children in order and throws on the first one that is missing.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class KingKongSectionViewBinding implements ViewBinding {
    /**
     * Holds whatever view was passed to bind; after inflate, this is the caller's parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final View indicatorBg;

    @NonNull
    public final View indicatorRedPart;

    @NonNull
    public final RecyclerView kingKongArea;

    @NonNull
    public final TextView measureTool;

    private KingKongSectionViewBinding(@NonNull View rootView, @NonNull View indicatorBg,
            @NonNull View indicatorRedPart, @NonNull RecyclerView kingKongArea,
            @NonNull TextView measureTool) {
        this.rootView = rootView;
        this.indicatorBg = indicatorBg;
        this.indicatorRedPart = indicatorRedPart;
        this.kingKongArea = kingKongArea;
        this.measureTool = measureTool;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static KingKongSectionViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // This explicit check makes a missing container fail with a NullPointerException carrying
        // the message "parent", even where the annotation is not enforced, before inflate is
        // called.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this two-argument inflate attaches the inflated views to parent
        // and returns parent, so the parent is what gets bound.
        inflater.inflate(R.layout.king_kong_section_view, parent);
        return bind(parent);
    }

    /**
     * Each lookup overwrites id before it is tested, so after a break id names the first missing
     * view. If indicator_bg and indicator_red_part are present but king_kong_area is absent, the
     * exception names king_kong_area and measure_tool is never searched. No cast is applied, so a
     * root of any View type works.
     */
    @NonNull
    public static KingKongSectionViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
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

            id = R.id.king_kong_area;
            RecyclerView kingKongArea = ViewBindings.findChildViewById(rootView, id);
            if (kingKongArea == null) {
                break missingId;
            }

            id = R.id.measure_tool;
            TextView measureTool = ViewBindings.findChildViewById(rootView, id);
            if (measureTool == null) {
                break missingId;
            }

            return new KingKongSectionViewBinding(rootView, indicatorBg, indicatorRedPart,
                    kingKongArea, measureTool);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
