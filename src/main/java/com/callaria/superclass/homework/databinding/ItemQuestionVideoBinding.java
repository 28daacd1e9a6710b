/*
 * Wraps the question-video item layout: a LinearLayout root holding a play icon, a rounded video
 * thumbnail and a RelativeLayout around the image, each exposed as a final field. Both inflate
 * overloads end in bind, which finds every child by id once and builds the holder. Callers then
 * reach the views through fields instead of repeated lookups. bind can also be used alone on a
 * view inflated elsewhere.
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

public final class ItemQuestionVideoBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; its type is LinearLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivPlayVideo;

  @NonNull
  public final RoundedImageView ivQuestionVideo;

  @NonNull
  public final RelativeLayout rlQuestionImage;

  private ItemQuestionVideoBinding(@NonNull LinearLayout root, @NonNull ImageView ivPlayVideo,
      @NonNull RoundedImageView ivQuestionVideo, @NonNull RelativeLayout rlQuestionImage) {
    this.root = root;
    this.ivPlayVideo = ivPlayVideo;
    this.ivQuestionVideo = ivQuestionVideo;
    this.rlQuestionImage = rlQuestionImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemQuestionVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item root itself rather than the parent. A given
    // parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_question_video, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionVideoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so when several are missing the error names the first
      // one, for example iv_play_video before iv_question_video.
      id = R.id.iv_play_video;
      ImageView ivPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayVideo == null) {
        break missingId;
      }

      id = R.id.iv_question_video;
      RoundedImageView ivQuestionVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionVideo == null) {
        break missingId;
      }

      id = R.id.rl_question_image;
      RelativeLayout rlQuestionImage = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestionImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even though every
      // child was found.
      return new ItemQuestionVideoBinding((LinearLayout) rootView, ivPlayVideo, ivQuestionVideo,
          rlQuestionImage);
    }
    // getResourceName returns the id's full name in package:type/entry form, which makes the
    // message readable where the bare integer would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
