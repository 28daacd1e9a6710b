/*
 * Holds typed references to the views of the crop-image layout so callers can reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds each required child by id and fails fast, naming the first one that is absent. The
 * resulting object keeps the root and six children as final fields.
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
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ActivityCropImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field shares its name with its type. Where either could apply in an expression, the name
   * means this variable, while in declarations it still names the class.
   */
  @NonNull
  public final CropImageView CropImageView;

  @NonNull
  public final LinearLayout cropLayout;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final ImageView leftRotate;

  @NonNull
  public final ImageView rightRotate;

  @NonNull
  public final TextView tvConfirm;

  private ActivityCropImageBinding(@NonNull RelativeLayout rootView,
      @NonNull CropImageView CropImageView, @NonNull LinearLayout cropLayout,
      @NonNull TextView ivBack, @NonNull ImageView leftRotate, @NonNull ImageView rightRotate,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.CropImageView = CropImageView;
    this.cropLayout = cropLayout;
    this.ivBack = ivBack;
    this.leftRotate = leftRotate;
    this.rightRotate = rightRotate;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without container-supplied layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets parent supply layout params for root,
    // while the addView below does any attaching. Passing attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing, root has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityCropImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first and breaks out of this block on null, so after a break id still
    // holds the view that was not found. Reaching the return means all six were present.
    missingId: {
      id = R.id.CropImageView;
      CropImageView CropImageView = ViewBindings.findChildViewById(rootView, id);
      if (CropImageView == null) {
        break missingId;
      }

      id = R.id.crop_layout;
      LinearLayout cropLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.left_rotate;
      ImageView leftRotate = ViewBindings.findChildViewById(rootView, id);
      if (leftRotate == null) {
        break missingId;
      }

      id = R.id.right_rotate;
      ImageView rightRotate = ViewBindings.findChildViewById(rootView, id);
      if (rightRotate == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout. Any other root type throws
      // ClassCastException here even when every child was found.
      return new ActivityCropImageBinding((RelativeLayout) rootView, CropImageView, cropLayout,
          ivBack, leftRotate, rightRotate, tvConfirm);
    }
    // getResourceName gives the full package:type/entry form, so a missing crop_layout yields a
    // message ending in id/crop_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
