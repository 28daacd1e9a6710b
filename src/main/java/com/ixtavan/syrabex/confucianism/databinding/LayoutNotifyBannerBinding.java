/*
 * Binds the close button and the notifysContainer LinearLayout of the notify banner, inflated
 * directly into a caller-supplied parent that becomes the binding root. inflate attaches the views
 * and calls bind on the parent. bind checks closeBtn, then notifysContainer, and throws with the
 * name of the first missing id.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class LayoutNotifyBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeBtn;

  /**
   * A plain LinearLayout. bind only checks that a view with this id exists and has this type.
   */
  @NonNull
  public final LinearLayout notifysContainer;

  private LayoutNotifyBannerBinding(@NonNull View rootView, @NonNull ImageView closeBtn,
      @NonNull LinearLayout notifysContainer) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.notifysContainer = notifysContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotifyBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected explicitly because the @NonNull annotation does not stop a null argument at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_notify_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutNotifyBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // closeBtn is tried first, so if both views are absent the message names closeBtn.
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.notifysContainer;
      LinearLayout notifysContainer = ViewBindings.findChildViewById(rootView, id);
      if (notifysContainer == null) {
        break missingId;
      }

      return new LayoutNotifyBannerBinding(rootView, closeBtn, notifysContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
