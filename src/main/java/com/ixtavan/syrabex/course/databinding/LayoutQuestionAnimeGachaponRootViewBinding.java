/*
 * Binds a layout of three Lottie animation views, a ConstraintLayout container and four guidelines
 * to typed, non-null fields. inflate attaches the layout's views to a caller-supplied parent and
 * then calls bind on that parent, so the parent becomes the binding's root. bind looks up each
 * child by id in a fixed order and builds the binding only when all eight are found. Otherwise it
 * throws, naming the first id that was not found.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;

public final class LayoutQuestionAnimeGachaponRootViewBinding implements ViewBinding {
  /**
   * For bindings made by inflate this is the caller's parent, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView fullscreenLottie;

  @NonNull
  public final ConstraintLayout lottieContainer;

  @NonNull
  public final LottieAnimationView studentLottie;

  @NonNull
  public final Guideline studentLottieLeftGuide;

  @NonNull
  public final Guideline studentLottieTopGuide;

  @NonNull
  public final LottieAnimationView teacherLottie;

  @NonNull
  public final Guideline teacherLottieLeftGuide;

  @NonNull
  public final Guideline teacherLottieTopGuide;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * checked for null.
   */
  private LayoutQuestionAnimeGachaponRootViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView fullscreenLottie, @NonNull ConstraintLayout lottieContainer,
      @NonNull LottieAnimationView studentLottie, @NonNull Guideline studentLottieLeftGuide,
      @NonNull Guideline studentLottieTopGuide, @NonNull LottieAnimationView teacherLottie,
      @NonNull Guideline teacherLottieLeftGuide, @NonNull Guideline teacherLottieTopGuide) {
    this.rootView = rootView;
    this.fullscreenLottie = fullscreenLottie;
    this.lottieContainer = lottieContainer;
    this.studentLottie = studentLottie;
    this.studentLottieLeftGuide = studentLottieLeftGuide;
    this.studentLottieTopGuide = studentLottieTopGuide;
    this.teacherLottie = teacherLottie;
    this.teacherLottieLeftGuide = teacherLottieLeftGuide;
    this.teacherLottieTopGuide = teacherLottieTopGuide;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionAnimeGachaponRootViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so this check fails with the parameter name
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent, so its
    // return value is not needed here.
    inflater.inflate(R.layout.layout_question_anime_gachapon_root_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionAnimeGachaponRootViewBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it still identifies the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor, falling through to
    // the throw below.
    missingId: {
      id = R.id.fullscreen_lottie;
      LottieAnimationView fullscreenLottie = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenLottie == null) {
        break missingId;
      }

      id = R.id.lottie_container;
      ConstraintLayout lottieContainer = ViewBindings.findChildViewById(rootView, id);
      if (lottieContainer == null) {
        break missingId;
      }

      id = R.id.student_lottie;
      LottieAnimationView studentLottie = ViewBindings.findChildViewById(rootView, id);
      if (studentLottie == null) {
        break missingId;
      }

      id = R.id.student_lottie_left_guide;
      Guideline studentLottieLeftGuide = ViewBindings.findChildViewById(rootView, id);
      if (studentLottieLeftGuide == null) {
        break missingId;
      }

      id = R.id.student_lottie_top_guide;
      Guideline studentLottieTopGuide = ViewBindings.findChildViewById(rootView, id);
      if (studentLottieTopGuide == null) {
        break missingId;
      }

      id = R.id.teacher_lottie;
      LottieAnimationView teacherLottie = ViewBindings.findChildViewById(rootView, id);
      if (teacherLottie == null) {
        break missingId;
      }

      id = R.id.teacher_lottie_left_guide;
      Guideline teacherLottieLeftGuide = ViewBindings.findChildViewById(rootView, id);
      if (teacherLottieLeftGuide == null) {
        break missingId;
      }

      id = R.id.teacher_lottie_top_guide;
      Guideline teacherLottieTopGuide = ViewBindings.findChildViewById(rootView, id);
      if (teacherLottieTopGuide == null) {
        break missingId;
      }

      return new LayoutQuestionAnimeGachaponRootViewBinding(rootView, fullscreenLottie,
          lottieContainer, studentLottie, studentLottieLeftGuide, studentLottieTopGuide,
          teacherLottie, teacherLottieLeftGuide, teacherLottieTopGuide);
    }
    // getResourceName yields a package:type/entry string, so a missing teacher_lottie reads
    // "...:id/teacher_lottie" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
