/*
 * Binds the dialog_fragment_flash_learn_extra_course_poster_share layout to fifteen typed child
 * fields plus a ConstraintLayout root. The inflate overloads create the tree and delegate to bind,
 * which looks up each child in field order and builds the binding only when all are present. The
 * first id that cannot be found ends the lookups and is reported by name in a
 * NullPointerException, so any binding returned has every field non-null.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.valdenix.study2.ui.view.flash.FlashLearnExtraCourseSharePosterView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class DialogFragmentFlashLearnExtraCoursePosterShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOperationsContainer;

  /**
   * Typed as plain View, so any view with this id satisfies the lookup; the same holds for view1,
   * view2, view3 and viewWhiteUnderlay.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivPoster;

  /**
   * Despite its prefix, this field is a FlashLearnExtraCourseSharePosterView, and the view found
   * under iv_poster_pic must be of that class or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final FlashLearnExtraCourseSharePosterView ivPosterPic;

  @NonNull
  public final AppCompatImageView ivSavePoster;

  @NonNull
  public final AppCompatImageView ivSharePyq;

  @NonNull
  public final AppCompatImageView ivShareWechat;

  @NonNull
  public final GTUITextView tvCancel;

  @NonNull
  public final GTUITextView tvSavePoster;

  @NonNull
  public final GTUITextView tvSharePyq;

  @NonNull
  public final GTUITextView tvShareWechat;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View viewWhiteUnderlay;

  private DialogFragmentFlashLearnExtraCoursePosterShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOperationsContainer, @NonNull View divider,
      @NonNull ImageView ivPoster, @NonNull FlashLearnExtraCourseSharePosterView ivPosterPic,
      @NonNull AppCompatImageView ivSavePoster, @NonNull AppCompatImageView ivSharePyq,
      @NonNull AppCompatImageView ivShareWechat, @NonNull GTUITextView tvCancel,
      @NonNull GTUITextView tvSavePoster, @NonNull GTUITextView tvSharePyq,
      @NonNull GTUITextView tvShareWechat, @NonNull View view1, @NonNull View view2,
      @NonNull View view3, @NonNull View viewWhiteUnderlay) {
    this.rootView = rootView;
    this.clOperationsContainer = clOperationsContainer;
    this.divider = divider;
    this.ivPoster = ivPoster;
    this.ivPosterPic = ivPosterPic;
    this.ivSavePoster = ivSavePoster;
    this.ivSharePyq = ivSharePyq;
    this.ivShareWechat = ivShareWechat;
    this.tvCancel = tvCancel;
    this.tvSavePoster = tvSavePoster;
    this.tvSharePyq = tvSharePyq;
    this.tvShareWechat = tvShareWechat;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.viewWhiteUnderlay = viewWhiteUnderlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentFlashLearnExtraCoursePosterShareBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The resulting root has no parent and no layout params taken from one; the caller must attach
    // getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentFlashLearnExtraCoursePosterShareBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching and returning the parent, so bind receives
    // the layout's own root; parent only supplies layout params for it.
    View root = inflater.inflate(R.layout.dialog_fragment_flash_learn_extra_course_poster_share, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentFlashLearnExtraCoursePosterShareBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Fifteen lookups run in a fixed order, each overwriting id before it searches; if the first
    // eight succeed and tv_save_poster is missing, the block exits with id equal to
    // R.id.tv_save_poster and the last six views are never searched.
    missingId: {
      id = R.id.cl_operations_container;
      ConstraintLayout clOperationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clOperationsContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.iv_poster_pic;
      // findChildViewById returns whatever type the variable asks for, so a view of another class
      // under this id surfaces as a ClassCastException here rather than as a null.
      FlashLearnExtraCourseSharePosterView ivPosterPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterPic == null) {
        break missingId;
      }

      id = R.id.iv_save_poster;
      AppCompatImageView ivSavePoster = ViewBindings.findChildViewById(rootView, id);
      if (ivSavePoster == null) {
        break missingId;
      }

      id = R.id.iv_share_pyq;
      AppCompatImageView ivSharePyq = ViewBindings.findChildViewById(rootView, id);
      if (ivSharePyq == null) {
        break missingId;
      }

      id = R.id.iv_share_wechat;
      AppCompatImageView ivShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWechat == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      GTUITextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save_poster;
      GTUITextView tvSavePoster = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePoster == null) {
        break missingId;
      }

      id = R.id.tv_share_pyq;
      GTUITextView tvSharePyq = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePyq == null) {
        break missingId;
      }

      id = R.id.tv_share_wechat;
      GTUITextView tvShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWechat == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_white_underlay;
      View viewWhiteUnderlay = ViewBindings.findChildViewById(rootView, id);
      if (viewWhiteUnderlay == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views; the cast requires the inflated root
      // itself to be a ConstraintLayout.
      return new DialogFragmentFlashLearnExtraCoursePosterShareBinding((ConstraintLayout) rootView,
          clOperationsContainer, divider, ivPoster, ivPosterPic, ivSavePoster, ivSharePyq,
          ivShareWechat, tvCancel, tvSavePoster, tvSharePyq, tvShareWechat, view1, view2, view3,
          viewWhiteUnderlay);
    }
    // Only one id is ever reported, because the block ends at the first failure, so a layout
    // missing several views needs as many attempts to list them all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
