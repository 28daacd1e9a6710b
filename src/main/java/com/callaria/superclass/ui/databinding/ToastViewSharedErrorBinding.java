/*
 * Binds the toast_view_shared_error layout: a LinearLayout root with a text and an image. inflate
 * builds the root, adds it to a parent only when asked, and hands it to bind. bind finds the
 * content text before the image, so when both are absent only the text id is reported.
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

public final class ToastViewSharedErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView toastTipContent;

  @NonNull
  public final ImageView toastTipImage;

  private ToastViewSharedErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView toastTipContent, @NonNull ImageView toastTipImage) {
    this.rootView = rootView;
    this.toastTipContent = toastTipContent;
    this.toastTipImage = toastTipImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastViewSharedErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastViewSharedErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching waits for the flag below.
    View root = inflater.inflate(R.layout.toast_view_shared_error, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastViewSharedErrorBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its id.
    int id;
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

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ToastViewSharedErrorBinding((LinearLayout) rootView, toastTipContent,
          toastTipImage);
    }
    // If the content text is found and the image is missing, id is R.id.toast_tip_image in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
