/*
 * Binds the card-picture layout's image view to a typed field: inflate adds the layout's views
 * into the given parent and binds against that parent, which becomes the root; bind looks the
 * image view up under any root and throws, naming the missing id, if it is absent.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class LayoutCardPictureBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView pic;

  private LayoutCardPictureBinding(@NonNull View rootView, @NonNull ImageView pic) {
    this.rootView = rootView;
    this.pic = pic;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardPictureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is rejected here before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this overload attaches the inflated views to it, which is why the
    // parent itself is bound next.
    inflater.inflate(R.layout.layout_card_picture, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardPictureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        // Leaving the labelled block skips the return and falls through to the error below.
        break missingId;
      }

      return new LayoutCardPictureBinding(rootView, pic);
    }
    // Turns the numeric id into its resource name so the message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
