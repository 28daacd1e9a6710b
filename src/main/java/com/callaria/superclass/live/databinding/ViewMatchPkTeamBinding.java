/*
 * Inflates view_match_pk_team, whose RelativeLayout root holds one required SVGAImageView from the
 * svgaplayer library. bind returns a binding when that child exists and otherwise throws naming
 * its id.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewMatchPkTeamBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SVGAImageView teamsView;

    private ViewMatchPkTeamBinding(@NonNull RelativeLayout rootView,
            @NonNull SVGAImageView teamsView) {
        this.rootView = rootView;
        this.teamsView = teamsView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMatchPkTeamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMatchPkTeamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_match_pk_team, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional add, so a missing teams_view throws while the root is
        // already inside parent.
        return bind(root);
    }

    @NonNull
    public static ViewMatchPkTeamBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.teams_view;
            // Must be a descendant of the root, not the root itself. A view of another class under
            // this id throws ClassCastException here.
            SVGAImageView teamsView = ViewBindings.findChildViewById(rootView, id);
            if (teamsView == null) {
                break missingId;
            }

            return new ViewMatchPkTeamBinding((RelativeLayout) rootView, teamsView);
        }
        // With only one lookup, id always equals R.id.teams_view when this runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
