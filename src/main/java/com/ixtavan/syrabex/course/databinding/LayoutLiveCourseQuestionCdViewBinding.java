/*
 * Inflates the question CD layout, rooted in a ConstraintLayout, and binds two FontTextViews, an
 * AppCompatImageView, a LottieAnimationView and a background View. bind also assigns the root
 * itself to liveCourseQuestionCourseCDLayout, so one view is exposed under two names. A parent is
 * optional at inflate time. bind succeeds only when all five looked-up children exist and the root
 * is a ConstraintLayout.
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

public final class LayoutLiveCourseQuestionCdViewBinding implements ViewBinding {
  /**
   * Same object as liveCourseQuestionCourseCDLayout, since bind sets both from the one root view.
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
   * Not found by ID; bind fills it with the cast root, so any change made through this field is a
   * change to the root.
   */
  @NonNull
  public final ConstraintLayout liveCourseQuestionCourseCDLayout;

  @NonNull
  public final View liveQuestionCDBg;

  private LayoutLiveCourseQuestionCdViewBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutLiveCourseQuestionCdViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the returned root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveCourseQuestionCdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent to supplying layout params. The view is added afterwards only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_live_course_question_cd_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveCourseQuestionCdViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so on a break it names the first missing child, in the order
    // liveCourseQuestionCDContentTv, liveCourseQuestionCDIcon, liveCourseQuestionCDLottieView,
    // liveCourseQuestionCDTv, liveQuestionCDBg.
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

      // The root is cast instead of being searched for. This cast runs before liveQuestionCDBg is
      // looked up, so a root of the wrong type throws ClassCastException even if the background
      // view is also missing.
      ConstraintLayout liveCourseQuestionCourseCDLayout = (ConstraintLayout) rootView;

      id = R.id.liveQuestionCDBg;
      View liveQuestionCDBg = ViewBindings.findChildViewById(rootView, id);
      if (liveQuestionCDBg == null) {
        break missingId;
      }

      // rootView is cast again for the root field; both casts yield the same object.
      return new LayoutLiveCourseQuestionCdViewBinding((ConstraintLayout) rootView,
          liveCourseQuestionCDContentTv, liveCourseQuestionCDIcon, liveCourseQuestionCDLottieView,
          liveCourseQuestionCDTv, liveCourseQuestionCourseCDLayout, liveQuestionCDBg);
    }
    // Reached only through a break; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
