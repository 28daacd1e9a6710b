/*
 * Binds layout_difficulty_level_tag, a LinearLayout root holding a StarView and a TextView. The
 * inflate methods build the tree and hand its root to bind. bind finds the two children by id,
 * reuses the root itself as llDifficulty, and throws an exception naming the first id it cannot
 * find.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.StarView;

public final class LayoutDifficultyLevelTagBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StarView difficultyStarView;

    /**
     * This refers to the same LinearLayout that getRoot() returns, not to a child view.
     */
    @NonNull
    public final LinearLayout llDifficulty;

    @NonNull
    public final TextView tvDifficultyLevel;

    private LayoutDifficultyLevelTagBinding(@NonNull LinearLayout rootView,
            @NonNull StarView difficultyStarView, @NonNull LinearLayout llDifficulty,
            @NonNull TextView tvDifficultyLevel) {
        this.rootView = rootView;
        this.difficultyStarView = difficultyStarView;
        this.llDifficulty = llDifficulty;
        this.tvDifficultyLevel = tvDifficultyLevel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDifficultyLevelTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false, so the parent only supplies layout parameters. The view is added with
     * addView when attachToParent is true, and a null parent in that case throws a
     * NullPointerException.
     */
    @NonNull
    public static LayoutDifficultyLevelTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_difficulty_level_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDifficultyLevelTagBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.difficulty_star_view;
            StarView difficultyStarView = ViewBindings.findChildViewById(rootView, id);
            if (difficultyStarView == null) {
                break missingId;
            }

            // The root is used as it is rather than searched for, because findChildViewById looks
            // only below rootView. The cast throws ClassCastException for a root that is not a
            // LinearLayout.
            LinearLayout llDifficulty = (LinearLayout) rootView;

            // This lookup runs only after difficulty_star_view is found. If tv_difficulty_level is
            // absent, id stays R.id.tv_difficulty_level and the message names it.
            id = R.id.tv_difficulty_level;
            TextView tvDifficultyLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvDifficultyLevel == null) {
                break missingId;
            }

            return new LayoutDifficultyLevelTagBinding((LinearLayout) rootView, difficultyStarView,
                    llDifficulty, tvDifficultyLevel);
        }
        // This line is reached only by a break from the block above, since a full pass through the
        // block returns before it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
