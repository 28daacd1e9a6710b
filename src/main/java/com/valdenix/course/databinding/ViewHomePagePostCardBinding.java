/*
 * Wraps one inflated post card layout and hands out typed references to its views, so callers
 * reach the avatar, title, content text, the like, collect, comment and share icons and counters,
 * and the badge and video cover parts without their own lookups. Both inflate overloads end in
 * bind. bind resolves each id under the root in a fixed order and returns a binding only when
 * every one is found; otherwise it throws, naming the first missing id. The root must be a
 * CardView, and cvCardContainer is that same root rather than a child. The fields point at the
 * very views in the inflated tree, so changes made through them show on screen.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.course.R;
import com.valdenix.course.ui.view.bff.circle.CircleLabelView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.CircleImageView;

public final class ViewHomePagePostCardBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. getRoot returns it, and it is the same object as
   * cvCardContainer.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LottieAnimationView animLike;

  @NonNull
  public final CircleLabelView circleLabel;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it and getRoot() refer to
   * one CardView.
   */
  @NonNull
  public final CardView cvCardContainer;

  @NonNull
  public final FrameLayout eventBadgeContainer;

  @NonNull
  public final View eventBadgeMask;

  @NonNull
  public final FrameLayout flTagContainer;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivCollect;

  @NonNull
  public final AppCompatImageView ivComment;

  @NonNull
  public final ImageView ivEventBadge;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final AppCompatImageView ivVideoPlayIcon;

  @NonNull
  public final CardView placeContainer;

  @NonNull
  public final GTUITextView tvCollect;

  @NonNull
  public final GTUITextView tvComment;

  @NonNull
  public final GTUITextView tvContent;

  @NonNull
  public final GTUITextView tvLike;

  @NonNull
  public final GTUITextView tvNickname;

  @NonNull
  public final GTUITextView tvPostTime;

  @NonNull
  public final GTUITextView tvShare;

  @NonNull
  public final GTUITextView tvTag;

  @NonNull
  public final GTUITextView tvTitle;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final CardView videoCoverContainer;

  /**
   * A ConstraintLayout Group holds no children of its own; visibility set on it is applied to the
   * views it lists in the layout.
   */
  @NonNull
  public final Group videoCoverGroup;

  /**
   * Reached only from bind after every lookup has succeeded, so each argument is non-null when
   * stored. Being private, it leaves bind as the only way to get an instance.
   */
  private ViewHomePagePostCardBinding(@NonNull CardView rootView,
      @NonNull LottieAnimationView animLike, @NonNull CircleLabelView circleLabel,
      @NonNull CardView cvCardContainer, @NonNull FrameLayout eventBadgeContainer,
      @NonNull View eventBadgeMask, @NonNull FrameLayout flTagContainer,
      @NonNull CircleImageView ivAvatar, @NonNull AppCompatImageView ivCollect,
      @NonNull AppCompatImageView ivComment, @NonNull ImageView ivEventBadge,
      @NonNull AppCompatImageView ivLike, @NonNull AppCompatImageView ivShare,
      @NonNull AppCompatImageView ivVideoPlayIcon, @NonNull CardView placeContainer,
      @NonNull GTUITextView tvCollect, @NonNull GTUITextView tvComment,
      @NonNull GTUITextView tvContent, @NonNull GTUITextView tvLike, @NonNull GTUITextView tvNickname,
      @NonNull GTUITextView tvPostTime, @NonNull GTUITextView tvShare, @NonNull GTUITextView tvTag,
      @NonNull GTUITextView tvTitle, @NonNull ImageView videoCover,
      @NonNull CardView videoCoverContainer, @NonNull Group videoCoverGroup) {
    this.rootView = rootView;
    this.animLike = animLike;
    this.circleLabel = circleLabel;
    this.cvCardContainer = cvCardContainer;
    this.eventBadgeContainer = eventBadgeContainer;
    this.eventBadgeMask = eventBadgeMask;
    this.flTagContainer = flTagContainer;
    this.ivAvatar = ivAvatar;
    this.ivCollect = ivCollect;
    this.ivComment = ivComment;
    this.ivEventBadge = ivEventBadge;
    this.ivLike = ivLike;
    this.ivShare = ivShare;
    this.ivVideoPlayIcon = ivVideoPlayIcon;
    this.placeContainer = placeContainer;
    this.tvCollect = tvCollect;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvLike = tvLike;
    this.tvNickname = tvNickname;
    this.tvPostTime = tvPostTime;
    this.tvShare = tvShare;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.videoCover = videoCover;
    this.videoCoverContainer = videoCoverContainer;
    this.videoCoverGroup = videoCoverGroup;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater drops the root's layout_ attributes and does not
   * attach it; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ViewHomePagePostCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomePagePostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is false, so the parent only supplies layout params
    // for the root. The inflater then returns the layout root itself, which is what bind needs,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_home_page_post_card, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes the root of an already inflated copy of this layout; it can be called directly on such a
   * view as well as through inflate.
   */
  @NonNull
  public static ViewHomePagePostCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // The labelled block is left early only by break, and it ends in a return. So the code after
    // it runs only when a view is missing, with id holding the id that was last tried.
    missingId: {
      // id is set before each lookup so that, if the lookup returns null, the error after the
      // block names exactly this view.
      id = R.id.anim_like;
      // The generic return is cast to the declared type, so a view with this id but another class
      // raises ClassCastException here rather than the missing-view error.
      LottieAnimationView animLike = ViewBindings.findChildViewById(rootView, id);
      if (animLike == null) {
        break missingId;
      }

      id = R.id.circle_label;
      CircleLabelView circleLabel = ViewBindings.findChildViewById(rootView, id);
      if (circleLabel == null) {
        break missingId;
      }

      // The root is cast before the remaining lookups, so a root that is not a CardView throws
      // ClassCastException here even if later views are also missing.
      CardView cvCardContainer = (CardView) rootView;

      id = R.id.event_badge_container;
      FrameLayout eventBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventBadgeContainer == null) {
        break missingId;
      }

      id = R.id.event_badge_mask;
      View eventBadgeMask = ViewBindings.findChildViewById(rootView, id);
      if (eventBadgeMask == null) {
        break missingId;
      }

      id = R.id.fl_tag_container;
      FrameLayout flTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTagContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      AppCompatImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      AppCompatImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_event_badge;
      ImageView ivEventBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivEventBadge == null) {
        break missingId;
      }

      id = R.id.iv_like;
      AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_video_play_icon;
      AppCompatImageView ivVideoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlayIcon == null) {
        break missingId;
      }

      id = R.id.place_container;
      CardView placeContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeContainer == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      GTUITextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      GTUITextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_content;
      GTUITextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      id = R.id.tv_post_time;
      GTUITextView tvPostTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTime == null) {
        break missingId;
      }

      id = R.id.tv_share;
      GTUITextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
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

      id = R.id.video_cover;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_cover_container;
      CardView videoCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverContainer == null) {
        break missingId;
      }

      id = R.id.video_cover_group;
      // Last of 25 id lookups; reaching the constructor means every one of them found its view.
      Group videoCoverGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverGroup == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once in the cvCardContainer slot, so both
      // fields hold the same CardView.
      return new ViewHomePagePostCardBinding((CardView) rootView, animLike, circleLabel,
          cvCardContainer, eventBadgeContainer, eventBadgeMask, flTagContainer, ivAvatar, ivCollect,
          ivComment, ivEventBadge, ivLike, ivShare, ivVideoPlayIcon, placeContainer, tvCollect,
          tvComment, tvContent, tvLike, tvNickname, tvPostTime, tvShare, tvTag, tvTitle, videoCover,
          videoCoverContainer, videoCoverGroup);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, ending for
    // example in id/tv_title when tv_title is the one missing, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers never
    // receive a binding with absent views, and the failure shows at bind time instead of at first
    // use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
