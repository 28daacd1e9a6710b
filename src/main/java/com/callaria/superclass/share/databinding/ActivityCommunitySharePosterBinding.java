/*
 * View binding for the community share poster layout, whose root is a ConstraintLayout with no
 * bound child views. bind therefore only checks for null and casts the root, and inflate builds
 * the layout and then binds it.
 */
package com.callaria.superclass.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.share.R;

/**
 * activity_community_share_poster.xml 对应的ViewBind
 */
public final class ActivityCommunitySharePosterBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private ActivityCommunitySharePosterBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCommunitySharePosterBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            // The cast throws ClassCastException if the given view is not a ConstraintLayout.
            return new ActivityCommunitySharePosterBinding((ConstraintLayout)rootView);
        }
    }

    @NonNull
    public static ActivityCommunitySharePosterBinding inflate(@NonNull LayoutInflater inflate) {
        return inflate(inflate, (ViewGroup)null, false);
    }

    @NonNull
    public static ActivityCommunitySharePosterBinding inflate(@NonNull LayoutInflater inflate, @Nullable ViewGroup parent, boolean isParent) {
        // The layout is always inflated with attachToRoot false and added to the parent only when
        // isParent is true, so parent must be non-null in that case.
        View root = inflate.inflate(R.layout.activity_community_share_poster, parent, false);
        if (isParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
