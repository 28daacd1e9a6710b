/*
 * Inflates the bottom drag layout straight into a required parent and binds its one image view.
 * The parent itself becomes the binding's root rather than a separately inflated view.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class ViewBottomDragBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView tvTopBar;

  private ViewBottomDragBinding(@NonNull View rootView, @NonNull ImageView tvTopBar) {
    this.rootView = rootView;
    this.tvTopBar = tvTopBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomDragBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind then searches
    // parent's hierarchy for the image view.
    inflater.inflate(R.layout.view_bottom_drag, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBottomDragBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_top_bar;
      ImageView tvTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBar == null) {
        break missingId;
      }

      return new ViewBottomDragBinding(rootView, tvTopBar);
    }
    // Reached only when the lookup broke out of the block; id still holds the ID that was not
    // found, and the thrown message gives its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
