/*
 * Binds the layout_base_dynamic_loading layout, whose views are inflated directly into a required
 * parent that then serves as the binding's root. The error, loading and no-data views are looked
 * up beneath that parent in that order. The first one missing ends bind with a
 * NullPointerException naming its id.
 */
package com.ixtavan.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.R;
import com.ixtavan.common_library.base.loading.ErrorView;
import com.ixtavan.common_library.base.loading.LoadingView;
import com.ixtavan.common_library.base.loading.NoDataView;

public final class LayoutBaseDynamicLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ErrorView error;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final NoDataView noData;

  private LayoutBaseDynamicLoadingBinding(@NonNull View rootView, @NonNull ErrorView error,
      @NonNull LoadingView loading, @NonNull NoDataView noData) {
    this.rootView = rootView;
    this.error = error;
    this.loading = loading;
    this.noData = noData;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseDynamicLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout cannot stand alone, so parent is checked at run time even though it is annotated
    // non-null; a null parent throws before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_base_dynamic_loading, parent);
    // The call above attached the views to parent, so parent, not a separate inflated root, is
    // what gets searched and kept as root.
    return bind(parent);
  }

  @NonNull
  public static LayoutBaseDynamicLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error;
      ErrorView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.no_data;
      NoDataView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      return new LayoutBaseDynamicLoadingBinding(rootView, error, loading, noData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
