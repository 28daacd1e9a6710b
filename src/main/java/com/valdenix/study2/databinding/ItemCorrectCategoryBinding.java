/*
 * Binds item_correct_category, a FrameLayout root holding a ShapeableImageView and a TextView.
 * Both are required: bind checks iv_cover first, then tv_index, and throws for the first one
 * absent. Both inflate overloads end in bind.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCorrectCategoryBinding implements ViewBinding {
  /**
   * Private and typed FrameLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final TextView tvIndex;

  private ItemCorrectCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView ivCover, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCorrectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCorrectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_correct_category, parent, false);
    if (attachToParent) {
      // Reached only with a true flag, which needs a non-null parent; a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCorrectCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // Both checks passed, so both fields are set non-null; the cast requires a FrameLayout root.
      return new ItemCorrectCategoryBinding((FrameLayout) rootView, ivCover, tvIndex);
    }
    // Example: if only tv_index is missing, ivCover was found, id holds tv_index, and the message
    // ends in ":id/tv_index".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
