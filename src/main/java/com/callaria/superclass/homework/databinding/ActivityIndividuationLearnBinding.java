/*
 * Binds the individuation learn layout's views (a view pager, header texts, a back image and an
 * index row) to typed final fields. inflate builds the tree from the layout resource and passes it
 * to bind. bind checks nine child IDs in a fixed order, throws a NullPointerException naming the
 * first absent one, and otherwise builds the binding through the private constructor. The root
 * must be a RelativeLayout and is stored both as rootView and as the container field.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;

public final class ActivityIndividuationLearnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View courseSectionHeaderDivider;

  @NonNull
  public final InterceptMoveTouchEventViewPager exerciseVp;

  /**
   * Same object as rootView: bind fills it by casting the root, not by looking up an ID.
   */
  @NonNull
  public final RelativeLayout exerciseresultActivityContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llExerciseIndex;

  @NonNull
  public final TextView tvAnserSheet;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvCurrentsize;

  @NonNull
  public final TextView tvExerciseTitle;

  @NonNull
  public final TextView tvTotalsize;

  private ActivityIndividuationLearnBinding(@NonNull RelativeLayout rootView,
      @NonNull View courseSectionHeaderDivider, @NonNull InterceptMoveTouchEventViewPager exerciseVp,
      @NonNull RelativeLayout exerciseresultActivityContainer, @NonNull ImageView ivBack,
      @NonNull LinearLayout llExerciseIndex, @NonNull TextView tvAnserSheet,
      @NonNull TextView tvCourseTitle, @NonNull TextView tvCurrentsize,
      @NonNull TextView tvExerciseTitle, @NonNull TextView tvTotalsize) {
    this.rootView = rootView;
    this.courseSectionHeaderDivider = courseSectionHeaderDivider;
    this.exerciseVp = exerciseVp;
    this.exerciseresultActivityContainer = exerciseresultActivityContainer;
    this.ivBack = ivBack;
    this.llExerciseIndex = llExerciseIndex;
    this.tvAnserSheet = tvAnserSheet;
    this.tvCourseTitle = tvCourseTitle;
    this.tvCurrentsize = tvCurrentsize;
    this.tvExerciseTitle = tvExerciseTitle;
    this.tvTotalsize = tvTotalsize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndividuationLearnBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is attached nowhere until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndividuationLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root; attaching is done by hand below
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_individuation_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndividuationLearnBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each lookup first stores its ID in id, so after a break the failing ID is known. For
    // example, a layout lacking both tv_course_title and tv_totalsize reports tv_course_title, the
    // earlier check.
    missingId: {
      id = R.id.course_section_header_divider;
      View courseSectionHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (courseSectionHeaderDivider == null) {
        break missingId;
      }

      id = R.id.exercise_vp;
      // The pager's specific class is enforced by the cast on assignment; the null check only
      // tests presence.
      InterceptMoveTouchEventViewPager exerciseVp = ViewBindings.findChildViewById(rootView, id);
      if (exerciseVp == null) {
        break missingId;
      }

      // The container needs no lookup because it is the root; a root that is not a RelativeLayout
      // throws a ClassCastException here, after the first two lookups have run.
      RelativeLayout exerciseresultActivityContainer = (RelativeLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_exercise_index;
      LinearLayout llExerciseIndex = ViewBindings.findChildViewById(rootView, id);
      if (llExerciseIndex == null) {
        break missingId;
      }

      id = R.id.tv_anser_sheet;
      TextView tvAnserSheet = ViewBindings.findChildViewById(rootView, id);
      if (tvAnserSheet == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      TextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tv_currentsize;
      TextView tvCurrentsize = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentsize == null) {
        break missingId;
      }

      id = R.id.tv_exercise_title;
      TextView tvExerciseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseTitle == null) {
        break missingId;
      }

      id = R.id.tv_totalsize;
      TextView tvTotalsize = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalsize == null) {
        break missingId;
      }

      // Reached only if all nine lookups found their views.
      return new ActivityIndividuationLearnBinding((RelativeLayout) rootView,
          courseSectionHeaderDivider, exerciseVp, exerciseresultActivityContainer, ivBack,
          llExerciseIndex, tvAnserSheet, tvCourseTitle, tvCurrentsize, tvExerciseTitle,
          tvTotalsize);
    }
    // getResourceName converts the numeric ID into its resource name, so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
