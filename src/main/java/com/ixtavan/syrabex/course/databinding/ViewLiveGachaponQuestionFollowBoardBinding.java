/*
 * Binds the follow board layout's nine required children. Besides a background image, three
 * LottieAnimationView children, the student platform view and two guidelines, it holds a
 * QLiveGachaponQuestionStemBoardView and a WordBoardRootView. inflate puts the layout into a
 * caller's parent and then binds that parent, so the parent becomes the binding's root. bind
 * checks the ids one after another. The first one with no matching child ends the search with a
 * NullPointerException naming it. If every id matches, a binding holding all nine views is
 * returned.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.question.view.capsuletoys.follow.QLiveGachaponQuestionStemBoardView;
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseConstraintQuestionStudentPlatformView;
import com.syrabex.framework.uikit.wordboard.WordBoardRootView;

public final class ViewLiveGachaponQuestionFollowBoardBinding implements ViewBinding {
  /**
   * Set once from bind's argument and returned by getRoot. Through inflate it is the parent passed
   * in, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView clickEffect;

  @NonNull
  public final LottieAnimationView guideHand;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LottieAnimationView lottieGachaponAnimation;

  @NonNull
  public final QLiveGachaponQuestionStemBoardView stemBoard;

  @NonNull
  public final LiveCourseConstraintQuestionStudentPlatformView student;

  @NonNull
  public final Guideline studentLeftGuide;

  @NonNull
  public final Guideline studentTopGuide;

  @NonNull
  public final WordBoardRootView wordBoardRootView;

  /**
   * Kept private so a binding can only be built by bind, which has already checked that none of
   * the nine views is null.
   */
  private ViewLiveGachaponQuestionFollowBoardBinding(@NonNull View rootView,
      @NonNull LottieAnimationView clickEffect, @NonNull LottieAnimationView guideHand,
      @NonNull ImageView ivBackground, @NonNull LottieAnimationView lottieGachaponAnimation,
      @NonNull QLiveGachaponQuestionStemBoardView stemBoard,
      @NonNull LiveCourseConstraintQuestionStudentPlatformView student,
      @NonNull Guideline studentLeftGuide, @NonNull Guideline studentTopGuide,
      @NonNull WordBoardRootView wordBoardRootView) {
    this.rootView = rootView;
    this.clickEffect = clickEffect;
    this.guideHand = guideHand;
    this.ivBackground = ivBackground;
    this.lottieGachaponAnimation = lottieGachaponAnimation;
    this.stemBoard = stemBoard;
    this.student = student;
    this.studentLeftGuide = studentLeftGuide;
    this.studentTopGuide = studentTopGuide;
    this.wordBoardRootView = wordBoardRootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveGachaponQuestionFollowBoardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // NonNull is only an annotation, so a null parent is rejected here explicitly, with the
    // parameter name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument overload attaches the inflated views to the non-null parent. Nothing is
    // done with the view it returns.
    inflater.inflate(R.layout.view_live_gachapon_question_follow_board, parent);
    // The lookups run against parent, since the layout's views were just added to it.
    return bind(parent);
  }

  @NonNull
  public static ViewLiveGachaponQuestionFollowBoardBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block with its id for the error message.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so on failure id still holds the id that was
      // missing. The fixed order decides which one is reported: with stem_board and
      // word_board_root_view both absent, stem_board is named.
      id = R.id.clickEffect;
      LottieAnimationView clickEffect = ViewBindings.findChildViewById(rootView, id);
      if (clickEffect == null) {
        break missingId;
      }

      id = R.id.guide_hand;
      LottieAnimationView guideHand = ViewBindings.findChildViewById(rootView, id);
      if (guideHand == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.lottie_gachapon_animation;
      LottieAnimationView lottieGachaponAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieGachaponAnimation == null) {
        break missingId;
      }

      id = R.id.stem_board;
      QLiveGachaponQuestionStemBoardView stemBoard = ViewBindings.findChildViewById(rootView, id);
      if (stemBoard == null) {
        break missingId;
      }

      id = R.id.student;
      LiveCourseConstraintQuestionStudentPlatformView student = ViewBindings.findChildViewById(rootView, id);
      if (student == null) {
        break missingId;
      }

      id = R.id.student_left_guide;
      Guideline studentLeftGuide = ViewBindings.findChildViewById(rootView, id);
      if (studentLeftGuide == null) {
        break missingId;
      }

      id = R.id.student_top_guide;
      Guideline studentTopGuide = ViewBindings.findChildViewById(rootView, id);
      if (studentTopGuide == null) {
        break missingId;
      }

      id = R.id.word_board_root_view;
      WordBoardRootView wordBoardRootView = ViewBindings.findChildViewById(rootView, id);
      if (wordBoardRootView == null) {
        break missingId;
      }

      // Reached only when all nine lookups found their view, so every field of the new binding is
      // non-null.
      return new ViewLiveGachaponQuestionFollowBoardBinding(rootView, clickEffect, guideHand,
          ivBackground, lottieGachaponAnimation, stemBoard, student, studentLeftGuide,
          studentTopGuide, wordBoardRootView);
    }
    // Only the break statements lead here. getResourceName converts the failed id into a readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
