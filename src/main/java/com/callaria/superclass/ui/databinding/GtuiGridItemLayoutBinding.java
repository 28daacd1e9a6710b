/*
 * Binds one grid cell of gtui_grid_item_layout: a LinearLayout root holding a plain image, a
 * CircularImage and a text view. The inflate overloads produce a root and pass it to bind. bind
 * requires extra_menu_image, extra_menu_image_circle and extra_menu_text beneath the root and
 * reuses the root as extraMenuItem.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.CircularImage;

public final class GtuiGridItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView extraMenuImage;

  @NonNull
  public final CircularImage extraMenuImageCircle;

  /**
   * The same object as rootView and as the value getRoot() returns.
   */
  @NonNull
  public final LinearLayout extraMenuItem;

  @NonNull
  public final GTUITextView extraMenuText;

  private GtuiGridItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView extraMenuImage, @NonNull CircularImage extraMenuImageCircle,
      @NonNull LinearLayout extraMenuItem, @NonNull GTUITextView extraMenuText) {
    this.rootView = rootView;
    this.extraMenuImage = extraMenuImage;
    this.extraMenuImageCircle = extraMenuImageCircle;
    this.extraMenuItem = extraMenuItem;
    this.extraMenuText = extraMenuText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GtuiGridItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtuiGridItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params only; addView below needs it to be non-null in
    // order to attach.
    View root = inflater.inflate(R.layout.gtui_grid_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtuiGridItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Both image views are required. A layout lacking extra_menu_image_circle fails with that ID
    // even though extra_menu_image was found.
    missingId: {
      id = R.id.extra_menu_image;
      AppCompatImageView extraMenuImage = ViewBindings.findChildViewById(rootView, id);
      if (extraMenuImage == null) {
        break missingId;
      }

      id = R.id.extra_menu_image_circle;
      CircularImage extraMenuImageCircle = ViewBindings.findChildViewById(rootView, id);
      if (extraMenuImageCircle == null) {
        break missingId;
      }

      // The root doubles as extraMenuItem, and no child lookup is made for it. If the root is not
      // a LinearLayout, a ClassCastException results rather than a missing-view error.
      LinearLayout extraMenuItem = (LinearLayout) rootView;

      id = R.id.extra_menu_text;
      GTUITextView extraMenuText = ViewBindings.findChildViewById(rootView, id);
      if (extraMenuText == null) {
        break missingId;
      }

      return new GtuiGridItemLayoutBinding((LinearLayout) rootView, extraMenuImage,
          extraMenuImageCircle, extraMenuItem, extraMenuText);
    }
    // Reached only through a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
