/*
 * Holds typed references to a popup layout whose root is a ConstraintLayout, with a close image, a
 * linear container and a title text view. Both inflate methods end in bind. bind looks up each
 * child by id in a fixed order and either builds the holder or throws an exception naming the
 * first id it could not find. Because the constructor is private, inflate and bind are the only
 * ways to obtain an instance.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class PopupServiceViewLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView icClose;

    @NonNull
    public final LinearLayoutCompat llContainer;

    @NonNull
    public final GTUITextView tvTitle;

    private PopupServiceViewLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView icClose, @NonNull LinearLayoutCompat llContainer,
            @NonNull GTUITextView tvTitle) {
        this.rootView = rootView;
        this.icClose = icClose;
        this.llContainer = llContainer;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupServiceViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attach, so the root gets no layout parameters from a parent
        // and is left detached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupServiceViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, so the parent only supplies layout parameters. Attaching is
        // done separately with addView, which needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.popup_service_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupServiceViewLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            id = R.id.ic_close;
            AppCompatImageView icClose = ViewBindings.findChildViewById(rootView, id);
            if (icClose == null) {
                break missingId;
            }

            id = R.id.ll_container;
            LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.tv_title;
            GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the view handed to bind is a ConstraintLayout. Any other root type
            // fails here with a ClassCastException, after all three children were already found.
            return new PopupServiceViewLayoutBinding((ConstraintLayout) rootView, icClose,
                                                     llContainer, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
