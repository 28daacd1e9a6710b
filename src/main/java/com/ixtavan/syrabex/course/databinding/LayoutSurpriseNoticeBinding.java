/*
 * Binds a notice layout made of three Lottie animation views, a skip text view and a plain view,
 * all added directly into a caller-supplied container. inflate attaches the layout to that
 * container and binds it. bind resolves the five ids one at a time and reports the first absent
 * one by resource name in a NullPointerException.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;

public final class LayoutSurpriseNoticeBinding implements ViewBinding {
  /**
   * The container that received the inflated children, which is also the view bind searched.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView lottieJumpView;

  @NonNull
  public final LottieAnimationView lottieLightView;

  @NonNull
  public final LottieAnimationView lottieOpenView;

  @NonNull
  public final AppCompatTextView skip;

  /**
   * Typed only as View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View surprise;

  private LayoutSurpriseNoticeBinding(@NonNull View rootView,
      @NonNull LottieAnimationView lottieJumpView, @NonNull LottieAnimationView lottieLightView,
      @NonNull LottieAnimationView lottieOpenView, @NonNull AppCompatTextView skip,
      @NonNull View surprise) {
    this.rootView = rootView;
    this.lottieJumpView = lottieJumpView;
    this.lottieLightView = lottieLightView;
    this.lottieOpenView = lottieOpenView;
    this.skip = skip;
    this.surprise = surprise;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSurpriseNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_surprise_notice, parent);
    // The parent is bound, not a freshly inflated view, so a view with a matching id anywhere
    // under it can be picked up.
    return bind(parent);
  }

  @NonNull
  public static LayoutSurpriseNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in this order and stop at the first null, whose id is still in id after the
    // break. With the three animations present but skip missing, the message names skip and
    // surprise is not checked.
    missingId: {
      id = R.id.lottie_jump_view;
      LottieAnimationView lottieJumpView = ViewBindings.findChildViewById(rootView, id);
      if (lottieJumpView == null) {
        break missingId;
      }

      id = R.id.lottie_light_view;
      LottieAnimationView lottieLightView = ViewBindings.findChildViewById(rootView, id);
      if (lottieLightView == null) {
        break missingId;
      }

      id = R.id.lottie_open_view;
      LottieAnimationView lottieOpenView = ViewBindings.findChildViewById(rootView, id);
      if (lottieOpenView == null) {
        break missingId;
      }

      id = R.id.skip;
      AppCompatTextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.surprise;
      View surprise = ViewBindings.findChildViewById(rootView, id);
      if (surprise == null) {
        break missingId;
      }

      return new LayoutSurpriseNoticeBinding(rootView, lottieJumpView, lottieLightView,
          lottieOpenView, skip, surprise);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
