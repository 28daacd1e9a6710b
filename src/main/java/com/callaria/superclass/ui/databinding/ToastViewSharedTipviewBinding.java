/*
 * Binds the toast_view_shared_tipview layout, whose LinearLayout root contains an
 * AppCompatImageView and a TextView. Callers either inflate through the two inflate overloads,
 * which end in bind, or call bind directly on a root they already hold. Every path yields an
 * immutable holder or a NullPointerException naming the missing child.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class ToastViewSharedTipviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView toastTipImage;

  @NonNull
  public final TextView toastTipText;

  private ToastViewSharedTipviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView toastTipImage, @NonNull TextView toastTipText) {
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
  public static ToastViewSharedTipviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the root gets no layout params from a
    // parent and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastViewSharedTipviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_view_shared_tipview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastViewSharedTipviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toast_tip_image;
      // The lookup's type comes from the assignment target: a child with this ID that is not an
      // AppCompatImageView throws ClassCastException rather than taking the missing-ID path.
      AppCompatImageView toastTipImage = ViewBindings.findChildViewById(rootView, id);
      if (toastTipImage == null) {
        break missingId;
      }

      id = R.id.toast_tip_text;
      TextView toastTipText = ViewBindings.findChildViewById(rootView, id);
      if (toastTipText == null) {
        break missingId;
      }

      // Reaching this line means both children were found, so neither field is ever null.
      return new ToastViewSharedTipviewBinding((LinearLayout) rootView, toastTipImage, toastTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
