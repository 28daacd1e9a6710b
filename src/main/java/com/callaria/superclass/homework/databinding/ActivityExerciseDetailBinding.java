/*
 * Gives typed access to the views of the activity_exercise_detail layout: a divider, a custom
 * ViewPager, a back image and a delete text. inflate builds the layout and hands the root to bind.
 * bind resolves each child by id and either returns a complete binding or throws for the first
 * absent view. The container field is the root itself, taken by cast rather than by lookup.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;

public final class ActivityExerciseDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View courseSectionHeaderDivider;

  @NonNull
  public final InterceptMoveTouchEventViewPager exerciseVp;

  /**
   * Same object as rootView: bind fills it by casting the root, not by searching for an id.
   */
  @NonNull
  public final RelativeLayout exerciseresultActivityContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvExerciseDelete;

  private ActivityExerciseDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull View courseSectionHeaderDivider,
      @NonNull InterceptMoveTouchEventViewPager exerciseVp,
      @NonNull RelativeLayout exerciseresultActivityContainer, @NonNull ImageView ivBack,
      @NonNull TextView tvExerciseDelete) {
    this.rootView = rootView;
    this.courseSectionHeaderDivider = courseSectionHeaderDivider;
    this.exerciseVp = exerciseVp;
    this.exerciseresultActivityContainer = exerciseresultActivityContainer;
    this.ivBack = ivBack;
    this.tvExerciseDelete = tvExerciseDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExerciseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerciseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes the inflater return the root, which bind needs; when
    // attachToParent is true it is added to parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_exercise_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExerciseDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, pager, back button, delete text; a break from any of them skips the
    // constructor and leaves id naming that view.
    missingId: {
      id = R.id.course_section_header_divider;
      View courseSectionHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (courseSectionHeaderDivider == null) {
        break missingId;
      }

      id = R.id.exercise_vp;
      // The result is cast to InterceptMoveTouchEventViewPager, so the layout must declare that
      // class or a subclass for exercise_vp.
      InterceptMoveTouchEventViewPager exerciseVp =
          (InterceptMoveTouchEventViewPager) ViewBindings.findChildViewById(rootView, id);
      if (exerciseVp == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, between the pager and
      // back-button lookups.
      RelativeLayout exerciseresultActivityContainer = (RelativeLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_exercise_delete;
      TextView tvExerciseDelete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseDelete == null) {
        break missingId;
      }

      return new ActivityExerciseDetailBinding((RelativeLayout) rootView, courseSectionHeaderDivider,
          exerciseVp, exerciseresultActivityContainer, ivBack, tvExerciseDelete);
    }
    // The message carries the full resource name, such as one ending in id/iv_back, and not the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
