/*
 * Wraps the view_shared_deletable_photoalbum_itemview layout, exposing its two ImageView children
 * as final fields once bind has found both. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the first missing id instead of returning a partial binding. The
 * root must be a RelativeLayout, or the cast in bind fails.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewSharedDeletablePhotoalbumItemviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteBtnContainer;

  @NonNull
  public final ImageView photoImageview;

  private ViewSharedDeletablePhotoalbumItemviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteBtnContainer, @NonNull ImageView photoImageview) {
    this.rootView = rootView;
    this.deleteBtnContainer = deleteBtnContainer;
    this.photoImageview = photoImageview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharedDeletablePhotoalbumItemviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if given, only supplies layout params during inflation. When attachToParent is true it
   * must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ViewSharedDeletablePhotoalbumItemviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_shared_deletable_photoalbum_itemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharedDeletablePhotoalbumItemviewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.delete_btn_container;
      // Looked up first, so if both children are absent the error names delete_btn_container.
      ImageView deleteBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtnContainer == null) {
        break missingId;
      }

      id = R.id.photo_imageview;
      ImageView photoImageview = ViewBindings.findChildViewById(rootView, id);
      if (photoImageview == null) {
        break missingId;
      }

      // Both fields are set only here, after both lookups returned non-null, which is what keeps
      // the @NonNull annotations true.
      return new ViewSharedDeletablePhotoalbumItemviewBinding((RelativeLayout) rootView,
          deleteBtnContainer, photoImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
