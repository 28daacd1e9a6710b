/*
 * Binds the three children of view_chat_image_preview_layout (a divider, a delete image and a
 * RoundImageView picture) to typed fields. inflate adds the layout's contents straight into the
 * given parent and then binds that parent, so the binding's root is the caller's container rather
 * than a new view. bind can also be called on a container that already holds these children.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.RoundImageView;

public final class ViewChatImagePreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RoundImageView ivPic;

  private ViewChatImagePreviewLayoutBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull ImageView ivDelete, @NonNull RoundImageView ivPic) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivDelete = ivDelete;
    this.ivPic = ivPic;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatImagePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is rejected here with the
    // message parent before anything is inflated into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the parent at once, which is why the parent, not the
    // inflate result, is passed to bind.
    inflater.inflate(R.layout.view_chat_image_preview_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChatImagePreviewLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      RoundImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View type can serve as the root here.
      return new ViewChatImagePreviewLayoutBinding(rootView, divider, ivDelete, ivPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
