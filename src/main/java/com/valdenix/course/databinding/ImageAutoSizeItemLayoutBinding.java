/*
 * Binds the single RoundImageView with ID iv_auto_size in image_auto_size_item_layout. inflate
 * attaches the layout to a required parent and binds that parent, which getRoot returns. bind
 * throws a NullPointerException naming iv_auto_size when that child is absent.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.RoundImageView;

public final class ImageAutoSizeItemLayoutBinding implements ViewBinding {
  @NonNull
  public final RoundImageView ivAutoSize;

  /**
   * This is the view given to bind. After inflate, it is the parent rather than a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  private ImageAutoSizeItemLayoutBinding(@NonNull View rootView,
      @NonNull RoundImageView ivAutoSize) {
    this.rootView = rootView;
    this.ivAutoSize = ivAutoSize;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageAutoSizeItemLayoutBinding bind(@NonNull View rootView) {
    // The ID of the first missing child is kept in id and reported after the block.
    int id;
    // There is a single lookup, so a break here always means iv_auto_size was not found.
    missingId: {
      id = R.id.iv_auto_size;
      RoundImageView ivAutoSize = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoSize == null) {
        break missingId;
      }

      return new ImageAutoSizeItemLayoutBinding(rootView, ivAutoSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageAutoSizeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails before inflating when parent is null, so nothing is attached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the views to parent, so bind searches parent's descendants.
    inflater.inflate(R.layout.image_auto_size_item_layout, parent);
    return bind(parent);
  }
}
