/*
 * Binds a bottom navigation item: an animation view and a text label under a ConstraintLayout
 * root. inflate builds the tree from R.layout.bottom_navigation_item_layout and passes it to bind,
 * which looks up bottomLottie and then bottomTv. On the first missing one it throws with that
 * resource's name; otherwise it returns a binding holding both views.
 */
package com.ixtavan.syrabex.confucianism.databinding;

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
import com.ixtavan.syrabex.confucianism.R;

public final class BottomNavigationItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView bottomLottie;

  @NonNull
  public final FontTextView bottomTv;

  private BottomNavigationItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView bottomLottie, @NonNull FontTextView bottomTv) {
    this.rootView = rootView;
    this.bottomLottie = bottomLottie;
    this.bottomTv = bottomTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build the root's layout params; with attachToParent true it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.bottom_navigation_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavigationItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress: if bottomLottie is missing, the message names bottomLottie
    // and bottomTv is never searched for.
    missingId: {
      id = R.id.bottomLottie;
      LottieAnimationView bottomLottie = ViewBindings.findChildViewById(rootView, id);
      if (bottomLottie == null) {
        break missingId;
      }

      id = R.id.bottomTv;
      FontTextView bottomTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here rather
      // than the missing-id message.
      return new BottomNavigationItemLayoutBinding((ConstraintLayout) rootView, bottomLottie,
          bottomTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
