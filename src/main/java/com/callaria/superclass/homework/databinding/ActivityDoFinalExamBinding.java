/*
 * Holds direct references to the views of the final-exam activity layout so callers avoid repeated
 * id lookups. Callers get an instance from one of the two inflate overloads, which inflate the
 * layout and hand its root to bind, or by calling bind on a root they already inflated. The
 * constructor is private, so bind is the only way to create an instance. bind resolves every
 * required child by id in a fixed order and either returns a fully populated binding or throws, so
 * a returned instance never holds a null view.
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

public final class ActivityDoFinalExamBinding implements ViewBinding {
  /**
   * This is the same object as finalExamActivityContainer, because bind passes its single root for
   * both parameters.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout finalExamActivityContainer;

  /**
   * Holds the binding object built from the bottom view rather than the view itself.
   */
  @NonNull
  public final ViewExerciseResultBottomBinding finalExamBottom;

  @NonNull
  public final InterceptMoveTouchEventViewPager finalExamExerciseVp;

  @NonNull
  public final View finalExamHeaderDivider;

  @NonNull
  public final ImageView finalExamIvBack;

  @NonNull
  public final LinearLayout finalExamLlExerciseIndex;

  @NonNull
  public final TextView finalExamTvAnswerSheet;

  @NonNull
  public final TextView finalExamTvCourseTitle;

  @NonNull
  public final TextView finalExamTvCurrentSize;

  @NonNull
  public final CommonCountDownView finalExamTvTimer;

  @NonNull
  public final TextView finalExamTvTotalSize;

  private ActivityDoFinalExamBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout finalExamActivityContainer,
      @NonNull ViewExerciseResultBottomBinding finalExamBottom,
      @NonNull InterceptMoveTouchEventViewPager finalExamExerciseVp,
      @NonNull View finalExamHeaderDivider, @NonNull ImageView finalExamIvBack,
      @NonNull LinearLayout finalExamLlExerciseIndex, @NonNull TextView finalExamTvAnswerSheet,
      @NonNull TextView finalExamTvCourseTitle, @NonNull TextView finalExamTvCurrentSize,
      @NonNull CommonCountDownView finalExamTvTimer, @NonNull TextView finalExamTvTotalSize) {
    this.rootView = rootView;
    this.finalExamActivityContainer = finalExamActivityContainer;
    this.finalExamBottom = finalExamBottom;
    this.finalExamExerciseVp = finalExamExerciseVp;
    this.finalExamHeaderDivider = finalExamHeaderDivider;
    this.finalExamIvBack = finalExamIvBack;
    this.finalExamLlExerciseIndex = finalExamLlExerciseIndex;
    this.finalExamTvAnswerSheet = finalExamTvAnswerSheet;
    this.finalExamTvCourseTitle = finalExamTvCourseTitle;
    this.finalExamTvCurrentSize = finalExamTvCurrentSize;
    this.finalExamTvTimer = finalExamTvTimer;
    this.finalExamTvTotalSize = finalExamTvTotalSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoFinalExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no parent-derived layout params and
    // the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoFinalExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater returns the layout's own root, which is what bind expects,
    // rather than parent. Here parent only supplies layout params, and attaching happens through
    // the explicit addView below.
    View root = inflater.inflate(R.layout.activity_do_final_exam, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoFinalExamBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // instead of the missing-view message.
      LinearLayout finalExamActivityContainer = (LinearLayout) rootView;

      id = R.id.final_exam_bottom;
      // findChildViewById searches only below rootView, so a view with this id elsewhere in the
      // window is not found.
      View finalExamBottom = ViewBindings.findChildViewById(rootView, id);
      if (finalExamBottom == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so a missing bottom view is reported by
      // this method's own message.
      ViewExerciseResultBottomBinding finalExamBottomBinding = ViewExerciseResultBottomBinding.bind(finalExamBottom);

      id = R.id.final_exam_exercise_vp;
      InterceptMoveTouchEventViewPager finalExamExerciseVp = ViewBindings.findChildViewById(rootView, id);
      if (finalExamExerciseVp == null) {
        break missingId;
      }

      id = R.id.final_exam_header_divider;
      View finalExamHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (finalExamHeaderDivider == null) {
        break missingId;
      }

      id = R.id.final_exam_iv_back;
      ImageView finalExamIvBack = ViewBindings.findChildViewById(rootView, id);
      if (finalExamIvBack == null) {
        break missingId;
      }

      id = R.id.final_exam_ll_exercise_index;
      LinearLayout finalExamLlExerciseIndex = ViewBindings.findChildViewById(rootView, id);
      if (finalExamLlExerciseIndex == null) {
        break missingId;
      }

      id = R.id.final_exam_tv_answer_sheet;
      TextView finalExamTvAnswerSheet = ViewBindings.findChildViewById(rootView, id);
      if (finalExamTvAnswerSheet == null) {
        break missingId;
      }

      id = R.id.final_exam_tv_course_title;
      TextView finalExamTvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (finalExamTvCourseTitle == null) {
        break missingId;
      }

      id = R.id.final_exam_tv_current_size;
      TextView finalExamTvCurrentSize = ViewBindings.findChildViewById(rootView, id);
      if (finalExamTvCurrentSize == null) {
        break missingId;
      }

      id = R.id.final_exam_tv_timer;
      CommonCountDownView finalExamTvTimer = ViewBindings.findChildViewById(rootView, id);
      if (finalExamTvTimer == null) {
        break missingId;
      }

      id = R.id.final_exam_tv_total_size;
      TextView finalExamTvTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (finalExamTvTotalSize == null) {
        break missingId;
      }

      // This is reached only when all ten lookups succeed.
      return new ActivityDoFinalExamBinding((LinearLayout) rootView, finalExamActivityContainer,
          finalExamBottomBinding, finalExamExerciseVp, finalExamHeaderDivider, finalExamIvBack,
          finalExamLlExerciseIndex, finalExamTvAnswerSheet, finalExamTvCourseTitle,
          finalExamTvCurrentSize, finalExamTvTimer, finalExamTvTotalSize);
    }
    // Each id is assigned just before its check, so id still holds the first missing view in
    // lookup order. For example, if both the timer and total-size views are absent, only the
    // timer's full resource name is reported, because its lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
