/*
 * Binds the link result layout by inflating it straight into a caller's parent, which then serves
 * as the binding's root. bind finds a static image and a Rive animation view by id, in that order.
 * A binding is returned only if both exist, otherwise bind throws, naming the first id it could
 * not find.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.rive.runtime.kotlin.RiveAnimationView;

import com.ixtavan.syrabex.course.R;

public final class LayoutLinkResultBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final RiveAnimationView riveAnimationView;

  private LayoutLinkResultBinding(@NonNull View rootView, @NonNull AppCompatImageView image,
      @NonNull RiveAnimationView riveAnimationView) {
    this.rootView = rootView;
    this.image = image;
    this.riveAnimationView = riveAnimationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLinkResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to parent, so bind is run on parent itself.
    inflater.inflate(R.layout.layout_link_result, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLinkResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Example: if image is found but rive_animation_view is absent, id holds
      // R.id.rive_animation_view and the message names that resource, not image.
      id = R.id.rive_animation_view;
      RiveAnimationView riveAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (riveAnimationView == null) {
        break missingId;
      }

      return new LayoutLinkResultBinding(rootView, image, riveAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
