/*
 * Binds the two Lottie animation views of the lottie_refresh_header layout, whose root is a
 * LinearLayout. Callers either inflate a fresh copy and optionally add it to a parent, or wrap a
 * view they already hold through bind. Both inflate paths end in bind, which finds the loading
 * view and then the pull view and throws if either is absent.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.callaria.superclass.ui.R;

public final class LottieRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView loadingLottieView;

  @NonNull
  public final LottieAnimationView pullLottieView;

  private LottieRefreshHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView loadingLottieView,
      @NonNull LottieAnimationView pullLottieView) {
    this.rootView = rootView;
    this.loadingLottieView = loadingLottieView;
    this.pullLottieView = pullLottieView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent type, while the add is left to the next step; the returned view is the inflated root,
    // not the parent.
    View root = inflater.inflate(R.layout.lottie_refresh_header, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieRefreshHeaderBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.loading_lottie_view;
      LottieAnimationView loadingLottieView = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottieView == null) {
        break missingId;
      }

      id = R.id.pull_lottie_view;
      LottieAnimationView pullLottieView = ViewBindings.findChildViewById(rootView, id);
      if (pullLottieView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a view that is not a LinearLayout.
      return new LottieRefreshHeaderBinding((LinearLayout) rootView, loadingLottieView,
          pullLottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
