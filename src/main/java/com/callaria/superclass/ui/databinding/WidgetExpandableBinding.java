/*
 * Binds the widget_expandable layout, a RelativeLayout root holding two FrameLayouts named for
 * expandable header and content areas. Either inflate overload builds the tree and passes it to
 * bind, which also accepts a root inflated elsewhere. bind looks up the content frame first and
 * the header frame second. It throws with the first missing id's name unless both are found.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class WidgetExpandableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * If a view with this id has a class other than FrameLayout, the implicit cast on the generic
   * lookup's result throws ClassCastException instead of returning null.
   */
  @NonNull
  public final FrameLayout flExpandableContentLayout;

  @NonNull
  public final FrameLayout flExpandableHeaderLayout;

  private WidgetExpandableBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flExpandableContentLayout,
      @NonNull FrameLayout flExpandableHeaderLayout) {
    this.rootView = rootView;
    this.flExpandableContentLayout = flExpandableContentLayout;
    this.flExpandableHeaderLayout = flExpandableHeaderLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here. Attaching is left to addView
    // so that bind always receives the RelativeLayout root.
    View root = inflater.inflate(R.layout.widget_expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetExpandableBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fl_expandable_content_layout;
      FrameLayout flExpandableContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (flExpandableContentLayout == null) {
        break missingId;
      }

      id = R.id.fl_expandable_header_layout;
      FrameLayout flExpandableHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (flExpandableHeaderLayout == null) {
        break missingId;
      }

      return new WidgetExpandableBinding((RelativeLayout) rootView, flExpandableContentLayout,
          flExpandableHeaderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
