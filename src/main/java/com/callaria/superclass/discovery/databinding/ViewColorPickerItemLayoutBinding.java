/*
 * Holds the root FrameLayout of one inflated layout, a FrameLayout child and an ImageView child.
 * inflate builds the tree, may attach it to parent, and passes the root to bind, the only route to
 * the private constructor. bind finds color_bg_view and then color_content_view, and at the first
 * one absent throws a NullPointerException naming it.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;

public final class ViewColorPickerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout colorBgView;

  @NonNull
  public final ImageView colorContentView;

  private ViewColorPickerItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout colorBgView, @NonNull ImageView colorContentView) {
    this.rootView = rootView;
    this.colorBgView = colorBgView;
    this.colorContentView = colorContentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewColorPickerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewColorPickerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout params; attaching is left to addView so that bind
    // receives the layout root, not parent.
    View root = inflater.inflate(R.layout.view_color_picker_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewColorPickerItemLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      FrameLayout colorBgView = ViewBindings.findChildViewById(rootView, id = R.id.color_bg_view);
      if (colorBgView == null) {
        break missingId;
      }

      // Runs only after color_bg_view was found, so if both views are missing the error names
      // color_bg_view.
      ImageView colorContentView = ViewBindings.findChildViewById(rootView, id = R.id.color_content_view);
      if (colorContentView == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a FrameLayout.
      return new ViewColorPickerItemLayoutBinding((FrameLayout) rootView, colorBgView,
          colorContentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
