/*
 * Binds the view_errobook_tag layout: a LinearLayout root that must contain a LinearLayout child
 * with the ll_tags_container id. bind finds that child, casts the root and stores both. The
 * inflate overloads inflate the layout and then delegate to bind.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewErrobookTagBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * This child is looked up by id beneath the root, so it is a separate LinearLayout from the
     * one getRoot returns.
     */
    @NonNull
    public final LinearLayout llTagsContainer;

    private ViewErrobookTagBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTagsContainer) {
        this.rootView = rootView;
        this.llTagsContainer = llTagsContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewErrobookTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewErrobookTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent for layout parameters without attaching. addView attaches
        // the view afterwards only on request, which requires a non-null parent.
        View root = inflater.inflate(R.layout.view_errobook_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewErrobookTagBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.ll_tags_container;
            // This is the only child checked, so when the error code runs, id is always
            // ll_tags_container.
            LinearLayout llTagsContainer = ViewBindings.findChildViewById(rootView, id);
            if (llTagsContainer == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type throws ClassCastException at
            // this cast.
            return new ViewErrobookTagBinding((LinearLayout) rootView, llTagsContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
