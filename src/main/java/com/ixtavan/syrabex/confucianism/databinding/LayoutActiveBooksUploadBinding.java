/*
 * Gives typed access to the upload overlay in the layout_active_books_upload layout: a
 * FrameLayout, an AppCompatTextView and a CustomProgressBar below a ConstraintLayout root. inflate
 * creates the hierarchy and hands it to bind. bind finds the three children in order and returns a
 * binding, or throws NullPointerException naming the first missing ID.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.activebooks.upload.CustomProgressBar;

/**
 * A view binding class for the root layout {@link androidx.constraintlayout.widget.ConstraintLayout}.
 */
@SuppressWarnings("unused")
public final class LayoutActiveBooksUploadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout background;

    @NonNull
    public final AppCompatTextView message;

    /**
     * Filled from the view with ID progress_bar. The field name differs from the ID, so searching
     * the layout for progressBar finds nothing.
     */
    @NonNull
    public final CustomProgressBar progressBar;

    private LayoutActiveBooksUploadBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout background, @NonNull AppCompatTextView message,
            @NonNull CustomProgressBar progressBar) {
        this.rootView = rootView;
        this.background = background;
        this.message = message;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutActiveBooksUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutActiveBooksUploadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; parent only provides layout params. The addView
        // below attaches when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_active_books_upload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutActiveBooksUploadBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID first and breaks on null, leaving id at the failed one. A
        // layout lacking message resolves background, then reports R.id.message and never searches
        // for progress_bar.
        missingId: {
            id = R.id.background;
            FrameLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.message;
            AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            // The declared CustomProgressBar type is applied as a cast on assignment, so a view of
            // any other class under this ID throws ClassCastException.
            CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new LayoutActiveBooksUploadBinding((ConstraintLayout) rootView, background,
                    message, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
