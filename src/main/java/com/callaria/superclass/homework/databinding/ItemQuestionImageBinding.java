/*
 * Binds the item_question_image layout, a LinearLayout root holding two ImageViews, a
 * RoundedImageView and a RelativeLayout, all of them required. The inflate overloads create the
 * view tree and pass its root to bind, so both entry points share one lookup order and one failure
 * rule. bind can also be called on a tree inflated elsewhere, as long as that tree contains every
 * ID.
 */
package com.callaria.superclass.homework.databinding;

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

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public final class ItemQuestionImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLookbigpic;

  /**
   * bind assigns the view found under iv_question_image to this type, so that view must be a
   * RoundedImageView or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivQuestionImage;

  @NonNull
  public final ImageView ivQuestionImagedel;

  @NonNull
  public final RelativeLayout rlQuestionImage;

  private ItemQuestionImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLookbigpic,
      @NonNull RoundedImageView ivQuestionImage, @NonNull ImageView ivQuestionImagedel,
      @NonNull RelativeLayout rlQuestionImage) {
    this.rootView = rootView;
    this.ivLookbigpic = ivLookbigpic;
    this.ivQuestionImage = ivQuestionImage;
    this.ivQuestionImagedel = ivQuestionImagedel;
    this.rlQuestionImage = rlQuestionImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_question_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionImageBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, iv_lookbigpic first, and stop at the first miss, so a tree
    // missing several IDs reports only the earliest one.
    missingId: {
      id = R.id.iv_lookbigpic;
      ImageView ivLookbigpic = ViewBindings.findChildViewById(rootView, id);
      if (ivLookbigpic == null) {
        break missingId;
      }

      id = R.id.iv_question_image;
      RoundedImageView ivQuestionImage = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionImage == null) {
        break missingId;
      }

      id = R.id.iv_question_imagedel;
      ImageView ivQuestionImagedel = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionImagedel == null) {
        break missingId;
      }

      id = R.id.rl_question_image;
      RelativeLayout rlQuestionImage = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestionImage == null) {
        break missingId;
      }

      // Every lookup succeeded, so the root is cast to LinearLayout; a root of another type throws
      // ClassCastException rather than the NullPointerException used for missing views.
      return new ItemQuestionImageBinding((LinearLayout) rootView, ivLookbigpic, ivQuestionImage,
          ivQuestionImagedel, rlQuestionImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
