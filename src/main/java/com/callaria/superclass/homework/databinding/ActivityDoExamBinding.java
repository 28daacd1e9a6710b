/*
 * Holds typed references to the views of an exam-taking layout rooted at a LinearLayout, with a
 * pager for the exercises and a header of text views. inflate creates the view tree and passes it
 * to bind; an existing root can also go to bind directly. bind looks up each required ID in order
 * and throws NullPointerException naming the first one that is absent.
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

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;

public final class ActivityDoExamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View courseSectionHeaderDivider;

  @NonNull
  public final InterceptMoveTouchEventViewPager exerciseVp;

  /**
   * This is the root view itself, not a looked-up child; bind casts the root to fill it, so it
   * equals getRoot.
   */
  @NonNull
  public final LinearLayout exerciseresultActivityContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llExerciseIndex;

  @NonNull
  public final TextView textViewTimer;

  @NonNull
  public final TextView tvAnserSheet;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvCurrentsize;

  @NonNull
  public final TextView tvTotalsize;

  /**
   * Private; only bind constructs it, after every lookup has succeeded.
   */
  private ActivityDoExamBinding(@NonNull LinearLayout rootView,
      @NonNull View courseSectionHeaderDivider,
      @NonNull InterceptMoveTouchEventViewPager exerciseVp,
      @NonNull LinearLayout exerciseresultActivityContainer, @NonNull ImageView ivBack,
      @NonNull LinearLayout llExerciseIndex, @NonNull TextView textViewTimer,
      @NonNull TextView tvAnserSheet, @NonNull TextView tvCourseTitle,
      @NonNull TextView tvCurrentsize, @NonNull TextView tvTotalsize) {
    this.rootView = rootView;
    this.courseSectionHeaderDivider = courseSectionHeaderDivider;
    this.exerciseVp = exerciseVp;
    this.exerciseresultActivityContainer = exerciseresultActivityContainer;
    this.ivBack = ivBack;
    this.llExerciseIndex = llExerciseIndex;
    this.textViewTimer = textViewTimer;
    this.tvAnserSheet = tvAnserSheet;
    this.tvCourseTitle = tvCourseTitle;
    this.tvCurrentsize = tvCurrentsize;
    this.tvTotalsize = tvTotalsize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoExamBinding bind(@NonNull View rootView) {
    // Remembers the ID being looked up, so the message after the labeled block can name the
    // missing view.
    int id;
    missingId: {
      id = R.id.course_section_header_divider;
      View courseSectionHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (courseSectionHeaderDivider == null) {
        break missingId;
      }

      id = R.id.exercise_vp;
      InterceptMoveTouchEventViewPager exerciseVp = ViewBindings.findChildViewById(rootView, id);
      if (exerciseVp == null) {
        break missingId;
      }

      // The cast runs after the divider and pager lookups. A root of the wrong type therefore
      // fails with a missing-ID error if either of those is absent, and with ClassCastException
      // otherwise.
      LinearLayout exerciseresultActivityContainer = (LinearLayout) rootView;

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

      id = R.id.text_view_timer;
      TextView textViewTimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimer == null) {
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

      id = R.id.tv_totalsize;
      TextView tvTotalsize = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalsize == null) {
        break missingId;
      }

      return new ActivityDoExamBinding((LinearLayout) rootView, courseSectionHeaderDivider,
          exerciseVp, exerciseresultActivityContainer, ivBack, llExerciseIndex, textViewTimer,
          tvAnserSheet, tvCourseTitle, tvCurrentsize, tvTotalsize);
    }
    // Example: if only tv_totalsize is missing, the eight lookups before it succeed, id stays at
    // R.id.tv_totalsize, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityDoExamBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root still has to be added somewhere by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root, which bind requires, and
    // not the parent.
    View root = inflater.inflate(R.layout.activity_do_exam, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }
}
