/*
 * Wraps review_live_choice_picture_item as six typed views: two images, a Group, a ProgressBar, a
 * FontTextView and a select icon, plus the ConstraintLayout root. inflate builds the row and
 * optionally attaches it; bind is the single path to a binding. bind runs six lookups in field
 * order and gives up at the first null. A binding that is returned therefore has every field
 * non-null, while a failed bind yields only an exception naming one id. Callers can also bind a
 * tree they inflated themselves, which still has to hold all six ids.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

public final class ReviewLiveChoicePictureItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView reviewLiveChoicePictureItemImageView;

  @NonNull
  public final AppCompatImageView reviewLiveChoicePictureItemImageViewBg;

  /**
   * A ConstraintLayout Group; bind requires it just as it requires the views it sits beside.
   */
  @NonNull
  public final Group reviewLiveChoicePictureItemPercentGroup;

  /**
   * Declared as the framework ProgressBar, so the view with this id must be a ProgressBar or a
   * subclass.
   */
  @NonNull
  public final ProgressBar reviewLiveChoicePictureItemPercentProgressBar;

  @NonNull
  public final FontTextView reviewLiveChoicePictureItemPercentTv;

  @NonNull
  public final AppCompatImageView reviewLiveChoicePictureItemSelectIcon;

  /**
   * Private and unchecked: it trusts bind to pass six views already found under rootView.
   */
  private ReviewLiveChoicePictureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView reviewLiveChoicePictureItemImageView,
      @NonNull AppCompatImageView reviewLiveChoicePictureItemImageViewBg,
      @NonNull Group reviewLiveChoicePictureItemPercentGroup,
      @NonNull ProgressBar reviewLiveChoicePictureItemPercentProgressBar,
      @NonNull FontTextView reviewLiveChoicePictureItemPercentTv,
      @NonNull AppCompatImageView reviewLiveChoicePictureItemSelectIcon) {
    this.rootView = rootView;
    this.reviewLiveChoicePictureItemImageView = reviewLiveChoicePictureItemImageView;
    this.reviewLiveChoicePictureItemImageViewBg = reviewLiveChoicePictureItemImageViewBg;
    this.reviewLiveChoicePictureItemPercentGroup = reviewLiveChoicePictureItemPercentGroup;
    this.reviewLiveChoicePictureItemPercentProgressBar = reviewLiveChoicePictureItemPercentProgressBar;
    this.reviewLiveChoicePictureItemPercentTv = reviewLiveChoicePictureItemPercentTv;
    this.reviewLiveChoicePictureItemSelectIcon = reviewLiveChoicePictureItemSelectIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewLiveChoicePictureItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and false; the returned root is detached
    // and has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewLiveChoicePictureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent but without attaching, so the root gets layout params that match
    // parent; passing a parent with attachToParent false returns a row that is sized for it but
    // not yet added.
    View root = inflater.inflate(R.layout.review_live_choice_picture_item, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewLiveChoicePictureItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Order matters only for the error: the first id to fail here is the one reported, and later
      // ids are never checked.
      id = R.id.reviewLiveChoicePictureItemImageView;
      AppCompatImageView reviewLiveChoicePictureItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoicePictureItemImageView == null) {
        break missingId;
      }

      id = R.id.reviewLiveChoicePictureItemImageViewBg;
      AppCompatImageView reviewLiveChoicePictureItemImageViewBg = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoicePictureItemImageViewBg == null) {
        break missingId;
      }

      id = R.id.reviewLiveChoicePictureItemPercentGroup;
      Group reviewLiveChoicePictureItemPercentGroup = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoicePictureItemPercentGroup == null) {
        break missingId;
      }

      id = R.id.reviewLiveChoicePictureItemPercentProgressBar;
      // The generic result is cast to ProgressBar; a view of another class under this id throws
      // ClassCastException before the null check.
      ProgressBar reviewLiveChoicePictureItemPercentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoicePictureItemPercentProgressBar == null) {
        break missingId;
      }

      id = R.id.reviewLiveChoicePictureItemPercentTv;
      FontTextView reviewLiveChoicePictureItemPercentTv = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoicePictureItemPercentTv == null) {
        break missingId;
      }

      id = R.id.reviewLiveChoicePictureItemSelectIcon;
      AppCompatImageView reviewLiveChoicePictureItemSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoicePictureItemSelectIcon == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the root itself to be a
      // ConstraintLayout.
      return new ReviewLiveChoicePictureItemBinding((ConstraintLayout) rootView,
          reviewLiveChoicePictureItemImageView, reviewLiveChoicePictureItemImageViewBg,
          reviewLiveChoicePictureItemPercentGroup, reviewLiveChoicePictureItemPercentProgressBar,
          reviewLiveChoicePictureItemPercentTv, reviewLiveChoicePictureItemSelectIcon);
    }
    // For example, if reviewLiveChoicePictureItemPercentTv and
    // reviewLiveChoicePictureItemSelectIcon are both missing, four lookups pass, the fifth breaks,
    // and id holds the percent text id, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns package:type/entry, so the message shows the full id name; a
    // NullPointerException, not a resource error, is what callers of bind or inflate get.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
