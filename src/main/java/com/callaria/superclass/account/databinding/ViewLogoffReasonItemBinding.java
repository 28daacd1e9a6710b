/*
 * Binds the view_logoff_reason_item layout: a root ConstraintLayout, an inner ConstraintLayout
 * container, an EditText, an ImageView and a TextView. Inflation always goes through bind, which
 * resolves the four children by id in a fixed order. It either returns a fully populated holder or
 * throws NullPointerException naming the first id it could not find.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.R;

public final class ViewLogoffReasonItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up beneath the root, so this container is a child ConstraintLayout distinct from
     * rootView.
     */
    @NonNull
    public final ConstraintLayout clItemContainer;

    /**
     * Required like the others: a layout without et_other_reason_input fails in bind rather than
     * later, when the field is used.
     */
    @NonNull
    public final EditText etOtherReasonInput;

    @NonNull
    public final ImageView ivItemReason;

    @NonNull
    public final TextView tvItemReason;

    private ViewLogoffReasonItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clItemContainer, @NonNull EditText etOtherReasonInput,
            @NonNull ImageView ivItemReason, @NonNull TextView tvItemReason) {
        this.rootView = rootView;
        this.clItemContainer = clItemContainer;
        this.etOtherReasonInput = etOtherReasonInput;
        this.ivItemReason = ivItemReason;
        this.tvItemReason = tvItemReason;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLogoffReasonItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate with no parent; the caller adds getRoot to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLogoffReasonItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when a parent is given, then adds the view only when
        // attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.view_logoff_reason_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLogoffReasonItemBinding bind(@NonNull View rootView) {
        // Look up each required child in turn; the first one missing is reported by its id.
        int id;
        // Lookups run in the order cl_item_container, et_other_reason_input, iv_item_reason,
        // tv_item_reason. With both iv_item_reason and tv_item_reason absent, id is iv_item_reason
        // when the break happens.
        missingId: {
            id = R.id.cl_item_container;
            ConstraintLayout clItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (clItemContainer == null) {
                break missingId;
            }

            id = R.id.et_other_reason_input;
            EditText etOtherReasonInput = ViewBindings.findChildViewById(rootView, id);
            if (etOtherReasonInput == null) {
                break missingId;
            }

            id = R.id.iv_item_reason;
            ImageView ivItemReason = ViewBindings.findChildViewById(rootView, id);
            if (ivItemReason == null) {
                break missingId;
            }

            id = R.id.tv_item_reason;
            TextView tvItemReason = ViewBindings.findChildViewById(rootView, id);
            if (tvItemReason == null) {
                break missingId;
            }

            return new ViewLogoffReasonItemBinding((ConstraintLayout) rootView, clItemContainer,
                etOtherReasonInput, ivItemReason, tvItemReason);
        }
        // id here is the one whose lookup failed, and its resource name becomes the end of the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
