/*
 * Binds the explore section layout: a LinearLayout root containing a ConstraintLayout header, a
 * nested-scroll list, title and subtitle texts, icons, a SchoolExploreDayView and a "more" entry.
 * Both inflate methods end in bind, which can also wrap an existing view directly. bind looks up
 * nine children in a fixed order inside a labeled block and breaks out at the first null one. The
 * id variable then holds that child's id, which becomes a resource name in the exception message.
 * Only when all nine resolve is the root cast and the binding built.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.SchoolExploreDayView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.list.nested.NestedScrollRecyclerView;

public final class SchoolExploreSectionLayoutBinding implements ViewBinding {
    /**
     * The same view that bind received, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clHeader;

    @NonNull
    public final NestedScrollRecyclerView schoolExploreContainer;

    /**
     * A ConstraintLayout Group, so changing its visibility changes the visibility of the views it
     * references rather than showing anything of its own.
     */
    @NonNull
    public final Group sectionMoreGroup;

    @NonNull
    public final ImageView sectionMoreIcon;

    @NonNull
    public final GTUITextView sectionMoreTitle;

    @NonNull
    public final GTUITextView sectionSubtitle1;

    @NonNull
    public final GTUITextView sectionSubtitle2;

    @NonNull
    public final SchoolExploreDayView sectionTitle;

    @NonNull
    public final ImageView titleIcon;

    /**
     * Private. bind is its only caller, and each argument is non-null by then.
     */
    private SchoolExploreSectionLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clHeader,
            @NonNull NestedScrollRecyclerView schoolExploreContainer,
            @NonNull Group sectionMoreGroup, @NonNull ImageView sectionMoreIcon,
            @NonNull GTUITextView sectionMoreTitle, @NonNull GTUITextView sectionSubtitle1,
            @NonNull GTUITextView sectionSubtitle2, @NonNull SchoolExploreDayView sectionTitle,
            @NonNull ImageView titleIcon) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.schoolExploreContainer = schoolExploreContainer;
        this.sectionMoreGroup = sectionMoreGroup;
        this.sectionMoreIcon = sectionMoreIcon;
        this.sectionMoreTitle = sectionMoreTitle;
        this.sectionSubtitle1 = sectionSubtitle1;
        this.sectionSubtitle2 = sectionSubtitle2;
        this.sectionTitle = sectionTitle;
        this.titleIcon = titleIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SchoolExploreSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflation with no parent, which leaves the root without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SchoolExploreSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the inflater returns the new root. It joins the parent
        // only through addView below, which requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.school_explore_section_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SchoolExploreSectionLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup searches the root's descendants but not the root itself. A match of the
            // wrong class fails with ClassCastException at the assignment, not with the missing-id
            // message.
            id = R.id.cl_header;
            ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
            if (clHeader == null) {
                break missingId;
            }

            id = R.id.school_explore_container;
            NestedScrollRecyclerView schoolExploreContainer = ViewBindings.findChildViewById(rootView, id);
            if (schoolExploreContainer == null) {
                break missingId;
            }

            id = R.id.section_more_group;
            Group sectionMoreGroup = ViewBindings.findChildViewById(rootView, id);
            if (sectionMoreGroup == null) {
                break missingId;
            }

            id = R.id.section_more_icon;
            ImageView sectionMoreIcon = ViewBindings.findChildViewById(rootView, id);
            if (sectionMoreIcon == null) {
                break missingId;
            }

            id = R.id.section_more_title;
            GTUITextView sectionMoreTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionMoreTitle == null) {
                break missingId;
            }

            id = R.id.section_subtitle1;
            GTUITextView sectionSubtitle1 = ViewBindings.findChildViewById(rootView, id);
            if (sectionSubtitle1 == null) {
                break missingId;
            }

            id = R.id.section_subtitle2;
            GTUITextView sectionSubtitle2 = ViewBindings.findChildViewById(rootView, id);
            if (sectionSubtitle2 == null) {
                break missingId;
            }

            // Suppose every view is present except section_title and title_icon. bind reaches this
            // check with id set to section_title and reports it, and title_icon is never looked
            // up.
            id = R.id.section_title;
            SchoolExploreDayView sectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle == null) {
                break missingId;
            }

            id = R.id.title_icon;
            ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
            if (titleIcon == null) {
                break missingId;
            }

            // The root cast happens only after all nine lookups pass, so a non-LinearLayout root
            // surfaces as ClassCastException, not as a missing id.
            return new SchoolExploreSectionLayoutBinding((LinearLayout) rootView, clHeader,
                    schoolExploreContainer, sectionMoreGroup, sectionMoreIcon, sectionMoreTitle,
                    sectionSubtitle1, sectionSubtitle2, sectionTitle, titleIcon);
        }
        // The message names the first missing id, for example "com.valdenix.course:id/title_icon".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
