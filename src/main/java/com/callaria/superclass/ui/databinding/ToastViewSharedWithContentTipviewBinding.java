/*
 * Resolves the three children of the toast_view_shared_with_content_tipview layout, a content
 * text, an image and a title text, under a LinearLayout root, and keeps them as final fields. The
 * inflate overloads create the tree detached, attach it only on request and pass it to bind. bind
 * checks the IDs one by one and stops at the first one absent.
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

public final class ToastViewSharedWithContentTipviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView toastTipContent;

  @NonNull
  public final ImageView toastTipImage;

  @NonNull
  public final TextView toastTipTitle;

  private ToastViewSharedWithContentTipviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView toastTipContent, @NonNull ImageView toastTipImage,
      @NonNull TextView toastTipTitle) {
    this.rootView = rootView;
    this.toastTipContent = toastTipContent;
    this.toastTipImage = toastTipImage;
    this.toastTipTitle = toastTipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastViewSharedWithContentTipviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastViewSharedWithContentTipviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_view_shared_with_content_tipview, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastViewSharedWithContentTipviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run content, image, title, which is also field order; a layout missing both image
    // and title reports toast_tip_image, because the search stops at the first failure.
    missingId: {
      id = R.id.toast_tip_content;
      TextView toastTipContent = ViewBindings.findChildViewById(rootView, id);
      if (toastTipContent == null) {
        break missingId;
      }

      id = R.id.toast_tip_image;
      ImageView toastTipImage = ViewBindings.findChildViewById(rootView, id);
      if (toastTipImage == null) {
        break missingId;
      }

      id = R.id.toast_tip_title;
      TextView toastTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (toastTipTitle == null) {
        break missingId;
      }

      // The private constructor is called only here, so every instance comes from bind with all
      // three views present.
      return new ToastViewSharedWithContentTipviewBinding((LinearLayout) rootView, toastTipContent,
          toastTipImage, toastTipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
