/*
 * Binds the camera tip overlay's four views to public final fields: a border View, a Lottie
 * animation view, a message TextView and a CutoutBackgroundView. inflate places the layout's views
 * inside the supplied parent and binds that parent, so the parent is the root returned by getRoot.
 * bind checks the ids in a fixed order and stops at the first one not found beneath the root.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.teamwork.teammates.CutoutBackgroundView;

public final class LayoutCameraTipOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View cameraTipCutoutBorder;

  @NonNull
  public final LottieAnimationView cameraTipLottieAnimation;

  @NonNull
  public final TextView cameraTipMessageText;

  @NonNull
  public final CutoutBackgroundView cameraTipOverlayBackground;

  private LayoutCameraTipOverlayBinding(@NonNull View rootView,
      @NonNull View cameraTipCutoutBorder, @NonNull LottieAnimationView cameraTipLottieAnimation,
      @NonNull TextView cameraTipMessageText,
      @NonNull CutoutBackgroundView cameraTipOverlayBackground) {
    this.rootView = rootView;
    this.cameraTipCutoutBorder = cameraTipCutoutBorder;
    this.cameraTipLottieAnimation = cameraTipLottieAnimation;
    this.cameraTipMessageText = cameraTipMessageText;
    this.cameraTipOverlayBackground = cameraTipOverlayBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCameraTipOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, inflate(int, ViewGroup) attaches the inflated views to it, which is
    // why bind is given the parent rather than the return value.
    inflater.inflate(R.layout.layout_camera_tip_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCameraTipOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.camera_tip_cutout_border;
      View cameraTipCutoutBorder = ViewBindings.findChildViewById(rootView, id);
      if (cameraTipCutoutBorder == null) {
        break missingId;
      }

      id = R.id.camera_tip_lottie_animation;
      LottieAnimationView cameraTipLottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (cameraTipLottieAnimation == null) {
        break missingId;
      }

      id = R.id.camera_tip_message_text;
      TextView cameraTipMessageText = ViewBindings.findChildViewById(rootView, id);
      if (cameraTipMessageText == null) {
        break missingId;
      }

      id = R.id.camera_tip_overlay_background;
      // The generic lookup is cast to CutoutBackgroundView at this assignment, so a view of
      // another class under this id throws ClassCastException rather than reaching the null check.
      CutoutBackgroundView cameraTipOverlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (cameraTipOverlayBackground == null) {
        break missingId;
      }

      return new LayoutCameraTipOverlayBinding(rootView, cameraTipCutoutBorder,
          cameraTipLottieAnimation, cameraTipMessageText, cameraTipOverlayBackground);
    }
    // The order of checks decides the reported id: with both the border and the animation view
    // missing, the message names camera_tip_cutout_border, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
