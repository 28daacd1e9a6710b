/*
 * Binds the activity_preview_result layout, whose root is a FrameLayout, and holds a back
 * ImageView plus a second FrameLayout. inflate builds the tree and hands it to bind. bind checks
 * both ids in order and throws, naming the first one that is missing.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ActivityPreviewResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView previewResultBack;

  /**
   * A FrameLayout found among the root's children by id, held separately from the private rootView
   * field.
   */
  @NonNull
  public final FrameLayout previewRoot;

  private ActivityPreviewResultBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView previewResultBack, @NonNull FrameLayout previewRoot) {
    this.rootView = rootView;
    this.previewResultBack = previewResultBack;
    this.previewRoot = previewRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so the returned view is the layout root; when attachToParent is true,
   * parent must be non-null for addView.
   */
  @NonNull
  public static ActivityPreviewResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewResultBinding bind(@NonNull View rootView) {
    // Records the id under search, so the error after the block names whichever of the two lookups
    // failed.
    int id;
    missingId: {
      id = R.id.preview_result_back;
      ImageView previewResultBack = ViewBindings.findChildViewById(rootView, id);
      if (previewResultBack == null) {
        break missingId;
      }

      id = R.id.preview_root;
      FrameLayout previewRoot = ViewBindings.findChildViewById(rootView, id);
      if (previewRoot == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout.
      return new ActivityPreviewResultBinding((FrameLayout) rootView, previewResultBack,
          previewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
