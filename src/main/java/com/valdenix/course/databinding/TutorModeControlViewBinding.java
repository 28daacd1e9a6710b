/*
 * Binds the tutor-mode control layout, whose root is a ConstraintLayout that the binding also
 * exposes as container. Unlike bindings that inflate into a parent, inflate here builds the view
 * tree on its own, attaches it only when asked, and binds the inflated root. bind then resolves
 * six children by id in declaration order and throws with the resource name of the first one
 * missing.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.course.R;

public final class TutorModeControlViewBinding implements ViewBinding {
  /**
   * The inflated ConstraintLayout itself; getRoot returns it with that type, so callers need no
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView audioStateLottie;

  /**
   * Same object as rootView, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final LinearLayout llAudioState;

  @NonNull
  public final TextView tvAudioState;

  @NonNull
  public final TextView tvReconnect;

  private TutorModeControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView audioStateLottie, @NonNull ConstraintLayout container,
      @NonNull ImageView ivCamera, @NonNull ImageView ivMic, @NonNull LinearLayout llAudioState,
      @NonNull TextView tvAudioState, @NonNull TextView tvReconnect) {
    this.rootView = rootView;
    this.audioStateLottie = audioStateLottie;
    this.container = container;
    this.ivCamera = ivCamera;
    this.ivMic = ivMic;
    this.llAudioState = llAudioState;
    this.tvAudioState = tvAudioState;
    this.tvReconnect = tvReconnect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorModeControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so layout params from a parent are not applied
    // and the caller must add the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorModeControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView call below instead of by the inflater; a true flag
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.tutor_mode_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorModeControlViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so on a break the message names that id. For example, with
    // audio_state_lottie and iv_camera present but iv_mic absent, the thrown text ends in iv_mic's
    // resource name.
    missingId: {
      id = R.id.audio_state_lottie;
      LottieAnimationView audioStateLottie = ViewBindings.findChildViewById(rootView, id);
      if (audioStateLottie == null) {
        break missingId;
      }

      // The cast sits between lookups but cannot produce the missing-view error; a root that is
      // not a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.ll_audio_state;
      LinearLayout llAudioState = ViewBindings.findChildViewById(rootView, id);
      if (llAudioState == null) {
        break missingId;
      }

      id = R.id.tv_audio_state;
      TextView tvAudioState = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioState == null) {
        break missingId;
      }

      id = R.id.tv_reconnect;
      TextView tvReconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnect == null) {
        break missingId;
      }

      return new TutorModeControlViewBinding((ConstraintLayout) rootView, audioStateLottie,
          container, ivCamera, ivMic, llAudioState, tvAudioState, tvReconnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
