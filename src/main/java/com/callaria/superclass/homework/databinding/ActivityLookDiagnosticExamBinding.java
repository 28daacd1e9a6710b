/*
 * Binds the diagnostic exam review screen, where a course title, a timer, current and total
 * counts, an exercise index row and a pager sit under a header inside a FrameLayout root. inflate
 * creates the view tree and passes it to bind. bind checks ten required child IDs one after
 * another and builds the binding only if every one is present. The view stub for the analysis
 * guide is held as a stub, so whoever inflates it later changes the tree this binding was built
 * from. Fields never change after construction.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;

public final class ActivityLookDiagnosticExamBinding implements ViewBinding {
  /**
   * The FrameLayout that bind received; getRoot returns this same object for the caller to place
   * on screen.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout lookDiagnosticExamActivityContainer;

  @NonNull
  public final View lookDiagnosticExamActivityHeaderDivider;

  @NonNull
  public final ImageView lookDiagnosticExamActivityIvBack;

  @NonNull
  public final LinearLayout lookDiagnosticExamActivityLlExerciseIndex;

  @NonNull
  public final TextView lookDiagnosticExamActivityTvCourseTitle;

  @NonNull
  public final TextView lookDiagnosticExamActivityTvCurrentSize;

  @NonNull
  public final TextView lookDiagnosticExamActivityTvTimer;

  @NonNull
  public final TextView lookDiagnosticExamActivityTvTotalSize;

  @NonNull
  public final InterceptMoveTouchEventViewPager lookDiagnosticExamActivityVp;

  /**
   * Holds the stub itself. Once ViewStub.inflate runs, the stub replaces itself in its parent with
   * the inflated layout, and this field then points to a view that is no longer in the tree.
   */
  @NonNull
  public final ViewStub viewStubDiagnosticExamAnalysisGuide;

  private ActivityLookDiagnosticExamBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout lookDiagnosticExamActivityContainer,
      @NonNull View lookDiagnosticExamActivityHeaderDivider,
      @NonNull ImageView lookDiagnosticExamActivityIvBack,
      @NonNull LinearLayout lookDiagnosticExamActivityLlExerciseIndex,
      @NonNull TextView lookDiagnosticExamActivityTvCourseTitle,
      @NonNull TextView lookDiagnosticExamActivityTvCurrentSize,
      @NonNull TextView lookDiagnosticExamActivityTvTimer,
      @NonNull TextView lookDiagnosticExamActivityTvTotalSize,
      @NonNull InterceptMoveTouchEventViewPager lookDiagnosticExamActivityVp,
      @NonNull ViewStub viewStubDiagnosticExamAnalysisGuide) {
    this.rootView = rootView;
    this.lookDiagnosticExamActivityContainer = lookDiagnosticExamActivityContainer;
    this.lookDiagnosticExamActivityHeaderDivider = lookDiagnosticExamActivityHeaderDivider;
    this.lookDiagnosticExamActivityIvBack = lookDiagnosticExamActivityIvBack;
    this.lookDiagnosticExamActivityLlExerciseIndex = lookDiagnosticExamActivityLlExerciseIndex;
    this.lookDiagnosticExamActivityTvCourseTitle = lookDiagnosticExamActivityTvCourseTitle;
    this.lookDiagnosticExamActivityTvCurrentSize = lookDiagnosticExamActivityTvCurrentSize;
    this.lookDiagnosticExamActivityTvTimer = lookDiagnosticExamActivityTvTimer;
    this.lookDiagnosticExamActivityTvTotalSize = lookDiagnosticExamActivityTvTotalSize;
    this.lookDiagnosticExamActivityVp = lookDiagnosticExamActivityVp;
    this.viewStubDiagnosticExamAnalysisGuide = viewStubDiagnosticExamAnalysisGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLookDiagnosticExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root's layout params come only from the layout itself until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLookDiagnosticExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than the parent, which is
    // the view bind expects. Manual addView below gives the same attachment when asked.
    View root = inflater.inflate(R.layout.activity_look_diagnostic_exam, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent ends in a NullPointerException from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLookDiagnosticExamBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the labeled block so that, after any break, it still names the lookup
    // that failed.
    missingId: {
      id = R.id.look_diagnostic_exam_activity_container;
      LinearLayout lookDiagnosticExamActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (lookDiagnosticExamActivityContainer == null) {
        break missingId;
      }

      id = R.id.look_diagnostic_exam_activity_header_divider;
      View lookDiagnosticExamActivityHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (lookDiagnosticExamActivityHeaderDivider == null) {
        break missingId;
      }

      id = R.id.look_diagnostic_exam_activity_iv_back;
      ImageView lookDiagnosticExamActivityIvBack = ViewBindings.findChildViewById(rootView, id);
      if (lookDiagnosticExamActivityIvBack == null) {
        break missingId;
      }

      id = R.id.look_diagnostic_exam_activity_ll_exercise_index;
      LinearLayout lookDiagnosticExamActivityLlExerciseIndex = ViewBindings.findChildViewById(rootView, id);
      if (lookDiagnosticExamActivityLlExerciseIndex == null) {
        break missingId;
      }

      id = R.id.look_diagnostic_exam_activity_tv_course_title;
      TextView lookDiagnosticExamActivityTvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (lookDiagnosticExamActivityTvCourseTitle == null) {
        break missingId;
      }

      id = R.id.look_diagnostic_exam_activity_tv_current_size;
      TextView lookDiagnosticExamActivityTvCurrentSize = ViewBindings.findChildViewById(rootView, id);
      if (lookDiagnosticExamActivityTvCurrentSize == null) {
        break missingId;
      }

      id = R.id.look_diagnostic_exam_activity_tv_timer;
      TextView lookDiagnosticExamActivityTvTimer = ViewBindings.findChildViewById(rootView, id);
      if (lookDiagnosticExamActivityTvTimer == null) {
        break missingId;
      }

      id = R.id.look_diagnostic_exam_activity_tv_total_size;
      TextView lookDiagnosticExamActivityTvTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (lookDiagnosticExamActivityTvTotalSize == null) {
        break missingId;
      }

      id = R.id.look_diagnostic_exam_activity_vp;
      // The lookup's result type comes from the assignment target, so a view with this ID that is
      // not an InterceptMoveTouchEventViewPager raises ClassCastException rather than a
      // missing-view error.
      InterceptMoveTouchEventViewPager lookDiagnosticExamActivityVp = ViewBindings.findChildViewById(rootView, id);
      if (lookDiagnosticExamActivityVp == null) {
        break missingId;
      }

      id = R.id.view_stub_diagnostic_exam_analysis_guide;
      // bind must run while the stub is still in the tree. After the stub is inflated, it is gone,
      // and this lookup fails unless another view carries the same ID.
      ViewStub viewStubDiagnosticExamAnalysisGuide = ViewBindings.findChildViewById(rootView, id);
      if (viewStubDiagnosticExamAnalysisGuide == null) {
        break missingId;
      }

      // At this point all ten views are non-null. The root cast throws ClassCastException if bind
      // was given a view that is not a FrameLayout.
      return new ActivityLookDiagnosticExamBinding((FrameLayout) rootView,
          lookDiagnosticExamActivityContainer, lookDiagnosticExamActivityHeaderDivider,
          lookDiagnosticExamActivityIvBack, lookDiagnosticExamActivityLlExerciseIndex,
          lookDiagnosticExamActivityTvCourseTitle, lookDiagnosticExamActivityTvCurrentSize,
          lookDiagnosticExamActivityTvTimer, lookDiagnosticExamActivityTvTotalSize,
          lookDiagnosticExamActivityVp, viewStubDiagnosticExamAnalysisGuide);
    }
    // For example, if only the timer is missing, id is
    // R.id.look_diagnostic_exam_activity_tv_timer, and the thrown message ends with that entry's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
