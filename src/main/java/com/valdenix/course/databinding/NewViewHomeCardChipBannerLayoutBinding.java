/*
 * Gives typed access to the two FrameLayout cards and two icon views of the
 * new_view_home_card_chip_banner_layout resource. Both inflate overloads end in bind, which looks
 * up each required view under the root in a fixed order. It either builds the binding or throws
 * naming the first missing id. Objects are built only through bind, so every field is non-null.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class NewViewHomeCardChipBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cardViewLeft;

  @NonNull
  public final FrameLayout cardViewRight;

  @NonNull
  public final AppCompatImageView ivIconLeft;

  @NonNull
  public final AppCompatImageView ivIconRight;

  private NewViewHomeCardChipBannerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cardViewLeft, @NonNull FrameLayout cardViewRight,
      @NonNull AppCompatImageView ivIconLeft, @NonNull AppCompatImageView ivIconRight) {
    this.rootView = rootView;
    this.cardViewLeft = cardViewLeft;
    this.cardViewRight = cardViewRight;
    this.ivIconLeft = ivIconLeft;
    this.ivIconRight = ivIconRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewViewHomeCardChipBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewViewHomeCardChipBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching: the parent only supplies layout params, and the
    // add happens below. With attachToParent true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.new_view_home_card_chip_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewViewHomeCardChipBannerLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.card_view_left;
      FrameLayout cardViewLeft = ViewBindings.findChildViewById(rootView, id);
      // Lookups run left card, right card, left icon, right icon. If both icons are absent, id
      // still holds iv_icon_left at the break, so only that name is reported.
      if (cardViewLeft == null) {
        break missingId;
      }

      id = R.id.card_view_right;
      FrameLayout cardViewRight = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRight == null) {
        break missingId;
      }

      id = R.id.iv_icon_left;
      AppCompatImageView ivIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLeft == null) {
        break missingId;
      }

      id = R.id.iv_icon_right;
      AppCompatImageView ivIconRight = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRight == null) {
        break missingId;
      }

      return new NewViewHomeCardChipBannerLayoutBinding((LinearLayout) rootView, cardViewLeft,
          cardViewRight, ivIconLeft, ivIconRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
