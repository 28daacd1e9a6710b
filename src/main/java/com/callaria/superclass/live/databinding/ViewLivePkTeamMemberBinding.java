/*
 * Inflates view_live_pk_team_member and binds its LinearLayout root to a RecyclerView and a
 * TextView inside it. inflate always returns bind's result, and bind either finds both ids or
 * throws naming the first missing one.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class ViewLivePkTeamMemberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView pkTeamMembers;

    @NonNull
    public final TextView pkTeamTitle;

    /**
     * Only bind calls this, after both lookups have succeeded.
     */
    private ViewLivePkTeamMemberBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView pkTeamMembers, @NonNull TextView pkTeamTitle) {
        this.rootView = rootView;
        this.pkTeamMembers = pkTeamMembers;
        this.pkTeamTitle = pkTeamTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLivePkTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLivePkTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_live_pk_team_member, parent, false);
        // attachToParent true needs a non-null parent. The root is inflated unattached and added
        // afterwards, so the method still returns a binding built on the root itself.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLivePkTeamMemberBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Looked up first, so if both ids are missing the error names pk_team_members.
            id = R.id.pk_team_members;
            RecyclerView pkTeamMembers = ViewBindings.findChildViewById(rootView, id);
            if (pkTeamMembers == null) {
                break missingId;
            }

            id = R.id.pk_team_title;
            TextView pkTeamTitle = ViewBindings.findChildViewById(rootView, id);
            if (pkTeamTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout here; a layout whose root is any other class throws
            // ClassCastException.
            return new ViewLivePkTeamMemberBinding((LinearLayout) rootView, pkTeamMembers,
                    pkTeamTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
