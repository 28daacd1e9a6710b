/*
 * Binds a course info layout with a task view, a title, two dividers, a task container and two
 * teacher views, inflated straight into a caller's parent, which then serves as the root. inflate
 * attaches the layout to parent and passes parent to bind. bind resolves seven children by id in
 * declaration order and builds the holder only when all are present. Otherwise it throws an
 * exception with the resource name of the first missing id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.CourseTeacherInfoView;
import com.valdenix.course.ui.view.PrepareCourseTaskInfoView;

public final class PrepareCourseInfoLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final PrepareCourseTaskInfoView courseTask;

    @NonNull
    public final TextView courseTitle;

    @NonNull
    public final View divider;

    @NonNull
    public final View dividerHor;

    @NonNull
    public final LinearLayout taskContainer;

    @NonNull
    public final CourseTeacherInfoView teacherFirst;

    @NonNull
    public final CourseTeacherInfoView teacherSecond;

    private PrepareCourseInfoLayoutBinding(@NonNull View rootView,
            @NonNull PrepareCourseTaskInfoView courseTask, @NonNull TextView courseTitle,
            @NonNull View divider, @NonNull View dividerHor, @NonNull LinearLayout taskContainer,
            @NonNull CourseTeacherInfoView teacherFirst,
            @NonNull CourseTeacherInfoView teacherSecond) {
        this.rootView = rootView;
        this.courseTask = courseTask;
        this.courseTitle = courseTitle;
        this.divider = divider;
        this.dividerHor = dividerHor;
        this.taskContainer = taskContainer;
        this.teacherFirst = teacherFirst;
        this.teacherSecond = teacherSecond;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PrepareCourseInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked by hand because the annotation is not enforced at runtime, so a null parent
        // fails here with a named exception rather than inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches into parent rather than creating a separate root, so calling bind on parent
        // afterwards finds the just-added children.
        inflater.inflate(R.layout.prepare_course_info_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static PrepareCourseInfoLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            id = R.id.course_task;
            // findChildViewById is generic, so the assignment fixes the expected class. A view
            // with this id but another type surfaces as a ClassCastException rather than the
            // missing-view exception.
            PrepareCourseTaskInfoView courseTask = ViewBindings.findChildViewById(rootView, id);
            if (courseTask == null) {
                break missingId;
            }

            id = R.id.course_title;
            TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
            if (courseTitle == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.divider_hor;
            View dividerHor = ViewBindings.findChildViewById(rootView, id);
            if (dividerHor == null) {
                break missingId;
            }

            id = R.id.task_container;
            LinearLayout taskContainer = ViewBindings.findChildViewById(rootView, id);
            if (taskContainer == null) {
                break missingId;
            }

            id = R.id.teacher_first;
            // teacher_first and teacher_second are looked up separately but share one type.
            // Swapping the two ids in the layout would swap which view each field holds without
            // any error.
            CourseTeacherInfoView teacherFirst = ViewBindings.findChildViewById(rootView, id);
            if (teacherFirst == null) {
                break missingId;
            }

            id = R.id.teacher_second;
            CourseTeacherInfoView teacherSecond = ViewBindings.findChildViewById(rootView, id);
            if (teacherSecond == null) {
                break missingId;
            }

            // At this point all seven lookups succeeded, so every field is non-null.
            return new PrepareCourseInfoLayoutBinding(rootView, courseTask, courseTitle, divider,
                                                      dividerHor, taskContainer, teacherFirst,
                                                      teacherSecond);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
