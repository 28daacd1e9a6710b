/*
 * Wraps the count_down_progress_bar_view_layout tree, whose root is a ConstraintLayout, and holds
 * typed references to its two ImageViews and its ProgressBar. Both inflate overloads build the
 * tree and hand its root to bind. bind looks up each child once and fails fast if any is absent,
 * so a binding exists only when all three children were found. Callers then read the public fields
 * instead of repeating findViewById calls.
 */
package com.ixtavan.widget.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.widget.commonview.R;

public final class CountDownProgressBarViewLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView progressBg;

    @NonNull
    public final ImageView progressComplete;

    @NonNull
    public final ProgressBar progressView;

    /**
     * Private, so instances come only from bind, which has already checked every argument.
     */
    private CountDownProgressBarViewLayoutBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull ImageView progressBg, @NonNull ImageView progressComplete,
                                                  @NonNull ProgressBar progressView) {
        this.rootView = rootView;
        this.progressBg = progressBg;
        this.progressComplete = progressComplete;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CountDownProgressBarViewLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached; the
        // caller must add getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CountDownProgressBarViewLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the returned view is the layout's own root and not
        // parent. A given parent still supplies layout params.
        View root = inflater.inflate(R.layout.count_down_progress_bar_view_layout, parent, false);
        // Precondition: when attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CountDownProgressBarViewLayoutBinding bind(@NonNull View rootView) {
        // Look up each required child; on a miss, id holds the one that was not found.
        int id;
        missingId: {
            id = R.id.progressBg;
            ImageView progressBg = ViewBindings.findChildViewById(rootView, id);
            if (progressBg == null) {
                break missingId;
            }

            id = R.id.progressComplete;
            ImageView progressComplete = ViewBindings.findChildViewById(rootView, id);
            if (progressComplete == null) {
                break missingId;
            }

            id = R.id.progressView;
            ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new CountDownProgressBarViewLayoutBinding((ConstraintLayout) rootView, progressBg,
                    progressComplete, progressView);
        }
        // getResourceName turns the int id into a package:id/name string, so a missing
        // progressView gives a message ending in :id/progressView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
