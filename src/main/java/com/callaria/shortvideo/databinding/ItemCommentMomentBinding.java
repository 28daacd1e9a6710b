/*
 * Holds typed references to the nine child views of layout item_comment_moment: avatar, like
 * animation, tags container and six text views, with no ellipsis, expand or duplicate-title views.
 * bind looks up each id below the given root and either builds the object or throws with the name
 * of the first id that is absent. inflate adds the layout's views into a parent and binds from
 * there.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.callaria.shortvideo.R;
import com.callaria.shortvideo.comment.ui.CommentTopicListView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.CircleImageView;

public final class ItemCommentMomentBinding implements ViewBinding {
  /**
   * After inflate, this is the parent passed in, not a view created by the inflater.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final LottieAnimationView lavLike;

  @NonNull
  public final CommentTopicListView tagsContainer;

  @NonNull
  public final GTUITextView tvLike;

  @NonNull
  public final GTUITextView tvNickname;

  @NonNull
  public final GTUITextView tvReply;

  @NonNull
  public final GTUITextView tvTag;

  @NonNull
  public final GTUITextView tvTime;

  @NonNull
  public final GTUITextView tvTitle;

  /**
   * Private, so instances exist only after bind has found all nine views.
   */
  private ItemCommentMomentBinding(@NonNull View rootView, @NonNull CircleImageView ivAvatar,
      @NonNull LottieAnimationView lavLike, @NonNull CommentTopicListView tagsContainer,
      @NonNull GTUITextView tvLike, @NonNull GTUITextView tvNickname, @NonNull GTUITextView tvReply,
      @NonNull GTUITextView tvTag, @NonNull GTUITextView tvTime, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.lavLike = lavLike;
    this.tagsContainer = tagsContainer;
    this.tvLike = tvLike;
    this.tvNickname = tvNickname;
    this.tvReply = tvReply;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentMomentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is stopped here because @NonNull is only a hint. The message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater attaches the new views to the non-null parent, and bind then searches under
    // that same parent.
    inflater.inflate(R.layout.item_comment_moment, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemCommentMomentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. If iv_avatar and tv_title are
      // both absent, only iv_avatar is named.
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.lav_like;
      LottieAnimationView lavLike = ViewBindings.findChildViewById(rootView, id);
      if (lavLike == null) {
        break missingId;
      }

      id = R.id.tags_container;
      CommentTopicListView tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.tv_like;
      GTUITextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      GTUITextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      GTUITextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      GTUITextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      GTUITextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block.
      return new ItemCommentMomentBinding(rootView, ivAvatar, lavLike, tagsContainer, tvLike,
          tvNickname, tvReply, tvTag, tvTime, tvTitle);
    }
    // id still holds the last id that was tried, which is the one that failed. getResourceName
    // gives its full name, or throws Resources.NotFoundException for an id these resources do not
    // define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
