/*
 * Gives callers typed, non-null references to a header layout's five Lottie animation views and
 * one LiveCourseRealStudentWordBoardMicView, so they do not have to look each one up by id. A
 * caller can pass a LayoutInflater and a parent to inflate, which adds the layout's views straight
 * into that parent and then binds the parent. A caller can also hand an existing view to bind.
 * bind resolves the six children in a fixed order and builds the binding only when all of them are
 * found.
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

/**
 * Instances come only from bind, after every required child has been found, so no public field of
 * a binding can be null.
 */
public final class LayoutLiveCourseWordBoardHeaderPadBinding implements ViewBinding {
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

  private LayoutLiveCourseWordBoardHeaderPadBinding(@NonNull View rootView,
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
    // After inflate this is the parent that was passed in, not a new child view of it.
    return rootView;
  }

  @NonNull
  public static LayoutLiveCourseWordBoardHeaderPadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here at once, because the views need a parent to attach to, and that
    // parent becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind searches
    // parent itself. If parent already holds a view with one of these ids, the lookup may return
    // that view instead.
    inflater.inflate(R.layout.layout_live_course_word_board_header_pad, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCourseWordBoardHeaderPadBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id whose lookup failed.
    int id;
    // A failed lookup breaks out of this labeled block, skips the constructor call and falls
    // through to the throw. If correct_view and mic_view are both absent, only correct_view is
    // reported, because it is checked first.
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
      LiveCourseRealStudentWordBoardMicView micView = ViewBindings.findChildViewById(rootView, id);
      if (micView == null) {
        break missingId;
      }

      id = R.id.thinking_view;
      LottieAnimationView thinkingView = ViewBindings.findChildViewById(rootView, id);
      if (thinkingView == null) {
        break missingId;
      }

      return new LayoutLiveCourseWordBoardHeaderPadBinding(rootView, correctView, defaultView,
          goodView, listeningBgView, micView, thinkingView);
    }
    // getResourceName turns the numeric id into its resource name, so a missing mic_view appears
    // in the message by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
