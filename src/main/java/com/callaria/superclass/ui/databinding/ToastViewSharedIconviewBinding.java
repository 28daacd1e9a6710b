/*
 * Binds the toast_view_shared_iconview layout: a ConstraintLayout root with an image and a text.
 * inflate makes the root, adds it to a parent only on request, and always ends in bind. bind finds
 * the image before the text and stops at the first missing id. The image id is the same as
 * toastTipImage in the error toast binding, but each class looks it up under its own root.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class ToastViewSharedIconviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView toastTipImage;

  @NonNull
  public final TextView toastTipText;

  private ToastViewSharedIconviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView toastTipImage, @NonNull TextView toastTipText) {
    this.rootView = rootView;
    this.toastTipImage = toastTipImage;
    this.toastTipText = toastTipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastViewSharedIconviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastViewSharedIconviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params that suit parent, while the
    // inflated root stays the return value.
    View root = inflater.inflate(R.layout.toast_view_shared_iconview, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastViewSharedIconviewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.toast_tip_image;
      ImageView toastTipImage = ViewBindings.findChildViewById(rootView, id);
      if (toastTipImage == null) {
        break missingId;
      }

      id = R.id.toast_tip_text;
      TextView toastTipText = ViewBindings.findChildViewById(rootView, id);
      if (toastTipText == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new ToastViewSharedIconviewBinding((ConstraintLayout) rootView, toastTipImage,
          toastTipText);
    }
    // If both the image and the text are missing, id still names R.id.toast_tip_image, because the
    // first failure breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
