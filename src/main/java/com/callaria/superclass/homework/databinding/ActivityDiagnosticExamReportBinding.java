/*
 * Holds typed references to the views of the diagnostic exam report layout, whose root is a
 * RelativeLayout. Callers can inflate the layout through either inflate overload, or pass an
 * already inflated root to bind. Both paths end in bind, which finds each required child by ID and
 * builds a holder whose fields never change. If a child is absent, bind throws
 * NullPointerException naming the resource entry of the first missing ID, so a layout edit that
 * drops or renames one of these IDs fails at bind time instead of later. The root is exposed
 * through getRoot and again as the container field, and both refer to the same view.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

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

public final class ActivityDiagnosticExamReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton diagnosticExamReportActivityButtonOperation;

  @NonNull
  public final ExamResultDetailResultView diagnosticExamReportActivityDetailResult;

  @NonNull
  public final Space diagnosticExamReportActivityDriver;

  @NonNull
  public final HeadBar diagnosticExamReportActivityHeaderBar;

  @NonNull
  public final ImageView diagnosticExamReportActivityIvHeader;

  /**
   * This is not a separate child. bind fills it by casting the root view, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout diagnosticExamReportActivityLayoutContainer;

  @NonNull
  public final LinearLayout diagnosticExamReportActivityLlBottom;

  @NonNull
  public final NestedScrollView diagnosticExamReportActivityNestedScrollView;

  @NonNull
  public final ExamReportTeacherGeneralCommentView diagnosticExamReportActivityTeacherComment;

  @NonNull
  public final TextView diagnosticExamReportActivityTvOperationDesc;

  /**
   * Private, so bind is the only way to get an instance, and it passes every view only after a
   * successful lookup.
   */
  private ActivityDiagnosticExamReportBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton diagnosticExamReportActivityButtonOperation,
      @NonNull ExamResultDetailResultView diagnosticExamReportActivityDetailResult,
      @NonNull Space diagnosticExamReportActivityDriver,
      @NonNull HeadBar diagnosticExamReportActivityHeaderBar,
      @NonNull ImageView diagnosticExamReportActivityIvHeader,
      @NonNull RelativeLayout diagnosticExamReportActivityLayoutContainer,
      @NonNull LinearLayout diagnosticExamReportActivityLlBottom,
      @NonNull NestedScrollView diagnosticExamReportActivityNestedScrollView,
      @NonNull ExamReportTeacherGeneralCommentView diagnosticExamReportActivityTeacherComment,
      @NonNull TextView diagnosticExamReportActivityTvOperationDesc) {
    this.rootView = rootView;
    this.diagnosticExamReportActivityButtonOperation = diagnosticExamReportActivityButtonOperation;
    this.diagnosticExamReportActivityDetailResult = diagnosticExamReportActivityDetailResult;
    this.diagnosticExamReportActivityDriver = diagnosticExamReportActivityDriver;
    this.diagnosticExamReportActivityHeaderBar = diagnosticExamReportActivityHeaderBar;
    this.diagnosticExamReportActivityIvHeader = diagnosticExamReportActivityIvHeader;
    this.diagnosticExamReportActivityLayoutContainer = diagnosticExamReportActivityLayoutContainer;
    this.diagnosticExamReportActivityLlBottom = diagnosticExamReportActivityLlBottom;
    this.diagnosticExamReportActivityNestedScrollView = diagnosticExamReportActivityNestedScrollView;
    this.diagnosticExamReportActivityTeacherComment = diagnosticExamReportActivityTeacherComment;
    this.diagnosticExamReportActivityTvOperationDesc = diagnosticExamReportActivityTvOperationDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiagnosticExamReportBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break out of the labeled block, it still
    // names the view that was not found, and the message after the block reports that name.
    int id;
    // Each failed lookup leaves through this one labeled block. Normal completion of the block
    // never happens, because its last statement returns.
    missingId: {
      id = R.id.diagnostic_exam_report_activity_button_operation;
      // findChildViewById returns null when no descendant has the ID, which triggers the break.
      // The result goes into the declared type through a generic return, so a view of another
      // class under this ID would fail with ClassCastException instead of the missing-view error.
      AppCompatButton diagnosticExamReportActivityButtonOperation = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamReportActivityButtonOperation == null) {
        break missingId;
      }

      id = R.id.diagnostic_exam_report_activity_detail_result;
      ExamResultDetailResultView diagnosticExamReportActivityDetailResult = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamReportActivityDetailResult == null) {
        break missingId;
      }

      id = R.id.diagnostic_exam_report_activity_driver;
      Space diagnosticExamReportActivityDriver = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamReportActivityDriver == null) {
        break missingId;
      }

      id = R.id.diagnostic_exam_report_activity_header_bar;
      HeadBar diagnosticExamReportActivityHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamReportActivityHeaderBar == null) {
        break missingId;
      }

      id = R.id.diagnostic_exam_report_activity_iv_header;
      ImageView diagnosticExamReportActivityIvHeader = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamReportActivityIvHeader == null) {
        break missingId;
      }

      // No lookup is done here; the root itself is cast. The five lookups above run first, so a
      // missing one of those is reported before a root of the wrong type causes
      // ClassCastException.
      RelativeLayout diagnosticExamReportActivityLayoutContainer = (RelativeLayout) rootView;

      id = R.id.diagnostic_exam_report_activity_ll_bottom;
      LinearLayout diagnosticExamReportActivityLlBottom = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamReportActivityLlBottom == null) {
        break missingId;
      }

      id = R.id.diagnostic_exam_report_activity_nested_scroll_view;
      NestedScrollView diagnosticExamReportActivityNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamReportActivityNestedScrollView == null) {
        break missingId;
      }

      id = R.id.diagnostic_exam_report_activity_teacher_comment;
      ExamReportTeacherGeneralCommentView diagnosticExamReportActivityTeacherComment = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamReportActivityTeacherComment == null) {
        break missingId;
      }

      id = R.id.diagnostic_exam_report_activity_tv_operation_desc;
      TextView diagnosticExamReportActivityTvOperationDesc = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamReportActivityTvOperationDesc == null) {
        break missingId;
      }

      // The same root is cast again for the private rootView field, which makes getRoot and the
      // container field identical.
      return new ActivityDiagnosticExamReportBinding((RelativeLayout) rootView,
          diagnosticExamReportActivityButtonOperation, diagnosticExamReportActivityDetailResult,
          diagnosticExamReportActivityDriver, diagnosticExamReportActivityHeaderBar,
          diagnosticExamReportActivityIvHeader, diagnosticExamReportActivityLayoutContainer,
          diagnosticExamReportActivityLlBottom, diagnosticExamReportActivityNestedScrollView,
          diagnosticExamReportActivityTeacherComment, diagnosticExamReportActivityTvOperationDesc);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name. For example, if
    // only the teacher comment view is missing, the seven lookups before it succeed, id stays at
    // R.id.diagnostic_exam_report_activity_teacher_comment, and the message ends with that entry's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityDiagnosticExamReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // window or view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiagnosticExamReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so inflate returns the layout's own root and not the
    // parent, which is the view bind needs. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_diagnostic_exam_report, parent, false);
    if (attachToParent) {
      // parent is marked Nullable but is dereferenced here, so a caller passing true must also
      // pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }
}
