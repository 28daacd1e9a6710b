/*
 * Gives typed access to the content view, Lottie countdown and header view of
 * layout_live_course_real_student_word_board_v2_pad, with the same IDs and classes as
 * LayoutLiveCourseRealStudentWordBoardBinding. inflate places the layout's views in the supplied
 * parent, then binds against that parent; bind also works alone on a tree that already has the
 * views. Only when all three IDs resolve is an instance built; otherwise an exception names the
 * first missing ID.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.ui.living.view.wordboard.content.LiveCourseRealStudentWordBoardContentView;
import com.ixtavan.syrabex.course.ui.living.view.wordboard.header.LiveCourseWordBoardHeaderView;

/**
 * Instances exist only after bind has found all three views.
 */
public final class LayoutLiveCourseRealStudentWordBoardV2PadBinding implements ViewBinding {
  /**
   * Holds the view bind searched, which after inflate is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LiveCourseRealStudentWordBoardContentView contentView;

  @NonNull
  public final LottieAnimationView countDownView;

  @NonNull
  public final LiveCourseWordBoardHeaderView wordBoardHeaderView;

  private LayoutLiveCourseRealStudentWordBoardV2PadBinding(@NonNull View rootView,
      @NonNull LiveCourseRealStudentWordBoardContentView contentView,
      @NonNull LottieAnimationView countDownView,
      @NonNull LiveCourseWordBoardHeaderView wordBoardHeaderView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.countDownView = countDownView;
    this.wordBoardHeaderView = wordBoardHeaderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveCourseRealStudentWordBoardV2PadBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Null is refused here even though @NonNull is declared, because the annotation is not checked
    // at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_live_course_real_student_word_board_v2_pad, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCourseRealStudentWordBoardV2PadBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // Example: a missing content_view stops at the first check with id equal to R.id.content_view,
    // so the message names it and the other two IDs are not tried.
    missingId: {
      id = R.id.content_view;
      LiveCourseRealStudentWordBoardContentView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.count_down_view;
      LottieAnimationView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.word_board_header_view;
      LiveCourseWordBoardHeaderView wordBoardHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (wordBoardHeaderView == null) {
        break missingId;
      }

      return new LayoutLiveCourseRealStudentWordBoardV2PadBinding(rootView, contentView,
          countDownView, wordBoardHeaderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
