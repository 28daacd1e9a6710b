/*
 * Binds the view_logoff_hint_item layout: a ConstraintLayout root holding a title TextView and a
 * description TextView. inflate always inflates detached and then optionally adds the view to
 * parent. bind fills both fields or throws naming the first missing id, so an instance never has a
 * null field.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.R;

public final class ViewLogoffHintItemBinding implements ViewBinding {
    /**
     * The root passed to bind, after the ConstraintLayout cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvLogoffHintItemDesc;

    @NonNull
    public final TextView tvLogoffHintItemTitle;

    private ViewLogoffHintItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvLogoffHintItemDesc, @NonNull TextView tvLogoffHintItemTitle) {
        this.rootView = rootView;
        this.tvLogoffHintItemDesc = tvLogoffHintItemDesc;
        this.tvLogoffHintItemTitle = tvLogoffHintItemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLogoffHintItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLogoffHintItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params, and attaching is done separately so bind always
        // gets the inflated root; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.view_logoff_hint_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLogoffHintItemBinding bind(@NonNull View rootView) {
        // Look up each required child in turn; the first one missing is reported by its id.
        int id;
        // The description is looked up before the title, so if both are missing the message names
        // tv_logoff_hint_item_desc.
        missingId: {
            id = R.id.tv_logoff_hint_item_desc;
            TextView tvLogoffHintItemDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvLogoffHintItemDesc == null) {
                break missingId;
            }

            id = R.id.tv_logoff_hint_item_title;
            TextView tvLogoffHintItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLogoffHintItemTitle == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with ClassCastException.
            return new ViewLogoffHintItemBinding((ConstraintLayout) rootView, tvLogoffHintItemDesc,
                tvLogoffHintItemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
