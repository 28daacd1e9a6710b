/*
 * Holds typed references to the twelve child views of layout item_comment_level_1, so callers can
 * reach them without doing their own id lookups. Instances are created only by bind, which looks
 * up each id in a fixed order and throws with the name of the first one it cannot find. inflate
 * first adds the layout's views into a parent and then binds against that parent. Once an instance
 * is built, every field is final and non-null.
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

public final class ItemCommentLevel1Binding implements ViewBinding {
  /**
   * This is whatever view was passed to bind. When the binding comes from inflate, it is the
   * caller's parent group rather than a view the inflater created.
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
  public final GTUITextView tvEllipsis;

  @NonNull
  public final GTUITextView tvExpand;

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

  @NonNull
  public final GTUITextView tvTitleDuplicate;

  /**
   * Private, so bind is the only caller and every argument has already been checked for null.
   */
  private ItemCommentLevel1Binding(@NonNull View rootView, @NonNull CircleImageView ivAvatar,
      @NonNull LottieAnimationView lavLike, @NonNull CommentTopicListView tagsContainer,
      @NonNull GTUITextView tvEllipsis, @NonNull GTUITextView tvExpand,
      @NonNull GTUITextView tvLike, @NonNull GTUITextView tvNickname,
      @NonNull GTUITextView tvReply, @NonNull GTUITextView tvTag, @NonNull GTUITextView tvTime,
      @NonNull GTUITextView tvTitle, @NonNull GTUITextView tvTitleDuplicate) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.lavLike = lavLike;
    this.tagsContainer = tagsContainer;
    this.tvEllipsis = tvEllipsis;
    this.tvExpand = tvExpand;
    this.tvLike = tvLike;
    this.tvNickname = tvNickname;
    this.tvReply = tvReply;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTitleDuplicate = tvTitleDuplicate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentLevel1Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here before the inflater
    // runs. The exception message is just "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the inflater adds the new views to parent and returns parent, so the
    // return value is not needed.
    inflater.inflate(R.layout.item_comment_level_1, parent);
    return bind(parent);
  }

  /**
   * The ids are searched for among rootView's descendants, not on rootView itself, so rootView
   * must be a group that contains all twelve.
   */
  @NonNull
  public static ItemCommentLevel1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in field order. If both iv_avatar and tv_time are absent, the block is left
      // here with id still equal to R.id.iv_avatar, so only the first gap is reported.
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

      id = R.id.tv_ellipsis;
      GTUITextView tvEllipsis = ViewBindings.findChildViewById(rootView, id);
      if (tvEllipsis == null) {
        break missingId;
      }

      id = R.id.tv_expand;
      GTUITextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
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

      id = R.id.tv_title_duplicate;
      GTUITextView tvTitleDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDuplicate == null) {
        break missingId;
      }

      // Reached only after all twelve lookups have returned a view.
      return new ItemCommentLevel1Binding(rootView, ivAvatar, lavLike, tagsContainer, tvEllipsis,
          tvExpand, tvLike, tvNickname, tvReply, tvTag, tvTime, tvTitle, tvTitleDuplicate);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. It throws
    // Resources.NotFoundException instead if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A gap fails the whole bind rather than producing a partial binding. For example, a layout
    // without tv_reply ends here with R.id.tv_reply's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
