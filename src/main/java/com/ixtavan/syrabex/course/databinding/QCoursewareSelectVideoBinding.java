/*
 * Holds typed references to the seven child views of the q_courseware_select_video layout, which
 * sits under a FrameLayout root: two player containers, a background, a click-effect animation,
 * and a timer group with its text and icon. inflate builds the tree from the layout, optionally
 * adds it to a parent, and passes the root to bind. bind looks up each id in order and builds the
 * binding only when all seven exist; otherwise it throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

public final class QCoursewareSelectVideoBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the incoming root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout animationPlayerContainer;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LottieAnimationView clickEffect;

  @NonNull
  public final FrameLayout followAnimationPlayerContainer;

  @NonNull
  public final FontTextView timer;

  @NonNull
  public final LinearLayout timerGroup;

  @NonNull
  public final AppCompatImageView timerIcon;

  private QCoursewareSelectVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout animationPlayerContainer, @NonNull ImageView background,
      @NonNull LottieAnimationView clickEffect,
      @NonNull FrameLayout followAnimationPlayerContainer, @NonNull FontTextView timer,
      @NonNull LinearLayout timerGroup, @NonNull AppCompatImageView timerIcon) {
    this.rootView = rootView;
    this.animationPlayerContainer = animationPlayerContainer;
    this.background = background;
    this.clickEffect = clickEffect;
    this.followAnimationPlayerContainer = followAnimationPlayerContainer;
    this.timer = timer;
    this.timerGroup = timerGroup;
    this.timerIcon = timerIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment, leaving the root without
   * parent-derived layout parameters.
   */
  @NonNull
  public static QCoursewareSelectVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QCoursewareSelectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here. Inflating with attachment would return the parent instead
    // of the layout's root, so the parent only supplies layout parameters and the add is done
    // below.
    View root = inflater.inflate(R.layout.q_courseware_select_video, parent, false);
    // Passing true requires a non-null parent to add the root to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so the first absent view in field order
   * (animation_player_container first, timerIcon last) is the one reported.
   */
  @NonNull
  public static QCoursewareSelectVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animation_player_container;
      FrameLayout animationPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationPlayerContainer == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.clickEffect;
      LottieAnimationView clickEffect = ViewBindings.findChildViewById(rootView, id);
      if (clickEffect == null) {
        break missingId;
      }

      id = R.id.follow_animation_player_container;
      FrameLayout followAnimationPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (followAnimationPlayerContainer == null) {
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

      // The cast runs only after all seven lookups succeed. A root that is not a FrameLayout fails
      // with a ClassCastException, not the missing-view message.
      return new QCoursewareSelectVideoBinding((FrameLayout) rootView, animationPlayerContainer,
          background, clickEffect, followAnimationPlayerContainer, timer, timerGroup, timerIcon);
    }
    // Resolves the numeric id to its package:type/entry name, for example ending in id/timerIcon,
    // so the exception identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
