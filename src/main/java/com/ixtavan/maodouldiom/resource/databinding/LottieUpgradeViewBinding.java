/*
 * Inflates or wraps a layout whose root is a ConstraintLayout and keeps typed references to that
 * root and three child views: two LottieAnimationViews and a FontTextView. Both inflate overloads
 * end in bind, which finds each child by id and throws a NullPointerException naming the first id
 * it cannot find. The root is stored twice, as rootView and as downloadProgressLayout, so both
 * fields point to one object.
 */
package com.ixtavan.maodouldiom.resource.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.maodouldiom.resource.R;

public final class LottieUpgradeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the same cast root as rootView, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout downloadProgressLayout;

  @NonNull
  public final LottieAnimationView syrabexLottie;

  @NonNull
  public final LottieAnimationView progressLottie;

  @NonNull
  public final FontTextView progressTv;

  private LottieUpgradeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout downloadProgressLayout, @NonNull LottieAnimationView syrabexLottie,
      @NonNull LottieAnimationView progressLottie, @NonNull FontTextView progressTv) {
    this.rootView = rootView;
    this.downloadProgressLayout = downloadProgressLayout;
    this.syrabexLottie = syrabexLottie;
    this.progressLottie = progressLottie;
    this.progressTv = progressTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieUpgradeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieUpgradeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the root is added by hand below
    // while parent still supplies layout params; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.lottie_upgrade_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieUpgradeViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    missingId: {
      // The cast needs no id lookup, but it throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      ConstraintLayout downloadProgressLayout = (ConstraintLayout) rootView;

      id = R.id.syrabexLottie;
      // findChildViewById searches the descendants of rootView; because this check runs first, a
      // layout missing both syrabexLottie and progressTv reports only syrabexLottie.
      LottieAnimationView syrabexLottie = ViewBindings.findChildViewById(rootView, id);
      if (syrabexLottie == null) {
        break missingId;
      }

      id = R.id.progressLottie;
      LottieAnimationView progressLottie = ViewBindings.findChildViewById(rootView, id);
      if (progressLottie == null) {
        break missingId;
      }

      id = R.id.progressTv;
      FontTextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      return new LottieUpgradeViewBinding((ConstraintLayout) rootView, downloadProgressLayout,
          syrabexLottie, progressLottie, progressTv);
    }
    // id still holds the value assigned just before the break, which is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
