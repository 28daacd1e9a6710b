/*
 * Binds a course card layout with a ConstraintLayout root holding a cover image, three circular
 * avatar images, two tag text views with a divider, count and title text, and two further
 * ConstraintLayouts. inflate builds the tree and bind resolves all eleven children by ID, in the
 * order the constructor takes them, before creating the binding. As a result no field is null on a
 * live instance.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.CircleImageView;

/**
 * Each field is filled once in bind, so reading it later costs no search of the view tree.
 */
public final class CourseCardViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImg1;

  @NonNull
  public final CircleImageView avatarImg2;

  @NonNull
  public final CircleImageView avatarImg3;

  @NonNull
  public final AppCompatImageView imgFeedCover;

  @NonNull
  public final ConstraintLayout llTagContainer;

  @NonNull
  public final ConstraintLayout loopAvatar;

  @NonNull
  public final GTUITextView tag1;

  @NonNull
  public final GTUITextView tag2;

  /**
   * Typed as plain View, so any view class placed under tag_divider is accepted without a cast.
   */
  @NonNull
  public final View tagDivider;

  @NonNull
  public final GTUITextView tvCount;

  @NonNull
  public final GTUITextView tvTitle;

  private CourseCardViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImg1, @NonNull CircleImageView avatarImg2,
      @NonNull CircleImageView avatarImg3, @NonNull AppCompatImageView imgFeedCover,
      @NonNull ConstraintLayout llTagContainer, @NonNull ConstraintLayout loopAvatar,
      @NonNull GTUITextView tag1, @NonNull GTUITextView tag2, @NonNull View tagDivider,
      @NonNull GTUITextView tvCount, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.avatarImg1 = avatarImg1;
    this.avatarImg2 = avatarImg2;
    this.avatarImg3 = avatarImg3;
    this.imgFeedCover = imgFeedCover;
    this.llTagContainer = llTagContainer;
    this.loopAvatar = loopAvatar;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tagDivider = tagDivider;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseCardViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout params from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseCardViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds the root's layout params for that parent's
    // type without adding the view to it.
    View root = inflater.inflate(R.layout.course_card_view_layout, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseCardViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // Lookups run in the order listed, so when several IDs are absent only the first one in this
      // order is reported.
      id = R.id.avatar_img_1;
      CircleImageView avatarImg1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg1 == null) {
        break missingId;
      }

      id = R.id.avatar_img_2;
      CircleImageView avatarImg2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg2 == null) {
        break missingId;
      }

      id = R.id.avatar_img_3;
      CircleImageView avatarImg3 = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg3 == null) {
        break missingId;
      }

      id = R.id.img_feed_cover;
      AppCompatImageView imgFeedCover = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedCover == null) {
        break missingId;
      }

      id = R.id.ll_tag_container;
      ConstraintLayout llTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTagContainer == null) {
        break missingId;
      }

      id = R.id.loop_avatar;
      ConstraintLayout loopAvatar = ViewBindings.findChildViewById(rootView, id);
      if (loopAvatar == null) {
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

      id = R.id.tv_count;
      GTUITextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A failure at any of the eleven steps skips construction entirely, so a partly filled
      // binding is never returned.
      return new CourseCardViewLayoutBinding((ConstraintLayout) rootView, avatarImg1, avatarImg2,
          avatarImg3, imgFeedCover, llTagContainer, loopAvatar, tag1, tag2, tagDivider, tvCount,
          tvTitle);
    }
    // Example: if all three avatars and the cover image are found but ll_tag_container is not, the
    // break leaves id at R.id.ll_tag_container. getResourceName turns it into its
    // package-qualified name, and the remaining six IDs are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
