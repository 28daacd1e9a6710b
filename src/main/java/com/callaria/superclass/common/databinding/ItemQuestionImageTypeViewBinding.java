/*
 * Holds typed references to the three required child views of the item_question_image_type_view
 * layout, whose root is a LinearLayout. The inflate overloads inflate the layout, optionally
 * attach it and then call bind. bind looks up ivLookBigPic, ivQuestionTypeImage and
 * rlQuestionTypeImage in that order and builds the holder only when all three are present.
 */
package com.callaria.superclass.common.databinding;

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

import com.callaria.superclass.common.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public final class ItemQuestionImageTypeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLookBigPic;

  /**
   * Typed as RoundedImageView, so bind throws ClassCastException at the assignment if the view
   * under that id is of another class.
   */
  @NonNull
  public final RoundedImageView ivQuestionTypeImage;

  @NonNull
  public final RelativeLayout rlQuestionTypeImage;

  private ItemQuestionImageTypeViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLookBigPic, @NonNull RoundedImageView ivQuestionTypeImage,
      @NonNull RelativeLayout rlQuestionTypeImage) {
    this.rootView = rootView;
    this.ivLookBigPic = ivLookBigPic;
    this.ivQuestionTypeImage = ivQuestionTypeImage;
    this.rlQuestionTypeImage = rlQuestionTypeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionImageTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionImageTypeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root; attaching happens only
    // through addView below.
    View root = inflater.inflate(R.layout.item_question_image_type_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionImageTypeViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The block breaks at the first failure, so if both iv_look_big_pic and rl_question_type_image
    // are absent, only iv_look_big_pic is reported.
    missingId: {
      id = R.id.iv_look_big_pic;
      ImageView ivLookBigPic = ViewBindings.findChildViewById(rootView, id);
      if (ivLookBigPic == null) {
        break missingId;
      }

      id = R.id.iv_question_type_image;
      RoundedImageView ivQuestionTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionTypeImage == null) {
        break missingId;
      }

      id = R.id.rl_question_type_image;
      RelativeLayout rlQuestionTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestionTypeImage == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, the root type this holder exposes through
      // getRoot.
      return new ItemQuestionImageTypeViewBinding((LinearLayout) rootView, ivLookBigPic,
          ivQuestionTypeImage, rlQuestionTypeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
