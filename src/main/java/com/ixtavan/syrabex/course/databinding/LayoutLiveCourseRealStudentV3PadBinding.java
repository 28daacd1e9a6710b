/*
 * Exposes the nine views of layout_live_course_real_student_v3_pad as typed fields, with the same
 * IDs and classes as LayoutLiveCourseRealStudentV3Binding, including the
 * LiveCourseStudentItemScoreViewV3 score view. inflate fills the given parent with the layout and
 * binds against it, while bind alone serves trees inflated another way. All IDs are resolved in
 * turn before construction, and the first unresolved one is reported through an exception.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.ui.living.v3.LiveCourseStudentItemScoreViewV3;

/**
 * Only bind creates instances, and only after all lookups succeed.
 */
public final class LayoutLiveCourseRealStudentV3PadBinding implements ViewBinding {
  /**
   * Set to the view bind searched. When created through inflate, this and getRoot refer to the
   * caller's parent rather than a layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout micLayout;

  @NonNull
  public final LottieAnimationView micSpeakingLottie;

  @NonNull
  public final AppCompatImageView micView;

  @NonNull
  public final FontTextView nickName;

  @NonNull
  public final AppCompatImageView realStudentBg;

  @NonNull
  public final FrameLayout realStudentPlayerContainer;

  @NonNull
  public final AppCompatImageView realStudentSpeakingIcon;

  @NonNull
  public final FontTextView realStudentSpeakingText;

  @NonNull
  public final LiveCourseStudentItemScoreViewV3 scoreView;

  /**
   * Assigns without further checks, relying on bind to pass only non-null views.
   */
  private LayoutLiveCourseRealStudentV3PadBinding(@NonNull View rootView,
      @NonNull LinearLayout micLayout, @NonNull LottieAnimationView micSpeakingLottie,
      @NonNull AppCompatImageView micView, @NonNull FontTextView nickName,
      @NonNull AppCompatImageView realStudentBg,
      @NonNull FrameLayout realStudentPlayerContainer,
      @NonNull AppCompatImageView realStudentSpeakingIcon,
      @NonNull FontTextView realStudentSpeakingText,
      @NonNull LiveCourseStudentItemScoreViewV3 scoreView) {
    this.rootView = rootView;
    this.micLayout = micLayout;
    this.micSpeakingLottie = micSpeakingLottie;
    this.micView = micView;
    this.nickName = nickName;
    this.realStudentBg = realStudentBg;
    this.realStudentPlayerContainer = realStudentPlayerContainer;
    this.realStudentSpeakingIcon = realStudentSpeakingIcon;
    this.realStudentSpeakingText = realStudentSpeakingText;
    this.scoreView = scoreView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent becomes the owner of the new views at once, since inflate attaches whenever a root is
   * given.
   */
  @NonNull
  public static LayoutLiveCourseRealStudentV3PadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with an NPE whose message is parent, before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_live_course_real_student_v3_pad, parent);
    // The unused inflate result equals parent here, so bind sees the newly attached children.
    return bind(parent);
  }

  /**
   * A found view whose class differs from the field's type causes a ClassCastException at that
   * assignment instead of the missing-view message.
   */
  @NonNull
  public static LayoutLiveCourseRealStudentV3PadBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // Example: if real_student_bg is the first ID not found, id equals R.id.real_student_bg at the
    // break and the four IDs after it are skipped. Only real_student_bg is named, even if others
    // are missing too.
    missingId: {
      id = R.id.mic_layout;
      LinearLayout micLayout = ViewBindings.findChildViewById(rootView, id);
      if (micLayout == null) {
        break missingId;
      }

      id = R.id.mic_speaking_lottie;
      LottieAnimationView micSpeakingLottie = ViewBindings.findChildViewById(rootView, id);
      if (micSpeakingLottie == null) {
        break missingId;
      }

      id = R.id.mic_view;
      AppCompatImageView micView = ViewBindings.findChildViewById(rootView, id);
      if (micView == null) {
        break missingId;
      }

      id = R.id.nick_name;
      FontTextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.real_student_bg;
      AppCompatImageView realStudentBg = ViewBindings.findChildViewById(rootView, id);
      if (realStudentBg == null) {
        break missingId;
      }

      id = R.id.real_student_player_container;
      FrameLayout realStudentPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (realStudentPlayerContainer == null) {
        break missingId;
      }

      id = R.id.real_student_speaking_icon;
      AppCompatImageView realStudentSpeakingIcon = ViewBindings.findChildViewById(rootView, id);
      if (realStudentSpeakingIcon == null) {
        break missingId;
      }

      id = R.id.real_student_speaking_text;
      FontTextView realStudentSpeakingText = ViewBindings.findChildViewById(rootView, id);
      if (realStudentSpeakingText == null) {
        break missingId;
      }

      id = R.id.score_view;
      LiveCourseStudentItemScoreViewV3 scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      return new LayoutLiveCourseRealStudentV3PadBinding(rootView, micLayout, micSpeakingLottie,
          micView, nickName, realStudentBg, realStudentPlayerContainer, realStudentSpeakingIcon,
          realStudentSpeakingText, scoreView);
    }
    // The resource name in package:type/entry form replaces the bare number in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
