/*
 * Gives typed access to the nine child views of the activity_photo_edit layout, whose root is a
 * RelativeLayout. The inflate methods inflate the layout and pass its root to bind, which can also
 * be called directly. bind finds each child by id in a fixed order and builds the binding only
 * when all are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.callaria.superclass.homework.databinding;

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

import com.callaria.superclass.homework.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ActivityPhotoEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Typed as CropImageView from the imported cropper package, so the layout must place that exact
   * class, or a subclass, under this id.
   */
  @NonNull
  public final CropImageView cropImageview;

  @NonNull
  public final ImageView ivRotateLeft;

  @NonNull
  public final ImageView ivRotateRight;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvNextquestion;

  @NonNull
  public final TextView tvReshoot;

  @NonNull
  public final TextView tvTips;

  /**
   * Only bind calls this, after checking each argument for null, so every public field of an
   * instance is non-null.
   */
  private ActivityPhotoEditBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull CropImageView cropImageview,
      @NonNull ImageView ivRotateLeft, @NonNull ImageView ivRotateRight,
      @NonNull LinearLayout topLayout, @NonNull TextView tvComplete,
      @NonNull TextView tvNextquestion, @NonNull TextView tvReshoot, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cropImageview = cropImageview;
    this.ivRotateLeft = ivRotateLeft;
    this.ivRotateRight = ivRotateRight;
    this.topLayout = topLayout;
    this.tvComplete = tvComplete;
    this.tvNextquestion = tvNextquestion;
    this.tvReshoot = tvReshoot;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated RelativeLayout, not parent, is what bind
    // receives; parent is passed only so layout params are built for it.
    View root = inflater.inflate(R.layout.activity_photo_edit, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this block with id set to that view's id, skipping the
    // return; views checked later are never looked up.
    missingId: {
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.crop_imageview;
      CropImageView cropImageview = ViewBindings.findChildViewById(rootView, id);
      if (cropImageview == null) {
        break missingId;
      }

      id = R.id.iv_rotate_left;
      ImageView ivRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateLeft == null) {
        break missingId;
      }

      id = R.id.iv_rotate_right;
      ImageView ivRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateRight == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_nextquestion;
      TextView tvNextquestion = ViewBindings.findChildViewById(rootView, id);
      if (tvNextquestion == null) {
        break missingId;
      }

      id = R.id.tv_reshoot;
      TextView tvReshoot = ViewBindings.findChildViewById(rootView, id);
      if (tvReshoot == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's RelativeLayout root; binding any other view
      // type throws ClassCastException here.
      return new ActivityPhotoEditBinding((RelativeLayout) rootView, bottomLayout, cropImageview,
          ivRotateLeft, ivRotateRight, topLayout, tvComplete, tvNextquestion, tvReshoot, tvTips);
    }
    // Converts the id of the first missing view to its full resource name, in the form
    // package:id/name, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
