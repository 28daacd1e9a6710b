/*
 * Binds the view_options_item layout: a LinearLayout root holding optionsOption, a plain TextView,
 * and optionsContent, a SuperTextView. inflate creates the tree and hands the root to bind. bind
 * looks up both children by id, content first, and throws a NullPointerException naming the first
 * id it cannot find. Only bind can create an instance, so both fields are always set.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.SuperTextView;

public final class ViewOptionsItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SuperTextView optionsContent;

    @NonNull
    public final TextView optionsOption;

    private ViewOptionsItemBinding(@NonNull LinearLayout rootView,
            @NonNull SuperTextView optionsContent, @NonNull TextView optionsOption) {
        this.rootView = rootView;
        this.optionsContent = optionsContent;
        this.optionsOption = optionsOption;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewOptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewOptionsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only; attaching is left to the check below, so the
        // returned view is the item's own root.
        View root = inflater.inflate(R.layout.view_options_item, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewOptionsItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            id = R.id.options_content;
            // findChildViewById is generic, so the SuperTextView type comes from this assignment.
            // A view with this id of another class fails with ClassCastException rather than the
            // missing-view error.
            SuperTextView optionsContent = ViewBindings.findChildViewById(rootView, id);
            if (optionsContent == null) {
                break missingId;
            }

            id = R.id.options_option;
            TextView optionsOption = ViewBindings.findChildViewById(rootView, id);
            if (optionsOption == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new ViewOptionsItemBinding((LinearLayout) rootView, optionsContent,
                    optionsOption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
