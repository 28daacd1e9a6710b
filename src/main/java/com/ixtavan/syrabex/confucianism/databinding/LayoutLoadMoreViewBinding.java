/*
 * Wraps the single Lottie animation view of the load-more layout, which is inflated straight into
 * a required parent. inflate attaches the views to that parent and calls bind on it. bind either
 * finds pull_down_lottie_animation_view and builds the holder or throws naming that id, and the
 * parent is what getRoot later returns.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.confucianism.R;

public final class LayoutLoadMoreViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The only required view, so a missing-view failure in bind always reports this id.
   */
  @NonNull
  public final LottieAnimationView pullDownLottieAnimationView;

  private LayoutLoadMoreViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView pullDownLottieAnimationView) {
    this.rootView = rootView;
    this.pullDownLottieAnimationView = pullDownLottieAnimationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a message naming the argument, because the annotation alone does not reject
    // null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_load_more_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLoadMoreViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pull_down_lottie_animation_view;
      LottieAnimationView pullDownLottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (pullDownLottieAnimationView == null) {
        break missingId;
      }

      return new LayoutLoadMoreViewBinding(rootView, pullDownLottieAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
