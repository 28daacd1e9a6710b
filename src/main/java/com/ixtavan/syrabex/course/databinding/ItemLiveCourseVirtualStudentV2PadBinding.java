/*
 * Binds the ten views of the item_live_course_virtual_student_v2_pad layout, which are inflated
 * directly into a parent the caller passes, so getRoot() returns that parent instead of a view the
 * layout defines. inflate adds the layout's content to parent and passes parent to bind. bind
 * walks the same ten ids, header_view through video_container, and either returns a binding
 * holding every one or throws with the resource name of the first missing id. No inflate overload
 * takes only an inflater, so a parent is needed.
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

public final class ItemLiveCourseVirtualStudentV2PadBinding implements ViewBinding {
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

  private ItemLiveCourseVirtualStudentV2PadBinding(@NonNull View rootView,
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
  public static ItemLiveCourseVirtualStudentV2PadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations do not enforce non-null at run time; this check throws a NullPointerException
    // with the message parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the new views to parent. A second
    // call on the same parent adds another full set, and lookups then return the earlier matching
    // child.
    inflater.inflate(R.layout.item_live_course_virtual_student_v2_pad, parent);
    // Binding parent means its existing children are searched too, so a view already in parent
    // with one of the ten ids can be bound in place of the newly inflated one.
    return bind(parent);
  }

  /**
   * Also usable on a container whose children were added some other way, as long as all ten ids
   * can be found among them.
   */
  @NonNull
  public static ItemLiveCourseVirtualStudentV2PadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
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

      // Last lookup: reaching it means the nine earlier ids were all found, so a failure here
      // names video_container in the exception.
      id = R.id.video_container;
      CornerFrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The root is passed on uncast, so bind accepts a container of any View type.
      return new ItemLiveCourseVirtualStudentV2PadBinding(rootView, headerView, micLayout,
          micSpeakingLottie, micView, nickName, realStudentSpeakingIcon, realStudentSpeakingText,
          scoreView, speakingView, videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
