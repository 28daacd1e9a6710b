/*
 * Holds typed references to the activity_exam_report_new layout. The layout mixes framework
 * widgets, a HeadBar, a NestedScrollView and two custom widgets: ExamResultDetailResultView and
 * ExamReportTeacherGeneralCommentView. inflate builds the layout and passes it to bind, which
 * looks up the eight children by id in a fixed order. The first missing child ends the lookups,
 * and bind throws with that child's resource name. Only when every child is found does bind
 * construct the binding. examReportActivityLayoutContainer is the root itself, so it and rootView
 * are the same object.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.ExamReportTeacherGeneralCommentView;
import com.callaria.superclass.homework.common.widget.ExamResultDetailResultView;
import com.callaria.superclass.ui.header.HeadBar;

public final class ActivityExamReportNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton examReportActivityButtonOperation;

  @NonNull
  public final ExamResultDetailResultView examReportActivityDetailResult;

  /**
   * A Space takes room in the layout but draws nothing.
   */
  @NonNull
  public final Space examReportActivityDriver;

  @NonNull
  public final HeadBar examReportActivityHeaderBar;

  @NonNull
  public final ImageView examReportActivityIvHeader;

  /**
   * This field is filled from the root view, not by a lookup, so it always equals getRoot.
   */
  @NonNull
  public final RelativeLayout examReportActivityLayoutContainer;

  @NonNull
  public final LinearLayout examReportActivityLlBottom;

  @NonNull
  public final NestedScrollView examReportActivityNestedScrollView;

  @NonNull
  public final ExamReportTeacherGeneralCommentView examReportActivityTeacherComment;

  /**
   * The constructor is private, so every instance comes from bind after all null checks have
   * passed.
   */
  private ActivityExamReportNewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton examReportActivityButtonOperation,
      @NonNull ExamResultDetailResultView examReportActivityDetailResult,
      @NonNull Space examReportActivityDriver, @NonNull HeadBar examReportActivityHeaderBar,
      @NonNull ImageView examReportActivityIvHeader,
      @NonNull RelativeLayout examReportActivityLayoutContainer,
      @NonNull LinearLayout examReportActivityLlBottom,
      @NonNull NestedScrollView examReportActivityNestedScrollView,
      @NonNull ExamReportTeacherGeneralCommentView examReportActivityTeacherComment) {
    this.rootView = rootView;
    this.examReportActivityButtonOperation = examReportActivityButtonOperation;
    this.examReportActivityDetailResult = examReportActivityDetailResult;
    this.examReportActivityDriver = examReportActivityDriver;
    this.examReportActivityHeaderBar = examReportActivityHeaderBar;
    this.examReportActivityIvHeader = examReportActivityIvHeader;
    this.examReportActivityLayoutContainer = examReportActivityLayoutContainer;
    this.examReportActivityLlBottom = examReportActivityLlBottom;
    this.examReportActivityNestedScrollView = examReportActivityNestedScrollView;
    this.examReportActivityTeacherComment = examReportActivityTeacherComment;
  }

  /**
   * Returns the top-level RelativeLayout, the same object held in
   * examReportActivityLayoutContainer.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not turned into LayoutParams
   * and the view stays detached.
   */
  @NonNull
  public static ActivityExamReportNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamReportNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's root. The parent only shapes its
    // layout parameters, and attaching is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_exam_report_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamReportNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each search so that, after a break, it still names the lookup that
      // failed. Because the lookups run in this order, the earliest absent view is the one
      // reported.
      id = R.id.exam_report_activity_button_operation;
      AppCompatButton examReportActivityButtonOperation = ViewBindings.findChildViewById(rootView, id);
      if (examReportActivityButtonOperation == null) {
        break missingId;
      }

      id = R.id.exam_report_activity_detail_result;
      // findChildViewById is generic. A view that carries this id but is not an
      // ExamResultDetailResultView fails at this assignment with ClassCastException.
      ExamResultDetailResultView examReportActivityDetailResult = ViewBindings.findChildViewById(rootView, id);
      if (examReportActivityDetailResult == null) {
        break missingId;
      }

      id = R.id.exam_report_activity_driver;
      Space examReportActivityDriver = ViewBindings.findChildViewById(rootView, id);
      if (examReportActivityDriver == null) {
        break missingId;
      }

      id = R.id.exam_report_activity_header_bar;
      HeadBar examReportActivityHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (examReportActivityHeaderBar == null) {
        break missingId;
      }

      id = R.id.exam_report_activity_iv_header;
      ImageView examReportActivityIvHeader = ViewBindings.findChildViewById(rootView, id);
      if (examReportActivityIvHeader == null) {
        break missingId;
      }

      // This line makes no lookup; the root is taken as the container. id still holds the header
      // image's id, which does no harm because nothing can break until id is reassigned. A root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout examReportActivityLayoutContainer = (RelativeLayout) rootView;

      id = R.id.exam_report_activity_ll_bottom;
      LinearLayout examReportActivityLlBottom = ViewBindings.findChildViewById(rootView, id);
      if (examReportActivityLlBottom == null) {
        break missingId;
      }

      id = R.id.exam_report_activity_nested_scroll_view;
      NestedScrollView examReportActivityNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (examReportActivityNestedScrollView == null) {
        break missingId;
      }

      id = R.id.exam_report_activity_teacher_comment;
      ExamReportTeacherGeneralCommentView examReportActivityTeacherComment = ViewBindings.findChildViewById(rootView, id);
      if (examReportActivityTeacherComment == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root is cast to RelativeLayout again,
      // the same cast already made above.
      return new ActivityExamReportNewBinding((RelativeLayout) rootView,
          examReportActivityButtonOperation, examReportActivityDetailResult,
          examReportActivityDriver, examReportActivityHeaderBar, examReportActivityIvHeader,
          examReportActivityLayoutContainer, examReportActivityLlBottom,
          examReportActivityNestedScrollView, examReportActivityTeacherComment);
    }
    // Worked case: if only exam_report_activity_teacher_comment is absent, the seven earlier
    // lookups pass and id ends as that id. getResourceName turns it into a name ending in
    // id/exam_report_activity_teacher_comment, and the exception message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
