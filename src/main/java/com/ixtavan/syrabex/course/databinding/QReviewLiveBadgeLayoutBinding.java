/*
 * Binds the q_review_live_badge_layout resource to a ConstraintLayout root holding a plain
 * background View and a LottieAnimationView. inflate creates the view tree, optionally adds it to
 * a parent, and hands it to bind. bind requires both children and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;

public final class QReviewLiveBadgeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  private QReviewLiveBadgeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull LottieAnimationView lottieAnimationView) {
    this.rootView = rootView;
    this.background = background;
    this.lottieAnimationView = lottieAnimationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QReviewLiveBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QReviewLiveBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself, so parent only contributes layout params. If
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.q_review_live_badge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QReviewLiveBadgeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a ConstraintLayout, or a
      // ClassCastException is thrown.
      return new QReviewLiveBadgeLayoutBinding((ConstraintLayout) rootView, background,
          lottieAnimationView);
    }
    // id keeps the value set just before the failed lookup, so if background is present and
    // lottie_animation_view is absent, the message names lottie_animation_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
