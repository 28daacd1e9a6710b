/*
 * Binds the two line views and the text of gtui_divider_view_layout, which is inflated into a
 * caller's parent. That parent becomes the binding's root. bind checks line_left, line_right and
 * tv_text in that order and throws on the first one absent.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class GtuiDividerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final GTUITextView tvText;

  private GtuiDividerViewLayoutBinding(@NonNull View rootView, @NonNull View lineLeft,
      @NonNull View lineRight, @NonNull GTUITextView tvText) {
    this.rootView = rootView;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GtuiDividerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent despite the annotation, since inflating into a parent cannot
    // work without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the layout's views directly to parent, so the binding is created against parent and
    // getRoot returns it.
    inflater.inflate(R.layout.gtui_divider_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static GtuiDividerViewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If both lines exist but tv_text does not, id is R.id.tv_text when the block is left, and the
    // message names it.
    missingId: {
      id = R.id.line_left;
      View lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_right;
      View lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.tv_text;
      GTUITextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView is kept uncast, so any View can serve as the root here.
      return new GtuiDividerViewLayoutBinding(rootView, lineLeft, lineRight, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
