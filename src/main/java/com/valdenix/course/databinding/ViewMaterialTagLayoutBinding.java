/*
 * Binds a layout whose root view is itself the tag text, so no child lookup is needed and the
 * single view is exposed under two names. Both inflate overloads end in bind, which only checks
 * for null and casts the root.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdenix.course.R;

public final class ViewMaterialTagLayoutBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvTag;

    /**
     * rootView and tvTag always hold the same object, because bind passes the root for both
     * arguments.
     */
    private ViewMaterialTagLayoutBinding(@NonNull TextView rootView, @NonNull TextView tvTag) {
        this.rootView = rootView;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMaterialTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params for, so the root's
        // layout attributes from the layout file are not applied until some caller adds it to a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMaterialTagLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is built against parent but not attached here, so parent's layout params
        // still apply. If attachToParent is true, parent must not be null, or addView below
        // throws.
        View root = inflater.inflate(R.layout.view_material_tag_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMaterialTagLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout's root is not a TextView.
        TextView tvTag = (TextView) rootView;

        return new ViewMaterialTagLayoutBinding((TextView) rootView, tvTag);
    }
}
