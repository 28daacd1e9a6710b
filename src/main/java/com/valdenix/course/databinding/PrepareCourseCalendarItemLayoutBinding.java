/*
 * Binds a calendar item layout that is inflated straight into a caller-supplied parent, so the
 * parent itself becomes the binding's root rather than a new view. inflate adds the layout's views
 * to the parent and then calls bind on that parent. bind resolves six child views by id in a fixed
 * order and throws an exception naming the first one it cannot find. Callers that already have a
 * populated view can call bind directly, which then treats that view as the root.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class PrepareCourseCalendarItemLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View bgView;

    @NonNull
    public final ImageView calendarCourseStatus;

    @NonNull
    public final TextView calendarSubTitle;

    @NonNull
    public final TextView calendarTitle;

    @NonNull
    public final ConstraintLayout itemContainer;

    @NonNull
    public final ImageView taskStatusIcon;

    private PrepareCourseCalendarItemLayoutBinding(@NonNull View rootView, @NonNull View bgView,
            @NonNull ImageView calendarCourseStatus, @NonNull TextView calendarSubTitle,
            @NonNull TextView calendarTitle, @NonNull ConstraintLayout itemContainer,
            @NonNull ImageView taskStatusIcon) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.calendarCourseStatus = calendarCourseStatus;
        this.calendarSubTitle = calendarSubTitle;
        this.calendarTitle = calendarTitle;
        this.itemContainer = itemContainer;
        this.taskStatusIcon = taskStatusIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the view passed to bind, which after inflate is the parent given there, not a
        // view created from the layout.
        return rootView;
    }

    @NonNull
    public static PrepareCourseCalendarItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not checked at runtime, so this explicit test fails with a
        // named NullPointerException before anything is inflated into a missing parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent and returns the parent itself,
        // which is why bind is called on parent directly.
        inflater.inflate(R.layout.prepare_course_calendar_item_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static PrepareCourseCalendarItemLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            id = R.id.bg_view;
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.calendar_course_status;
            ImageView calendarCourseStatus = ViewBindings.findChildViewById(rootView, id);
            if (calendarCourseStatus == null) {
                break missingId;
            }

            id = R.id.calendar_sub_title;
            TextView calendarSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (calendarSubTitle == null) {
                break missingId;
            }

            id = R.id.calendar_title;
            TextView calendarTitle = ViewBindings.findChildViewById(rootView, id);
            if (calendarTitle == null) {
                break missingId;
            }

            id = R.id.item_container;
            ConstraintLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) {
                break missingId;
            }

            id = R.id.task_status_icon;
            ImageView taskStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (taskStatusIcon == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded. The final fields hold exactly the views
            // found here, so each public field is non-null for as long as the binding exists.
            return new PrepareCourseCalendarItemLayoutBinding(rootView, bgView, calendarCourseStatus,
                                                              calendarSubTitle, calendarTitle,
                                                              itemContainer, taskStatusIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
