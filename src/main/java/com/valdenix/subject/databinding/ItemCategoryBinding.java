/*
 * View binding for the category list item with a FrameLayout root. inflate builds the layout,
 * optionally attaches it to a parent and calls bind, which resolves three child views by ID or
 * throws naming the first one missing.
 */
package com.valdenix.subject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.subject.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout child distinct from the root, even though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView tvCategoryName;

  private ItemCategoryBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView indicator, @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.container = container;
    this.indicator = indicator;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating so that bind always receives the item's own root.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null exits the labelled block with id still set to that view's
    // ID.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // Requires the item layout's root to be a FrameLayout.
      return new ItemCategoryBinding((FrameLayout) rootView, container, indicator, tvCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException whose message includes the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
