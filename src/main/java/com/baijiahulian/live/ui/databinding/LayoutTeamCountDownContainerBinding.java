/*
 * Wraps a layout whose root is a FrameLayout and exposes that root twice, through getRoot() and
 * through flTeamCountDownContainer, which are the same object. inflate creates the view detached,
 * adds it to parent only on request, and then passes it to bind.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiahulian.live.ui.R;

public final class LayoutTeamCountDownContainerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flTeamCountDownContainer;

    private LayoutTeamCountDownContainerBinding(@NonNull FrameLayout rootView,
                                                @NonNull FrameLayout flTeamCountDownContainer) {
        this.rootView = rootView;
        this.flTeamCountDownContainer = flTeamCountDownContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTeamCountDownContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTeamCountDownContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the new root rather than parent, and attaching
        // is then done by the explicit addView.
        View root = inflater.inflate(R.layout.layout_team_count_down_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTeamCountDownContainerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no child lookup because the container is rootView itself, so a root that is not
        // a FrameLayout throws a ClassCastException here.
        FrameLayout flTeamCountDownContainer = (FrameLayout) rootView;

        return new LayoutTeamCountDownContainerBinding((FrameLayout) rootView,
                flTeamCountDownContainer);
    }
}
