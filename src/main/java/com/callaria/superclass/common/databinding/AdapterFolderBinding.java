/*
 * Binds the adapter_folder layout: a RelativeLayout root with a FrameLayout, two ImageViews and
 * two TextViews, all required. inflate creates the tree and bind finds the five children in order.
 * bind builds the binding only once all are present; otherwise it throws a NullPointerException
 * with the first missing id. The three-argument inflate lets a parent supply layout parameters,
 * with or without attaching.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class AdapterFolderBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flFolder;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvFolderSize;

  /**
   * Private, so every instance comes from bind with all five children already checked for null.
   */
  private AdapterFolderBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flFolder,
      @NonNull ImageView ivImage, @NonNull ImageView ivSelect, @NonNull TextView tvFolderName,
      @NonNull TextView tvFolderSize) {
    this.rootView = rootView;
    this.flFolder = flFolder;
    this.ivImage = ivImage;
    this.ivSelect = ivSelect;
    this.tvFolderName = tvFolderName;
    this.tvFolderSize = tvFolderSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes have no container to be resolved
    // against yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The parent only provides layout parameters, and attaching
    // happens below so bind gets the item root, not the parent.
    View root = inflater.inflate(R.layout.adapter_folder, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which reports the last looked-up id.
    int id;
    // Field order sets which miss is reported. If iv_image and tv_folder_size were both absent,
    // the message would name iv_image.
    missingId: {
      id = R.id.fl_folder;
      FrameLayout flFolder = ViewBindings.findChildViewById(rootView, id);
      if (flFolder == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tv_folder_size;
      TextView tvFolderSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderSize == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new AdapterFolderBinding((RelativeLayout) rootView, flFolder, ivImage, ivSelect,
          tvFolderName, tvFolderSize);
    }
    // getResourceName gives the "package:id/entry" form of the id, e.g. ending in
    // ":id/tv_folder_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
