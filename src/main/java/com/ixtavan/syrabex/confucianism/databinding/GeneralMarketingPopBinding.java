/*
 * Binds the general_marketing_pop layout, a ConstraintLayout root holding the ImageView
 * bgImageView, the FrameLayout closeImageLayout and the ImageView closeImageView. inflate builds
 * the tree and hands the root to bind. bind looks up the three children in order and returns a
 * binding only when all of them exist. Otherwise it throws with the missing id.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class GeneralMarketingPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImageView;

  /**
   * closeImageLayout and closeImageView are found by separate lookups, neither read from the
   * other, so the layout must contain both ids with these types.
   */
  @NonNull
  public final FrameLayout closeImageLayout;

  @NonNull
  public final ImageView closeImageView;

  private GeneralMarketingPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImageView, @NonNull FrameLayout closeImageLayout,
      @NonNull ImageView closeImageView) {
    this.rootView = rootView;
    this.bgImageView = bgImageView;
    this.closeImageLayout = closeImageLayout;
    this.closeImageView = closeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralMarketingPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralMarketingPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the inflater returns the layout root that bind expects; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.general_marketing_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralMarketingPopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is bgImageView, closeImageLayout, closeImageView. Example: if only
    // closeImageView is missing, the first two succeed, id becomes R.id.closeImageView, the block
    // breaks, and the message names closeImageView.
    missingId: {
      id = R.id.bgImageView;
      ImageView bgImageView = ViewBindings.findChildViewById(rootView, id);
      if (bgImageView == null) {
        break missingId;
      }

      id = R.id.closeImageLayout;
      FrameLayout closeImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeImageLayout == null) {
        break missingId;
      }

      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass; a root of another type then throws
      // ClassCastException.
      return new GeneralMarketingPopBinding((ConstraintLayout) rootView, bgImageView,
          closeImageLayout, closeImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
