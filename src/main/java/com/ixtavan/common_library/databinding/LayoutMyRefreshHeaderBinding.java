/*
 * Binds the two Lottie animation views of the refresh-header layout, so callers reach them as
 * typed fields instead of looking them up by id. The layout is inflated straight into a required
 * parent, and bind then searches that parent and keeps it as the binding's root. bind checks each
 * id in turn and throws on the first one it cannot find.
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

public final class LayoutMyRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView pullDownLottieAnimationView;

  @NonNull
  public final LottieAnimationView upLottieAnimationView;

  private LayoutMyRefreshHeaderBinding(@NonNull View rootView,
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
  public static LayoutMyRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added directly to it and the parent
    // then serves as the root; a null parent is rejected here before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // No attach flag is passed, so with a non-null parent the inflated views are attached to it at
    // once, and bind searches under the parent rather than under a separate root.
    inflater.inflate(R.layout.layout_my_refresh_header, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMyRefreshHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view that was
    // not found, so the code after the block can name it in the exception.
    missingId: {
      id = R.id.pull_down_lottie_animation_view;
      LottieAnimationView pullDownLottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (pullDownLottieAnimationView == null) {
        break missingId;
      }

      id = R.id.up_lottie_animation_view;
      LottieAnimationView upLottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (upLottieAnimationView == null) {
        break missingId;
      }

      return new LayoutMyRefreshHeaderBinding(rootView, pullDownLottieAnimationView,
          upLottieAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
