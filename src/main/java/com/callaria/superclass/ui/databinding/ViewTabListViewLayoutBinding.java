/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so the binding's
 * root is that parent rather than a view owned by the layout. inflate requires the parent,
 * attaches the inflated views to it and then binds. bind looks up a RecyclerView and a TextView by
 * id beneath the given root and throws naming the first absent id.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

/**
 * Typed as View because it is whatever root bind receives, which for inflate is the caller's
 * parent.
 */
public final class ViewTabListViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvSelectSize;

  private ViewTabListViewLayoutBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvSelectSize) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvSelectSize = tvSelectSize;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabListViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no detached mode, so a null parent is rejected up front with the message "parent"
    // rather than failing later.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent; its return value is not used because the view
    // to bind is parent itself.
    inflater.inflate(R.layout.view_tab_list_view_layout, parent);
    // Binding parent means lookups search everything under parent, including views it held before
    // this inflation.
    return bind(parent);
  }

  @NonNull
  public static ViewTabListViewLayoutBinding bind(@NonNull View rootView) {
    // The first child that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      // The RecyclerView is checked first; if both views are missing only recycler_view is named.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_select_size;
      TextView tvSelectSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectSize == null) {
        break missingId;
      }

      // rootView is kept without a cast, so any View type is accepted as the root.
      return new ViewTabListViewLayoutBinding(rootView, recyclerView, tvSelectSize);
    }
    // Reached only through a break, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
