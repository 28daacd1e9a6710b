/*
 * Wraps the review-result layout so callers reach its thirteen child views through typed fields
 * instead of repeated lookups. Both inflate overloads build the view tree from
 * R.layout.activity_review_result and pass its root to bind. bind resolves every child id and only
 * then calls the private constructor, so no instance exists with a null view field. bind can also
 * be called directly on a tree inflated elsewhere. All fields are final and set once, so a binding
 * stays tied to the views it was built from.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class ActivityReviewResultBinding implements ViewBinding {
  /**
   * Top of the tree, returned by getRoot; every public view field is a descendant found by id in
   * bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final AppCompatTextView correctCountName;

  @NonNull
  public final AppCompatTextView currentBadge;

  @NonNull
  public final AppCompatImageView headerImageView;

  @NonNull
  public final ConstraintLayout llOne;

  @NonNull
  public final FrameLayout llTwo;

  @NonNull
  public final AppCompatTextView number;

  @NonNull
  public final AppCompatImageView photoFrame;

  @NonNull
  public final AppCompatTextView replay;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView unit;

  @NonNull
  public final AppCompatImageView userAvatar;

  @NonNull
  public final AppCompatTextView userName;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private ActivityReviewResultBinding(@NonNull FrameLayout rootView, @NonNull ImageView badge,
      @NonNull AppCompatTextView correctCountName, @NonNull AppCompatTextView currentBadge,
      @NonNull AppCompatImageView headerImageView, @NonNull ConstraintLayout llOne,
      @NonNull FrameLayout llTwo, @NonNull AppCompatTextView number,
      @NonNull AppCompatImageView photoFrame, @NonNull AppCompatTextView replay,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView unit,
      @NonNull AppCompatImageView userAvatar, @NonNull AppCompatTextView userName) {
    this.rootView = rootView;
    this.badge = badge;
    this.correctCountName = correctCountName;
    this.currentBadge = currentBadge;
    this.headerImageView = headerImageView;
    this.llOne = llOne;
    this.llTwo = llTwo;
    this.number = number;
    this.photoFrame = photoFrame;
    this.replay = replay;
    this.title = title;
    this.unit = unit;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes from the XML cannot be turned into layout params,
   * and the view is not attached anywhere.
   */
  @NonNull
  public static ActivityReviewResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent, while attachment is left to the explicit addView below; attachToParent true
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_review_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewResultBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, for the message below.
    int id;
    // Each step assigns id before its lookup and leaves the block on a null result, so lookups run
    // in field order and stop at the first missing view. For example, if badge is found but
    // correct_count_name is not, the break leaves id equal to R.id.correct_count_name and the
    // later eleven ids are never checked.
    missingId: {
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.correct_count_name;
      AppCompatTextView correctCountName = ViewBindings.findChildViewById(rootView, id);
      if (correctCountName == null) {
        break missingId;
      }

      id = R.id.current_badge;
      AppCompatTextView currentBadge = ViewBindings.findChildViewById(rootView, id);
      if (currentBadge == null) {
        break missingId;
      }

      id = R.id.header_image_view;
      AppCompatImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.ll_one;
      ConstraintLayout llOne = ViewBindings.findChildViewById(rootView, id);
      if (llOne == null) {
        break missingId;
      }

      id = R.id.ll_two;
      FrameLayout llTwo = ViewBindings.findChildViewById(rootView, id);
      if (llTwo == null) {
        break missingId;
      }

      id = R.id.number;
      AppCompatTextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.photo_frame;
      AppCompatImageView photoFrame = ViewBindings.findChildViewById(rootView, id);
      if (photoFrame == null) {
        break missingId;
      }

      id = R.id.replay;
      AppCompatTextView replay = ViewBindings.findChildViewById(rootView, id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      AppCompatTextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      AppCompatImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast needs a FrameLayout root and
      // throws ClassCastException otherwise, which bypasses the missing-id message.
      return new ActivityReviewResultBinding((FrameLayout) rootView, badge, correctCountName,
          currentBadge, headerImageView, llOne, llTwo, number, photoFrame, replay, title, unit,
          userAvatar, userName);
    }
    // Turns the numeric id into its resource name, of the form package:type/entry, so the
    // exception names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
