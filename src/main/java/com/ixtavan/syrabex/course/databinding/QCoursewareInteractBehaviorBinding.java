/*
 * Holds typed references to the fifteen child views of the q_courseware_interact_behavior layout,
 * which sits under a ConstraintLayout root, so callers can use fields instead of repeated lookups.
 * Both inflate overloads build the tree from that layout and pass its root to bind. bind looks up
 * each child by resource id in a fixed order and passes them all to the private constructor. A
 * binding therefore exists only when every listed id was found; otherwise bind throws before any
 * instance is made.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.question.view.livecourse.widget.ShineProgressBar;
import com.ixtavan.syrabex.course.question.view.livecourse.widget.StarRatingAnimationView;
import com.syrabex.framework.uikit.volumepop.GalaxyView;

public final class QCoursewareInteractBehaviorBinding implements ViewBinding {
  /**
   * The root of the bound tree is kept private and exposed through getRoot. It is typed
   * ConstraintLayout because bind casts the incoming view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animationPlayerContainer;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout breathPlayerContainer;

  /**
   * Guidelines are looked up like any other child, so a layout without one makes bind fail even
   * though a guideline draws nothing.
   */
  @NonNull
  public final Guideline galaxyTopGuideline;

  @NonNull
  public final GalaxyView galaxyView;

  @NonNull
  public final Guideline guide;

  @NonNull
  public final Guideline progressbarGuideline;

  @NonNull
  public final ShineProgressBar shineProgressBar;

  @NonNull
  public final StarRatingAnimationView starview;

  @NonNull
  public final LottieAnimationView success;

  @NonNull
  public final Guideline successGuideLine;

  @NonNull
  public final FontTextView timer;

  @NonNull
  public final LinearLayout timerGroup;

  @NonNull
  public final AppCompatImageView timerIcon;

  @NonNull
  public final FrameLayout touchView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is already
   * non-null and is stored without further checks.
   */
  private QCoursewareInteractBehaviorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animationPlayerContainer, @NonNull ImageView backgroundImage,
      @NonNull FrameLayout breathPlayerContainer, @NonNull Guideline galaxyTopGuideline,
      @NonNull GalaxyView galaxyView, @NonNull Guideline guide,
      @NonNull Guideline progressbarGuideline, @NonNull ShineProgressBar shineProgressBar,
      @NonNull StarRatingAnimationView starview, @NonNull LottieAnimationView success,
      @NonNull Guideline successGuideLine, @NonNull FontTextView timer,
      @NonNull LinearLayout timerGroup, @NonNull AppCompatImageView timerIcon,
      @NonNull FrameLayout touchView) {
    this.rootView = rootView;
    this.animationPlayerContainer = animationPlayerContainer;
    this.backgroundImage = backgroundImage;
    this.breathPlayerContainer = breathPlayerContainer;
    this.galaxyTopGuideline = galaxyTopGuideline;
    this.galaxyView = galaxyView;
    this.guide = guide;
    this.progressbarGuideline = progressbarGuideline;
    this.shineProgressBar = shineProgressBar;
    this.starview = starview;
    this.success = success;
    this.successGuideLine = successGuideLine;
    this.timer = timer;
    this.timerGroup = timerGroup;
    this.timerIcon = timerIcon;
    this.touchView = touchView;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot so callers get the ConstraintLayout
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater has no container to
   * derive the root's layout parameters from.
   */
  @NonNull
  public static QCoursewareInteractBehaviorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QCoursewareInteractBehaviorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment even when attachToParent is true. Inflating with attachment
    // returns the parent rather than the layout's root, so the parent here only supplies layout
    // parameters and the add is done explicitly below.
    View root = inflater.inflate(R.layout.q_courseware_interact_behavior, parent, false);
    // Attaching needs a non-null parent, so callers passing true must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes its resource id into id before searching. If a view is absent, leaving the
   * labeled block keeps id on exactly that view. Checks run in field order and stop at the first
   * gap, so a layout missing both timer and touchView reports only timer.
   */
  @NonNull
  public static QCoursewareInteractBehaviorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animation_player_container;
      FrameLayout animationPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationPlayerContainer == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.breath_player_container;
      FrameLayout breathPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (breathPlayerContainer == null) {
        break missingId;
      }

      id = R.id.galaxyTopGuideline;
      Guideline galaxyTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (galaxyTopGuideline == null) {
        break missingId;
      }

      id = R.id.galaxyView;
      GalaxyView galaxyView = ViewBindings.findChildViewById(rootView, id);
      if (galaxyView == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.progressbarGuideline;
      Guideline progressbarGuideline = ViewBindings.findChildViewById(rootView, id);
      if (progressbarGuideline == null) {
        break missingId;
      }

      id = R.id.shineProgressBar;
      ShineProgressBar shineProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (shineProgressBar == null) {
        break missingId;
      }

      id = R.id.starview;
      StarRatingAnimationView starview = ViewBindings.findChildViewById(rootView, id);
      if (starview == null) {
        break missingId;
      }

      id = R.id.success;
      LottieAnimationView success = ViewBindings.findChildViewById(rootView, id);
      if (success == null) {
        break missingId;
      }

      id = R.id.successGuideLine;
      Guideline successGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (successGuideLine == null) {
        break missingId;
      }

      id = R.id.timer;
      FontTextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timerGroup;
      LinearLayout timerGroup = ViewBindings.findChildViewById(rootView, id);
      if (timerGroup == null) {
        break missingId;
      }

      id = R.id.timerIcon;
      AppCompatImageView timerIcon = ViewBindings.findChildViewById(rootView, id);
      if (timerIcon == null) {
        break missingId;
      }

      id = R.id.touchView;
      FrameLayout touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      // The cast happens only after all fifteen lookups pass. A root that is not a
      // ConstraintLayout fails here with a ClassCastException rather than the missing-view
      // message.
      return new QCoursewareInteractBehaviorBinding((ConstraintLayout) rootView,
          animationPlayerContainer, backgroundImage, breathPlayerContainer, galaxyTopGuideline,
          galaxyView, guide, progressbarGuideline, shineProgressBar, starview, success,
          successGuideLine, timer, timerGroup, timerIcon, touchView);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry, for example
    // ending in id/timer when the timer view is absent, so the message names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
