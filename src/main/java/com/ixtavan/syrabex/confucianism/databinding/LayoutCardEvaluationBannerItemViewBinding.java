/*
 * Binds the evaluation banner item, which has a single image view. inflate adds the layout into
 * the parent and binds that parent as the root. bind throws a NullPointerException naming
 * image_view if it is not found.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class LayoutCardEvaluationBannerItemViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Private so that the one image view is always checked by bind before an instance exists.
   */
  private LayoutCardEvaluationBannerItemViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardEvaluationBannerItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation alone does not block a null parent at run time, so this check fails fast
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are added under parent, so the binding's root is parent itself rather than a new
    // top-level view.
    inflater.inflate(R.layout.layout_card_evaluation_banner_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardEvaluationBannerItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single lookup, the labelled block keeps the same error path as the other
    // bindings, with id set to image_view when it breaks.
    missingId: {
      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new LayoutCardEvaluationBannerItemViewBinding(rootView, imageView);
    }
    // Only reachable when the image_view lookup returns null; the full resource name of that id is
    // placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
