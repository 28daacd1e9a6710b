/*
 * Binds a clock-in item whose views are inflated directly into a parent the caller supplies. bind
 * finds three children below that parent: a CircularImage with id iv_icon, a LinearLayoutCompat
 * with id ll_container and a TextView with id tv_display. The parent becomes the root, and the
 * three views are kept as final fields.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.CircularImage;

public final class LayoutClockInItemViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircularImage ivIcon;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final TextView tvDisplay;

  private LayoutClockInItemViewBinding(@NonNull View rootView, @NonNull CircularImage ivIcon,
      @NonNull LinearLayoutCompat llContainer, @NonNull TextView tvDisplay) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llContainer = llContainer;
    this.tvDisplay = tvDisplay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClockInItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required, because the views are added to it. A null parent is reported with
    // the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent and returns parent. So bind runs on
    // parent, and getRoot gives back that same container.
    inflater.inflate(R.layout.layout_clock_in_item_view, parent);
    return LayoutClockInItemViewBinding.bind(parent);
  }

  @NonNull
  public static LayoutClockInItemViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // The three lookups run in the order iv_icon, ll_container, tv_display, and the first one
    // absent ends the search. For example, if ll_container and tv_display are both missing, id
    // holds R.id.ll_container and the message names only that view.
    missingId: {
      id = R.id.iv_icon;
      CircularImage ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_display;
      TextView tvDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplay == null) {
        break missingId;
      }

      // The root stays a plain View, so no cast can fail here once all three children are found.
      return new LayoutClockInItemViewBinding(rootView, ivIcon, llContainer, tvDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
