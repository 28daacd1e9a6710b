/*
 * Binds the layout_video_talk_review_pad layout into a caller-supplied container and exposes seven
 * typed children: three text views, a ConstraintLayout, a RecyclerView and two Lottie animation
 * views. inflate adds the layout's views to the parent and passes the parent to bind. bind
 * resolves the ids one after another and either throws a NullPointerException for the first that
 * is absent or builds the holder.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;

public final class LayoutVideoTalkReviewPadBinding implements ViewBinding {
  /**
   * The container the views were inflated into, returned unchanged by getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ConstraintLayout countDownButton;

  @NonNull
  public final RecyclerView messages;

  /**
   * One of two separate animation views; bind requires both to exist, each under its own id.
   */
  @NonNull
  public final LottieAnimationView teacherCharacter;

  @NonNull
  public final LottieAnimationView teacherCharacterSpeak;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView title;

  private LayoutVideoTalkReviewPadBinding(@NonNull View rootView, @NonNull TextView buttonText,
      @NonNull ConstraintLayout countDownButton, @NonNull RecyclerView messages,
      @NonNull LottieAnimationView teacherCharacter,
      @NonNull LottieAnimationView teacherCharacterSpeak, @NonNull TextView timer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.countDownButton = countDownButton;
    this.messages = messages;
    this.teacherCharacter = teacherCharacter;
    this.teacherCharacterSpeak = teacherCharacterSpeak;
    this.timer = timer;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoTalkReviewPadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent, which the annotation alone cannot prevent and which inflate
    // needs both as the attach target and as the bind root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_video_talk_review_pad, parent);
    // Binding the parent means lookups search every descendant of it, not only the views this call
    // added.
    return bind(parent);
  }

  @NonNull
  public static LayoutVideoTalkReviewPadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The block only completes by returning the holder; any null leads to a break with id still
    // set to that view. With buttonText present but count_down_button absent, the error names
    // count_down_button.
    missingId: {
      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.count_down_button;
      ConstraintLayout countDownButton = ViewBindings.findChildViewById(rootView, id);
      if (countDownButton == null) {
        break missingId;
      }

      id = R.id.messages;
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.teacher_character;
      LottieAnimationView teacherCharacter = ViewBindings.findChildViewById(rootView, id);
      if (teacherCharacter == null) {
        break missingId;
      }

      id = R.id.teacher_character_speak;
      LottieAnimationView teacherCharacterSpeak = ViewBindings.findChildViewById(rootView, id);
      if (teacherCharacterSpeak == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutVideoTalkReviewPadBinding(rootView, buttonText, countDownButton, messages,
          teacherCharacter, teacherCharacterSpeak, timer, title);
    }
    // The resource name of the first missing view, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
