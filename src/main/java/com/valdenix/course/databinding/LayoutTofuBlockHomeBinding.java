/*
 * Binds the home tofu-block layout: a ConstraintLayout holding a first-item view, two image items
 * and a vertical Guideline. The root itself doubles as the container field, so getRoot and
 * tofuBlockContainer return the same object. inflate creates the layout detached and can add it to
 * a parent. bind then resolves the three items and the guideline, throwing at the first one
 * missing.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.HomeTofuBlockFirstView;

public final class LayoutTofuBlockHomeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Set by casting the root rather than by an ID lookup, so it can never be the reason bind
     * fails.
     */
    @NonNull
    public final ConstraintLayout tofuBlockContainer;
    @NonNull
    public final HomeTofuBlockFirstView tofuBlockItemFirst;
    @NonNull
    public final ImageView tofuBlockItemSecond;
    @NonNull
    public final ImageView tofuBlockItemThird;
    @NonNull
    public final Guideline tofuBlockLineV;

    private LayoutTofuBlockHomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout tofuBlockContainer,
            @NonNull HomeTofuBlockFirstView tofuBlockItemFirst,
            @NonNull ImageView tofuBlockItemSecond, @NonNull ImageView tofuBlockItemThird,
            @NonNull Guideline tofuBlockLineV) {
        this.rootView = rootView;
        this.tofuBlockContainer = tofuBlockContainer;
        this.tofuBlockItemFirst = tofuBlockItemFirst;
        this.tofuBlockItemSecond = tofuBlockItemSecond;
        this.tofuBlockItemThird = tofuBlockItemThird;
        this.tofuBlockLineV = tofuBlockLineV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTofuBlockHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTofuBlockHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, so parent only shapes the layout params.
        View root = inflater.inflate(R.layout.layout_tofu_block_home, parent, false);
        // Choosing attachToParent with a null parent fails with NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTofuBlockHomeBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException even when every child is present.
            ConstraintLayout tofuBlockContainer = (ConstraintLayout) rootView;

            // Lookups go first item, second, third, then the guideline. For example, with
            // tofu_block_item_second missing, id stays R.id.tofu_block_item_second and the third
            // item and guideline are never searched.
            id = R.id.tofu_block_item_first;
            HomeTofuBlockFirstView tofuBlockItemFirst = ViewBindings.findChildViewById(rootView, id);
            if (tofuBlockItemFirst == null) {
                break missingId;
            }

            id = R.id.tofu_block_item_second;
            ImageView tofuBlockItemSecond = ViewBindings.findChildViewById(rootView, id);
            if (tofuBlockItemSecond == null) {
                break missingId;
            }

            id = R.id.tofu_block_item_third;
            ImageView tofuBlockItemThird = ViewBindings.findChildViewById(rootView, id);
            if (tofuBlockItemThird == null) {
                break missingId;
            }

            id = R.id.tofu_block_line_v;
            Guideline tofuBlockLineV = ViewBindings.findChildViewById(rootView, id);
            if (tofuBlockLineV == null) {
                break missingId;
            }

            // rootView is cast again for the root field. Both casts yield the same object, so the
            // root and tofuBlockContainer are identical.
            return new LayoutTofuBlockHomeBinding((ConstraintLayout) rootView, tofuBlockContainer,
                    tofuBlockItemFirst, tofuBlockItemSecond, tofuBlockItemThird, tofuBlockLineV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
