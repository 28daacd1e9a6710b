/*
 * Holds typed references to the views of the screen for taking a diagnostic exam, rooted at a
 * LinearLayout, and includes a nested binding for an included bottom section. inflate builds the
 * view tree from the layout and hands it to bind, and bind can also be called directly with an
 * existing root. bind resolves each required ID in turn and hands the bottom section to
 * ViewExerciseResultBottomBinding.bind. It throws NullPointerException naming the first ID that is
 * not found.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.view.CommonCountDownView;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;

public final class ActivityDoDiagnosticExamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout diagnosticExamActivityContainer;

  /**
   * This is a binding, not a view: the bottom section's own children are reached through this
   * object's fields, and its root through its getRoot.
   */
  @NonNull
  public final ViewExerciseResultBottomBinding diagnosticExamBottom;

  @NonNull
  public final InterceptMoveTouchEventViewPager diagnosticExamExerciseVp;

  @NonNull
  public final View diagnosticExamHeaderDivider;

  @NonNull
  public final ImageView diagnosticExamIvBack;

  @NonNull
  public final LinearLayout diagnosticExamLlExerciseIndex;

  @NonNull
  public final TextView diagnosticExamTvAnswerSheet;

  @NonNull
  public final TextView diagnosticExamTvCourseTitle;

  @NonNull
  public final TextView diagnosticExamTvCurrentSize;

  @NonNull
  public final CommonCountDownView diagnosticExamTvTimer;

  @NonNull
  public final TextView diagnosticExamTvTotalSize;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivityDoDiagnosticExamBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout diagnosticExamActivityContainer,
      @NonNull ViewExerciseResultBottomBinding diagnosticExamBottom,
      @NonNull InterceptMoveTouchEventViewPager diagnosticExamExerciseVp,
      @NonNull View diagnosticExamHeaderDivider, @NonNull ImageView diagnosticExamIvBack,
      @NonNull LinearLayout diagnosticExamLlExerciseIndex,
      @NonNull TextView diagnosticExamTvAnswerSheet, @NonNull TextView diagnosticExamTvCourseTitle,
      @NonNull TextView diagnosticExamTvCurrentSize,
      @NonNull CommonCountDownView diagnosticExamTvTimer,
      @NonNull TextView diagnosticExamTvTotalSize) {
    this.rootView = rootView;
    this.diagnosticExamActivityContainer = diagnosticExamActivityContainer;
    this.diagnosticExamBottom = diagnosticExamBottom;
    this.diagnosticExamExerciseVp = diagnosticExamExerciseVp;
    this.diagnosticExamHeaderDivider = diagnosticExamHeaderDivider;
    this.diagnosticExamIvBack = diagnosticExamIvBack;
    this.diagnosticExamLlExerciseIndex = diagnosticExamLlExerciseIndex;
    this.diagnosticExamTvAnswerSheet = diagnosticExamTvAnswerSheet;
    this.diagnosticExamTvCourseTitle = diagnosticExamTvCourseTitle;
    this.diagnosticExamTvCurrentSize = diagnosticExamTvCurrentSize;
    this.diagnosticExamTvTimer = diagnosticExamTvTimer;
    this.diagnosticExamTvTotalSize = diagnosticExamTvTotalSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoDiagnosticExamBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup, so after a break the message below can name the missing
    // view.
    int id;
    missingId: {
      // The root itself is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException ahead of any missing-ID error.
      LinearLayout diagnosticExamActivityContainer = (LinearLayout) rootView;

      id = R.id.diagnostic_exam_bottom;
      // The bottom section is checked only for presence here, as a plain View.
      View diagnosticExamBottom = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamBottom == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind propagates straight out of this method. Only
      // null results from the lookups in this method reach the labeled break.
      ViewExerciseResultBottomBinding binding_diagnosticExamBottom = ViewExerciseResultBottomBinding.bind(diagnosticExamBottom);

      id = R.id.diagnostic_exam_exercise_vp;
      // The result is assigned to the custom pager type through a generic return, so a view of
      // another class under this ID would throw ClassCastException instead of the missing-view
      // error.
      InterceptMoveTouchEventViewPager diagnosticExamExerciseVp = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamExerciseVp == null) {
        break missingId;
      }

      id = R.id.diagnostic_exam_header_divider;
      View diagnosticExamHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamHeaderDivider == null) {
        break missingId;
      }

      id = R.id.diagnostic_exam_iv_back;
      ImageView diagnosticExamIvBack = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamIvBack == null) {
        break missingId;
      }

      id = R.id.diagnostic_exam_ll_exercise_index;
      LinearLayout diagnosticExamLlExerciseIndex = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamLlExerciseIndex == null) {
        break missingId;
      }

      id = R.id.diagnostic_exam_tv_answer_sheet;
      TextView diagnosticExamTvAnswerSheet = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamTvAnswerSheet == null) {
        break missingId;
      }

      id = R.id.diagnostic_exam_tv_course_title;
      TextView diagnosticExamTvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamTvCourseTitle == null) {
        break missingId;
      }

      id = R.id.diagnostic_exam_tv_current_size;
      TextView diagnosticExamTvCurrentSize = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamTvCurrentSize == null) {
        break missingId;
      }

      id = R.id.diagnostic_exam_tv_timer;
      CommonCountDownView diagnosticExamTvTimer = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamTvTimer == null) {
        break missingId;
      }

      id = R.id.diagnostic_exam_tv_total_size;
      TextView diagnosticExamTvTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticExamTvTotalSize == null) {
        break missingId;
      }

      return new ActivityDoDiagnosticExamBinding((LinearLayout) rootView,
          diagnosticExamActivityContainer, binding_diagnosticExamBottom,
          diagnosticExamExerciseVp, diagnosticExamHeaderDivider, diagnosticExamIvBack,
          diagnosticExamLlExerciseIndex, diagnosticExamTvAnswerSheet, diagnosticExamTvCourseTitle,
          diagnosticExamTvCurrentSize, diagnosticExamTvTimer, diagnosticExamTvTotalSize);
    }
    // Example: if only diagnostic_exam_tv_timer is missing, the lookups before it succeed, id
    // stays at that timer ID, and getResourceName supplies its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityDoDiagnosticExamBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller has to add the returned root to a window or view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoDiagnosticExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which is the view bind
    // needs; any parent only contributes layout params.
    View root = inflater.inflate(R.layout.activity_do_diagnostic_exam, parent, false);
    if (attachToParent) {
      // parent is dereferenced when attachToParent is true, so a parent is required in that case.
      parent.addView(root);
    }
    return bind(root);
  }
}
