/*
 * Holds direct references to the views of the activity_look_final_exam layout, so callers reach
 * them without searching by id again. Both inflate overloads inflate the layout and hand the new
 * tree to bind. bind looks up each required child in a fixed order and passes all of them, with
 * the root cast to FrameLayout, to the private constructor. A missing child stops the lookup and
 * raises an exception naming its id. After construction the instance only holds references, tied
 * to the one view tree they came from.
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

public final class ActivityLookFinalExamBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the given root to FrameLayout, so a
   * root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout lookFinalExamActivityContainer;

  @NonNull
  public final View lookFinalExamActivityHeaderDivider;

  @NonNull
  public final ImageView lookFinalExamActivityIvBack;

  @NonNull
  public final LinearLayout lookFinalExamActivityLlExerciseIndex;

  @NonNull
  public final TextView lookFinalExamActivityTvCourseTitle;

  @NonNull
  public final TextView lookFinalExamActivityTvCurrentSize;

  @NonNull
  public final TextView lookFinalExamActivityTvTimer;

  @NonNull
  public final TextView lookFinalExamActivityTvTotalSize;

  @NonNull
  public final InterceptMoveTouchEventViewPager lookFinalExamActivityVp;

  /**
   * Refers to the stub itself; once the stub is inflated, Android replaces it in the hierarchy, so
   * the inflated content is reached through the View that ViewStub.inflate returns rather than
   * through this field.
   */
  @NonNull
  public final ViewStub viewStubFinalExamAnalysisGuide;

  /**
   * Only bind calls this, after every lookup returned a non-null view, which is what backs the
   * NonNull marks on the fields.
   */
  private ActivityLookFinalExamBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout lookFinalExamActivityContainer,
      @NonNull View lookFinalExamActivityHeaderDivider,
      @NonNull ImageView lookFinalExamActivityIvBack,
      @NonNull LinearLayout lookFinalExamActivityLlExerciseIndex,
      @NonNull TextView lookFinalExamActivityTvCourseTitle,
      @NonNull TextView lookFinalExamActivityTvCurrentSize,
      @NonNull TextView lookFinalExamActivityTvTimer,
      @NonNull TextView lookFinalExamActivityTvTotalSize,
      @NonNull InterceptMoveTouchEventViewPager lookFinalExamActivityVp,
      @NonNull ViewStub viewStubFinalExamAnalysisGuide) {
    this.rootView = rootView;
    this.lookFinalExamActivityContainer = lookFinalExamActivityContainer;
    this.lookFinalExamActivityHeaderDivider = lookFinalExamActivityHeaderDivider;
    this.lookFinalExamActivityIvBack = lookFinalExamActivityIvBack;
    this.lookFinalExamActivityLlExerciseIndex = lookFinalExamActivityLlExerciseIndex;
    this.lookFinalExamActivityTvCourseTitle = lookFinalExamActivityTvCourseTitle;
    this.lookFinalExamActivityTvCurrentSize = lookFinalExamActivityTvCurrentSize;
    this.lookFinalExamActivityTvTimer = lookFinalExamActivityTvTimer;
    this.lookFinalExamActivityTvTotalSize = lookFinalExamActivityTvTotalSize;
    this.lookFinalExamActivityVp = lookFinalExamActivityVp;
    this.viewStubFinalExamAnalysisGuide = viewStubFinalExamAnalysisGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLookFinalExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent and stays
    // detached until the caller adds it, for instance through setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLookFinalExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because an attached inflate returns the parent
    // and bind would then search and cast the wrong view; attaching is done by addView below
    // instead.
    View root = inflater.inflate(R.layout.activity_look_final_exam, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLookFinalExamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // below; reaching the return means all ten views were found.
    missingId: {
      id = R.id.look_final_exam_activity_container;
      LinearLayout lookFinalExamActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (lookFinalExamActivityContainer == null) {
        break missingId;
      }

      id = R.id.look_final_exam_activity_header_divider;
      View lookFinalExamActivityHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (lookFinalExamActivityHeaderDivider == null) {
        break missingId;
      }

      id = R.id.look_final_exam_activity_iv_back;
      ImageView lookFinalExamActivityIvBack = ViewBindings.findChildViewById(rootView, id);
      if (lookFinalExamActivityIvBack == null) {
        break missingId;
      }

      id = R.id.look_final_exam_activity_ll_exercise_index;
      LinearLayout lookFinalExamActivityLlExerciseIndex = ViewBindings.findChildViewById(rootView, id);
      if (lookFinalExamActivityLlExerciseIndex == null) {
        break missingId;
      }

      id = R.id.look_final_exam_activity_tv_course_title;
      TextView lookFinalExamActivityTvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (lookFinalExamActivityTvCourseTitle == null) {
        break missingId;
      }

      id = R.id.look_final_exam_activity_tv_current_size;
      TextView lookFinalExamActivityTvCurrentSize = ViewBindings.findChildViewById(rootView, id);
      if (lookFinalExamActivityTvCurrentSize == null) {
        break missingId;
      }

      id = R.id.look_final_exam_activity_tv_timer;
      TextView lookFinalExamActivityTvTimer = ViewBindings.findChildViewById(rootView, id);
      if (lookFinalExamActivityTvTimer == null) {
        break missingId;
      }

      id = R.id.look_final_exam_activity_tv_total_size;
      TextView lookFinalExamActivityTvTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (lookFinalExamActivityTvTotalSize == null) {
        break missingId;
      }

      id = R.id.look_final_exam_activity_vp;
      InterceptMoveTouchEventViewPager lookFinalExamActivityVp = ViewBindings.findChildViewById(rootView, id);
      if (lookFinalExamActivityVp == null) {
        break missingId;
      }

      id = R.id.view_stub_final_exam_analysis_guide;
      ViewStub viewStubFinalExamAnalysisGuide = ViewBindings.findChildViewById(rootView, id);
      if (viewStubFinalExamAnalysisGuide == null) {
        break missingId;
      }

      return new ActivityLookFinalExamBinding((FrameLayout) rootView, lookFinalExamActivityContainer,
          lookFinalExamActivityHeaderDivider, lookFinalExamActivityIvBack,
          lookFinalExamActivityLlExerciseIndex, lookFinalExamActivityTvCourseTitle,
          lookFinalExamActivityTvCurrentSize, lookFinalExamActivityTvTimer,
          lookFinalExamActivityTvTotalSize, lookFinalExamActivityVp, viewStubFinalExamAnalysisGuide);
    }
    // id still holds the first id whose lookup returned null. For example, if the timer view is
    // absent, the first six lookups succeed, id is R.id.look_final_exam_activity_tv_timer, and the
    // message ends with a resource name such as <package>:id/look_final_exam_activity_tv_timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
