/*
 * Binds the explore-day layout, a ConstraintLayout holding a title text and the LinearLayout
 * behind it. inflate builds the view hierarchy and hands its root to bind, which fetches both
 * children by id and throws, naming the missing id, if either is absent.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class SchoolExploreDayLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final GTUITextView sectionTitle;

    @NonNull
    public final LinearLayout sectionTitleBg;

    /**
     * Reached only from bind once both children have been found.
     */
    private SchoolExploreDayLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull GTUITextView sectionTitle, @NonNull LinearLayout sectionTitleBg) {
        this.rootView = rootView;
        this.sectionTitle = sectionTitle;
        this.sectionTitleBg = sectionTitleBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SchoolExploreDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SchoolExploreDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is passed, so the inflater returns the inflated
        // root itself. That root, not the parent, is what bind receives and getRoot later returns.
        View root = inflater.inflate(R.layout.school_explore_day_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SchoolExploreDayLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // section_title is checked first, so a layout lacking both children reports
            // section_title.
            id = R.id.section_title;
            GTUITextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle == null) {
                break missingId;
            }

            id = R.id.section_title_bg;
            LinearLayout sectionTitleBg = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitleBg == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes last, so a different root type fails here with
            // ClassCastException.
            return new SchoolExploreDayLayoutBinding((ConstraintLayout) rootView, sectionTitle,
                    sectionTitleBg);
        }
        // For a missing title background this reads like "com.valdenix.course:id/section_title_bg".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
