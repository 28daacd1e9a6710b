/*
 * Binds the q_review_live_voice_layout resource to fifteen typed views under a ConstraintLayout
 * root. Seven of these views use the same R.id constants as the choice layout's background,
 * divider, countdown, title icon and stem containers. Every view except one is found by a child
 * lookup in bind. reviewVoiceRootLayout is the root itself. inflate produces the view tree and
 * delegates to bind, which throws a NullPointerException naming the first missing id.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.commonview.CircleProgressBar;
import com.ixtavan.syrabex.course.R;

public final class QReviewLiveVoiceLayoutBinding implements ViewBinding {
  /**
   * The same object as reviewVoiceRootLayout, since bind passes the one rootView for both
   * constructor arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView reviewLiveBgTop;

  /**
   * Shares its id constant with the choice layout, so the same R.id value resolves to the matching
   * view in whichever layout is bound.
   */
  @NonNull
  public final AppCompatImageView reviewLiveChoiceTitleRightStateIcon;

  @NonNull
  public final CircleProgressBar reviewLiveCountDownProgressBar;

  @NonNull
  public final FontTextView reviewLiveCountDownProgressBarTv;

  @NonNull
  public final View reviewLiveDivider;

  @NonNull
  public final ConstraintLayout reviewLiveQuestionContentLayout;

  @NonNull
  public final ConstraintLayout reviewLiveStemBg;

  @NonNull
  public final AppCompatImageView reviewLiveVoiceCountDownBg;

  @NonNull
  public final AppCompatImageView reviewLiveVoiceStemImageView;

  @NonNull
  public final TextView reviewLiveVoiceStemTextView;

  @NonNull
  public final FontTextView reviewVoiceResultTextView;

  /**
   * Not looked up. It is rootView cast to ConstraintLayout, so it always equals getRoot() and
   * never appears in the missing-view message.
   */
  @NonNull
  public final ConstraintLayout reviewVoiceRootLayout;

  @NonNull
  public final LottieAnimationView reviewVoiceStarLottieView;

  @NonNull
  public final AppCompatImageView reviewVoiceView;

  @NonNull
  public final LottieAnimationView reviewVoiceWaveLottieView;

  /**
   * Private; bind is the only caller. rootView and reviewVoiceRootLayout arrive as the same view,
   * and the other arguments map one to one onto fields of the same name.
   */
  private QReviewLiveVoiceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView reviewLiveBgTop,
      @NonNull AppCompatImageView reviewLiveChoiceTitleRightStateIcon,
      @NonNull CircleProgressBar reviewLiveCountDownProgressBar,
      @NonNull FontTextView reviewLiveCountDownProgressBarTv, @NonNull View reviewLiveDivider,
      @NonNull ConstraintLayout reviewLiveQuestionContentLayout,
      @NonNull ConstraintLayout reviewLiveStemBg,
      @NonNull AppCompatImageView reviewLiveVoiceCountDownBg,
      @NonNull AppCompatImageView reviewLiveVoiceStemImageView,
      @NonNull TextView reviewLiveVoiceStemTextView,
      @NonNull FontTextView reviewVoiceResultTextView,
      @NonNull ConstraintLayout reviewVoiceRootLayout,
      @NonNull LottieAnimationView reviewVoiceStarLottieView,
      @NonNull AppCompatImageView reviewVoiceView,
      @NonNull LottieAnimationView reviewVoiceWaveLottieView) {
    this.rootView = rootView;
    this.reviewLiveBgTop = reviewLiveBgTop;
    this.reviewLiveChoiceTitleRightStateIcon = reviewLiveChoiceTitleRightStateIcon;
    this.reviewLiveCountDownProgressBar = reviewLiveCountDownProgressBar;
    this.reviewLiveCountDownProgressBarTv = reviewLiveCountDownProgressBarTv;
    this.reviewLiveDivider = reviewLiveDivider;
    this.reviewLiveQuestionContentLayout = reviewLiveQuestionContentLayout;
    this.reviewLiveStemBg = reviewLiveStemBg;
    this.reviewLiveVoiceCountDownBg = reviewLiveVoiceCountDownBg;
    this.reviewLiveVoiceStemImageView = reviewLiveVoiceStemImageView;
    this.reviewLiveVoiceStemTextView = reviewLiveVoiceStemTextView;
    this.reviewVoiceResultTextView = reviewVoiceResultTextView;
    this.reviewVoiceRootLayout = reviewVoiceRootLayout;
    this.reviewVoiceStarLottieView = reviewVoiceStarLottieView;
    this.reviewVoiceView = reviewVoiceView;
    this.reviewVoiceWaveLottieView = reviewVoiceWaveLottieView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QReviewLiveVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no LayoutParams from a
    // container until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QReviewLiveVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the addView below does the attaching and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.q_review_live_voice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the layout's ConstraintLayout root with all fourteen child ids present
   * beneath it.
   */
  @NonNull
  public static QReviewLiveVoiceLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters for error reporting, because the first null stops the block and leaves id at
      // that lookup's value.
      id = R.id.reviewLiveBgTop;
      AppCompatImageView reviewLiveBgTop = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveBgTop == null) {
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

      id = R.id.reviewLiveVoiceCountDownBg;
      AppCompatImageView reviewLiveVoiceCountDownBg = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveVoiceCountDownBg == null) {
        break missingId;
      }

      id = R.id.reviewLiveVoiceStemImageView;
      AppCompatImageView reviewLiveVoiceStemImageView = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveVoiceStemImageView == null) {
        break missingId;
      }

      id = R.id.reviewLiveVoiceStemTextView;
      TextView reviewLiveVoiceStemTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveVoiceStemTextView == null) {
        break missingId;
      }

      id = R.id.reviewVoiceResultTextView;
      FontTextView reviewVoiceResultTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewVoiceResultTextView == null) {
        break missingId;
      }

      // Taken from rootView directly because the root is the view this binding exposes under that
      // name. A child lookup searches beneath rootView, so it would not return the root itself. No
      // id is assigned, so if the cast fails, the error is a ClassCastException rather than the
      // missing-view message.
      ConstraintLayout reviewVoiceRootLayout = (ConstraintLayout) rootView;

      // The lookups after the root cast still set id first, so a missing reviewVoiceStarLottieView
      // is reported by its own name.
      id = R.id.reviewVoiceStarLottieView;
      LottieAnimationView reviewVoiceStarLottieView = ViewBindings.findChildViewById(rootView, id);
      if (reviewVoiceStarLottieView == null) {
        break missingId;
      }

      id = R.id.reviewVoiceView;
      AppCompatImageView reviewVoiceView = ViewBindings.findChildViewById(rootView, id);
      if (reviewVoiceView == null) {
        break missingId;
      }

      id = R.id.reviewVoiceWaveLottieView;
      LottieAnimationView reviewVoiceWaveLottieView = ViewBindings.findChildViewById(rootView, id);
      if (reviewVoiceWaveLottieView == null) {
        break missingId;
      }

      // Passes rootView twice, once as the root and once as reviewVoiceRootLayout, through the
      // earlier cast.
      return new QReviewLiveVoiceLayoutBinding((ConstraintLayout) rootView, reviewLiveBgTop,
          reviewLiveChoiceTitleRightStateIcon, reviewLiveCountDownProgressBar,
          reviewLiveCountDownProgressBarTv, reviewLiveDivider, reviewLiveQuestionContentLayout,
          reviewLiveStemBg, reviewLiveVoiceCountDownBg, reviewLiveVoiceStemImageView,
          reviewLiveVoiceStemTextView, reviewVoiceResultTextView, reviewVoiceRootLayout,
          reviewVoiceStarLottieView, reviewVoiceView, reviewVoiceWaveLottieView);
    }
    // For example, if every view up to reviewVoiceView is found but reviewVoiceWaveLottieView is
    // missing, id holds its constant and the message ends in that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
