/*
 * Binds the share-image template layout to typed references for its root and fifteen child views.
 * Either inflate overload builds the view tree from R.layout.view_image_share_template and hands
 * its root to bind. bind looks up each child by id, stops at the first one it cannot find, and
 * otherwise passes them all to the private constructor. The resulting object holds only those
 * references and no other state, so callers read or change the views through its public final
 * fields.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.CircularImage;

/**
 * Instances exist only through bind, so every field is non-null once an instance has been
 * returned.
 */
public final class ViewImageShareTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clExerciseResultLayout;

  @NonNull
  public final CircularImage ivHeaderIcon;

  @NonNull
  public final ImageView ivPreviewBadge;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView ivUserName;

  @NonNull
  public final ImageView picShareBottomBg;

  /**
   * Declared as a plain View, so the layout may use any view class for this id without the lookup
   * in bind failing on assignment.
   */
  @NonNull
  public final View picShareWhiteBg;

  @NonNull
  public final TextView tvBigClassNumText;

  @NonNull
  public final TextView tvClassTips;

  @NonNull
  public final TextView tvExerciseAccuracy;

  @NonNull
  public final TextView tvExerciseAccuracyNotice;

  @NonNull
  public final TextView tvExerciseCorrect;

  @NonNull
  public final TextView tvExerciseCorrectNotice;

  @NonNull
  public final TextView tvPreviewResultNotice;

  @NonNull
  public final TextView tvTotalClassNumText;

  /**
   * Called only from bind, after every lookup has succeeded; it stores the arguments unchanged.
   */
  private ViewImageShareTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clExerciseResultLayout, @NonNull CircularImage ivHeaderIcon,
      @NonNull ImageView ivPreviewBadge, @NonNull ImageView ivQrCode, @NonNull TextView ivUserName,
      @NonNull ImageView picShareBottomBg, @NonNull View picShareWhiteBg,
      @NonNull TextView tvBigClassNumText, @NonNull TextView tvClassTips,
      @NonNull TextView tvExerciseAccuracy, @NonNull TextView tvExerciseAccuracyNotice,
      @NonNull TextView tvExerciseCorrect, @NonNull TextView tvExerciseCorrectNotice,
      @NonNull TextView tvPreviewResultNotice, @NonNull TextView tvTotalClassNumText) {
    this.rootView = rootView;
    this.clExerciseResultLayout = clExerciseResultLayout;
    this.ivHeaderIcon = ivHeaderIcon;
    this.ivPreviewBadge = ivPreviewBadge;
    this.ivQrCode = ivQrCode;
    this.ivUserName = ivUserName;
    this.picShareBottomBg = picShareBottomBg;
    this.picShareWhiteBg = picShareWhiteBg;
    this.tvBigClassNumText = tvBigClassNumText;
    this.tvClassTips = tvClassTips;
    this.tvExerciseAccuracy = tvExerciseAccuracy;
    this.tvExerciseAccuracyNotice = tvExerciseAccuracyNotice;
    this.tvExerciseCorrect = tvExerciseCorrect;
    this.tvExerciseCorrectNotice = tvExerciseCorrectNotice;
    this.tvPreviewResultNotice = tvPreviewResultNotice;
    this.tvTotalClassNumText = tvTotalClassNumText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and the
   * caller must add it to one.
   */
  @NonNull
  public static ViewImageShareTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent, because the root is then added to it
   * with addView.
   */
  @NonNull
  public static ViewImageShareTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given but attachment is refused here, so the parent only supplies layout
    // parameters for the root; the actual attach is the separate step below.
    View root = inflater.inflate(R.layout.view_image_share_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so when a child view is missing the exception comes
    // after the root may already have been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ConstraintLayout with all fifteen ids beneath it; a root
   * of another class fails the cast at the end with a ClassCastException.
   */
  @NonNull
  public static ViewImageShareTemplateBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    // Lookups run in alphabetical order of id name, so when several views are absent the reported
    // one is the first in that order; for example, if both iv_qr_code and tv_class_tips are
    // missing, only iv_qr_code is named.
    missingId: {
      id = R.id.cl_exercise_result_layout;
      // ViewBindings.findChildViewById searches the root's children rather than the root itself,
      // and returns null when no child carries the id.
      ConstraintLayout clExerciseResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (clExerciseResultLayout == null) {
        break missingId;
      }

      id = R.id.iv_header_icon;
      CircularImage ivHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderIcon == null) {
        break missingId;
      }

      id = R.id.iv_preview_badge;
      ImageView ivPreviewBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewBadge == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_user_name;
      TextView ivUserName = ViewBindings.findChildViewById(rootView, id);
      if (ivUserName == null) {
        break missingId;
      }

      id = R.id.pic_share_bottom_bg;
      ImageView picShareBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (picShareBottomBg == null) {
        break missingId;
      }

      id = R.id.pic_share_white_bg;
      View picShareWhiteBg = ViewBindings.findChildViewById(rootView, id);
      if (picShareWhiteBg == null) {
        break missingId;
      }

      id = R.id.tv_big_class_num_text;
      TextView tvBigClassNumText = ViewBindings.findChildViewById(rootView, id);
      if (tvBigClassNumText == null) {
        break missingId;
      }

      id = R.id.tv_class_tips;
      TextView tvClassTips = ViewBindings.findChildViewById(rootView, id);
      if (tvClassTips == null) {
        break missingId;
      }

      id = R.id.tv_exercise_accuracy;
      TextView tvExerciseAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseAccuracy == null) {
        break missingId;
      }

      id = R.id.tv_exercise_accuracy_notice;
      TextView tvExerciseAccuracyNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseAccuracyNotice == null) {
        break missingId;
      }

      id = R.id.tv_exercise_correct;
      TextView tvExerciseCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseCorrect == null) {
        break missingId;
      }

      id = R.id.tv_exercise_correct_notice;
      TextView tvExerciseCorrectNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseCorrectNotice == null) {
        break missingId;
      }

      id = R.id.tv_preview_result_notice;
      TextView tvPreviewResultNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewResultNotice == null) {
        break missingId;
      }

      id = R.id.tv_total_class_num_text;
      TextView tvTotalClassNumText = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalClassNumText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views; the cast assumes the layout's root
      // is a ConstraintLayout.
      return new ViewImageShareTemplateBinding((ConstraintLayout) rootView, clExerciseResultLayout,
          ivHeaderIcon, ivPreviewBadge, ivQrCode, ivUserName, picShareBottomBg, picShareWhiteBg,
          tvBigClassNumText, tvClassTips, tvExerciseAccuracy, tvExerciseAccuracyNotice,
          tvExerciseCorrect, tvExerciseCorrectNotice, tvPreviewResultNotice, tvTotalClassNumText);
    }
    // Turns the remembered id back into its resource name, in package:type/entry form, so the
    // message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no throws clause, and an incomplete
    // layout fails at bind time rather than on first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
