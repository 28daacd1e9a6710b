/*
 * Binds the speech-recognition button layout for video-talk questions: a main container, a button
 * container, hint, label and timer texts, and two Lottie animation views. inflate attaches the
 * layout to a given parent and binds against it. bind resolves all seven views in a fixed order
 * and builds the binding only when every one is found, otherwise it throws naming the first
 * missing id.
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

public final class LayoutQuestionVideoTalkAsrbuttonBinding implements ViewBinding {
  /**
   * Holds the parent from inflate or the view from bind; all seven views are looked up beneath it.
   */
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

  /**
   * micView and talkguide are both LottieAnimationView, so each has to be reached by its own field
   * rather than by type.
   */
  @NonNull
  public final LottieAnimationView micView;

  @NonNull
  public final LottieAnimationView talkguide;

  private LayoutQuestionVideoTalkAsrbuttonBinding(@NonNull View rootView,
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

  @NonNull
  public static LayoutQuestionVideoTalkAsrbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused because the layout is attached to it and bind searches only under
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root makes the inflater add the views to parent, which is why bind(parent) can
    // find them right away.
    inflater.inflate(R.layout.layout_question_video_talk_asrbutton, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionVideoTalkAsrbuttonBinding bind(@NonNull View rootView) {
    int id;
    // The order is asr_main, button_container, button_hint, button_text, button_timer, mic_view
    // and talkguide; id is reset before each lookup so a break leaves it on the failed view.
    missingId:
    {
      id = R.id.asr_main;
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

      return new LayoutQuestionVideoTalkAsrbuttonBinding(rootView, asrMain, buttonContainer,
          buttonHint, buttonText, buttonTimer, micView, talkguide);
    }
    // For example, if the first five views resolve and mic_view does not, id holds R.id.mic_view
    // and talkguide is never checked, so only mic_view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
