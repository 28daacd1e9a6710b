/*
 * Binds the q_review_live_choice_layout resource to eighteen typed child views under a
 * ConstraintLayout root. The children are three picture items and three text items, stem image and
 * text views, a circular progress bar with its text, and several background and container views.
 * inflate builds the view tree and passes it to bind. bind looks up every child in a fixed order
 * and creates the binding only when all are present. If any lookup fails, a NullPointerException
 * names the first id that was not found. The fields are set once in the constructor and are never
 * reassigned.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.commonview.CircleProgressBar;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.question.view.reviewlive.choice.ReviewLiveChoicePictureItemView;
import com.ixtavan.syrabex.course.question.view.reviewlive.choice.ReviewLiveChoiceTextItemView;

public final class QReviewLiveChoiceLayoutBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout; getRoot returns this same object,
   * which is distinct from questionRootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by a child lookup on R.id.questionRootLayout, so it is a view inside the root rather
   * than the root itself.
   */
  @NonNull
  public final ConstraintLayout questionRootLayout;

  @NonNull
  public final AppCompatImageView reviewLiveBgTop;

  @NonNull
  public final AppCompatImageView reviewLiveChoiceCountDownBg;

  /**
   * The three picture items are declared and passed in One, Three, Two order, not numeric order.
   * Code that indexes them should pick each by field name rather than by position.
   */
  @NonNull
  public final ReviewLiveChoicePictureItemView reviewLiveChoicePictureItemOne;

  @NonNull
  public final ReviewLiveChoicePictureItemView reviewLiveChoicePictureItemThree;

  @NonNull
  public final ReviewLiveChoicePictureItemView reviewLiveChoicePictureItemTwo;

  @NonNull
  public final AppCompatImageView reviewLiveChoiceStemImageView;

  @NonNull
  public final TextView reviewLiveChoiceStemTextView;

  /**
   * The text items follow the same One, Three, Two ordering as the picture items, in the fields,
   * the constructor and the lookups.
   */
  @NonNull
  public final ReviewLiveChoiceTextItemView reviewLiveChoiceTextItemOne;

  @NonNull
  public final ReviewLiveChoiceTextItemView reviewLiveChoiceTextItemThree;

  @NonNull
  public final ReviewLiveChoiceTextItemView reviewLiveChoiceTextItemTwo;

  @NonNull
  public final AppCompatImageView reviewLiveChoiceTitleRightStateIcon;

  /**
   * The progress bar and reviewLiveCountDownProgressBarTv are separate views. Nothing in this
   * class ties the text to the bar's progress, so callers update both.
   */
  @NonNull
  public final CircleProgressBar reviewLiveCountDownProgressBar;

  @NonNull
  public final FontTextView reviewLiveCountDownProgressBarTv;

  @NonNull
  public final View reviewLiveDivider;

  @NonNull
  public final View reviewLiveQuestionBg;

  @NonNull
  public final ConstraintLayout reviewLiveQuestionContentLayout;

  @NonNull
  public final ConstraintLayout reviewLiveStemBg;

  /**
   * Private, so bind is the only way to get an instance. Each argument must match the field of the
   * same name, because several share a type and a swapped argument would still compile.
   */
  private QReviewLiveChoiceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout questionRootLayout, @NonNull AppCompatImageView reviewLiveBgTop,
      @NonNull AppCompatImageView reviewLiveChoiceCountDownBg,
      @NonNull ReviewLiveChoicePictureItemView reviewLiveChoicePictureItemOne,
      @NonNull ReviewLiveChoicePictureItemView reviewLiveChoicePictureItemThree,
      @NonNull ReviewLiveChoicePictureItemView reviewLiveChoicePictureItemTwo,
      @NonNull AppCompatImageView reviewLiveChoiceStemImageView,
      @NonNull TextView reviewLiveChoiceStemTextView,
      @NonNull ReviewLiveChoiceTextItemView reviewLiveChoiceTextItemOne,
      @NonNull ReviewLiveChoiceTextItemView reviewLiveChoiceTextItemThree,
      @NonNull ReviewLiveChoiceTextItemView reviewLiveChoiceTextItemTwo,
      @NonNull AppCompatImageView reviewLiveChoiceTitleRightStateIcon,
      @NonNull CircleProgressBar reviewLiveCountDownProgressBar,
      @NonNull FontTextView reviewLiveCountDownProgressBarTv, @NonNull View reviewLiveDivider,
      @NonNull View reviewLiveQuestionBg, @NonNull ConstraintLayout reviewLiveQuestionContentLayout,
      @NonNull ConstraintLayout reviewLiveStemBg) {
    this.rootView = rootView;
    this.questionRootLayout = questionRootLayout;
    this.reviewLiveBgTop = reviewLiveBgTop;
    this.reviewLiveChoiceCountDownBg = reviewLiveChoiceCountDownBg;
    this.reviewLiveChoicePictureItemOne = reviewLiveChoicePictureItemOne;
    this.reviewLiveChoicePictureItemThree = reviewLiveChoicePictureItemThree;
    this.reviewLiveChoicePictureItemTwo = reviewLiveChoicePictureItemTwo;
    this.reviewLiveChoiceStemImageView = reviewLiveChoiceStemImageView;
    this.reviewLiveChoiceStemTextView = reviewLiveChoiceStemTextView;
    this.reviewLiveChoiceTextItemOne = reviewLiveChoiceTextItemOne;
    this.reviewLiveChoiceTextItemThree = reviewLiveChoiceTextItemThree;
    this.reviewLiveChoiceTextItemTwo = reviewLiveChoiceTextItemTwo;
    this.reviewLiveChoiceTitleRightStateIcon = reviewLiveChoiceTitleRightStateIcon;
    this.reviewLiveCountDownProgressBar = reviewLiveCountDownProgressBar;
    this.reviewLiveCountDownProgressBarTv = reviewLiveCountDownProgressBarTv;
    this.reviewLiveDivider = reviewLiveDivider;
    this.reviewLiveQuestionBg = reviewLiveQuestionBg;
    this.reviewLiveQuestionContentLayout = reviewLiveQuestionContentLayout;
    this.reviewLiveStemBg = reviewLiveStemBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout_ attributes have no container to build params
   * from, so the caller must supply params if it adds the view later.
   */
  @NonNull
  public static QReviewLiveChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QReviewLiveChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so the optional addView below is the only place the view
    // joins parent. That call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.q_review_live_choice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree with the required ids, for example one inflated elsewhere
   * or reused. The root must be a ConstraintLayout.
   */
  @NonNull
  public static QReviewLiveChoiceLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run in this order, and the first one that returns null decides which id
      // appears in the error message.
      id = R.id.questionRootLayout;
      ConstraintLayout questionRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionRootLayout == null) {
        break missingId;
      }

      id = R.id.reviewLiveBgTop;
      AppCompatImageView reviewLiveBgTop = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveBgTop == null) {
        break missingId;
      }

      id = R.id.reviewLiveChoiceCountDownBg;
      AppCompatImageView reviewLiveChoiceCountDownBg = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoiceCountDownBg == null) {
        break missingId;
      }

      // If reviewLiveChoicePictureItemOne and Three are both absent, only One is reported, because
      // the break happens at the first null.
      id = R.id.reviewLiveChoicePictureItemOne;
      ReviewLiveChoicePictureItemView reviewLiveChoicePictureItemOne = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoicePictureItemOne == null) {
        break missingId;
      }

      id = R.id.reviewLiveChoicePictureItemThree;
      ReviewLiveChoicePictureItemView reviewLiveChoicePictureItemThree = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoicePictureItemThree == null) {
        break missingId;
      }

      id = R.id.reviewLiveChoicePictureItemTwo;
      ReviewLiveChoicePictureItemView reviewLiveChoicePictureItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoicePictureItemTwo == null) {
        break missingId;
      }

      id = R.id.reviewLiveChoiceStemImageView;
      AppCompatImageView reviewLiveChoiceStemImageView = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoiceStemImageView == null) {
        break missingId;
      }

      id = R.id.reviewLiveChoiceStemTextView;
      TextView reviewLiveChoiceStemTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoiceStemTextView == null) {
        break missingId;
      }

      id = R.id.reviewLiveChoiceTextItemOne;
      ReviewLiveChoiceTextItemView reviewLiveChoiceTextItemOne = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoiceTextItemOne == null) {
        break missingId;
      }

      id = R.id.reviewLiveChoiceTextItemThree;
      ReviewLiveChoiceTextItemView reviewLiveChoiceTextItemThree = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoiceTextItemThree == null) {
        break missingId;
      }

      id = R.id.reviewLiveChoiceTextItemTwo;
      ReviewLiveChoiceTextItemView reviewLiveChoiceTextItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoiceTextItemTwo == null) {
        break missingId;
      }

      id = R.id.reviewLiveChoiceTitleRightStateIcon;
      AppCompatImageView reviewLiveChoiceTitleRightStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveChoiceTitleRightStateIcon == null) {
        break missingId;
      }

      id = R.id.reviewLiveCountDownProgressBar;
      CircleProgressBar reviewLiveCountDownProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveCountDownProgressBar == null) {
        break missingId;
      }

      id = R.id.reviewLiveCountDownProgressBarTv;
      FontTextView reviewLiveCountDownProgressBarTv = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveCountDownProgressBarTv == null) {
        break missingId;
      }

      id = R.id.reviewLiveDivider;
      View reviewLiveDivider = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveDivider == null) {
        break missingId;
      }

      id = R.id.reviewLiveQuestionBg;
      View reviewLiveQuestionBg = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveQuestionBg == null) {
        break missingId;
      }

      id = R.id.reviewLiveQuestionContentLayout;
      ConstraintLayout reviewLiveQuestionContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveQuestionContentLayout == null) {
        break missingId;
      }

      id = R.id.reviewLiveStemBg;
      ConstraintLayout reviewLiveStemBg = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveStemBg == null) {
        break missingId;
      }

      // The cast on rootView runs only after all eighteen lookups succeed, so a wrong root type
      // surfaces as a ClassCastException only when every child was found.
      return new QReviewLiveChoiceLayoutBinding((ConstraintLayout) rootView, questionRootLayout,
          reviewLiveBgTop, reviewLiveChoiceCountDownBg, reviewLiveChoicePictureItemOne,
          reviewLiveChoicePictureItemThree, reviewLiveChoicePictureItemTwo,
          reviewLiveChoiceStemImageView, reviewLiveChoiceStemTextView, reviewLiveChoiceTextItemOne,
          reviewLiveChoiceTextItemThree, reviewLiveChoiceTextItemTwo,
          reviewLiveChoiceTitleRightStateIcon, reviewLiveCountDownProgressBar,
          reviewLiveCountDownProgressBarTv, reviewLiveDivider, reviewLiveQuestionBg,
          reviewLiveQuestionContentLayout, reviewLiveStemBg);
    }
    // getResourceName turns the stored id into package:id/entry form, so the exception names the
    // missing view by its layout id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
