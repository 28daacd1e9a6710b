/*
 * Wraps the layout_base_loading layout, which is inflated straight into a required parent. It
 * exposes no child views, only that parent as its root.
 */
package com.ixtavan.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixtavan.common_library.R;

public final class LayoutBaseLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutBaseLoadingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, which bind then keeps as the root.
    inflater.inflate(R.layout.layout_base_loading, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutBaseLoadingBinding bind(@NonNull View rootView) {
    // With no children to look up, bind only rejects a null root and otherwise accepts any view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutBaseLoadingBinding(rootView);
  }
}
