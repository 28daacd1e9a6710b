/*
 * Holds the views of the toast_view_shared_store_pic layout: an ImageView and a TextView under a
 * LinearLayout root. Inflation always goes through bind, which resolves both children by ID in
 * field order. It builds the holder only when every lookup succeeds, and otherwise raises a
 * NullPointerException carrying the resource name of the missing ID.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class ToastViewSharedStorePicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toastTipImage;

  @NonNull
  public final TextView toastTipText;

  private ToastViewSharedStorePicBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView toastTipImage, @NonNull TextView toastTipText) {
    this.rootView = rootView;
    this.toastTipImage = toastTipImage;
    this.toastTipText = toastTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastViewSharedStorePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastViewSharedStorePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attachment happens separately
    // through addView, so the caller's flag decides it and the bound root stays the inflated
    // layout.
    View root = inflater.inflate(R.layout.toast_view_shared_store_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastViewSharedStorePicBinding bind(@NonNull View rootView) {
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

      return new ToastViewSharedStorePicBinding((LinearLayout) rootView, toastTipImage,
          toastTipText);
    }
    // getResourceName turns the failed int ID back into its full resource name for the message; a
    // missing toast_tip_text yields a name ending in id/toast_tip_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
