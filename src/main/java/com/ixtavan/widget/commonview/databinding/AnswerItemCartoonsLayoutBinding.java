/*
 * Binds the answer_item_cartoons_layout view tree: a ConstraintLayout root, an image view and a
 * selection background view. The root is also exposed a second time as cartoonsSelectionItem.
 * Inflating builds the tree and delegates to bind. bind resolves the two children by id and throws
 * a NullPointerException naming the first id it could not find.
 */
package com.ixtavan.widget.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.roundedimageview.RoundedImageView;
import com.ixtavan.widget.commonview.R;

public final class AnswerItemCartoonsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView cartoonsImage;

  @NonNull
  public final ImageView cartoonsSelectionBg;

  @NonNull
  public final ConstraintLayout cartoonsSelectionItem;

  private AnswerItemCartoonsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView cartoonsImage, @NonNull ImageView cartoonsSelectionBg,
      @NonNull ConstraintLayout cartoonsSelectionItem) {
    this.rootView = rootView;
    this.cartoonsImage = cartoonsImage;
    this.cartoonsSelectionBg = cartoonsSelectionBg;
    this.cartoonsSelectionItem = cartoonsSelectionItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerItemCartoonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerItemCartoonsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; attaching is done explicitly below. That step
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.answer_item_cartoons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerItemCartoonsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cartoonsImage, then cartoonsSelectionBg. If both are absent, the
    // message names only cartoonsImage, because the block exits at the first null.
    missingId: {
      id = R.id.cartoonsImage;
      RoundedImageView cartoonsImage = ViewBindings.findChildViewById(rootView, id);
      if (cartoonsImage == null) {
        break missingId;
      }

      id = R.id.cartoonsSelectionBg;
      ImageView cartoonsSelectionBg = ViewBindings.findChildViewById(rootView, id);
      if (cartoonsSelectionBg == null) {
        break missingId;
      }

      // This is the root view under a second name, so it and getRoot() return the same object. It
      // needs no lookup, so it can never cause the missing-id error.
      ConstraintLayout cartoonsSelectionItem = (ConstraintLayout) rootView;

      return new AnswerItemCartoonsLayoutBinding((ConstraintLayout) rootView, cartoonsImage,
          cartoonsSelectionBg, cartoonsSelectionItem);
    }
    // getResourceName returns the full name, in the form package:id/entry, for the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
