/*
 * Binds the transition layout, whose only exposed view is its root FrameLayout; inflate inflates
 * the layout and bind wraps the root, with no child lookups.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.homework.R;

public final class ActivityTransitionLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Same object as the root: bind passes the root view for both constructor arguments.
     */
    @NonNull
    public final FrameLayout previewTransitionFrame;

    private ActivityTransitionLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout previewTransitionFrame) {
        this.rootLayout = rootView;
        this.previewTransitionFrame = previewTransitionFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityTransitionLayoutBinding bind(@NonNull View rootView) {
        // A null rootView fails here with the message "rootView" rather than later at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException.
        FrameLayout root = (FrameLayout) rootView;
        return new ActivityTransitionLayoutBinding(root, root);
    }

    @NonNull
    public static ActivityTransitionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTransitionLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the FrameLayout itself; parent, when given,
        // only provides its LayoutParams, and it must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_transition_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
