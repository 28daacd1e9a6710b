/*
 * Binds the picture question's bottom state bar. Its layout holds left, middle and right groups,
 * each with a background image, an image view and a Lottie view. The middle group also has a
 * progress bar and a score Lottie view, and the layout adds a full background image and a text
 * view. inflate builds the tree and passes its root to bind, which resolves all thirteen children
 * in a fixed order and either creates the holder or throws NullPointerException naming the first
 * id not found. The fields are final, so a holder always refers to one inflated tree.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.commonview.CircleProgressBar;
import com.ixtavan.syrabex.course.R;

public final class QPictureBottomStateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pictureBottomImageBg;

  @NonNull
  public final ImageView pictureBottomLeftBg;

  @NonNull
  public final ImageView pictureBottomLeftImageView;

  @NonNull
  public final LottieAnimationView pictureBottomLeftLottie;

  @NonNull
  public final ImageView pictureBottomMiddleBg;

  @NonNull
  public final ImageView pictureBottomMiddleImageView;

  @NonNull
  public final LottieAnimationView pictureBottomMiddleLottie;

  /**
   * The only progress bar, and it belongs to the middle group alone; with the extra score Lottie
   * view, the middle group has five views against three each for the left and right groups.
   */
  @NonNull
  public final CircleProgressBar pictureBottomMiddleProgressBar;

  @NonNull
  public final LottieAnimationView pictureBottomMiddleScoreLottie;

  @NonNull
  public final ImageView pictureBottomRightBg;

  @NonNull
  public final ImageView pictureBottomRightImageView;

  @NonNull
  public final LottieAnimationView pictureBottomRightLottie;

  @NonNull
  public final FontTextView pictureBottomTextView;

  /**
   * Eleven of the thirteen child parameters are ImageView (seven) or LottieAnimationView (four),
   * so a swapped argument in bind would still compile and bind a view to the wrong field; the
   * argument order in bind must match this list.
   */
  private QPictureBottomStateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pictureBottomImageBg, @NonNull ImageView pictureBottomLeftBg,
      @NonNull ImageView pictureBottomLeftImageView,
      @NonNull LottieAnimationView pictureBottomLeftLottie,
      @NonNull ImageView pictureBottomMiddleBg, @NonNull ImageView pictureBottomMiddleImageView,
      @NonNull LottieAnimationView pictureBottomMiddleLottie,
      @NonNull CircleProgressBar pictureBottomMiddleProgressBar,
      @NonNull LottieAnimationView pictureBottomMiddleScoreLottie,
      @NonNull ImageView pictureBottomRightBg, @NonNull ImageView pictureBottomRightImageView,
      @NonNull LottieAnimationView pictureBottomRightLottie,
      @NonNull FontTextView pictureBottomTextView) {
    this.rootView = rootView;
    this.pictureBottomImageBg = pictureBottomImageBg;
    this.pictureBottomLeftBg = pictureBottomLeftBg;
    this.pictureBottomLeftImageView = pictureBottomLeftImageView;
    this.pictureBottomLeftLottie = pictureBottomLeftLottie;
    this.pictureBottomMiddleBg = pictureBottomMiddleBg;
    this.pictureBottomMiddleImageView = pictureBottomMiddleImageView;
    this.pictureBottomMiddleLottie = pictureBottomMiddleLottie;
    this.pictureBottomMiddleProgressBar = pictureBottomMiddleProgressBar;
    this.pictureBottomMiddleScoreLottie = pictureBottomMiddleScoreLottie;
    this.pictureBottomRightBg = pictureBottomRightBg;
    this.pictureBottomRightImageView = pictureBottomRightImageView;
    this.pictureBottomRightLottie = pictureBottomRightLottie;
    this.pictureBottomTextView = pictureBottomTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QPictureBottomStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root gets no container layout params until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QPictureBottomStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false makes inflate return this layout's root, not the parent; the parent still
    // supplies layout params, and addView below attaches the root, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.q_picture_bottom_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QPictureBottomStateViewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in constructor argument order, which also fixes which id is reported when
      // several are missing.
      id = R.id.pictureBottomImageBg;
      ImageView pictureBottomImageBg = ViewBindings.findChildViewById(rootView, id);
      if (pictureBottomImageBg == null) {
        break missingId;
      }

      id = R.id.pictureBottomLeftBg;
      ImageView pictureBottomLeftBg = ViewBindings.findChildViewById(rootView, id);
      if (pictureBottomLeftBg == null) {
        break missingId;
      }

      id = R.id.pictureBottomLeftImageView;
      ImageView pictureBottomLeftImageView = ViewBindings.findChildViewById(rootView, id);
      if (pictureBottomLeftImageView == null) {
        break missingId;
      }

      id = R.id.pictureBottomLeftLottie;
      LottieAnimationView pictureBottomLeftLottie = ViewBindings.findChildViewById(rootView, id);
      if (pictureBottomLeftLottie == null) {
        break missingId;
      }

      id = R.id.pictureBottomMiddleBg;
      ImageView pictureBottomMiddleBg = ViewBindings.findChildViewById(rootView, id);
      if (pictureBottomMiddleBg == null) {
        break missingId;
      }

      id = R.id.pictureBottomMiddleImageView;
      ImageView pictureBottomMiddleImageView = ViewBindings.findChildViewById(rootView, id);
      if (pictureBottomMiddleImageView == null) {
        break missingId;
      }

      id = R.id.pictureBottomMiddleLottie;
      LottieAnimationView pictureBottomMiddleLottie = ViewBindings.findChildViewById(rootView, id);
      if (pictureBottomMiddleLottie == null) {
        break missingId;
      }

      id = R.id.pictureBottomMiddleProgressBar;
      // The result is assigned as a CircleProgressBar, so if the view with this id is some other
      // class the assignment throws ClassCastException rather than the missing-view exception.
      CircleProgressBar pictureBottomMiddleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pictureBottomMiddleProgressBar == null) {
        break missingId;
      }

      id = R.id.pictureBottomMiddleScoreLottie;
      LottieAnimationView pictureBottomMiddleScoreLottie = ViewBindings.findChildViewById(rootView, id);
      if (pictureBottomMiddleScoreLottie == null) {
        break missingId;
      }

      id = R.id.pictureBottomRightBg;
      ImageView pictureBottomRightBg = ViewBindings.findChildViewById(rootView, id);
      if (pictureBottomRightBg == null) {
        break missingId;
      }

      id = R.id.pictureBottomRightImageView;
      ImageView pictureBottomRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (pictureBottomRightImageView == null) {
        break missingId;
      }

      id = R.id.pictureBottomRightLottie;
      LottieAnimationView pictureBottomRightLottie = ViewBindings.findChildViewById(rootView, id);
      if (pictureBottomRightLottie == null) {
        break missingId;
      }

      id = R.id.pictureBottomTextView;
      FontTextView pictureBottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (pictureBottomTextView == null) {
        break missingId;
      }

      // Only reached when all thirteen lookups returned non-null; the root cast comes last, so a
      // root that is not a ConstraintLayout throws ClassCastException after every child is found.
      return new QPictureBottomStateViewBinding((ConstraintLayout) rootView, pictureBottomImageBg,
          pictureBottomLeftBg, pictureBottomLeftImageView, pictureBottomLeftLottie,
          pictureBottomMiddleBg, pictureBottomMiddleImageView, pictureBottomMiddleLottie,
          pictureBottomMiddleProgressBar, pictureBottomMiddleScoreLottie, pictureBottomRightBg,
          pictureBottomRightImageView, pictureBottomRightLottie, pictureBottomTextView);
    }
    // Example: if pictureBottomMiddleBg and pictureBottomTextView are both absent, the block exits
    // at the fifth check with id set to pictureBottomMiddleBg, so only that name appears; the text
    // view's absence is reported only after the first is fixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
