/*
 * Gives typed access to seven views of the layout_question_video_talk_asrbutton_pad layout.
 * inflate adds the layout's views directly into a caller's parent, then hands that parent to bind.
 * bind looks up each child by id and fails on the first one that is absent. The private
 * constructor means instances come only from bind, so a returned binding has every reference set.
 * Because the parent passed to inflate becomes the binding's root, getRoot returns the caller's
 * own ViewGroup rather than a new view.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;

public final class LayoutQuestionVideoTalkAsrbuttonPadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout asrMain;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final TextView buttonHint;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView buttonTimer;

  @NonNull
  public final LottieAnimationView micView;

  @NonNull
  public final LottieAnimationView talkguide;

  private LayoutQuestionVideoTalkAsrbuttonPadBinding(@NonNull View rootView,
      @NonNull LinearLayout asrMain, @NonNull ConstraintLayout buttonContainer,
      @NonNull TextView buttonHint, @NonNull TextView buttonText, @NonNull TextView buttonTimer,
      @NonNull LottieAnimationView micView, @NonNull LottieAnimationView talkguide) {
    this.rootView = rootView;
    this.asrMain = asrMain;
    this.buttonContainer = buttonContainer;
    this.buttonHint = buttonHint;
    this.buttonText = buttonText;
    this.buttonTimer = buttonTimer;
    this.micView = micView;
    this.talkguide = talkguide;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Needs a non-null parent, because the layout is attached to it at once and the binding is built
   * over the parent itself.
   */
  @NonNull
  public static LayoutQuestionVideoTalkAsrbuttonPadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, so
    // after this call they are already children of parent.
    inflater.inflate(R.layout.layout_question_video_talk_asrbutton_pad, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionVideoTalkAsrbuttonPadBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.asr_main;
      // findChildViewById takes its return type from the declared variable. A view with this id
      // that is not a LinearLayout therefore fails with ClassCastException at this assignment, not
      // with the missing-view error below.
      LinearLayout asrMain = ViewBindings.findChildViewById(rootView, id);
      if (asrMain == null) {
        break missingId;
      }

      id = R.id.button_container;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.button_hint;
      TextView buttonHint = ViewBindings.findChildViewById(rootView, id);
      if (buttonHint == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.button_timer;
      TextView buttonTimer = ViewBindings.findChildViewById(rootView, id);
      if (buttonTimer == null) {
        break missingId;
      }

      id = R.id.mic_view;
      LottieAnimationView micView = ViewBindings.findChildViewById(rootView, id);
      if (micView == null) {
        break missingId;
      }

      id = R.id.talkguide;
      LottieAnimationView talkguide = ViewBindings.findChildViewById(rootView, id);
      if (talkguide == null) {
        break missingId;
      }

      return new LayoutQuestionVideoTalkAsrbuttonPadBinding(rootView, asrMain, buttonContainer,
          buttonHint, buttonText, buttonTimer, micView, talkguide);
    }
    // Example: if asr_main and button_container are found but button_hint is not, id still holds
    // R.id.button_hint here. The message then ends with that id's full resource name, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
