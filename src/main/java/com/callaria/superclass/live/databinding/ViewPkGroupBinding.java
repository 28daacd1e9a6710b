/*
 * Binds the view_pk_group layout, a ConstraintLayout root with eight required children: four image
 * views, three text views and one StartLevelView. Both inflate overloads end in bind. bind
 * searches for each child by id in the same order as the fields and throws on the first one
 * absent, naming it. The private constructor means callers only ever get a binding with all eight
 * views present.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.livegroup.StartLevelView;

public final class ViewPkGroupBinding implements ViewBinding {
    /**
     * Returned by getRoot as ConstraintLayout; being final, it ties a binding to the one view tree
     * it was built from.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView teamBg;

    @NonNull
    public final TextView teamClassName;

    @NonNull
    public final ImageView teamIcon;

    @NonNull
    public final ImageView teamIconBg;

    /**
     * bind assigns the lookup result to this type, so a view with id team_level of another class
     * fails with ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final StartLevelView teamLevel;

    @NonNull
    public final TextView teamName;

    @NonNull
    public final ImageView teamShine;

    @NonNull
    public final TextView teamSummary;

    /**
     * Receives views that bind has already found; no lookups or checks happen here.
     */
    private ViewPkGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView teamBg,
                               @NonNull TextView teamClassName, @NonNull ImageView teamIcon,
                               @NonNull ImageView teamIconBg, @NonNull StartLevelView teamLevel,
                               @NonNull TextView teamName, @NonNull ImageView teamShine,
                               @NonNull TextView teamSummary) {
        this.rootView = rootView;
        this.teamBg = teamBg;
        this.teamClassName = teamClassName;
        this.teamIcon = teamIcon;
        this.teamIconBg = teamIconBg;
        this.teamLevel = teamLevel;
        this.teamName = teamName;
        this.teamShine = teamShine;
        this.teamSummary = teamSummary;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPkGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's XML layout params are dropped and the result is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPkGroupBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed, but inflate is never allowed to attach. That keeps the return
        // value the ConstraintLayout itself, which the cast in bind depends on.
        View root = inflater.inflate(R.layout.view_pk_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPkGroupBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            // Example: if team_icon_bg and team_summary are both absent, the lookups for team_bg,
            // team_class_name and team_icon succeed. team_icon_bg then breaks out, and the error
            // names only team_icon_bg.
            id = R.id.team_bg;
            ImageView teamBg = ViewBindings.findChildViewById(rootView, id);
            if (teamBg == null) {
                break missingId;
            }

            id = R.id.team_class_name;
            TextView teamClassName = ViewBindings.findChildViewById(rootView, id);
            if (teamClassName == null) {
                break missingId;
            }

            id = R.id.team_icon;
            ImageView teamIcon = ViewBindings.findChildViewById(rootView, id);
            if (teamIcon == null) {
                break missingId;
            }

            id = R.id.team_icon_bg;
            ImageView teamIconBg = ViewBindings.findChildViewById(rootView, id);
            if (teamIconBg == null) {
                break missingId;
            }

            id = R.id.team_level;
            StartLevelView teamLevel = ViewBindings.findChildViewById(rootView, id);
            if (teamLevel == null) {
                break missingId;
            }

            id = R.id.team_name;
            TextView teamName = ViewBindings.findChildViewById(rootView, id);
            if (teamName == null) {
                break missingId;
            }

            id = R.id.team_shine;
            ImageView teamShine = ViewBindings.findChildViewById(rootView, id);
            if (teamShine == null) {
                break missingId;
            }

            id = R.id.team_summary;
            TextView teamSummary = ViewBindings.findChildViewById(rootView, id);
            if (teamSummary == null) {
                break missingId;
            }

            return new ViewPkGroupBinding((ConstraintLayout) rootView, teamBg, teamClassName,
                    teamIcon, teamIconBg, teamLevel, teamName, teamShine, teamSummary);
        }
        // Runs only after a break, so id is the lookup that failed; getResourceName turns it into
        // package:id/entry text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
