/*
 * Binds a dialog layout under a RelativeLayout root that holds two ImageViews, two SVGAImageViews,
 * a TextChangeView and a price TextView. inflate turns the dialog_ad_activity layout into views,
 * optionally adds them to a parent, and delegates to bind. bind checks the six children one after
 * another and returns a holder only when all of them are present. The holder keeps no other state:
 * its fields are fixed at construction and point at the same view objects that sit in the tree
 * returned by getRoot.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.ui.view.TextChangeView;
import com.opensource.svgaplayer.SVGAImageView;

public final class DialogAdActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final ImageView adImage;

  /**
   * The field is typed as SVGAImageView, so the layout must declare that class or a subclass at
   * this id. The generic result of findChildViewById is cast on assignment in bind, and a mismatch
   * throws ClassCastException.
   */
  @NonNull
  public final SVGAImageView adSvgaImage;

  @NonNull
  public final SVGAImageView adSvgaImageExtra;

  @NonNull
  public final TextChangeView tvChange;

  @NonNull
  public final TextView tvPriceTip;

  private DialogAdActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView adClose,
      @NonNull ImageView adImage, @NonNull SVGAImageView adSvgaImage,
      @NonNull SVGAImageView adSvgaImageExtra, @NonNull TextChangeView tvChange,
      @NonNull TextView tvPriceTip) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.adImage = adImage;
    this.adSvgaImage = adSvgaImage;
    this.adSvgaImageExtra = adSvgaImageExtra;
    this.tvChange = tvChange;
    this.tvPriceTip = tvPriceTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ad_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The six lookups run in field order; a null from any of them jumps past the return with id
    // still set to that lookup's id.
    missingId: {
      id = R.id.ad_close;
      ImageView adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.ad_image;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.ad_svga_image;
      SVGAImageView adSvgaImage = ViewBindings.findChildViewById(rootView, id);
      if (adSvgaImage == null) {
        break missingId;
      }

      id = R.id.ad_svga_image_extra;
      SVGAImageView adSvgaImageExtra = ViewBindings.findChildViewById(rootView, id);
      if (adSvgaImageExtra == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextChangeView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_price_tip;
      TextView tvPriceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTip == null) {
        break missingId;
      }

      return new DialogAdActivityBinding((RelativeLayout) rootView, adClose, adImage, adSvgaImage,
          adSvgaImageExtra, tvChange, tvPriceTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
