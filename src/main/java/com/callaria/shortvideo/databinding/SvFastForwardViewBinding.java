/*
 * Binds sv_fast_forward_view, which supplies a speed icon and a speed tip text. inflate places the
 * layout's views directly into the required parent and binds the parent itself, so getRoot returns
 * that parent. bind then requires both children.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class SvFastForwardViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivSpeedIcon;

  @NonNull
  public final GTUITextView tvSpeedTip;

  private SvFastForwardViewBinding(@NonNull View rootView, @NonNull ImageView ivSpeedIcon,
      @NonNull GTUITextView tvSpeedTip) {
    this.rootView = rootView;
    this.ivSpeedIcon = ivSpeedIcon;
    this.tvSpeedTip = tvSpeedTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SvFastForwardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent; the following bind(parent) relies on the children
    // now sitting under parent.
    inflater.inflate(R.layout.sv_fast_forward_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SvFastForwardViewBinding bind(@NonNull View rootView) {
    int id;
    // If the icon is missing, id stays R.id.iv_speed_icon and the tip is never searched; the
    // message below names only that first missing id.
    missingId: {
      id = R.id.iv_speed_icon;
      ImageView ivSpeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedIcon == null) {
        break missingId;
      }

      id = R.id.tv_speed_tip;
      GTUITextView tvSpeedTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTip == null) {
        break missingId;
      }

      return new SvFastForwardViewBinding(rootView, ivSpeedIcon, tvSpeedTip);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
