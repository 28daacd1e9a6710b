/*
 * Provides a binding for community_post_item_photo_preview_more, whose ConstraintLayout root holds
 * a plain background View and an ImageView thumbnail. Callers get an instance through inflate, or
 * through bind on a view that is already inflated. Both paths end in bind, which checks bg and
 * then iv_thumbnail.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;

public final class CommunityPostItemPhotoPreviewMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a bare View, so a view of any class with id bg passes the lookup.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final ImageView ivThumbnail;

  private CommunityPostItemPhotoPreviewMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bg, @NonNull ImageView ivThumbnail) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivThumbnail = ivThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityPostItemPhotoPreviewMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityPostItemPhotoPreviewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_post_item_photo_preview_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityPostItemPhotoPreviewMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // The photo preview binding uses the same R.id.iv_thumbnail constant. The search stays
      // beneath this rootView, so the two layouts do not clash, though here the view only has to
      // be an ImageView.
      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      return new CommunityPostItemPhotoPreviewMoreBinding((ConstraintLayout) rootView, bg,
          ivThumbnail);
    }
    // Only a break reaches this point, because the successful path returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
