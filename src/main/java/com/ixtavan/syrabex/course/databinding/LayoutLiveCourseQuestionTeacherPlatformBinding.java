/*
 * Binds the teacher-side question platform layout the same way. inflate attaches the layout's
 * views to the given parent, and bind resolves six required child views under it, three of them
 * rounded player containers, before the private constructor stores them. The parent is the view
 * getRoot returns. A missing view aborts binding with a NullPointerException naming the first
 * absent id in lookup order.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.commonview.common.CornerFrameLayout;
import com.ixtavan.syrabex.course.R;

public final class LayoutLiveCourseQuestionTeacherPlatformBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView platformBackground;

  @NonNull
  public final ImageView platformMask;

  @NonNull
  public final ConstraintLayout playersContainer;

  @NonNull
  public final CornerFrameLayout teacherInteractPlayer;

  @NonNull
  public final CornerFrameLayout teacherReactionPlayer;

  @NonNull
  public final CornerFrameLayout teacherRollcallPlayer;

  private LayoutLiveCourseQuestionTeacherPlatformBinding(@NonNull View rootView,
      @NonNull AppCompatImageView platformBackground, @NonNull ImageView platformMask,
      @NonNull ConstraintLayout playersContainer,
      @NonNull CornerFrameLayout teacherInteractPlayer,
      @NonNull CornerFrameLayout teacherReactionPlayer,
      @NonNull CornerFrameLayout teacherRollcallPlayer) {
    this.rootView = rootView;
    this.platformBackground = platformBackground;
    this.platformMask = platformMask;
    this.playersContainer = playersContainer;
    this.teacherInteractPlayer = teacherInteractPlayer;
    this.teacherReactionPlayer = teacherReactionPlayer;
    this.teacherRollcallPlayer = teacherRollcallPlayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveCourseQuestionTeacherPlatformBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the views are attached to it and it becomes the root
    // passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater's return value is dropped because the views now live inside parent and bind
    // searches from there.
    inflater.inflate(R.layout.layout_live_course_question_teacher_platform, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCourseQuestionTeacherPlatformBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error path can still name the id that failed.
    int id;
    // Lookups run in this order and stop at the first miss. For instance, a layout lacking both
    // teacher_reaction_player and teacher_rollcall_player reports only teacher_reaction_player,
    // because its lookup fails first.
    missingId: {
      id = R.id.platform_background;
      AppCompatImageView platformBackground = ViewBindings.findChildViewById(rootView, id);
      if (platformBackground == null) {
        break missingId;
      }

      id = R.id.platform_mask;
      ImageView platformMask = ViewBindings.findChildViewById(rootView, id);
      if (platformMask == null) {
        break missingId;
      }

      id = R.id.players_container;
      ConstraintLayout playersContainer = ViewBindings.findChildViewById(rootView, id);
      if (playersContainer == null) {
        break missingId;
      }

      id = R.id.teacher_interact_player;
      CornerFrameLayout teacherInteractPlayer = ViewBindings.findChildViewById(rootView, id);
      if (teacherInteractPlayer == null) {
        break missingId;
      }

      id = R.id.teacher_reaction_player;
      CornerFrameLayout teacherReactionPlayer = ViewBindings.findChildViewById(rootView, id);
      if (teacherReactionPlayer == null) {
        break missingId;
      }

      id = R.id.teacher_rollcall_player;
      CornerFrameLayout teacherRollcallPlayer = ViewBindings.findChildViewById(rootView, id);
      if (teacherRollcallPlayer == null) {
        break missingId;
      }

      // Every found view is non-null here, matching the @NonNull fields the constructor fills.
      return new LayoutLiveCourseQuestionTeacherPlatformBinding(rootView, platformBackground,
          platformMask, playersContainer, teacherInteractPlayer, teacherReactionPlayer,
          teacherRollcallPlayer);
    }
    // Resolves the failing id to its full resource name so the exception message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
