/*
 * Binds the toast layout, whose LinearLayoutCompat root directly holds the toast's image and text
 * views. The inflate overloads build it from R.layout.gtui_toast_view_layout and hand the root to
 * bind. bind requires both children and throws NullPointerException naming the first id that is
 * missing.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class GtuiToastViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView toastTipImage;

  @NonNull
  public final GTUITextView toastTipText;

  private GtuiToastViewLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView toastTipImage, @NonNull GTUITextView toastTipText) {
    this.rootView = rootView;
    this.toastTipImage = toastTipImage;
    this.toastTipText = toastTipText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static GtuiToastViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtuiToastViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies the parent's layout params without attaching,
    // so the returned view is the toast root that bind expects.
    View root = inflater.inflate(R.layout.gtui_toast_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtuiToastViewLayoutBinding bind(@NonNull View rootView) {
    // Resolve each required child view; stop at the first one that is missing.
    int id;
    missingId: {
      // The image is looked up before the text, so if both are absent the exception names the
      // image id.
      id = R.id.toast_tip_image;
      AppCompatImageView toastTipImage = ViewBindings.findChildViewById(rootView, id);
      if (toastTipImage == null) {
        break missingId;
      }

      id = R.id.toast_tip_text;
      GTUITextView toastTipText = ViewBindings.findChildViewById(rootView, id);
      if (toastTipText == null) {
        break missingId;
      }

      // The root is used directly as the linear container; a root of another type throws
      // ClassCastException here.
      return new GtuiToastViewLayoutBinding((LinearLayoutCompat) rootView, toastTipImage,
          toastTipText);
    }
    // getResourceName converts the failed id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
