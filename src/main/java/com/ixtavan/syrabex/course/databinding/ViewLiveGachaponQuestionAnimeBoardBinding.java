/*
 * Binds the views of the animation board layout: a background image, four LottieAnimationView
 * children, the student platform view and two guidelines. inflate attaches the layout to a
 * required parent and calls bind on that parent. bind resolves each id in turn and stops at the
 * first that finds nothing, reporting that id by name in a NullPointerException. Otherwise it
 * returns a binding whose final fields hold all eight views and whose root is the view it was
 * given.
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
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseConstraintQuestionStudentPlatformView;

public final class ViewLiveGachaponQuestionAnimeBoardBinding implements ViewBinding {
  /**
   * Whatever view bind received. getRoot hands it back, so a binding made through inflate reports
   * the parent as its root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView clickEffect;

  @NonNull
  public final LottieAnimationView coursewareLottie;

  @NonNull
  public final LottieAnimationView guideHand;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LottieAnimationView lottieGachaponAnimation;

  @NonNull
  public final LiveCourseConstraintQuestionStudentPlatformView student;

  @NonNull
  public final Guideline studentLeftGuide;

  @NonNull
  public final Guideline studentTopGuide;

  /**
   * Only bind calls this, after confirming that none of the eight views is null.
   */
  private ViewLiveGachaponQuestionAnimeBoardBinding(@NonNull View rootView,
      @NonNull LottieAnimationView clickEffect, @NonNull LottieAnimationView coursewareLottie,
      @NonNull LottieAnimationView guideHand, @NonNull ImageView ivBackground,
      @NonNull LottieAnimationView lottieGachaponAnimation,
      @NonNull LiveCourseConstraintQuestionStudentPlatformView student,
      @NonNull Guideline studentLeftGuide, @NonNull Guideline studentTopGuide) {
    this.rootView = rootView;
    this.clickEffect = clickEffect;
    this.coursewareLottie = coursewareLottie;
    this.guideHand = guideHand;
    this.ivBackground = ivBackground;
    this.lottieGachaponAnimation = lottieGachaponAnimation;
    this.student = student;
    this.studentLeftGuide = studentLeftGuide;
    this.studentTopGuide = studentTopGuide;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveGachaponQuestionAnimeBoardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at runtime. Without this check, a null parent
    // would only fail later, and with a less direct message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the layout's views are added to it directly, and the method's
    // return value is discarded.
    inflater.inflate(R.layout.view_live_gachapon_question_anime_board, parent);
    // Searching from parent works because the inflated children now sit under it.
    return bind(parent);
  }

  @NonNull
  public static ViewLiveGachaponQuestionAnimeBoardBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block with its id for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which id the error reports. For example, if guide_hand
      // and student are both absent, guide_hand is named because it is checked first.
      id = R.id.clickEffect;
      LottieAnimationView clickEffect = ViewBindings.findChildViewById(rootView, id);
      if (clickEffect == null) {
        break missingId;
      }

      id = R.id.courseware_lottie;
      LottieAnimationView coursewareLottie = ViewBindings.findChildViewById(rootView, id);
      if (coursewareLottie == null) {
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

      // Only reachable after all eight lookups succeeded.
      return new ViewLiveGachaponQuestionAnimeBoardBinding(rootView, clickEffect, coursewareLottie,
          guideHand, ivBackground, lottieGachaponAnimation, student, studentLeftGuide,
          studentTopGuide);
    }
    // Control lands here only via break, with id left at the failed lookup. That id is converted
    // to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
