/*
 * Binds three views of layout_live_course_real_student_word_board: a
 * LiveCourseRealStudentWordBoardContentView, a Lottie countdown view and a
 * LiveCourseWordBoardHeaderView. inflate adds the layout's views to the given parent and binds
 * that parent; bind can also be used directly on an already built tree. bind looks up
 * content_view, count_down_view and word_board_header_view in that order and throws, naming the
 * first one missing.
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
 * Reachable only through bind, since the constructor is private.
 */
public final class LayoutLiveCourseRealStudentWordBoardBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, and getRoot returns it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LiveCourseRealStudentWordBoardContentView contentView;

  @NonNull
  public final LottieAnimationView countDownView;

  @NonNull
  public final LiveCourseWordBoardHeaderView wordBoardHeaderView;

  private LayoutLiveCourseRealStudentWordBoardBinding(@NonNull View rootView,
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

  /**
   * With a non-null parent, inflate attaches immediately; a null parent is refused with an NPE
   * before inflation.
   */
  @NonNull
  public static LayoutLiveCourseRealStudentWordBoardBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_live_course_real_student_word_board, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCourseRealStudentWordBoardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // Example: if content_view exists but count_down_view does not, id is R.id.count_down_view at
    // the break and word_board_header_view is never looked up.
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

      return new LayoutLiveCourseRealStudentWordBoardBinding(rootView, contentView, countDownView,
          wordBoardHeaderView);
    }
    // The ID is converted to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
