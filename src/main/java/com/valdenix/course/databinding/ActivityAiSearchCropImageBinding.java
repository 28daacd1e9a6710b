/*
 * Binds the image-cropping layout: a CropImageView, a LinearLayout, a tip text, back and confirm
 * texts and two rotate images, all under a RelativeLayout root. Callers either inflate the layout
 * here or pass an existing tree to bind, and both routes end in bind, which checks the seven
 * children in declaration order and stops at the first missing id. Every field is final, so an
 * instance reflects the tree as it was at bind time and is not updated if views are later
 * replaced.
 */
package com.valdenix.course.databinding;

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

import com.valdenix.course.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ActivityAiSearchCropImageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting the given root, so the layout's top element
   * must be a RelativeLayout or a subclass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CropImageView cropImageview;

  @NonNull
  public final LinearLayout cropLayout;

  @NonNull
  public final TextView cropTip;

  /**
   * The layout must supply a TextView or a subclass under iv_back; the generic lookup takes its
   * type from this declaration, so any other view type fails with ClassCastException during bind.
   */
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final ImageView leftRotate;

  @NonNull
  public final ImageView rightRotate;

  @NonNull
  public final TextView tvConfirm;

  private ActivityAiSearchCropImageBinding(@NonNull RelativeLayout rootView,
      @NonNull CropImageView cropImageview, @NonNull LinearLayout cropLayout,
      @NonNull TextView cropTip, @NonNull TextView ivBack, @NonNull ImageView leftRotate,
      @NonNull ImageView rightRotate, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.cropImageview = cropImageview;
    this.cropLayout = cropLayout;
    this.cropTip = cropTip;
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
  public static ActivityAiSearchCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params while the layout is inflated unattached; it is added to
   * the parent afterwards only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityAiSearchCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ai_search_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiSearchCropImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block stands in for a separate null check per field: any missing view jumps past
    // the constructor to the error path, so an instance is built only after all seven lookups
    // succeed.
    missingId: {
      id = R.id.crop_imageview;
      CropImageView cropImageview = ViewBindings.findChildViewById(rootView, id);
      if (cropImageview == null) {
        break missingId;
      }

      id = R.id.crop_layout;
      LinearLayout cropLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropLayout == null) {
        break missingId;
      }

      id = R.id.crop_tip;
      TextView cropTip = ViewBindings.findChildViewById(rootView, id);
      if (cropTip == null) {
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

      return new ActivityAiSearchCropImageBinding((RelativeLayout) rootView, cropImageview,
          cropLayout, cropTip, ivBack, leftRotate, rightRotate, tvConfirm);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
