/*
 * Binds the activity_exercise_report_new layout into an object holding typed references to its
 * thirteen views, one of which is a nested binding for an included layout. inflate builds the view
 * tree without attaching it, adds it to parent only when asked, and then passes the root to bind.
 * bind looks up each required view in turn. The root itself is stored twice, as rootView and as
 * exerciseReportActivityLayoutContainer, and the included view is wrapped by
 * ViewExpandExerciseBinding.bind. The first lookup that returns null ends the search with a
 * NullPointerException naming that ID.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.newexercise.widget.ExerciseDetailResultView;
import com.callaria.superclass.homework.newexercise.widget.HomeworkExcellentReportView;
import com.callaria.superclass.homework.newexercise.widget.HomeworkReportView;
import com.callaria.superclass.homework.newexercise.widget.TeacherGeneralCommentView;

/**
 * Every field is final and assigned once in the private constructor, so a binding's references
 * never change after bind returns.
 */
public final class ActivityExerciseReportNewBinding implements ViewBinding {
  /**
   * The same object as exerciseReportActivityLayoutContainer; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton exerciseReportActivityButtonOperation;

  @NonNull
  public final ExerciseDetailResultView exerciseReportActivityDetailResult;

  @NonNull
  public final Space exerciseReportActivityDriver;

  @NonNull
  public final HomeworkExcellentReportView exerciseReportActivityExcellentHeader;

  @NonNull
  public final HomeworkReportView exerciseReportActivityHeader;

  @NonNull
  public final AppCompatImageView exerciseReportActivityIvBack;

  @NonNull
  public final ImageView exerciseReportActivityIvTitleBg;

  @NonNull
  public final ConstraintLayout exerciseReportActivityLayoutContainer;

  /**
   * Holds a binding rather than a View: the child that bind finds is passed to
   * ViewExpandExerciseBinding.bind, and callers reach that layout's views through this object.
   */
  @NonNull
  public final ViewExpandExerciseBinding exerciseReportActivityRlExpandExercise;

  @NonNull
  public final ScrollView exerciseReportActivitySv;

  @NonNull
  public final TeacherGeneralCommentView exerciseReportActivityTeacherComment;

  @NonNull
  public final FrameLayout exerciseReportActivityToolBar;

  @NonNull
  public final AppCompatTextView exerciseReportActivityTvScientificRevision;

