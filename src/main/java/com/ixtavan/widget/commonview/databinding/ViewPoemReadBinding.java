/*
 * Binds view_poem_read, whose RelativeLayout root holds two FontTextViews for the current and
 * previous text. The inflate overloads create the layout detached, attach it on request and pass
 * its root to bind. bind finds both text views, throwing with the first missing id's name. It
 * exposes the root twice, through getRoot and as readPoemRootView.
 */
package com.ixtavan.widget.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.widget.commonview.R;

public final class ViewPoemReadBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FontTextView currentTextView;

    @NonNull
    public final FontTextView previousTextView;

    @NonNull
    public final RelativeLayout readPoemRootView;

    private ViewPoemReadBinding(@NonNull RelativeLayout rootView,
                                @NonNull FontTextView currentTextView, @NonNull FontTextView previousTextView,
                                @NonNull RelativeLayout readPoemRootView) {
        this.rootView = rootView;
        this.currentTextView = currentTextView;
        this.previousTextView = previousTextView;
        this.readPoemRootView = readPoemRootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPoemReadBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container; the caller must add
        // getRoot somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPoemReadBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root that bind expects, not
        // the parent.
        View root = inflater.inflate(R.layout.view_poem_read, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPoemReadBinding bind(@NonNull View rootView) {
        // Look up each required child; on a miss, id holds the one that was not found.
        int id;
        missingId: {
            id = R.id.currentTextView;
            FontTextView currentTextView = ViewBindings.findChildViewById(rootView, id);
            if (currentTextView == null) {
                break missingId;
            }

            id = R.id.previousTextView;
            FontTextView previousTextView = ViewBindings.findChildViewById(rootView, id);
            if (previousTextView == null) {
                break missingId;
            }

            // readPoemRootView is the root itself, not a looked-up child. It needs no null check
            // and is the same object getRoot returns.
            RelativeLayout readPoemRootView = (RelativeLayout) rootView;

            // Both casts require the root to be a RelativeLayout; any other type throws
            // ClassCastException.
            return new ViewPoemReadBinding((RelativeLayout) rootView, currentTextView,
                    previousTextView, readPoemRootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
