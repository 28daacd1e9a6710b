/*
 * Binds the nine views of layout_live_course_real_student_pad to typed fields, using the same IDs
 * and view classes as LayoutLiveCourseRealStudentBinding. A caller either calls inflate, which
 * places the layout's views inside the given parent and binds against that parent, or calls bind
 * on a tree it inflated elsewhere. Each ID is looked up in turn. Only a complete set produces an
 * instance, and the first absent ID ends in an exception that names it.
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
import com.ixtavan.syrabex.course.ui.living.v2.student.score.LiveCourseStudentItemScoreView;

/**
 * The private constructor leaves bind as the single way to create an instance.
 */
public final class LayoutLiveCourseRealStudentPadBinding implements ViewBinding {
  /**
   * Holds whatever bind received. Via inflate that is the parent group itself, which getRoot then
   * returns.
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
  public final LiveCourseStudentItemScoreView scoreView;

  private LayoutLiveCourseRealStudentPadBinding(@NonNull View rootView,
      @NonNull LinearLayout micLayout, @NonNull LottieAnimationView micSpeakingLottie,
      @NonNull AppCompatImageView micView, @NonNull FontTextView nickName,
      @NonNull AppCompatImageView realStudentBg,
      @NonNull FrameLayout realStudentPlayerContainer,
      @NonNull AppCompatImageView realStudentSpeakingIcon,
      @NonNull FontTextView realStudentSpeakingText,
      @NonNull LiveCourseStudentItemScoreView scoreView) {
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
   * The layout's views are added to parent immediately, because inflate with a non-null root
   * attaches by default.
   */
  @NonNull
  public static LayoutLiveCourseRealStudentPadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check throws an NPE with the
    // message parent before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_live_course_real_student_pad, parent);
    // inflate returns parent when attaching, so passing parent here searches the views just added
    // together with any that parent already had.
    return bind(parent);
  }

  /**
   * Each lookup must also match the declared class. A view of another class under one of these IDs
   * raises a ClassCastException at its assignment.
   */
  @NonNull
  public static LayoutLiveCourseRealStudentPadBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // Example: if everything through real_student_player_container is found but
    // real_student_speaking_icon is missing, id holds R.id.real_student_speaking_icon at the
    // break. The two remaining lookups are skipped, and that name appears in the message.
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
      LiveCourseStudentItemScoreView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      return new LayoutLiveCourseRealStudentPadBinding(rootView, micLayout, micSpeakingLottie,
          micView, nickName, realStudentBg, realStudentPlayerContainer, realStudentSpeakingIcon,
          realStudentSpeakingText, scoreView);
    }
    // The numeric ID is turned into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
