/*
 * Binds one bottom navigation item made of an image, a Lottie animation view and a text label.
 * inflate puts the item layout's views directly into the caller's parent and binds that parent, so
 * the parent becomes the item's root and must be non-null. bind needs all three views among the
 * root's descendants. It checks them in the order image, animation, text, and throws naming the
 * first one it cannot find.
 */
package com.ixtavan.common_library.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.R;

public final class LayoutMyBottomNavigationItemViewBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final android.view.View rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView image;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieAnimationView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView text;

  private LayoutMyBottomNavigationItemViewBinding(@NonNull android.view.View rootView,
      @NonNull androidx.appcompat.widget.AppCompatImageView image,
      @NonNull com.airbnb.lottie.LottieAnimationView lottieAnimationView,
      @NonNull androidx.appcompat.widget.AppCompatTextView text) {
    this.rootView = rootView;
    this.image = image;
    this.lottieAnimationView = lottieAnimationView;
    this.text = text;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyBottomNavigationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly so a null parent fails here with the message "parent" rather than inside
    // the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Whenever a root is given, the two-argument inflate attaches the views to it, so the return
    // value is not needed and parent is bound next.
    inflater.inflate(R.layout.layout_my_bottom_navigation_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMyBottomNavigationItemViewBinding bind(@NonNull android.view.View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.image;
      // Found by R.id.image; the binding fails if no descendant of rootView has this id.
      androidx.appcompat.widget.AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view;
      com.airbnb.lottie.LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.text;
      androidx.appcompat.widget.AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new LayoutMyBottomNavigationItemViewBinding(rootView, image, lottieAnimationView, text);
    }
    // Example: if image and the animation view exist but text does not, id holds R.id.text here,
    // and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
