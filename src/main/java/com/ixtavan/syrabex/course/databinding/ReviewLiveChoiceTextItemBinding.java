/*
 * Turns review_live_choice_text_item into one object with four typed views: a background image, a
 * percent background image and two FontTextViews. The inflate overloads create the tree and end in
 * bind. bind checks the four ids in field order and returns only when all are found. A missing
 * view is reported by its full resource name in a NullPointerException.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

/**
 * Instances exist only through bind, since the constructor is private.
 */
public final class ReviewLiveChoiceTextItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView reviewLiveChoiceTextItemBg;

  @NonNull
  public final AppCompatImageView reviewLiveChoiceTextItemPercentBg;

  @NonNull
  public final FontTextView reviewLiveChoiceTextItemPercentTv;

  @NonNull
  public final FontTextView reviewLiveChoiceTextItemTv;

  /**
   * Stores the four views in the order bind finds them; no checks happen here.
   */
  private ReviewLiveChoiceTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView reviewLiveChoiceTextItemBg,
      @NonNull AppCompatImageView reviewLiveChoiceTextItemPercentBg,
      @NonNull FontTextView reviewLiveChoiceTextItemPercentTv,
      @NonNull FontTextView reviewLiveChoiceTextItemTv) {
    this.rootView = rootView;
    this.reviewLiveChoiceTextItemBg = reviewLiveChoiceTextItemBg;
    this.reviewLiveChoiceTextItemPercentBg = reviewLiveChoiceTextItemPercentBg;
    this.reviewLiveChoiceTextItemPercentTv = reviewLiveChoiceTextItemPercentTv;
    this.reviewLiveChoiceTextItemTv = reviewLiveChoiceTextItemTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewLiveChoiceTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is not attached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewLiveChoiceTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; false defers attaching to the addView call that
    // follows.
    View root = inflater.inflate(R.layout.review_live_choice_text_item, parent, false);
    // When this is true the parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewLiveChoiceTextItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The background is looked up first, so its id is the one reported whenever it is missing,
      // whatever else is absent.
      id = R.id.reviewLiveChoiceTextItemBg;
      AppCompatImageView reviewLiveChoiceTextItemBg = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoiceTextItemBg == null) {
        break missingId;
      }

      id = R.id.reviewLiveChoiceTextItemPercentBg;
      AppCompatImageView reviewLiveChoiceTextItemPercentBg = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoiceTextItemPercentBg == null) {
        break missingId;
      }

      id = R.id.reviewLiveChoiceTextItemPercentTv;
      FontTextView reviewLiveChoiceTextItemPercentTv = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoiceTextItemPercentTv == null) {
        break missingId;
      }

      // The last lookup; if it fails, the first three views were found and id names
      // reviewLiveChoiceTextItemTv.
      id = R.id.reviewLiveChoiceTextItemTv;
      FontTextView reviewLiveChoiceTextItemTv = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoiceTextItemTv == null) {
        break missingId;
      }

      // Throws ClassCastException when the root passed to bind is not a ConstraintLayout, even
      // though all four views were found.
      return new ReviewLiveChoiceTextItemBinding((ConstraintLayout) rootView,
          reviewLiveChoiceTextItemBg, reviewLiveChoiceTextItemPercentBg,
          reviewLiveChoiceTextItemPercentTv, reviewLiveChoiceTextItemTv);
    }
    // For example, if only reviewLiveChoiceTextItemPercentBg is missing, the background lookup
    // passes, the second breaks, and the message names the percent background id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
