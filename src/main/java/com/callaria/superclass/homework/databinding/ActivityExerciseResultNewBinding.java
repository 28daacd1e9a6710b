/*
 * Wraps an inflated activity_exercise_result_new layout, whose root must be a RelativeLayout, and
 * exposes its views as final fields so callers skip repeated id lookups. Both inflate overloads
 * end in bind, which finds each required child by id and passes them all to the private
 * constructor. The bottom area is wrapped in its own ViewExerciseResultBottomBinding rather than
 * exposed as a raw view. Any absent id stops binding with a NullPointerException naming that id,
 * so a layout edit that drops or renames a view fails on the first bind.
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
import com.callaria.superclass.homework.common.widget.ExamListeningPlayView;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;
import com.callaria.superclass.homework.newexercise.widget.NewerGuideView;

/**
 * Binding <pre> for activity_exercise_result_new</pre>
 */
public final class ActivityExerciseResultNewBinding implements ViewBinding {
  /**
   * The inflated top-level view, returned by getRoot; exerciseresultActivityContainer refers to
   * the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Real type: View
   */
  @NonNull
  public final View courseSectionHeaderDivider;

  @NonNull
  public final InterceptMoveTouchEventViewPager exerciseVp;

  /**
   * Not looked up by id: bind assigns the root itself here, so this and rootView are one view.
   */
  @NonNull
  public final RelativeLayout exerciseresultActivityContainer;

  /**
   * Real type: com.callaria.superclass.homework.newexercise.widget.NewerGuideView
   */
  @NonNull
  public final NewerGuideView firstNotice;

  /**
   * Real type: ImageView
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llExerciseIndex;

  @NonNull
  public final ExamListeningPlayView lookExerciseListeningPlayView;

  /**
   * Holds the binding for the bottom view instead of the view itself, so its children are reached
   * through this object.
   */
  @NonNull
  public final ViewExerciseResultBottomBinding rlExerciseBottom;

  /**
   * Real type: TextView
   */
  @NonNull
  public final TextView tvAnserSheet;

  /**
   * Real type: TextView
   */
  @NonNull
  public final TextView tvCourseTitle;

  /**
   * Real type: TextView
   */
  @NonNull
  public final TextView tvCurrentsize;

  /**
   * Real type: TextView
   */
  @NonNull
  public final TextView tvTotalsize;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityExerciseResultNewBinding(@NonNull RelativeLayout rootView,
      @NonNull View courseSectionHeaderDivider, @NonNull InterceptMoveTouchEventViewPager exerciseVp,
      @NonNull RelativeLayout exerciseresultActivityContainer, @NonNull NewerGuideView firstNotice,
      @NonNull ImageView ivBack, @NonNull LinearLayout llExerciseIndex,
      @NonNull ExamListeningPlayView lookExerciseListeningPlayView,
      @NonNull ViewExerciseResultBottomBinding rlExerciseBottom, @NonNull TextView tvAnserSheet,
      @NonNull TextView tvCourseTitle, @NonNull TextView tvCurrentsize,
      @NonNull TextView tvTotalsize) {
    this.rootView = rootView;
    this.courseSectionHeaderDivider = courseSectionHeaderDivider;
    this.exerciseVp = exerciseVp;
    this.exerciseresultActivityContainer = exerciseresultActivityContainer;
    this.firstNotice = firstNotice;
    this.ivBack = ivBack;
    this.llExerciseIndex = llExerciseIndex;
    this.lookExerciseListeningPlayView = lookExerciseListeningPlayView;
    this.rlExerciseBottom = rlExerciseBottom;
    this.tvAnserSheet = tvAnserSheet;
    this.tvCourseTitle = tvCourseTitle;
    this.tvCurrentsize = tvCurrentsize;
    this.tvTotalsize = tvTotalsize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityExerciseResultNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater only so that it can build layout params for the root.
   * Attaching is done separately with addView, so parent must be non-null whenever attachToParent
   * is true.
   */
  @NonNull
  public static ActivityExerciseResultNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_exercise_result_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExerciseResultNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Ids are checked in the order written, so when several are absent the message names the first
    // of them.
    missingId: {
      id = R.id.course_section_header_divider;
      View courseSectionHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (courseSectionHeaderDivider == null) {
        break missingId;
      }

      id = R.id.exercise_vp;
      // The result type is inferred from the variable, so a view with this id but of another class
      // fails with ClassCastException rather than returning null.
      InterceptMoveTouchEventViewPager exerciseVp = ViewBindings.findChildViewById(rootView, id);
      if (exerciseVp == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's children, so the root's own id
      // could not be found that way; the root is cast instead.
      RelativeLayout exerciseresultActivityContainer = (RelativeLayout) rootView;

      id = R.id.first_notice;
      NewerGuideView firstNotice = ViewBindings.findChildViewById(rootView, id);
      if (firstNotice == null) {
        break missingId;
      }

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

      id = R.id.look_exercise_listening_play_view;
      ExamListeningPlayView lookExerciseListeningPlayView = ViewBindings.findChildViewById(rootView, id);
      if (lookExerciseListeningPlayView == null) {
        break missingId;
      }

      id = R.id.rl_exercise_bottom;
      View rlExerciseBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlExerciseBottom == null) {
        break missingId;
      }
      // The bottom view's children are bound by that class's own bind, after this view is known to
      // exist.
      ViewExerciseResultBottomBinding binding_rlExerciseBottom = ViewExerciseResultBottomBinding.bind(rlExerciseBottom);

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

      // The root cast throws ClassCastException if the layout's top-level view is not a
      // RelativeLayout.
      return new ActivityExerciseResultNewBinding((RelativeLayout) rootView, courseSectionHeaderDivider,
          exerciseVp, exerciseresultActivityContainer, firstNotice, ivBack, llExerciseIndex,
          lookExerciseListeningPlayView, binding_rlExerciseBottom, tvAnserSheet, tvCourseTitle,
          tvCurrentsize, tvTotalsize);
    }
    // Reached only through a break, with id still holding the lookup that failed; if
    // tv_course_title is absent, the message ends with the resource name of that id, as in
    // package:id/tv_course_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
