/*
 * Binds the final exam report layout's views, including the custom header bar, result detail and
 * teacher comment widgets, to typed final fields. The inflate overloads build the view tree and
 * pass it to bind, which checks each required ID in order. bind throws a NullPointerException
 * naming the first ID that is absent; otherwise it calls the private constructor. The root must be
 * a RelativeLayout, and it doubles as the layout container field.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.ExamReportTeacherGeneralCommentView;
import com.callaria.superclass.homework.common.widget.ExamResultDetailResultView;
import com.callaria.superclass.ui.header.HeadBar;

public final class ActivityFinalExamReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExamResultDetailResultView finalExamReportActivityDetailResult;

  @NonNull
  public final Space finalExamReportActivityDriver;

  @NonNull
  public final HeadBar finalExamReportActivityHeaderBar;

  @NonNull
  public final ImageView finalExamReportActivityIvHeader;

  /**
   * Set from the root view by a cast rather than an ID lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout finalExamReportActivityLayoutContainer;

  @NonNull
  public final NestedScrollView finalExamReportActivityNestedScrollView;

  @NonNull
  public final ExamReportTeacherGeneralCommentView finalExamReportActivityTeacherComment;

  private ActivityFinalExamReportBinding(@NonNull RelativeLayout rootView,
      @NonNull ExamResultDetailResultView finalExamReportActivityDetailResult,
      @NonNull Space finalExamReportActivityDriver, @NonNull HeadBar finalExamReportActivityHeaderBar,
      @NonNull ImageView finalExamReportActivityIvHeader,
      @NonNull RelativeLayout finalExamReportActivityLayoutContainer,
      @NonNull NestedScrollView finalExamReportActivityNestedScrollView,
      @NonNull ExamReportTeacherGeneralCommentView finalExamReportActivityTeacherComment) {
    this.rootView = rootView;
    this.finalExamReportActivityDetailResult = finalExamReportActivityDetailResult;
    this.finalExamReportActivityDriver = finalExamReportActivityDriver;
    this.finalExamReportActivityHeaderBar = finalExamReportActivityHeaderBar;
    this.finalExamReportActivityIvHeader = finalExamReportActivityIvHeader;
    this.finalExamReportActivityLayoutContainer = finalExamReportActivityLayoutContainer;
    this.finalExamReportActivityNestedScrollView = finalExamReportActivityNestedScrollView;
    this.finalExamReportActivityTeacherComment = finalExamReportActivityTeacherComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinalExamReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinalExamReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself. When
    // attachToParent is true, the root is then added to parent, which must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.activity_final_exam_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinalExamReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The lookup order decides which ID is reported when several are missing. With both the detail
    // result view and the scroll view absent, the detail result ID is named because it is checked
    // first.
    missingId: {
      id = R.id.final_exam_report_activity_detail_result;
      // The custom widget class is enforced by the assignment's cast; a child with the right ID
      // but another class raises a ClassCastException instead of the missing-view error.
      ExamResultDetailResultView finalExamReportActivityDetailResult = ViewBindings.findChildViewById(rootView, id);
      if (finalExamReportActivityDetailResult == null) {
        break missingId;
      }

      id = R.id.final_exam_report_activity_driver;
      Space finalExamReportActivityDriver = ViewBindings.findChildViewById(rootView, id);
      if (finalExamReportActivityDriver == null) {
        break missingId;
      }

      id = R.id.final_exam_report_activity_header_bar;
      HeadBar finalExamReportActivityHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (finalExamReportActivityHeaderBar == null) {
        break missingId;
      }

      id = R.id.final_exam_report_activity_iv_header;
      ImageView finalExamReportActivityIvHeader = ViewBindings.findChildViewById(rootView, id);
      if (finalExamReportActivityIvHeader == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps the header image's ID; a root that is not a
      // RelativeLayout throws a ClassCastException at this cast.
      RelativeLayout finalExamReportActivityLayoutContainer = (RelativeLayout) rootView;

      id = R.id.final_exam_report_activity_nested_scroll_view;
      NestedScrollView finalExamReportActivityNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (finalExamReportActivityNestedScrollView == null) {
        break missingId;
      }

      id = R.id.final_exam_report_activity_teacher_comment;
      ExamReportTeacherGeneralCommentView finalExamReportActivityTeacherComment = ViewBindings.findChildViewById(rootView, id);
      if (finalExamReportActivityTeacherComment == null) {
        break missingId;
      }

      // Reached only when all six lookups found their views; the root is passed both as rootView
      // and as the container argument.
      return new ActivityFinalExamReportBinding((RelativeLayout) rootView,
          finalExamReportActivityDetailResult, finalExamReportActivityDriver,
          finalExamReportActivityHeaderBar, finalExamReportActivityIvHeader,
          finalExamReportActivityLayoutContainer, finalExamReportActivityNestedScrollView,
          finalExamReportActivityTeacherComment);
    }
    // Only reached through a break; the ID left in id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
