/*
 * Gives typed access to the stratified-exam activity's views: a LinearLayout root, a nested
 * binding for the bottom area, a pager, header widgets and several text views. The inflate
 * overloads only create the view tree and delegate to bind, which is also the only caller of the
 * private constructor. bind casts the root first, then resolves ten children in a fixed sequence.
 * Any absent child aborts the whole binding with an exception naming the first missing id, so
 * callers get either every field filled or nothing. The field set and lookup order match
 * ActivityDoFinalExamBinding, using stratified_exam ids.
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

public final class ActivityDoStratifiedExamBinding implements ViewBinding {
  /**
   * Refers to the same view as stratifiedExamActivityContainer, since bind passes its root for
   * both parameters.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stratifiedExamActivityContainer;

  /**
   * Holds the nested binding created from the bottom view, so callers reach that layout through it
   * instead of through a plain View field.
   */
  @NonNull
  public final ViewExerciseResultBottomBinding stratifiedExamBottom;

  @NonNull
  public final InterceptMoveTouchEventViewPager stratifiedExamExerciseVp;

  @NonNull
  public final View stratifiedExamHeaderDivider;

  @NonNull
  public final ImageView stratifiedExamIvBack;

  @NonNull
  public final LinearLayout stratifiedExamLlExerciseIndex;

  @NonNull
  public final TextView stratifiedExamTvAnswerSheet;

  @NonNull
  public final TextView stratifiedExamTvCourseTitle;

  @NonNull
  public final TextView stratifiedExamTvCurrentSize;

  @NonNull
  public final CommonCountDownView stratifiedExamTvTimer;

  @NonNull
  public final TextView stratifiedExamTvTotalSize;

  private ActivityDoStratifiedExamBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout stratifiedExamActivityContainer,
      @NonNull ViewExerciseResultBottomBinding stratifiedExamBottom,
      @NonNull InterceptMoveTouchEventViewPager stratifiedExamExerciseVp,
      @NonNull View stratifiedExamHeaderDivider, @NonNull ImageView stratifiedExamIvBack,
      @NonNull LinearLayout stratifiedExamLlExerciseIndex,
      @NonNull TextView stratifiedExamTvAnswerSheet, @NonNull TextView stratifiedExamTvCourseTitle,
      @NonNull TextView stratifiedExamTvCurrentSize, @NonNull CommonCountDownView stratifiedExamTvTimer,
      @NonNull TextView stratifiedExamTvTotalSize) {
    this.rootView = rootView;
    this.stratifiedExamActivityContainer = stratifiedExamActivityContainer;
    this.stratifiedExamBottom = stratifiedExamBottom;
    this.stratifiedExamExerciseVp = stratifiedExamExerciseVp;
    this.stratifiedExamHeaderDivider = stratifiedExamHeaderDivider;
    this.stratifiedExamIvBack = stratifiedExamIvBack;
    this.stratifiedExamLlExerciseIndex = stratifiedExamLlExerciseIndex;
    this.stratifiedExamTvAnswerSheet = stratifiedExamTvAnswerSheet;
    this.stratifiedExamTvCourseTitle = stratifiedExamTvCourseTitle;
    this.stratifiedExamTvCurrentSize = stratifiedExamTvCurrentSize;
    this.stratifiedExamTvTimer = stratifiedExamTvTimer;
    this.stratifiedExamTvTotalSize = stratifiedExamTvTotalSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoStratifiedExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is not placed in any
    // hierarchy and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoStratifiedExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so inflate returns the layout root that
    // bind expects. Attaching through the inflater would instead return parent.
    View root = inflater.inflate(R.layout.activity_do_stratified_exam, parent, false);
    // A true flag with a null parent fails here with a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoStratifiedExamBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException, not with the missing-view message.
      LinearLayout stratifiedExamActivityContainer = (LinearLayout) rootView;

      id = R.id.stratified_exam_bottom;
      // This is looked up as a plain View because only the nested binding built from it is stored.
      View stratifiedExamBottom = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedExamBottom == null) {
        break missingId;
      }
      // This runs after the null check, so null never reaches the nested bind and a missing bottom
      // view is reported by this method.
      ViewExerciseResultBottomBinding stratifiedExamBottomBinding = ViewExerciseResultBottomBinding.bind(stratifiedExamBottom);

      id = R.id.stratified_exam_exercise_vp;
      InterceptMoveTouchEventViewPager stratifiedExamExerciseVp = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedExamExerciseVp == null) {
        break missingId;
      }

      id = R.id.stratified_exam_header_divider;
      View stratifiedExamHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedExamHeaderDivider == null) {
        break missingId;
      }

      id = R.id.stratified_exam_iv_back;
      ImageView stratifiedExamIvBack = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedExamIvBack == null) {
        break missingId;
      }

      id = R.id.stratified_exam_ll_exercise_index;
      LinearLayout stratifiedExamLlExerciseIndex = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedExamLlExerciseIndex == null) {
        break missingId;
      }

      id = R.id.stratified_exam_tv_answer_sheet;
      TextView stratifiedExamTvAnswerSheet = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedExamTvAnswerSheet == null) {
        break missingId;
      }

      id = R.id.stratified_exam_tv_course_title;
      TextView stratifiedExamTvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedExamTvCourseTitle == null) {
        break missingId;
      }

      id = R.id.stratified_exam_tv_current_size;
      TextView stratifiedExamTvCurrentSize = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedExamTvCurrentSize == null) {
        break missingId;
      }

      id = R.id.stratified_exam_tv_timer;
      CommonCountDownView stratifiedExamTvTimer = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedExamTvTimer == null) {
        break missingId;
      }

      id = R.id.stratified_exam_tv_total_size;
      TextView stratifiedExamTvTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedExamTvTotalSize == null) {
        break missingId;
      }

      // The instance is built only after all ten checks pass, and the same root object fills both
      // the root and container parameters.
      return new ActivityDoStratifiedExamBinding((LinearLayout) rootView,
          stratifiedExamActivityContainer, stratifiedExamBottomBinding, stratifiedExamExerciseVp,
          stratifiedExamHeaderDivider, stratifiedExamIvBack, stratifiedExamLlExerciseIndex,
          stratifiedExamTvAnswerSheet, stratifiedExamTvCourseTitle, stratifiedExamTvCurrentSize,
          stratifiedExamTvTimer, stratifiedExamTvTotalSize);
    }
    // Every assignment to id comes before its check, so id holds the lookup that failed. For
    // example, if only the answer-sheet view is absent, the five earlier lookups succeed and id is
    // stratified_exam_tv_answer_sheet when the break happens.
    String missingId = rootView.getResources().getResourceName(id);
    // No instance is built on this path, so callers never see a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
