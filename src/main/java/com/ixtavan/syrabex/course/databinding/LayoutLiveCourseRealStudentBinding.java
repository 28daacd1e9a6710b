/*
 * Gives callers typed, non-null fields for the nine views of layout_live_course_real_student.
 * inflate inflates the layout straight into a supplied parent and then passes that parent to bind.
 * bind can also be called alone on a tree that already holds the views. bind resolves the IDs in a
 * fixed order, builds an instance only when all are found, and otherwise throws, naming the first
 * ID it could not find.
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
 * Instances can only come from bind, because the constructor is private.
 */
public final class LayoutLiveCourseRealStudentBinding implements ViewBinding {
  /**
   * The view given to bind. After inflate this is the caller's parent group, not a view created
   * from the layout.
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

  private LayoutLiveCourseRealStudentBinding(@NonNull View rootView,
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
   * The two-argument LayoutInflater.inflate attaches the views to a non-null parent at once, so
   * this layout cannot be inflated detached from a parent.
   */
  @NonNull
  public static LayoutLiveCourseRealStudentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent is caught here with the message parent
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_live_course_real_student, parent);
    // The value returned by inflate is ignored. With a parent given it is the parent itself, so
    // bind searches the same tree.
    return bind(parent);
  }

  /**
   * A view found under a listed ID but of another class fails the typed assignment with a
   * ClassCastException, not with the missing-view error.
   */
  @NonNull
  public static LayoutLiveCourseRealStudentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // For example, if mic_layout, mic_speaking_lottie and mic_view are found but nick_name is not,
    // the break leaves id at R.id.nick_name. The later five IDs are never tried, and the exception
    // names nick_name.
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

      return new LayoutLiveCourseRealStudentBinding(rootView, micLayout, micSpeakingLottie, micView,
          nickName, realStudentBg, realStudentPlayerContainer, realStudentSpeakingIcon,
          realStudentSpeakingText, scoreView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an NPE means no partly built binding ever reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
