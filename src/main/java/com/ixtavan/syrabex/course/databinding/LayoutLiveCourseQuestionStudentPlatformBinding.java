/*
 * Binds the student-side question platform layout to typed fields. inflate adds the layout's views
 * directly into a caller-supplied parent and then hands that parent to bind. bind finds eight
 * required child views by id and passes them to the private constructor. The parent, not a new
 * view, becomes the view getRoot returns. Any absent view stops construction with a
 * NullPointerException naming the first missing id, and once built the fields are final and never
 * looked up again.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.commonview.common.CornerFrameLayout;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseStudentOpenMicView;

public final class LayoutLiveCourseQuestionStudentPlatformBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was given to bind; every other field is a
   * view found under it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View liveCoursePadding;

  @NonNull
  public final LiveCourseStudentOpenMicView liveCourseSpeakerMicLottieView;

  @NonNull
  public final FontTextView liveCourseSpeakerName;

  @NonNull
  public final Guideline micBottomGuideline;

  @NonNull
  public final AppCompatImageView platformBackground;

  @NonNull
  public final ImageView platformMask;

  @NonNull
  public final ConstraintLayout playersContainer;

  @NonNull
  public final CornerFrameLayout realPlayerContainer;

  /**
   * Private so that instances come only from bind, which has already checked each view for null.
   */
  private LayoutLiveCourseQuestionStudentPlatformBinding(@NonNull View rootView,
      @NonNull View liveCoursePadding,
      @NonNull LiveCourseStudentOpenMicView liveCourseSpeakerMicLottieView,
      @NonNull FontTextView liveCourseSpeakerName, @NonNull Guideline micBottomGuideline,
      @NonNull AppCompatImageView platformBackground, @NonNull ImageView platformMask,
      @NonNull ConstraintLayout playersContainer, @NonNull CornerFrameLayout realPlayerContainer) {
    this.rootView = rootView;
    this.liveCoursePadding = liveCoursePadding;
    this.liveCourseSpeakerMicLottieView = liveCourseSpeakerMicLottieView;
    this.liveCourseSpeakerName = liveCourseSpeakerName;
    this.micBottomGuideline = micBottomGuideline;
    this.platformBackground = platformBackground;
    this.platformMask = platformMask;
    this.playersContainer = playersContainer;
    this.realPlayerContainer = realPlayerContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveCourseQuestionStudentPlatformBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check rejects a null parent before anything is
    // inflated; a parent is required because the views are attached to it rather than returned as
    // a standalone root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null root makes LayoutInflater attach the inflated views to parent, so its
    // return value is dropped and the lookup starts from parent itself.
    inflater.inflate(R.layout.layout_live_course_question_student_platform, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCourseQuestionStudentPlatformBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each step sets id before searching, and the first null result breaks to the error path, so
    // later ids are never checked. Example: if mic_bottom_guideline is absent, the first three
    // views are found, id is left as R.id.mic_bottom_guideline, and only that name is reported.
    missingId: {
      id = R.id.live_course_padding;
      View livePadding = ViewBindings.findChildViewById(rootView, id);
      if (livePadding == null) {
        break missingId;
      }

      id = R.id.live_course_speaker_mic_lottie_view;
      LiveCourseStudentOpenMicView liveCourseSpeakerMicLottieView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseSpeakerMicLottieView == null) {
        break missingId;
      }

      id = R.id.live_course_speaker_name;
      FontTextView liveCourseSpeakerName = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseSpeakerName == null) {
        break missingId;
      }

      id = R.id.mic_bottom_guideline;
      Guideline micBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (micBottomGuideline == null) {
        break missingId;
      }

      id = R.id.platform_background;
      AppCompatImageView platformBackground = ViewBindings.findChildViewById(rootView, id);
      if (platformBackground == null) {
        break missingId;
      }

      id = R.id.platform_mask;
      ImageView platformMask = ViewBindings.findChildViewById(rootView, id);
      if (platformMask == null) {
        break missingId;
      }

      id = R.id.players_container;
      ConstraintLayout playersContainer = ViewBindings.findChildViewById(rootView, id);
      if (playersContainer == null) {
        break missingId;
      }

      id = R.id.real_player_container;
      CornerFrameLayout realPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (realPlayerContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new LayoutLiveCourseQuestionStudentPlatformBinding(rootView, livePadding,
          liveCourseSpeakerMicLottieView, liveCourseSpeakerName, micBottomGuideline,
          platformBackground, platformMask, playersContainer, realPlayerContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
