/*
 * Wraps the gtui_dialog_popup_menu_layout hierarchy, a RelativeLayout root holding one
 * GTUIPopoverView. Both inflate overloads create that root and go through bind. bind requires
 * popup_menu_view to exist below the root and throws an exception naming it otherwise.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.popover.GTUIPopoverView;
import com.callaria.superclass.ui.R;

public final class GtuiDialogPopupMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GTUIPopoverView popupMenuView;

  private GtuiDialogPopupMenuLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull GTUIPopoverView popupMenuView) {
    this.rootView = rootView;
    this.popupMenuView = popupMenuView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GtuiDialogPopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtuiDialogPopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent, if given, only supplies layout
    // params. addView below performs the attach, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.gtui_dialog_popup_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtuiDialogPopupMenuLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // With only one required view, the error path can only ever report popup_menu_view.
    missingId: {
      id = R.id.popup_menu_view;
      GTUIPopoverView popupMenuView = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout.
      return new GtuiDialogPopupMenuLayoutBinding((RelativeLayout) rootView, popupMenuView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
