/*
 * Gives typed access to the fourteen child views of the course section layout, which inflate
 * places directly inside a caller's parent so that the parent is the binding's root. inflate
 * attaches the layout and hands parent to bind. bind resolves the children one after another in a
 * fixed order and constructs the holder only after all fourteen are found. If any lookup fails,
 * the id of that first failure is turned into a resource name and thrown, so later views are never
 * checked. The public fields are final and set once by the private constructor.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.PrepareCourseErrorView;
import com.callaria.superclass.ui.widget.HorizontalRecyclerView;

public final class PrepareCourseSectionLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final HorizontalRecyclerView calendarTable;

    @NonNull
    public final FrameLayout calendarTableContainer;

    @NonNull
    public final ConstraintLayout clHeader;

    @NonNull
    public final LinearLayout courseCardViewList;

    @NonNull
    public final PrepareCourseErrorView errorView;

    @NonNull
    public final FrameLayout errorViewContainer;

    @NonNull
    public final FrameLayout errorViewContainerBg;

    @NonNull
    public final FrameLayout fixedLeftCalendarContainer;

    @NonNull
    public final FrameLayout fixedRightCalendarContainer;

    @NonNull
    public final ImageView indicator;

    @NonNull
    public final ImageView sectionMoreIcon;

    @NonNull
    public final TextView sectionMoreTitle;

    @NonNull
    public final TextView sectionTitle;

    @NonNull
    public final ImageView titleIcon;

    /**
     * Takes the views in the same order as bind looks them up, which matches the field order.
     * Adding a view means adding it to the fields, this parameter list, the assignments and the
     * lookup sequence together.
     */
    private PrepareCourseSectionLayoutBinding(@NonNull View rootView,
            @NonNull HorizontalRecyclerView calendarTable,
            @NonNull FrameLayout calendarTableContainer, @NonNull ConstraintLayout clHeader,
            @NonNull LinearLayout courseCardViewList, @NonNull PrepareCourseErrorView errorView,
            @NonNull FrameLayout errorViewContainer, @NonNull FrameLayout errorViewContainerBg,
            @NonNull FrameLayout fixedLeftCalendarContainer,
            @NonNull FrameLayout fixedRightCalendarContainer, @NonNull ImageView indicator,
            @NonNull ImageView sectionMoreIcon, @NonNull TextView sectionMoreTitle,
            @NonNull TextView sectionTitle, @NonNull ImageView titleIcon) {
        this.rootView = rootView;
        this.calendarTable = calendarTable;
        this.calendarTableContainer = calendarTableContainer;
        this.clHeader = clHeader;
        this.courseCardViewList = courseCardViewList;
        this.errorView = errorView;
        this.errorViewContainer = errorViewContainer;
        this.errorViewContainerBg = errorViewContainerBg;
        this.fixedLeftCalendarContainer = fixedLeftCalendarContainer;
        this.fixedRightCalendarContainer = fixedRightCalendarContainer;
        this.indicator = indicator;
        this.sectionMoreIcon = sectionMoreIcon;
        this.sectionMoreTitle = sectionMoreTitle;
        this.sectionTitle = sectionTitle;
        this.titleIcon = titleIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the view bind received. After inflate, that is the caller's parent rather than a
        // view of this layout, and it is typed only as a plain View.
        return rootView;
    }

    @NonNull
    public static PrepareCourseSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked by hand because the annotation is not enforced at runtime, so a null parent
        // fails here before the inflater is reached.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout's children are added to parent. The inflater's return value, which is parent
        // itself, is not needed because parent is passed to bind.
        inflater.inflate(R.layout.prepare_course_section_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static PrepareCourseSectionLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            // Ids here mix two styles: calendarTable, calendarTableContainer, courseCardViewList
            // and the two fixed calendar container ids are camel case, while cl_header, error_view
            // and the rest use underscores. Field names are camel case either way, so search for
            // both forms when tracing a view.
            id = R.id.calendarTable;
            HorizontalRecyclerView calendarTable = ViewBindings.findChildViewById(rootView, id);
            if (calendarTable == null) {
                break missingId;
            }

            id = R.id.calendarTableContainer;
            FrameLayout calendarTableContainer = ViewBindings.findChildViewById(rootView, id);
            if (calendarTableContainer == null) {
                break missingId;
            }

            id = R.id.cl_header;
            ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
            if (clHeader == null) {
                break missingId;
            }

            id = R.id.courseCardViewList;
            LinearLayout courseCardViewList = ViewBindings.findChildViewById(rootView, id);
            if (courseCardViewList == null) {
                break missingId;
            }

            id = R.id.error_view;
            // The generic lookup casts to PrepareCourseErrorView on assignment, so a view with
            // this id but of another class fails with a ClassCastException instead of the
            // missing-view message.
            PrepareCourseErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.error_view_container;
            FrameLayout errorViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorViewContainer == null) {
                break missingId;
            }

            id = R.id.error_view_container_bg;
            FrameLayout errorViewContainerBg = ViewBindings.findChildViewById(rootView, id);
            if (errorViewContainerBg == null) {
                break missingId;
            }

            id = R.id.fixedLeftCalendarContainer;
            FrameLayout fixedLeftCalendarContainer = ViewBindings.findChildViewById(rootView, id);
            if (fixedLeftCalendarContainer == null) {
                break missingId;
            }

            id = R.id.fixedRightCalendarContainer;
            FrameLayout fixedRightCalendarContainer = ViewBindings.findChildViewById(rootView, id);
            if (fixedRightCalendarContainer == null) {
                break missingId;
            }

            id = R.id.indicator;
            ImageView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.section_more_icon;
            ImageView sectionMoreIcon = ViewBindings.findChildViewById(rootView, id);
            if (sectionMoreIcon == null) {
                break missingId;
            }

            id = R.id.section_more_title;
            TextView sectionMoreTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionMoreTitle == null) {
                break missingId;
            }

            id = R.id.section_title;
            TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle == null) {
                break missingId;
            }

            id = R.id.title_icon;
            ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
            if (titleIcon == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups. The argument order must match the
            // constructor's parameter order, and the compiler would not catch two same-typed
            // arguments swapped, such as the FrameLayout containers.
            return new PrepareCourseSectionLayoutBinding(rootView, calendarTable,
                                                         calendarTableContainer, clHeader,
                                                         courseCardViewList, errorView,
                                                         errorViewContainer, errorViewContainerBg,
                                                         fixedLeftCalendarContainer,
                                                         fixedRightCalendarContainer, indicator,
                                                         sectionMoreIcon, sectionMoreTitle,
                                                         sectionTitle, titleIcon);
        }
        // Example: with indicator and title_icon both absent, the block is left at indicator, id
        // holds R.id.indicator, and the message names only that resource. title_icon is reported
        // only once indicator is present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
