/*
 * Holds typed references to the eleven child views of layout item_comment_level_2. It has the same
 * avatar, like, text and title views as the level-one item, but no tags container. bind is the
 * only path to an instance. It resolves each id in declaration order and throws with the resource
 * name of the first one that is absent. inflate attaches the layout's views to a given parent and
 * then binds from that parent.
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
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.CircleImageView;

public final class ItemCommentLevel2Binding implements ViewBinding {
  /**
   * Returned unchanged by getRoot. After inflate, this is the parent group that the caller
   * supplied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final LottieAnimationView lavLike;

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
   * Only bind calls this, and only after each of the eleven lookups has succeeded.
   */
  private ItemCommentLevel2Binding(@NonNull View rootView, @NonNull CircleImageView ivAvatar,
      @NonNull LottieAnimationView lavLike, @NonNull GTUITextView tvEllipsis,
      @NonNull GTUITextView tvExpand, @NonNull GTUITextView tvLike, @NonNull GTUITextView tvNickname,
      @NonNull GTUITextView tvReply, @NonNull GTUITextView tvTag, @NonNull GTUITextView tvTime,
      @NonNull GTUITextView tvTitle, @NonNull GTUITextView tvTitleDuplicate) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.lavLike = lavLike;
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
  public static ItemCommentLevel2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time, so this check fails fast with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root makes the inflater attach the views to parent itself. The returned
    // view is parent, so it is ignored.
    inflater.inflate(R.layout.item_comment_level_2, parent);
    // The lookups then search everything under parent, including any children it held before this
    // call.
    return bind(parent);
  }

  @NonNull
  public static ItemCommentLevel2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so at any break id names the view that was just
      // missed.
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

      // All eleven locals are non-null here, which is what lets every field carry @NonNull.
      return new ItemCommentLevel2Binding(rootView, ivAvatar, lavLike, tvEllipsis, tvExpand, tvLike,
          tvNickname, tvReply, tvTag, tvTime, tvTitle, tvTitleDuplicate);
    }
    // For example, if tv_expand is absent, id is R.id.tv_expand, and this resolves it to its full
    // resource name. An id unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is signalled as a NullPointerException carrying the resource name, not as
    // null or a partial object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
