/*
 * Wraps the community_post_item_photo_preview layout, a ConstraintLayout holding a
 * RoundedImageView thumbnail and an AppCompatImageView delete icon. Both are exposed as non-null
 * fields. inflate builds the view tree detached and hands it to bind, the only place children are
 * resolved. bind either returns a fully filled binding or throws, so callers never see a null
 * field.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public final class CommunityPostItemPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final RoundedImageView ivThumbnail;

  private CommunityPostItemPhotoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDelete, @NonNull RoundedImageView ivThumbnail) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivThumbnail = ivThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityPostItemPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityPostItemPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_post_item_photo_preview, parent, false);
    if (attachToParent) {
      // The parent receives the view only after inflation, so the binding still wraps the layout's
      // root and not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityPostItemPhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The delete icon is looked up before the thumbnail, so a layout missing both reports
      // iv_delete.
      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      RoundedImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A layout with a different root class fails here
      // instead of at the id lookups.
      return new CommunityPostItemPhotoPreviewBinding((ConstraintLayout) rootView, ivDelete,
          ivThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
