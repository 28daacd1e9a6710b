/*
 * Gives typed access to the children of the question stem board layout: an image area with its
 * rounded background and picture, and a text area with a background image, a guideline and two
 * text views. inflate adds the layout's views into a caller's parent and then passes that same
 * parent to bind. bind looks up each required child by id. It either builds an instance holding
 * all eight, or throws a NullPointerException that names the first id it could not find.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.commonview.common.CornerFrameLayout;
import com.ixtavan.syrabex.course.R;

public final class ViewGachaponQuestionStemBoardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout imageArea;

  @NonNull
  public final CornerFrameLayout imageAreaBackground;

  @NonNull
  public final ImageView ivQuestionImage;

  @NonNull
  public final ConstraintLayout textArea;

  @NonNull
  public final ImageView textBackground;

  @NonNull
  public final Guideline tvBottomGuideline;

  @NonNull
  public final TextView tvQuestionText;

  @NonNull
  public final TextView tvQuestionTextOnly;

  /**
   * Private, so instances come only from bind, and only after all eight lookups have returned a
   * view.
   */
  private ViewGachaponQuestionStemBoardBinding(@NonNull View rootView,
      @NonNull ConstraintLayout imageArea, @NonNull CornerFrameLayout imageAreaBackground,
      @NonNull ImageView ivQuestionImage, @NonNull ConstraintLayout textArea,
      @NonNull ImageView textBackground, @NonNull Guideline tvBottomGuideline,
      @NonNull TextView tvQuestionText, @NonNull TextView tvQuestionTextOnly) {
    this.rootView = rootView;
    this.imageArea = imageArea;
    this.imageAreaBackground = imageAreaBackground;
    this.ivQuestionImage = ivQuestionImage;
    this.textArea = textArea;
    this.textBackground = textBackground;
    this.tvBottomGuideline = tvBottomGuideline;
    this.tvQuestionText = tvQuestionText;
    this.tvQuestionTextOnly = tvQuestionTextOnly;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGachaponQuestionStemBoardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at runtime, so this check fails fast with the
    // parameter name before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument LayoutInflater.inflate overload attaches the new
    // views to parent. The returned view is not kept.
    inflater.inflate(R.layout.view_gachapon_question_stem_board, parent);
    // The children are searched for under parent, which now holds the views just added.
    return bind(parent);
  }

  @NonNull
  public static ViewGachaponQuestionStemBoardBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block with its id for the error message.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so when several are absent the error names the
      // earliest. For example, with both text_area and tv_question_text missing it reports
      // text_area.
      id = R.id.image_area;
      ConstraintLayout imageArea = ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
        break missingId;
      }

      id = R.id.image_area_background;
      CornerFrameLayout imageAreaBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageAreaBackground == null) {
        break missingId;
      }

      id = R.id.iv_question_image;
      ImageView ivQuestionImage = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionImage == null) {
        break missingId;
      }

      id = R.id.text_area;
      ConstraintLayout textArea = ViewBindings.findChildViewById(rootView, id);
      if (textArea == null) {
        break missingId;
      }

      id = R.id.text_background;
      ImageView textBackground = ViewBindings.findChildViewById(rootView, id);
      if (textBackground == null) {
        break missingId;
      }

      id = R.id.tv_bottom_guideline;
      Guideline tvBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomGuideline == null) {
        break missingId;
      }

      id = R.id.tv_question_text;
      TextView tvQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionText == null) {
        break missingId;
      }

      id = R.id.tv_question_text_only;
      TextView tvQuestionTextOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionTextOnly == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block, so every argument is non-null.
      return new ViewGachaponQuestionStemBoardBinding(rootView, imageArea, imageAreaBackground,
          ivQuestionImage, textArea, textBackground, tvBottomGuideline, tvQuestionText,
          tvQuestionTextOnly);
    }
    // Reached only through a break, when id still holds the id whose lookup returned null.
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
