/*
 * Binds the explore item layout, whose views are inflated directly into a caller-supplied parent,
 * so that parent serves as the root. The single inflate entry point attaches the content, then
 * bind searches the parent for the indicator image, the status text and the title, throwing with
 * the first missing id's name.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class SchoolExploreItemLayoutBinding implements ViewBinding {
    /**
     * Typed as View because it is whatever parent the content was inflated into, or whatever view
     * was passed to bind.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView indicator;

    @NonNull
    public final GTUITextView ivStatus;

    @NonNull
    public final GTUITextView title;

    private SchoolExploreItemLayoutBinding(@NonNull View rootView, @NonNull ImageView indicator,
            @NonNull GTUITextView ivStatus, @NonNull GTUITextView title) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.ivStatus = ivStatus;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    // Inflates the layout straight into the parent and binds the parent as root.
    @NonNull
    public static SchoolExploreItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected here with a message naming the argument, before inflation
        // starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument inflate attaches to the parent and returns it, so the return value is
        // ignored and bind is given the parent directly.
        inflater.inflate(R.layout.school_explore_item_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static SchoolExploreItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.indicator;
            ImageView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.iv_status;
            GTUITextView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.title;
            GTUITextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // No cast is needed, since the root is stored as a plain View.
            return new SchoolExploreItemLayoutBinding(rootView, indicator, ivStatus, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
