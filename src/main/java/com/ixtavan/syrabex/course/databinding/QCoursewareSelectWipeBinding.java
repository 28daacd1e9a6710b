/*
 * Wraps an inflated q_courseware_select_wipe view tree and exposes ten of its views as non-null
 * final fields: a FrameLayout, two Guidelines, two ImageViews, four LottieAnimationViews and a
 * plain View, under a ConstraintLayout root. Both inflate overloads end in bind, which is the only
 * caller of the private constructor. If any of the ten ids is absent, no binding is built and a
 * NullPointerException names the missing resource.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;

public final class QCoursewareSelectWipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animationPlayerContainer;

  @NonNull
  public final Guideline areaLeftGuide;

  @NonNull
  public final Guideline areaTopGuide;

  @NonNull
  public final ImageView blurImage;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final LottieAnimationView clickEffect;

  @NonNull
  public final LottieAnimationView clickGuide;

  @NonNull
  public final LottieAnimationView shine;

  @NonNull
  public final View wipeArea;

  @NonNull
  public final LottieAnimationView wipeGuide;

  /**
   * Private so instances come only from bind, after every lookup has returned a non-null view.
   */
  private QCoursewareSelectWipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animationPlayerContainer, @NonNull Guideline areaLeftGuide,
      @NonNull Guideline areaTopGuide, @NonNull ImageView blurImage, @NonNull ImageView clearImage,
      @NonNull LottieAnimationView clickEffect, @NonNull LottieAnimationView clickGuide,
      @NonNull LottieAnimationView shine, @NonNull View wipeArea,
      @NonNull LottieAnimationView wipeGuide) {
    this.rootView = rootView;
    this.animationPlayerContainer = animationPlayerContainer;
    this.areaLeftGuide = areaLeftGuide;
    this.areaTopGuide = areaTopGuide;
    this.blurImage = blurImage;
    this.clearImage = clearImage;
    this.clickEffect = clickEffect;
    this.clickGuide = clickGuide;
    this.shine = shine;
    this.wipeArea = wipeArea;
    this.wipeGuide = wipeGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QCoursewareSelectWipeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QCoursewareSelectWipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater apply the parent's layout params yet
    // still return the layout's own root. Passing true would return the parent, and bind would
    // then search the wrong tree. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.q_courseware_select_wipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QCoursewareSelectWipeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor and reaching the
    // throw with id still set to the failing id. For example, if clickGuide is absent, the first
    // six lookups succeed, id is R.id.clickGuide at the break, and shine, wipeArea and wipeGuide
    // are never looked up.
    missingId: {
      id = R.id.animation_player_container;
      FrameLayout animationPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationPlayerContainer == null) {
        break missingId;
      }

      id = R.id.area_left_guide;
      Guideline areaLeftGuide = ViewBindings.findChildViewById(rootView, id);
      if (areaLeftGuide == null) {
        break missingId;
      }

      id = R.id.area_top_guide;
      Guideline areaTopGuide = ViewBindings.findChildViewById(rootView, id);
      if (areaTopGuide == null) {
        break missingId;
      }

      id = R.id.blurImage;
      ImageView blurImage = ViewBindings.findChildViewById(rootView, id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.clearImage;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.clickEffect;
      LottieAnimationView clickEffect = ViewBindings.findChildViewById(rootView, id);
      if (clickEffect == null) {
        break missingId;
      }

      id = R.id.clickGuide;
      LottieAnimationView clickGuide = ViewBindings.findChildViewById(rootView, id);
      if (clickGuide == null) {
        break missingId;
      }

      id = R.id.shine;
      LottieAnimationView shine = ViewBindings.findChildViewById(rootView, id);
      if (shine == null) {
        break missingId;
      }

      id = R.id.wipeArea;
      View wipeArea = ViewBindings.findChildViewById(rootView, id);
      if (wipeArea == null) {
        break missingId;
      }

      id = R.id.wipeGuide;
      LottieAnimationView wipeGuide = ViewBindings.findChildViewById(rootView, id);
      if (wipeGuide == null) {
        break missingId;
      }

      // The passed root must be a ConstraintLayout, or this cast throws ClassCastException even
      // when all ten views were found.
      return new QCoursewareSelectWipeBinding((ConstraintLayout) rootView, animationPlayerContainer,
          areaLeftGuide, areaTopGuide, blurImage, clearImage, clickEffect, clickGuide, shine,
          wipeArea, wipeGuide);
    }
    // Turns the numeric id into its package:type/name form so the message shows a readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
