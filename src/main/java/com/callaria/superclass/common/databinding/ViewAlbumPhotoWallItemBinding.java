/*
 * Binds the photo wall item layout: a RelativeLayout root with a SquareImageView and a second
 * ImageView. inflate builds the layout and hands its root to bind. bind finds image, then
 * selectedImage, by id and throws a NullPointerException naming whichever id is missing first.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.view.SquareImageView;

public final class ViewAlbumPhotoWallItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under R.id.image. If a view of another type held that id, the assignment in bind
   * would fail with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SquareImageView image;

  @NonNull
  public final ImageView selectedImage;

  private ViewAlbumPhotoWallItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareImageView image, @NonNull ImageView selectedImage) {
    this.rootView = rootView;
    this.image = image;
    this.selectedImage = selectedImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlbumPhotoWallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlbumPhotoWallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params built for that parent without
    // attaching it. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_album_photo_wall_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlbumPhotoWallItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.image;
      SquareImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.selectedImage;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout, even when both child lookups have
      // succeeded.
      return new ViewAlbumPhotoWallItemBinding((RelativeLayout) rootView, image, selectedImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
