/*
 * Binds the adapter_images_item layout: a RelativeLayout root holding two SquareImageViews, an
 * ImageView, a LinearLayout and a TextView, all required. bind finds them in field order and
 * creates the binding only when every one is present. Otherwise it throws a NullPointerException
 * naming the first missing id. The inflate overloads only create the view tree and call bind.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.view.SquareImageView;

public final class AdapterImagesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ivImage and ivMasking share the SquareImageView type, so bind cannot tell if the layout swaps
   * their ids.
   */
  @NonNull
  public final SquareImageView ivImage;

  @NonNull
  public final SquareImageView ivMasking;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout ivSelectContainer;

  @NonNull
  public final TextView ivSelectNumView;

  /**
   * Private, so every instance comes from bind with all five children non-null.
   */
  private AdapterImagesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareImageView ivImage, @NonNull SquareImageView ivMasking,
      @NonNull ImageView ivSelect, @NonNull LinearLayout ivSelectContainer,
      @NonNull TextView ivSelectNumView) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivMasking = ivMasking;
    this.ivSelect = ivSelect;
    this.ivSelectContainer = ivSelectContainer;
    this.ivSelectNumView = ivSelectNumView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterImagesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes on the root wait for a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterImagesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the item root. When attachToParent is true, the root is
    // added by hand below.
    View root = inflater.inflate(R.layout.adapter_images_item, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterImagesItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which reports the last looked-up id.
    int id;
    // Lookups stop at the first absent id. With iv_masking and iv_select_num_view both missing,
    // only iv_masking is reported.
    missingId: {
      id = R.id.iv_image;
      SquareImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_masking;
      SquareImageView ivMasking = ViewBindings.findChildViewById(rootView, id);
      if (ivMasking == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_select_container;
      LinearLayout ivSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectContainer == null) {
        break missingId;
      }

      id = R.id.iv_select_num_view;
      TextView ivSelectNumView = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectNumView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new AdapterImagesItemBinding((RelativeLayout) rootView, ivImage, ivMasking, ivSelect,
          ivSelectContainer, ivSelectNumView);
    }
    // Turns the int id into its "package:id/entry" name, e.g. ending in ":id/iv_select".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
