/*
 * Binds a LinearLayout thumbnail item to its two image views, one for the image and one for a
 * background. Inflation feeds bind, which finds both by id in that order and throws a
 * NullPointerException naming the first one absent. A successful bind keeps all three references
 * in final fields for getRoot and direct access.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class ViewThumbnailitemviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView thumbnailitemviewImageview;

  /**
   * This is separate from thumbnailitemviewImageview; both are ImageViews and both must be
   * present.
   */
  @NonNull
  public final ImageView thumbnailitemviewImgBg;

  private ViewThumbnailitemviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView thumbnailitemviewImageview, @NonNull ImageView thumbnailitemviewImgBg) {
    this.rootView = rootView;
    this.thumbnailitemviewImageview = thumbnailitemviewImageview;
    this.thumbnailitemviewImgBg = thumbnailitemviewImgBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThumbnailitemviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThumbnailitemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent for layout parameters but does not attach, so the returned
    // view is the layout root. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.view_thumbnailitemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThumbnailitemviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the child being sought, so the error path after the block can report the one that
    // was not found.
    missingId: {
      id = R.id.thumbnailitemview_imageview;
      ImageView thumbnailitemviewImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailitemviewImageview == null) {
        break missingId;
      }

      id = R.id.thumbnailitemview_img_bg;
      ImageView thumbnailitemviewImgBg = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailitemviewImgBg == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ViewThumbnailitemviewBinding((LinearLayout) rootView, thumbnailitemviewImageview,
          thumbnailitemviewImgBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
