/*
 * Binds the view_share_poster_inner_pic_layout tree, exposing an avatar image, a poster image and
 * three text views as typed fields. Either inflate overload builds the tree and passes its root to
 * bind, which resolves all five children before calling the private constructor, so no binding is
 * built with a missing view. bind may also wrap a tree that other code inflated, and the final
 * fields keep the views found then.
 */
package com.callaria.superclass.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.share.R;
import com.callaria.superclass.ui.widget.CircleImageView;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public final class ViewSharePosterInnerPicLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final RoundedImageView ivPosterPic;

  @NonNull
  public final GTUITextView tvNickname;

  @NonNull
  public final GTUITextView tvTag;

  @NonNull
  public final GTUITextView tvTitle;

  private ViewSharePosterInnerPicLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull RoundedImageView ivPosterPic,
      @NonNull GTUITextView tvNickname, @NonNull GTUITextView tvTag,
      @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivPosterPic = ivPosterPic;
    this.tvNickname = tvNickname;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharePosterInnerPicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharePosterInnerPicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root and not parent goes to bind. parent still
    // supplies layout parameters, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_share_poster_inner_pic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharePosterInnerPicLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    // Views are checked in the order avatar, poster picture, nickname, tag, title, with id updated
    // before each. The first lookup to return null ends the block, so if tv_tag and tv_title were
    // both absent, the message names tv_tag.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_poster_pic;
      RoundedImageView ivPosterPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterPic == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      GTUITextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      GTUITextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException for a
      // root that is not a ConstraintLayout.
      return new ViewSharePosterInnerPicLayoutBinding((ConstraintLayout) rootView, ivAvatar,
          ivPosterPic, tvNickname, tvTag, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
