/*
 * Binds a word board header layout with six required views: five Lottie animation views named
 * correct, default, good, listening background and thinking, and one custom mic view. inflate adds
 * the layout to the given parent and binds the parent, so getRoot returns the parent. bind looks
 * up the six IDs in a fixed order. It builds the binding only when every one is found, and
 * otherwise throws a NullPointerException naming the first missing ID.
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
import com.ixtavan.syrabex.course.ui.living.view.wordboard.LiveCourseRealStudentWordBoardMicView;

public final class LayoutLiveCourseWordBoardHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView correctView;

  @NonNull
  public final LottieAnimationView defaultView;

  @NonNull
  public final LottieAnimationView goodView;

  @NonNull
  public final LottieAnimationView listeningBgView;

  @NonNull
  public final LiveCourseRealStudentWordBoardMicView micView;

  @NonNull
  public final LottieAnimationView thinkingView;

  private LayoutLiveCourseWordBoardHeaderBinding(@NonNull View rootView,
      @NonNull LottieAnimationView correctView, @NonNull LottieAnimationView defaultView,
      @NonNull LottieAnimationView goodView, @NonNull LottieAnimationView listeningBgView,
      @NonNull LiveCourseRealStudentWordBoardMicView micView,
      @NonNull LottieAnimationView thinkingView) {
    this.rootView = rootView;
    this.correctView = correctView;
    this.defaultView = defaultView;
    this.goodView = goodView;
    this.listeningBgView = listeningBgView;
    this.micView = micView;
    this.thinkingView = thinkingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveCourseWordBoardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent throws here with the message parent
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the header's views to it, so the same parent is then
    // searched by bind.
    inflater.inflate(R.layout.layout_live_course_word_board_header, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCourseWordBoardHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups is correct, default, good, listening background, mic, thinking. The
    // first null breaks out with id still set. For example, if mic_view is missing, the four
    // Lottie views before it were found, thinking_view is never searched, and the message names
    // mic_view.
    missingId: {
      id = R.id.correct_view;
      LottieAnimationView correctView = ViewBindings.findChildViewById(rootView, id);
      if (correctView == null) {
        break missingId;
      }

      id = R.id.default_view;
      LottieAnimationView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.good_view;
      LottieAnimationView goodView = ViewBindings.findChildViewById(rootView, id);
      if (goodView == null) {
        break missingId;
      }

      id = R.id.listening_bg_view;
      LottieAnimationView listeningBgView = ViewBindings.findChildViewById(rootView, id);
      if (listeningBgView == null) {
        break missingId;
      }

      id = R.id.mic_view;
      // The generic result is cast to the custom mic view class here. A view of a different type
      // with this ID would throw ClassCastException before the null check.
      LiveCourseRealStudentWordBoardMicView micView = ViewBindings.findChildViewById(rootView, id);
      if (micView == null) {
        break missingId;
      }

      id = R.id.thinking_view;
      LottieAnimationView thinkingView = ViewBindings.findChildViewById(rootView, id);
      if (thinkingView == null) {
        break missingId;
      }

      return new LayoutLiveCourseWordBoardHeaderBinding(rootView, correctView, defaultView,
          goodView, listeningBgView, micView, thinkingView);
    }
    // getResourceName returns the full resource name for id, which is appended to the message.
    // Because every path here follows an assignment to id, the value is always one of the six IDs
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
