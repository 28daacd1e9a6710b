/*
 * Inflates the pad question CD layout, whose root is a ConstraintLayout, and binds two
 * FontTextViews, an AppCompatImageView, a LottieAnimationView and a background View. bind also
 * stores the root itself in liveCourseQuestionCourseCDLayout, so one view is reachable under two
 * names. inflate works with or without a parent. bind returns a holder only when every looked-up
 * child exists and the root casts to ConstraintLayout; otherwise it throws.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

public final class LayoutLiveCourseQuestionCdViewPadBinding implements ViewBinding {
  /**
   * Identical to liveCourseQuestionCourseCDLayout, since both are set from the same root view in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView liveCourseQuestionCDContentTv;

  @NonNull
  public final AppCompatImageView liveCourseQuestionCDIcon;

  @NonNull
  public final LottieAnimationView liveCourseQuestionCDLottieView;

  @NonNull
  public final FontTextView liveCourseQuestionCDTv;

  /**
   * Filled from the cast root, not from an ID lookup, so it always refers to getRoot's view.
   */
  @NonNull
  public final ConstraintLayout liveCourseQuestionCourseCDLayout;

  @NonNull
  public final View liveQuestionCDBg;

  private LayoutLiveCourseQuestionCdViewPadBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView liveCourseQuestionCDContentTv,
      @NonNull AppCompatImageView liveCourseQuestionCDIcon,
      @NonNull LottieAnimationView liveCourseQuestionCDLottieView,
      @NonNull FontTextView liveCourseQuestionCDTv,
      @NonNull ConstraintLayout liveCourseQuestionCourseCDLayout, @NonNull View liveQuestionCDBg) {
    this.rootView = rootView;
    this.liveCourseQuestionCDContentTv = liveCourseQuestionCDContentTv;
    this.liveCourseQuestionCDIcon = liveCourseQuestionCDIcon;
    this.liveCourseQuestionCDLottieView = liveCourseQuestionCDLottieView;
    this.liveCourseQuestionCDTv = liveCourseQuestionCDTv;
    this.liveCourseQuestionCourseCDLayout = liveCourseQuestionCourseCDLayout;
    this.liveQuestionCDBg = liveQuestionCDBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveCourseQuestionCdViewPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that uses no parent and never attaches the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveCourseQuestionCdViewPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only shapes the root's layout params. Adding happens below
    // only if attachToParent is true, and then parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.layout_live_course_question_cd_view_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveCourseQuestionCdViewPadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves the first missing child's ID. If
    // liveCourseQuestionCDIcon and liveQuestionCDBg are both absent, only liveCourseQuestionCDIcon
    // is reported.
    missingId: {
      id = R.id.liveCourseQuestionCDContentTv;
      FontTextView liveCourseQuestionCDContentTv = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseQuestionCDContentTv == null) {
        break missingId;
      }

      id = R.id.liveCourseQuestionCDIcon;
      AppCompatImageView liveCourseQuestionCDIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseQuestionCDIcon == null) {
        break missingId;
      }

      id = R.id.liveCourseQuestionCDLottieView;
      LottieAnimationView liveCourseQuestionCDLottieView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseQuestionCDLottieView == null) {
        break missingId;
      }

      id = R.id.liveCourseQuestionCDTv;
      FontTextView liveCourseQuestionCDTv = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseQuestionCDTv == null) {
        break missingId;
      }

      // Cast rather than looked up, and before liveQuestionCDBg is checked, so a root of the wrong
      // type throws ClassCastException ahead of any missing background view.
      ConstraintLayout liveCourseQuestionCourseCDLayout = (ConstraintLayout) rootView;

      id = R.id.liveQuestionCDBg;
      View liveQuestionCDBg = ViewBindings.findChildViewById(rootView, id);
      if (liveQuestionCDBg == null) {
        break missingId;
      }

      // The second cast of rootView gives the same object already held in
      // liveCourseQuestionCourseCDLayout.
      return new LayoutLiveCourseQuestionCdViewPadBinding((ConstraintLayout) rootView,
          liveCourseQuestionCDContentTv, liveCourseQuestionCDIcon, liveCourseQuestionCDLottieView,
          liveCourseQuestionCDTv, liveCourseQuestionCourseCDLayout, liveQuestionCDBg);
    }
    // Only reached through a break; getResourceName makes the reported ID readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
