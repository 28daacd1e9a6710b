/*
 * Inflates layout_backpack_tip as its own FrameLayout tree, adds it to a parent only on request,
 * and binds the close button and animation view found inside it. Both inflate overloads end in
 * bind, which throws if either child is not found and casts the root to FrameLayout.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.callaria.superclass.live.R;

/**
 * Binding for layout_backpack_tip: the backpack tip's animation and its close button.
 */
public final class LayoutBackpackTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  private LayoutBackpackTipBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull LottieAnimationView lottieAnimationView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.lottieAnimationView = lottieAnimationView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackpackTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root comes back detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackpackTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become LayoutParams of that
    // parent's type; adding the root is left to the next step, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_backpack_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackpackTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      // The cast means bind accepts only a FrameLayout root; any other view type fails with
      // ClassCastException.
      return new LayoutBackpackTipBinding((FrameLayout) rootView, ivClose, lottieAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
