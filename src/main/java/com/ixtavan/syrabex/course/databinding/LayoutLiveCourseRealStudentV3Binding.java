/*
 * Provides typed access to the nine views of layout_live_course_real_student_v3. The IDs match the
 * other real-student bindings, but scoreView is a LiveCourseStudentItemScoreViewV3. inflate adds
 * the layout's views to the given parent and binds that parent, while bind on its own works on any
 * tree that already contains the views. Lookups run in a fixed order, and the instance is built
 * only after the last one succeeds; a miss throws with the missing ID's name.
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
 * No public constructor exists, so every instance has passed all nine checks in bind.
 */
public final class LayoutLiveCourseRealStudentV3Binding implements ViewBinding {
  /**
   * The root handed to bind. After inflate it is the parent, so getRoot gives back the caller's
   * own group.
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

  private LayoutLiveCourseRealStudentV3Binding(@NonNull View rootView,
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
   * Attaching happens inside inflate since the parent is non-null; the method offers no detached
   * option.
   */
  @NonNull
  public static LayoutLiveCourseRealStudentV3Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null that the @NonNull annotation alone would let through, failing before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_live_course_real_student_v3, parent);
    // Binding the parent works because the attached views now sit among its children, where the
    // lookups search.
    return bind(parent);
  }

  /**
   * A view under one of these IDs that is not of the field's class fails its typed assignment with
   * a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static LayoutLiveCourseRealStudentV3Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // Example: with all views present except score_view, all eight earlier lookups pass, id is
    // R.id.score_view when the break runs, and the exception names score_view.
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

      return new LayoutLiveCourseRealStudentV3Binding(rootView, micLayout, micSpeakingLottie,
          micView, nickName, realStudentBg, realStudentPlayerContainer, realStudentSpeakingIcon,
          realStudentSpeakingText, scoreView);
    }
    // getResourceName yields the package:type/entry form of the ID for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps callers from ever receiving a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
