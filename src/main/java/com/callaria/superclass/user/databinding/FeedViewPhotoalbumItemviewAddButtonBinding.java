/*
 * Binds the feed_view_photoalbum_itemview_add_button layout, a RelativeLayout root holding an
 * ImageView and a LinearLayout. inflate creates the tree and always finishes in bind, and bind
 * either returns a binding with all fields set or throws naming the first child ID it could not
 * find.
 */
package com.callaria.superclass.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.user.R;

public final class FeedViewPhotoalbumItemviewAddButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addButtonSingleImg;

  @NonNull
  public final RelativeLayout addPhotoContainer;

  @NonNull
  public final LinearLayout defaultView;

  private FeedViewPhotoalbumItemviewAddButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addButtonSingleImg, @NonNull RelativeLayout addPhotoContainer,
      @NonNull LinearLayout defaultView) {
    this.rootView = rootView;
    this.addButtonSingleImg = addButtonSingleImg;
    this.addPhotoContainer = addPhotoContainer;
    this.defaultView = defaultView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedViewPhotoalbumItemviewAddButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating without attaching, then calling addView, keeps the returned root the layout itself.
   * A null parent with attachToParent true throws from addView.
   */
  @NonNull
  public static FeedViewPhotoalbumItemviewAddButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_view_photoalbum_itemview_add_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedViewPhotoalbumItemviewAddButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.add_button_single_img;
      ImageView addButtonSingleImg = ViewBindings.findChildViewById(rootView, id);
      if (addButtonSingleImg == null) {
        break missingId;
      }

      // This view is not looked up: it is the root cast, so addPhotoContainer and getRoot() return
      // the same object and it can never be reported missing. A root of another type throws
      // ClassCastException here, before default_view is looked up.
      RelativeLayout addPhotoContainer = (RelativeLayout) rootView;

      // If both children are missing, only add_button_single_img is reported, because its break
      // fires first and id is never reassigned.
      id = R.id.default_view;
      LinearLayout defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      return new FeedViewPhotoalbumItemviewAddButtonBinding((RelativeLayout) rootView,
          addButtonSingleImg, addPhotoContainer, defaultView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
