/*
 * Binds the school-select error layout, which holds an empty view, a network-error view, two
 * images, an error text and a retry button. Both inflate overloads pass the inflated root to bind.
 * bind resolves six children in order and returns a binding only if every one is present;
 * otherwise it throws with the resource name of the first missing id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class SchoolSelectErrorViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final GTUIButton btnRetry;

    @NonNull
    public final ConstraintLayout emptyView;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final ImageView ivError;

    @NonNull
    public final ConstraintLayout netErrorView;

    @NonNull
    public final GTUITextView tvError;

    /**
     * Private, so instances come only from bind and all six fields are non-null.
     */
    private SchoolSelectErrorViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull GTUIButton btnRetry, @NonNull ConstraintLayout emptyView,
            @NonNull ImageView ivEmpty, @NonNull ImageView ivError,
            @NonNull ConstraintLayout netErrorView, @NonNull GTUITextView tvError) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.emptyView = emptyView;
        this.ivEmpty = ivEmpty;
        this.ivError = ivError;
        this.netErrorView = netErrorView;
        this.tvError = tvError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SchoolSelectErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SchoolSelectErrorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attach false keeps the inflated root as the return value. The optional addView
        // below is what attaches it, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.school_select_error_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SchoolSelectErrorViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order decides the message. With btn_retry present but iv_empty and tv_error
            // both absent, control leaves the block with id set to iv_empty, and tv_error is never
            // searched.
            id = R.id.btn_retry;
            GTUIButton btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.empty_view;
            ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.iv_error;
            ImageView ivError = ViewBindings.findChildViewById(rootView, id);
            if (ivError == null) {
                break missingId;
            }

            id = R.id.net_error_view;
            ConstraintLayout netErrorView = ViewBindings.findChildViewById(rootView, id);
            if (netErrorView == null) {
                break missingId;
            }

            id = R.id.tv_error;
            GTUITextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only once all six children were found, so a
            // wrong root type shows up here as ClassCastException.
            return new SchoolSelectErrorViewBinding((ConstraintLayout) rootView, btnRetry,
                    emptyView, ivEmpty, ivError, netErrorView, tvError);
        }
        // For a missing retry button this reads like "com.valdenix.course:id/btn_retry".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
