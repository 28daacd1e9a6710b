/*
 * Inflates layout_component_coins_get as a standalone FrameLayout tree and binds its four
 * children: the SVGA background, the coins text, the countdown and the confirm button. The
 * one-argument inflate delegates with no parent and no attach, while the three-argument form can
 * add the root to a parent. Either path ends in bind, which checks the children in a fixed order
 * and throws on the first one it cannot find.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

/**
 * Binding for layout_component_coins_get: the coins a red envelope gave, an SVGA background, the close countdown and the confirm button.
 */
public final class LayoutComponentCoinsGetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SVGAImageView svgaAnimationBg;

  @NonNull
  public final TextView tvCoinsText;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView btnConfirm;

  private LayoutComponentCoinsGetBinding(@NonNull FrameLayout rootView, @NonNull SVGAImageView svgaAnimationBg, @NonNull TextView tvCoinsText, @NonNull TextView tvCountdown, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.svgaAnimationBg = svgaAnimationBg;
    this.tvCoinsText = tvCoinsText;
    this.tvCountdown = tvCountdown;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComponentCoinsGetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComponentCoinsGetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params for the
    // parent's type, while the add is left to the explicit step below; when attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_component_coins_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComponentCoinsGetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run svga_animation_bg, tv_coins_text, tv_countdown, then btn_confirm, and id always
    // holds the one just tried. So if tv_countdown is not found, the error names tv_countdown and
    // btn_confirm is never looked up.
    missingId: {
      id = R.id.svga_animation_bg;
      SVGAImageView svgaAnimationBg = ViewBindings.findChildViewById(rootView, id);
      if (svgaAnimationBg == null) {
        break missingId;
      }

      id = R.id.tv_coins_text;
      TextView tvCoinsText = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsText == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, which matches getRoot's return type.
      return new LayoutComponentCoinsGetBinding((FrameLayout) rootView, svgaAnimationBg, tvCoinsText, tvCountdown, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
