/*
 * Binds the divider, grid and footer text of gtui_grid_action_sheet_view under a
 * LinearLayoutCompat root. The inflate overloads create a new root and defer to bind. bind checks
 * divider, grid_view and tv_footer in that order. It either returns a binding or throws an
 * exception naming the first missing ID.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.divider.GTUIDividerView;
import com.callaria.superclass.gtui.widget.grid.GTUIGridView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class GtuiGridActionSheetViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final GTUIDividerView divider;

  @NonNull
  public final GTUIGridView gridView;

  @NonNull
  public final GTUITextView tvFooter;

  private GtuiGridActionSheetViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull GTUIDividerView divider, @NonNull GTUIGridView gridView,
      @NonNull GTUITextView tvFooter) {
    this.rootView = rootView;
    this.divider = divider;
    this.gridView = gridView;
    this.tvFooter = tvFooter;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static GtuiGridActionSheetViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtuiGridActionSheetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, its layout params are applied to the root without attaching it;
    // attaching happens only through addView.
    View root = inflater.inflate(R.layout.gtui_grid_action_sheet_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtuiGridActionSheetViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The labeled block lets any failed lookup skip the constructor, and id keeps the last ID
    // tried, which is the missing one.
    missingId: {
      id = R.id.divider;
      GTUIDividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.grid_view;
      GTUIGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      GTUITextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      // All three views are non-null here, matching the @NonNull fields. The root cast fails with
      // ClassCastException if the root is not a LinearLayoutCompat.
      return new GtuiGridActionSheetViewBinding((LinearLayoutCompat) rootView, divider, gridView,
          tvFooter);
    }
    // Builds the error text from the resource name of id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
