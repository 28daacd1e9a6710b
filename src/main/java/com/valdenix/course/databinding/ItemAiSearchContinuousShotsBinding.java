/*
 * Binds item_ai_search_continuous_shots, a FrameLayout root holding an ImageView and a
 * RoundImageView. The inflate overloads build the layout detached, add it to the parent only when
 * attachToParent is true, and hand the root to bind. bind finds both children in order and throws
 * a NullPointerException naming the first missing id. Its FrameLayout cast makes a FrameLayout
 * root a requirement.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.RoundImageView;

/**
 * A view binding class for the layout
 * {@link com.valdenix.course.R.layout#item_ai_search_continuous_shots}. This
 * binding will need to be manually instantiated using the static {@code inflate} methods.
 */
@SuppressWarnings("unchecked")
public final class ItemAiSearchContinuousShotsBinding implements ViewBinding {
  /**
   * Always the view created from this layout, never the parent, because bind is given the inflated
   * root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RoundImageView tvPic;

  private ItemAiSearchContinuousShotsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDelete, @NonNull RoundImageView tvPic) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvPic = tvPic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiSearchContinuousShotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiSearchContinuousShotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters, while the
    // addView call below controls attachment.
    View root = inflater.inflate(R.layout.item_ai_search_continuous_shots, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiSearchContinuousShotsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // If iv_delete is absent, id keeps R.id.iv_delete and tv_pic is never searched, so only the
      // first missing view is reported.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_pic;
      RoundImageView tvPic = ViewBindings.findChildViewById(rootView, id);
      if (tvPic == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after both children were
      // found.
      return new ItemAiSearchContinuousShotsBinding((FrameLayout) rootView, ivDelete, tvPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
