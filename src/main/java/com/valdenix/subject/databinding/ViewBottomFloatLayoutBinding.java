/*
 * Binds the view_bottom_float_layout views, a background view and two text views, that are
 * inflated straight into a caller's parent. inflate always attaches into that parent and then
 * binds it as the root. bind requires all three ids to be found beneath the root; otherwise it
 * throws with the missing view's resource name.
 */
package com.valdenix.subject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.subject.R;

public final class ViewBottomFloatLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View floatBg;

  @NonNull
  public final AppCompatTextView tvButton;

  @NonNull
  public final AppCompatTextView tvDes;

  private ViewBottomFloatLayoutBinding(@NonNull View rootView, @NonNull View floatBg,
      @NonNull AppCompatTextView tvButton, @NonNull AppCompatTextView tvDes) {
    this.rootView = rootView;
    this.floatBg = floatBg;
    this.tvButton = tvButton;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomFloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the layout's views are added to it here; no separate addView
    // step exists.
    inflater.inflate(R.layout.view_bottom_float_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBottomFloatLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    // The lookups run as float_bg, tv_button, tv_des. If tv_button is missing, tv_des is never
    // checked and the message names tv_button.
    missingId: {
      id = R.id.float_bg;
      View floatBg = ViewBindings.findChildViewById(rootView, id);
      if (floatBg == null) {
        break missingId;
      }

      id = R.id.tv_button;
      AppCompatTextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_des;
      AppCompatTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, since it is the caller's container.
      return new ViewBottomFloatLayoutBinding(rootView, floatBg, tvButton, tvDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
