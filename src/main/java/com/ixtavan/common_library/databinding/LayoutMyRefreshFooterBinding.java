/*
 * Binds the refresh footer layout, which holds two Lottie animation views, one for pulling down
 * and one for the upward state. inflate adds the footer's views into the caller's non-null parent
 * and binds that parent, so getRoot returns the parent. bind looks up the pull-down view first and
 * then the up view. It builds the binding only if both are found.
 */
package com.ixtavan.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.common_library.R;

public final class LayoutMyRefreshFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView pullDownLottieAnimationView;

  @NonNull
  public final LottieAnimationView upLottieAnimationView;

  private LayoutMyRefreshFooterBinding(@NonNull View rootView,
      @NonNull LottieAnimationView pullDownLottieAnimationView,
      @NonNull LottieAnimationView upLottieAnimationView) {
    this.rootView = rootView;
    this.pullDownLottieAnimationView = pullDownLottieAnimationView;
    this.upLottieAnimationView = upLottieAnimationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyRefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching happens here because a root is given, which is why the binding is made from
    // parent.
    inflater.inflate(R.layout.layout_my_refresh_footer, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMyRefreshFooterBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.pull_down_lottie_animation_view;
      // Searched among rootView's descendants; it must be a LottieAnimationView or the assignment
      // throws ClassCastException.
      LottieAnimationView pullDownLottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (pullDownLottieAnimationView == null) {
        break missingId;
      }

      id = R.id.up_lottie_animation_view;
      LottieAnimationView upLottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (upLottieAnimationView == null) {
        break missingId;
      }

      return new LayoutMyRefreshFooterBinding(rootView, pullDownLottieAnimationView,
          upLottieAnimationView);
    }
    // Example: if the pull-down view exists but the up view does not, id holds
    // R.id.up_lottie_animation_view, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
