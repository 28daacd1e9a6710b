/*
 * Binds the single coin_animation SVGAImageView of the layout_loading_component layout, whose
 * views are inflated straight into a parent that the caller supplies. inflate adds the layout's
 * views to that parent and then binds the parent itself, so getRoot returns the parent, not a new
 * view. bind can also be called on any view that already contains the child; if the child is
 * absent, it throws a NullPointerException naming the id.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutLoadingComponentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SVGAImageView coinAnimation;

  private LayoutLoadingComponentBinding(@NonNull View rootView,
      @NonNull SVGAImageView coinAnimation) {
    this.rootView = rootView;
    this.coinAnimation = coinAnimation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because parent becomes the binding's root; a null fails here with the
    // message "parent" instead of deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent at once, so calling inflate
    // twice on the same parent adds a second copy.
    inflater.inflate(R.layout.layout_loading_component, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLoadingComponentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coin_animation;
      SVGAImageView coinAnimation = ViewBindings.findChildViewById(rootView, id);
      if (coinAnimation == null) {
        break missingId;
      }

      return new LayoutLoadingComponentBinding(rootView, coinAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
