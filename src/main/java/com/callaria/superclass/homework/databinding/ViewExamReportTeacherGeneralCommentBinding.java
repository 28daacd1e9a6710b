/*
 * Wraps a layout rooted in a LinearLayout and exposes its list, container and title views as typed
 * fields, so callers do not repeat id lookups. Both inflate overloads end in bind, which finds all
 * three children before building the holder. getRoot then returns the same view that bind was
 * given.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.question.widget.InterceptMoveTouchHeightListView;
import com.callaria.superclass.homework.R;

public final class ViewExamReportTeacherGeneralCommentBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to LinearLayout; kept private and exposed only through
     * getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final InterceptMoveTouchHeightListView examReportTeacherGeneralCommentLvList;
    @NonNull
    public final RelativeLayout examReportTeacherGeneralCommentRlContainer;
    @NonNull
    public final AppCompatTextView examReportTeacherGeneralCommentTvTitle;

    private ViewExamReportTeacherGeneralCommentBinding(@NonNull LinearLayout linearLayout, @NonNull InterceptMoveTouchHeightListView interceptMoveTouchHeightListView, @NonNull RelativeLayout relativeLayout, @NonNull AppCompatTextView appCompatTextView) {
        this.rootView = linearLayout;
        this.examReportTeacherGeneralCommentLvList = interceptMoveTouchHeightListView;
        this.examReportTeacherGeneralCommentRlContainer = relativeLayout;
        this.examReportTeacherGeneralCommentTvTitle = appCompatTextView;
    }

    /**
     * Looks up the list, then the container, then the title, and stops at the first miss. id is
     * reassigned before each lookup, so the exception names the first absent view: a layout that
     * lacks only the container reports the container id and never searches for the title. The root
     * is cast only after all three are found, so a root of another type throws ClassCastException
     * rather than this error.
     */
    @NonNull
    public static ViewExamReportTeacherGeneralCommentBinding bind(@NonNull View view) {
        int id = R.id.exam_report_teacher_general_comment_lv_list;
        InterceptMoveTouchHeightListView interceptMoveTouchHeightListView = (InterceptMoveTouchHeightListView) ViewBindings.findChildViewById(view, id);
        if (interceptMoveTouchHeightListView != null) {
            id = R.id.exam_report_teacher_general_comment_rl_container;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (relativeLayout != null) {
                id = R.id.exam_report_teacher_general_comment_tv_title;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (appCompatTextView != null) {
                    return new ViewExamReportTeacherGeneralCommentBinding((LinearLayout) view, interceptMoveTouchHeightListView, relativeLayout, appCompatTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ViewExamReportTeacherGeneralCommentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewExamReportTeacherGeneralCommentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here. With true, LayoutInflater returns the parent instead
        // of the inflated root, and bind would search the wrong view. Passing the parent still
        // gives the root layout params suited to it.
        View inflate = layoutInflater.inflate(R.layout.view_exam_report_teacher_general_comment, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null whenever attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
