/*
 * Binds the fragment_materials_video_list layout, a RelativeLayout root holding an error view and
 * a list view, to typed fields. Both inflate overloads funnel into bind, which requires both
 * children to be present and otherwise throws a NullPointerException naming the first missing one.
 * The resulting holder has only final fields and is tied to one inflated tree.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.callaria.superclass.ui.widget.CustomListView;

public final class FragmentMaterialsVideoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DefaultErrorView materialsVideoListError;

  @NonNull
  public final CustomListView materialsVideoListView;

  private FragmentMaterialsVideoListBinding(@NonNull RelativeLayout rootView,
      @NonNull DefaultErrorView materialsVideoListError,
      @NonNull CustomListView materialsVideoListView) {
    this.rootView = rootView;
    this.materialsVideoListError = materialsVideoListError;
    this.materialsVideoListView = materialsVideoListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaterialsVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialsVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing the parent gives the root layout
    // params for that parent, yet keeps the returned view the layout root that bind expects;
    // addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_materials_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialsVideoListBinding bind(@NonNull View rootView) {
    int id;
    // The error view is looked up before the list view, so when both are missing the exception
    // names materials_video_list_error.
    missingId: {
      id = R.id.materials_video_list_error;
      DefaultErrorView materialsVideoListError = ViewBindings.findChildViewById(rootView, id);
      if (materialsVideoListError == null) {
        break missingId;
      }

      id = R.id.materials_video_list_view;
      CustomListView materialsVideoListView = ViewBindings.findChildViewById(rootView, id);
      if (materialsVideoListView == null) {
        break missingId;
      }

      return new FragmentMaterialsVideoListBinding((RelativeLayout) rootView,
          materialsVideoListError, materialsVideoListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
