/*
 * Wraps one inflated home feed card layout so callers get typed references to its fourteen child
 * views instead of looking each one up by id. Construction runs inflate, then bind, then the
 * private constructor. Inflate builds the view tree from the layout resource, and bind finds every
 * required child under the root. An instance is made only when all of them are present; the first
 * absent id aborts with an exception naming that resource. All fields are final and set once, so a
 * binding stays tied to the tree it was built from.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.CircleImageView;

public final class ViewHomeFeedCardBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; it is the same view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView imgFeedCover;

  @NonNull
  public final AppCompatImageView imgFeedCoverDefault;

  @NonNull
  public final ImageView imgIconLike;

  @NonNull
  public final LottieAnimationView imgIconLikeLottie;

  @NonNull
  public final CircleImageView imgUserAvatar;

  @NonNull
  public final AppCompatImageView ivVideoIcon;

  @NonNull
  public final LinearLayout llTagContainer;

  @NonNull
  public final GTUITextView tag1;

  @NonNull
  public final GTUITextView tag2;

  @NonNull
  public final View tagDivider;

  @NonNull
  public final GTUITextView tvLikeCount;

  @NonNull
  public final GTUITextView tvTitle;

  @NonNull
  public final GTUITextView tvUserName;

  @NonNull
  public final View viewCare;

  /**
   * Private so that bind is the only caller, which guarantees each argument was found and is
   * non-null before the object exists.
   */
  private ViewHomeFeedCardBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView imgFeedCover, @NonNull AppCompatImageView imgFeedCoverDefault,
      @NonNull ImageView imgIconLike, @NonNull LottieAnimationView imgIconLikeLottie,
      @NonNull CircleImageView imgUserAvatar, @NonNull AppCompatImageView ivVideoIcon,
      @NonNull LinearLayout llTagContainer, @NonNull GTUITextView tag1,
      @NonNull GTUITextView tag2, @NonNull View tagDivider, @NonNull GTUITextView tvLikeCount,
      @NonNull GTUITextView tvTitle, @NonNull GTUITextView tvUserName, @NonNull View viewCare) {
    this.root = root;
    this.imgFeedCover = imgFeedCover;
    this.imgFeedCoverDefault = imgFeedCoverDefault;
    this.imgIconLike = imgIconLike;
    this.imgIconLikeLottie = imgIconLikeLottie;
    this.imgUserAvatar = imgUserAvatar;
    this.ivVideoIcon = ivVideoIcon;
    this.llTagContainer = llTagContainer;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tagDivider = tagDivider;
    this.tvLikeCount = tvLikeCount;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    this.viewCare = viewCare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewHomeFeedCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, so the caller must attach it
    // and supply params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeFeedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the inflater derive layout params from the parent without
    // attaching, and keeps the returned view the layout root. LayoutInflater returns the parent
    // instead when it attaches, which would break the cast in bind.
    View root = inflater.inflate(R.layout.view_home_feed_card, parent, false);
    // A true flag requires a non-null parent; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeFeedCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any break skips the return and falls to the error path with id still holding the failed
    // lookup. Lookups run in this order, so if both tag_1 and tag_2 are absent, only tag_1 is
    // reported.
    missingId: {
      id = R.id.img_feed_cover;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // for a non-ViewGroup root, so a leaf root fails at the first id.
      AppCompatImageView imgFeedCover = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedCover == null) {
        break missingId;
      }

      id = R.id.img_feed_cover_default;
      AppCompatImageView imgFeedCoverDefault = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedCoverDefault == null) {
        break missingId;
      }

      id = R.id.img_icon_like;
      ImageView imgIconLike = ViewBindings.findChildViewById(rootView, id);
      if (imgIconLike == null) {
        break missingId;
      }

      id = R.id.img_icon_like_lottie;
      LottieAnimationView imgIconLikeLottie = ViewBindings.findChildViewById(rootView, id);
      if (imgIconLikeLottie == null) {
        break missingId;
      }

      id = R.id.img_user_avatar;
      CircleImageView imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_video_icon;
      AppCompatImageView ivVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = R.id.ll_tag_container;
      LinearLayout llTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTagContainer == null) {
        break missingId;
      }

      id = R.id.tag_1;
      GTUITextView tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag_2;
      GTUITextView tag2 = ViewBindings.findChildViewById(rootView, id);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.tag_divider;
      View tagDivider = ViewBindings.findChildViewById(rootView, id);
      if (tagDivider == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      GTUITextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      GTUITextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_care;
      View viewCare = ViewBindings.findChildViewById(rootView, id);
      if (viewCare == null) {
        break missingId;
      }

      // This cast runs only after all fourteen lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new ViewHomeFeedCardBinding((ConstraintLayout) rootView, imgFeedCover,
          imgFeedCoverDefault, imgIconLike, imgIconLikeLottie, imgUserAvatar, ivVideoIcon,
          llTagContainer, tag1, tag2, tagDivider, tvLikeCount, tvTitle, tvUserName, viewCare);
    }
    // The resource name has the form package:id/entry, so the message shows which entry was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
