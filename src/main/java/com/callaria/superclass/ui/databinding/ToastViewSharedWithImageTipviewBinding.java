/*
 * Binds the toast_view_shared_with_image_tipview layout, giving direct access to its ImageView and
 * TextView under a LinearLayout root. Inflation and binding share one path: inflate produces a
 * detached root and adds it to the parent when asked. bind then turns that root into the holder,
 * or throws for the first child ID it cannot find.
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

public final class ToastViewSharedWithImageTipviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toastTipImage;

  @NonNull
  public final TextView toastTipText;

  private ToastViewSharedWithImageTipviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView toastTipImage, @NonNull TextView toastTipText) {
    this.rootView = rootView;
    this.toastTipImage = toastTipImage;
    this.toastTipText = toastTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives back the LinearLayout that bind received; after inflation this is the layout's top
    // view, even when it was added to a parent.
    return rootView;
  }

  @NonNull
  public static ToastViewSharedWithImageTipviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastViewSharedWithImageTipviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_view_shared_with_image_tipview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastViewSharedWithImageTipviewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the error path after the block always knows which
    // ID failed; a missing toast_tip_image ends the search before toast_tip_text is checked.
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

      return new ToastViewSharedWithImageTipviewBinding((LinearLayout) rootView, toastTipImage,
          toastTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
