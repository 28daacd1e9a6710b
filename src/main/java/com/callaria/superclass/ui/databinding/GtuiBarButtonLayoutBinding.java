/*
 * Holds typed references to the views of the gtui_bar_button_layout resource, whose root is a
 * LinearLayout. Both inflate overloads create that root and pass it to bind. bind looks up each
 * required child by ID in a fixed order. It then either builds the binding through the private
 * constructor or throws an exception naming the first absent ID. Every public field is final and
 * set once, so a binding reflects the hierarchy as it was at bind time.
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

import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class GtuiBarButtonLayoutBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; getRoot returns it, and it is the same object as contentParent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GTUIButton btnLeft;

  @NonNull
  public final GTUIButton btnRight;

  @NonNull
  public final LinearLayout contentParent;

  @NonNull
  public final GTUITextView iconTitle;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final LinearLayout llDouble;

  @NonNull
  public final LinearLayout llIconContainer;

  private GtuiBarButtonLayoutBinding(@NonNull LinearLayout rootView, @NonNull GTUIButton btnLeft,
      @NonNull GTUIButton btnRight, @NonNull LinearLayout contentParent,
      @NonNull GTUITextView iconTitle, @NonNull AppCompatImageView iconView,
      @NonNull LinearLayout llDouble, @NonNull LinearLayout llIconContainer) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.contentParent = contentParent;
    this.iconTitle = iconTitle;
    this.iconView = iconView;
    this.llDouble = llDouble;
    this.llIconContainer = llIconContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GtuiBarButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtuiBarButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params and nothing is attached here.
    // Attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.gtui_bar_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtuiBarButtonLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump to the shared error path while id still holds
    // the ID that failed. For example, when btn_left exists but btn_right does not, id is
    // R.id.btn_right at the break.
    missingId: {
      id = R.id.btn_left;
      GTUIButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      GTUIButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      // contentParent is the root itself rather than a child lookup, so this cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout contentParent = (LinearLayout) rootView;

      id = R.id.iconTitle;
      GTUITextView iconTitle = ViewBindings.findChildViewById(rootView, id);
      if (iconTitle == null) {
        break missingId;
      }

      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.ll_double;
      LinearLayout llDouble = ViewBindings.findChildViewById(rootView, id);
      if (llDouble == null) {
        break missingId;
      }

      id = R.id.ll_icon_container;
      LinearLayout llIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (llIconContainer == null) {
        break missingId;
      }

      return new GtuiBarButtonLayoutBinding((LinearLayout) rootView, btnLeft, btnRight,
          contentParent, iconTitle, iconView, llDouble, llIconContainer);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the ID by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