  /**
   * Private, so bind is the only way to build an instance, and every argument has been looked up
   * first.
   */
  private ActivityExerciseReportNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton exerciseReportActivityButtonOperation,
      @NonNull ExerciseDetailResultView exerciseReportActivityDetailResult,
      @NonNull Space exerciseReportActivityDriver,
      @NonNull HomeworkExcellentReportView exerciseReportActivityExcellentHeader,
      @NonNull HomeworkReportView exerciseReportActivityHeader,
      @NonNull AppCompatImageView exerciseReportActivityIvBack,
      @NonNull ImageView exerciseReportActivityIvTitleBg,
      @NonNull ConstraintLayout exerciseReportActivityLayoutContainer,
      @NonNull ViewExpandExerciseBinding exerciseReportActivityRlExpandExercise,
      @NonNull ScrollView exerciseReportActivitySv,
      @NonNull TeacherGeneralCommentView exerciseReportActivityTeacherComment,
      @NonNull FrameLayout exerciseReportActivityToolBar,
      @NonNull AppCompatTextView exerciseReportActivityTvScientificRevision) {
    this.rootView = rootView;
    this.exerciseReportActivityButtonOperation = exerciseReportActivityButtonOperation;
    this.exerciseReportActivityDetailResult = exerciseReportActivityDetailResult;
    this.exerciseReportActivityDriver = exerciseReportActivityDriver;
    this.exerciseReportActivityExcellentHeader = exerciseReportActivityExcellentHeader;
    this.exerciseReportActivityHeader = exerciseReportActivityHeader;
    this.exerciseReportActivityIvBack = exerciseReportActivityIvBack;
    this.exerciseReportActivityIvTitleBg = exerciseReportActivityIvTitleBg;
    this.exerciseReportActivityLayoutContainer = exerciseReportActivityLayoutContainer;
    this.exerciseReportActivityRlExpandExercise = exerciseReportActivityRlExpandExercise;
    this.exerciseReportActivitySv = exerciseReportActivitySv;
    this.exerciseReportActivityTeacherComment = exerciseReportActivityTeacherComment;
    this.exerciseReportActivityToolBar = exerciseReportActivityToolBar;
    this.exerciseReportActivityTvScientificRevision = exerciseReportActivityTvScientificRevision;
  }

  /**
   * Returns the ConstraintLayout root, narrowing ViewBinding's View return type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and nothing is attached.
   */
  @NonNull
  public static ActivityExerciseReportNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerciseReportNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root rather than parent, which
    // bind requires; parent is still used for layout params.
    View root = inflater.inflate(R.layout.activity_exercise_report_new, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExerciseReportNewBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the last requested ID.
    int id;
    // id is reassigned before each lookup so that, after a break, it names the view that was
    // missing. Lookups run in field order, so with the button and the detail result present but
    // the driver absent, the message names exercise_report_activity_driver.
    missingId: {
      id = R.id.exercise_report_activity_button_operation;
      // Assigning the generic result of findChildViewById to this type casts it, so a view of
      // another class under this ID throws ClassCastException rather than breaking out.
      AppCompatButton exerciseReportActivityButtonOperation = ViewBindings.findChildViewById(rootView, id);
      if (exerciseReportActivityButtonOperation == null) {
        break missingId;
      }

      id = R.id.exercise_report_activity_detail_result;
      ExerciseDetailResultView exerciseReportActivityDetailResult = ViewBindings.findChildViewById(rootView, id);
      if (exerciseReportActivityDetailResult == null) {
        break missingId;
      }

      id = R.id.exercise_report_activity_driver;
      Space exerciseReportActivityDriver = ViewBindings.findChildViewById(rootView, id);
      if (exerciseReportActivityDriver == null) {
        break missingId;
      }

      id = R.id.exercise_report_activity_excellent_header;
      HomeworkExcellentReportView exerciseReportActivityExcellentHeader = ViewBindings.findChildViewById(rootView, id);
      if (exerciseReportActivityExcellentHeader == null) {
        break missingId;
      }

      id = R.id.exercise_report_activity_header;
      HomeworkReportView exerciseReportActivityHeader = ViewBindings.findChildViewById(rootView, id);
      if (exerciseReportActivityHeader == null) {
        break missingId;
      }

      id = R.id.exercise_report_activity_iv_back;
      AppCompatImageView exerciseReportActivityIvBack = ViewBindings.findChildViewById(rootView, id);
      if (exerciseReportActivityIvBack == null) {
        break missingId;
      }

      id = R.id.exercise_report_activity_iv_title_bg;
      ImageView exerciseReportActivityIvTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (exerciseReportActivityIvTitleBg == null) {
        break missingId;
      }

      // The container is the root itself, not a child, because findChildViewById searches only
      // below rootView and could not find the root's own ID. This cast does not touch id. A root
      // that is not a ConstraintLayout throws ClassCastException here, after the first seven
      // lookups have already passed.
      ConstraintLayout exerciseReportActivityLayoutContainer = (ConstraintLayout) rootView;

      id = R.id.exercise_report_activity_rl_expand_exercise;
      // Looked up as a plain View, because the included layout is bound by its own binding class
      // on the next step.
      View exerciseReportActivityRlExpandExercise = ViewBindings.findChildViewById(rootView, id);
      if (exerciseReportActivityRlExpandExercise == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception thrown from the nested bind leaves this
      // method before the scroll view and the later views are checked.
      ViewExpandExerciseBinding binding_exerciseReportActivityRlExpandExercise = ViewExpandExerciseBinding.bind(exerciseReportActivityRlExpandExercise);

      id = R.id.exercise_report_activity_sv;
      ScrollView exerciseReportActivitySv = ViewBindings.findChildViewById(rootView, id);
      if (exerciseReportActivitySv == null) {
        break missingId;
      }

      id = R.id.exercise_report_activity_teacher_comment;
      TeacherGeneralCommentView exerciseReportActivityTeacherComment = ViewBindings.findChildViewById(rootView, id);
      if (exerciseReportActivityTeacherComment == null) {
        break missingId;
      }

      id = R.id.exercise_report_activity_tool_bar;
      FrameLayout exerciseReportActivityToolBar = ViewBindings.findChildViewById(rootView, id);
      if (exerciseReportActivityToolBar == null) {
        break missingId;
      }

      id = R.id.exercise_report_activity_tv_scientific_revision;
      AppCompatTextView exerciseReportActivityTvScientificRevision = ViewBindings.findChildViewById(rootView, id);
      if (exerciseReportActivityTvScientificRevision == null) {
        break missingId;
      }

      // Reached only when all twelve child lookups succeed; the constructor receives the nested
      // binding in place of the raw included view.
      return new ActivityExerciseReportNewBinding((ConstraintLayout) rootView,
          exerciseReportActivityButtonOperation, exerciseReportActivityDetailResult,
          exerciseReportActivityDriver, exerciseReportActivityExcellentHeader,
          exerciseReportActivityHeader, exerciseReportActivityIvBack,
          exerciseReportActivityIvTitleBg, exerciseReportActivityLayoutContainer,
          binding_exerciseReportActivityRlExpandExercise, exerciseReportActivitySv,
          exerciseReportActivityTeacherComment, exerciseReportActivityToolBar,
          exerciseReportActivityTvScientificRevision);
    }
    // Resolves the last assigned id to a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller ever holds a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
