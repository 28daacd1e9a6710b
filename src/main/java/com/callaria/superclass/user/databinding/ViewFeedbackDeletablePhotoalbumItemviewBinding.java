/*
 * Binds a deletable photo item: a RelativeLayout root holding a photo ImageView and a
 * delete-button ImageView. inflate creates the views and calls bind, which finds both images by
 * ID, delete button first, and throws with the ID of the first one that is absent.
 */
package com.callaria.superclass.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.user.R;

public final class ViewFeedbackDeletablePhotoalbumItemviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView photoDeleteBtn;

  @NonNull
  public final ImageView photoImg;

  private ViewFeedbackDeletablePhotoalbumItemviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView photoDeleteBtn, @NonNull ImageView photoImg) {
    this.rootView = rootView;
    this.photoDeleteBtn = photoDeleteBtn;
    this.photoImg = photoImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedbackDeletablePhotoalbumItemviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedbackDeletablePhotoalbumItemviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for the root's layout parameters; when attachToParent is true it
    // must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.view_feedback_deletable_photoalbum_itemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedbackDeletablePhotoalbumItemviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // photo_delete_btn is searched before photo_img, so when both are missing the message names
      // photo_delete_btn.
      id = R.id.photo_delete_btn;
      ImageView photoDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoDeleteBtn == null) {
        break missingId;
      }

      id = R.id.photo_img;
      ImageView photoImg = ViewBindings.findChildViewById(rootView, id);
      if (photoImg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast fails, after both child lookups
      // have already succeeded.
      return new ViewFeedbackDeletablePhotoalbumItemviewBinding((RelativeLayout) rootView,
          photoDeleteBtn, photoImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
