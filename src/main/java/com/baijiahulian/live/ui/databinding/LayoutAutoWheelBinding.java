/*
 * Wraps the layout_auto_wheel layout, which is inflated directly into a caller's container and
 * holds three background views, a title text and a wheel container. inflate requires a non-null
 * parent, attaches the layout to it and binds against that parent. bind looks up five children in
 * a fixed order and throws, naming the id, at the first one missing. The parent becomes the
 * binding's root, so getRoot() returns the caller's own container.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutAutoWheelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The three background fields are typed as plain View, so only generic View operations are
   * available on them without a cast.
   */
  @NonNull
  public final View pickBgBottom;

  @NonNull
  public final View pickBgTop;

  @NonNull
  public final View pickSelectBg;

  @NonNull
  public final AppCompatTextView pickTitleTv;

  /**
   * A LinearLayoutCompat found by id, exposed for callers to add content into.
   */
  @NonNull
  public final LinearLayoutCompat wheelContainer;

  private LayoutAutoWheelBinding(@NonNull View rootView, @NonNull View pickBgBottom,
      @NonNull View pickBgTop, @NonNull View pickSelectBg, @NonNull AppCompatTextView pickTitleTv,
      @NonNull LinearLayoutCompat wheelContainer) {
    this.rootView = rootView;
    this.pickBgBottom = pickBgBottom;
    this.pickBgTop = pickBgTop;
    this.pickSelectBg = pickSelectBg;
    this.pickTitleTv = pickTitleTv;
    this.wheelContainer = wheelContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAutoWheelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a message naming the argument, since the layout cannot be inflated without
    // a container to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_auto_wheel, parent);
    // Binding to parent works because the two-argument inflate has already added the layout's
    // views to it.
    return bind(parent);
  }

  @NonNull
  public static LayoutAutoWheelBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.pick_bg_bottom;
      View pickBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (pickBgBottom == null) {
        break missingId;
      }

      id = R.id.pick_bg_top;
      View pickBgTop = ViewBindings.findChildViewById(rootView, id);
      if (pickBgTop == null) {
        break missingId;
      }

      id = R.id.pick_select_bg;
      View pickSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (pickSelectBg == null) {
        break missingId;
      }

      id = R.id.pick_title_tv;
      AppCompatTextView pickTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pickTitleTv == null) {
        break missingId;
      }

      id = R.id.wheel_container;
      LinearLayoutCompat wheelContainer = ViewBindings.findChildViewById(rootView, id);
      if (wheelContainer == null) {
        break missingId;
      }

      // rootView is stored uncast, so the container may be of any View type as long as all five
      // children are present.
      return new LayoutAutoWheelBinding(rootView, pickBgBottom, pickBgTop, pickSelectBg, pickTitleTv,
          wheelContainer);
    }
    // Lookups run from the bottom background to the wheel container, so with several views absent
    // the message names the earliest, pick_bg_bottom if it is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
