/*
 * Binds the views of the item_live_course_virtual_student_v2 layout after inflating them straight
 * into a caller-supplied parent, so the binding's root is that parent rather than a view from the
 * layout. inflate adds the layout's views to parent and then calls bind on parent. bind searches
 * parent's children for ten ids in a fixed order and returns a binding holding all ten, or throws
 * naming the first id it cannot find. Only a two-argument inflate exists, so a parent is required
 * to create this binding through inflation.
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

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.commonview.common.CornerFrameLayout;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.ui.living.v2.student.score.LiveCourseStudentItemScoreView;
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseStudentOpenMicView;

public final class ItemLiveCourseVirtualStudentV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView headerView;

  @NonNull
  public final LinearLayout micLayout;

  @NonNull
  public final LiveCourseStudentOpenMicView micSpeakingLottie;

  @NonNull
  public final AppCompatImageView micView;

  @NonNull
  public final FontTextView nickName;

  @NonNull
  public final AppCompatImageView realStudentSpeakingIcon;

  @NonNull
  public final FontTextView realStudentSpeakingText;

  @NonNull
  public final LiveCourseStudentItemScoreView scoreView;

  @NonNull
  public final FrameLayout speakingView;

  @NonNull
  public final CornerFrameLayout videoContainer;

  private ItemLiveCourseVirtualStudentV2Binding(@NonNull View rootView,
      @NonNull AppCompatImageView headerView, @NonNull LinearLayout micLayout,
      @NonNull LiveCourseStudentOpenMicView micSpeakingLottie,
      @NonNull AppCompatImageView micView, @NonNull FontTextView nickName,
      @NonNull AppCompatImageView realStudentSpeakingIcon,
      @NonNull FontTextView realStudentSpeakingText,
      @NonNull LiveCourseStudentItemScoreView scoreView, @NonNull FrameLayout speakingView,
      @NonNull CornerFrameLayout videoContainer) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.micLayout = micLayout;
    this.micSpeakingLottie = micSpeakingLottie;
    this.micView = micView;
    this.nickName = nickName;
    this.realStudentSpeakingIcon = realStudentSpeakingIcon;
    this.realStudentSpeakingText = realStudentSpeakingText;
    this.scoreView = scoreView;
    this.speakingView = speakingView;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveCourseVirtualStudentV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this test makes a null parent fail at
    // once with the message parent instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag the inflater adds the layout's views to parent
    // directly. Calling this twice on the same parent adds a second set, and bind then takes
    // whichever match comes first among parent's children.
    inflater.inflate(R.layout.item_live_course_virtual_student_v2, parent);
    // bind receives parent, not an inflated view, so any child already in parent that carries one
    // of the ten ids can be picked up instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static ItemLiveCourseVirtualStudentV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup so that a break leaves id on the failing view; with
      // header_view and mic_layout present but mic_speaking_lottie missing, the exception names
      // mic_speaking_lottie.
      id = R.id.header_view;
      AppCompatImageView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.mic_layout;
      LinearLayout micLayout = ViewBindings.findChildViewById(rootView, id);
      if (micLayout == null) {
        break missingId;
      }

      id = R.id.mic_speaking_lottie;
      LiveCourseStudentOpenMicView micSpeakingLottie = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.speaking_view;
      FrameLayout speakingView = ViewBindings.findChildViewById(rootView, id);
      if (speakingView == null) {
        break missingId;
      }

      id = R.id.video_container;
      CornerFrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // rootView is kept as a plain View without a cast, so any container type passed to bind is
      // accepted.
      return new ItemLiveCourseVirtualStudentV2Binding(rootView, headerView, micLayout,
          micSpeakingLottie, micView, nickName, realStudentSpeakingIcon, realStudentSpeakingText,
          scoreView, speakingView, videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
