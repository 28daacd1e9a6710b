/*
 * Binds the nav view layout, which is inflated straight into a caller's container and holds left,
 * middle and right LinearLayoutCompat sections. inflate attaches the layout to the given parent
 * and then binds that same parent, so the parent becomes getRoot. bind looks up the three
 * containers in left, middle, right order. If any is absent it throws, naming the first ID it did
 * not find.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class GtuiNavViewLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayoutCompat leftContainer;

    @NonNull
    public final LinearLayoutCompat middleContainer;

    @NonNull
    public final LinearLayoutCompat rightContainer;

    private GtuiNavViewLayoutBinding(@NonNull View rootView,
            @NonNull LinearLayoutCompat leftContainer,
            @NonNull LinearLayoutCompat middleContainer,
            @NonNull LinearLayoutCompat rightContainer) {
        this.rootView = rootView;
        this.leftContainer = leftContainer;
        this.middleContainer = middleContainer;
        this.rightContainer = rightContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GtuiNavViewLayoutBinding bind(@NonNull View rootView) {
        // Each lookup stores its ID here first, so the failure path knows which view was missing.
        int id;
        missingId:
        {
            id = R.id.left_container;
            LinearLayoutCompat leftContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }

            id = R.id.middle_container;
            LinearLayoutCompat middleContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (middleContainer == null) {
                break missingId;
            }

            id = R.id.right_container;
            LinearLayoutCompat rightContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }

            return new GtuiNavViewLayoutBinding(rootView, leftContainer, middleContainer, rightContainer);
        }
        // Example: if left_container is found but middle_container is not, the break leaves id at
        // R.id.middle_container, and right_container is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GtuiNavViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The layout is attached into parent and parent is then bound, so there is no parentless
        // form, and a null parent is refused with an exception named after the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.gtui_nav_view_layout, parent);
        return bind(parent);
    }
}
