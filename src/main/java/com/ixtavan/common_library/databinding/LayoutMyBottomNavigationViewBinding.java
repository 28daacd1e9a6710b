/*
 * Wraps a view for the bottom navigation layout, which exposes no child views, so the binding
 * holds only its root.
 */
package com.ixtavan.common_library.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixtavan.common_library.R;

public final class LayoutMyBottomNavigationViewBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final android.view.View rootView;

  private LayoutMyBottomNavigationViewBinding(@NonNull android.view.View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyBottomNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added into parent, and parent is then bound as the root.
    inflater.inflate(R.layout.layout_my_bottom_navigation_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMyBottomNavigationViewBinding bind(@NonNull android.view.View rootView) {
    // With no child lookups, the only failure bind can report is a null rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutMyBottomNavigationViewBinding(rootView);
  }
}
