/*
 * Exposes the single RecyclerView of a layout whose views are inflated straight into a
 * caller-supplied parent. That parent then serves as the binding root. bind finds the RecyclerView
 * below the root or throws an exception naming its id.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

public final class ViewFlashLearnHomePageAdActivityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recycleView;

  private ViewFlashLearnHomePageAdActivityBinding(@NonNull View rootView,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashLearnHomePageAdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent becomes the root, so it is required; a null is rejected here with the message
    // "parent" even though the parameter is annotated non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the inflated views to parent, which is why bind receives
    // parent rather than the returned view.
    inflater.inflate(R.layout.view_flash_learn_home_page_ad_activity, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFlashLearnHomePageAdActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any parent type is accepted.
      return new ViewFlashLearnHomePageAdActivityBinding(rootView, recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
