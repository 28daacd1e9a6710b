/*
 * Binds the item_exam_report_comment layout, whose root is a LinearLayout, to nine typed child
 * views: an AudioSeekBar, an image, a CircularImage, two LinearLayouts and four
 * AppCompatTextViews. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks up the nine children in declaration order and throws a NullPointerException naming the
 * first absent id. Only a complete set reaches the private constructor, so every public field of a
 * returned binding refers to a view found under the root.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.question.widget.AudioSeekBar;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.CircularImage;

/**
 * Every field is final and set once in the constructor, so the references never change for the
 * life of the binding.
 */
public final class ItemExamReportCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioSeekBar examReportCommentAudioSeekBar;

  @NonNull
  public final AppCompatImageView examReportCommentIvImage;

  @NonNull
  public final CircularImage examReportCommentIvTeacherAvatar;

  @NonNull
  public final LinearLayout examReportCommentLinearLayoutAudio;

  @NonNull
  public final LinearLayout examReportCommentLlTeacherImage;

  @NonNull
  public final AppCompatTextView examReportCommentTvPlayedDuration;

  @NonNull
  public final AppCompatTextView examReportCommentTvTeacherName;

  @NonNull
  public final AppCompatTextView examReportCommentTvText;

  @NonNull
  public final AppCompatTextView examReportCommentTvTotalDuration;

  /**
   * Private; bind is the only caller and has already checked that every argument was found.
   */
  private ItemExamReportCommentBinding(@NonNull LinearLayout rootView,
      @NonNull AudioSeekBar examReportCommentAudioSeekBar,
      @NonNull AppCompatImageView examReportCommentIvImage,
      @NonNull CircularImage examReportCommentIvTeacherAvatar,
      @NonNull LinearLayout examReportCommentLinearLayoutAudio,
      @NonNull LinearLayout examReportCommentLlTeacherImage,
      @NonNull AppCompatTextView examReportCommentTvPlayedDuration,
      @NonNull AppCompatTextView examReportCommentTvTeacherName,
      @NonNull AppCompatTextView examReportCommentTvText,
      @NonNull AppCompatTextView examReportCommentTvTotalDuration) {
    this.rootView = rootView;
    this.examReportCommentAudioSeekBar = examReportCommentAudioSeekBar;
    this.examReportCommentIvImage = examReportCommentIvImage;
    this.examReportCommentIvTeacherAvatar = examReportCommentIvTeacherAvatar;
    this.examReportCommentLinearLayoutAudio = examReportCommentLinearLayoutAudio;
    this.examReportCommentLlTeacherImage = examReportCommentLlTeacherImage;
    this.examReportCommentTvPlayedDuration = examReportCommentTvPlayedDuration;
    this.examReportCommentTvTeacherName = examReportCommentTvTeacherName;
    this.examReportCommentTvText = examReportCommentTvText;
    this.examReportCommentTvTotalDuration = examReportCommentTvTotalDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamReportCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is not placed in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamReportCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params for the root; it is attached only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_exam_report_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamReportCommentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The nine lookups run in declaration order and each writes id first. A break therefore leaves
    // id on the failing view: if the seek bar and iv_image resolve but iv_teacher_avatar does not,
    // the message names iv_teacher_avatar and the six later ids are never searched.
    missingId: {
      id = R.id.exam_report_comment_audio_seek_bar;
      // The generic lookup result is cast to the declared type at this assignment, so a view with
      // this id but a different class throws ClassCastException instead of breaking out.
      AudioSeekBar examReportCommentAudioSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (examReportCommentAudioSeekBar == null) {
        break missingId;
      }

      id = R.id.exam_report_comment_iv_image;
      AppCompatImageView examReportCommentIvImage = ViewBindings.findChildViewById(rootView, id);
      if (examReportCommentIvImage == null) {
        break missingId;
      }

      id = R.id.exam_report_comment_iv_teacher_avatar;
      CircularImage examReportCommentIvTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (examReportCommentIvTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.exam_report_comment_linear_layout_audio;
      LinearLayout examReportCommentLinearLayoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (examReportCommentLinearLayoutAudio == null) {
        break missingId;
      }

      id = R.id.exam_report_comment_ll_teacher_image;
      LinearLayout examReportCommentLlTeacherImage = ViewBindings.findChildViewById(rootView, id);
      if (examReportCommentLlTeacherImage == null) {
        break missingId;
      }

      id = R.id.exam_report_comment_tv_played_duration;
      AppCompatTextView examReportCommentTvPlayedDuration = ViewBindings.findChildViewById(rootView, id);
      if (examReportCommentTvPlayedDuration == null) {
        break missingId;
      }

      id = R.id.exam_report_comment_tv_teacher_name;
      AppCompatTextView examReportCommentTvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (examReportCommentTvTeacherName == null) {
        break missingId;
      }

      id = R.id.exam_report_comment_tv_text;
      AppCompatTextView examReportCommentTvText = ViewBindings.findChildViewById(rootView, id);
      if (examReportCommentTvText == null) {
        break missingId;
      }

      id = R.id.exam_report_comment_tv_total_duration;
      AppCompatTextView examReportCommentTvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (examReportCommentTvTotalDuration == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the cast of the root throws
      // ClassCastException if it is not a LinearLayout.
      return new ItemExamReportCommentBinding((LinearLayout) rootView,
          examReportCommentAudioSeekBar, examReportCommentIvImage, examReportCommentIvTeacherAvatar,
          examReportCommentLinearLayoutAudio, examReportCommentLlTeacherImage,
          examReportCommentTvPlayedDuration, examReportCommentTvTeacherName, examReportCommentTvText,
          examReportCommentTvTotalDuration);
    }
    // The id left over from the failed lookup is converted to its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
