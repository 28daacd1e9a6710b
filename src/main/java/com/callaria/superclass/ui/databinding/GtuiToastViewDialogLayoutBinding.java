/*
 * Binds the toast dialog layout, a RelativeLayout root with an inner LinearLayoutCompat and the
 * toast's image and text views. The inflate overloads create it from
 * R.layout.gtui_toast_view_dialog_layout and pass the root to bind. bind looks up the three
 * children in order and constructs the holder, or throws with the resource name of the first
 * missing id. Unlike GtuiToastViewLayoutBinding, the root here is not the linear container; llRoot
 * is a separate child found by id.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class GtuiToastViewDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat llRoot;

  @NonNull
  public final AppCompatImageView toastTipImage;

  @NonNull
  public final GTUITextView toastTipText;

  private GtuiToastViewDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat llRoot, @NonNull AppCompatImageView toastTipImage,
      @NonNull GTUITextView toastTipText) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.toastTipImage = toastTipImage;
    this.toastTipText = toastTipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GtuiToastViewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtuiToastViewDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is true, so bind
    // always works on the RelativeLayout root.
    View root = inflater.inflate(R.layout.gtui_toast_view_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtuiToastViewDialogLayoutBinding bind(@NonNull View rootView) {
    // Resolve each required child view; stop at the first one that is missing.
    int id;
    missingId: {
      // llRoot is looked up as a child rather than taken from the root, because the root here is a
      // RelativeLayout.
      id = R.id.ll_root;
      LinearLayoutCompat llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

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

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new GtuiToastViewDialogLayoutBinding((RelativeLayout) rootView, llRoot, toastTipImage,
          toastTipText);
    }
    // id holds the lookup that failed, since every lookup assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
