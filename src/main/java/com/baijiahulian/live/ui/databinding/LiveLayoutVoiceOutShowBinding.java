/*
 * Binds the voice display layout to typed fields for its image and text views. Both inflate
 * overloads end in bind, which must find every required child before it builds an instance, and
 * getRoot returns the same root view bind was given.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LiveLayoutVoiceOutShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final TextView tvVoice;

  private LiveLayoutVoiceOutShowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivAudio, @NonNull TextView tvVoice) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.tvVoice = tvVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLayoutVoiceOutShowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are derived and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLayoutVoiceOutShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.live_layout_voice_out_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLayoutVoiceOutShowBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Lookups stop at the first miss: with both views absent the error names iv_audio, not
      // tv_voice.
      id = R.id.iv_audio;
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; another root type fails with ClassCastException.
      return new LiveLayoutVoiceOutShowBinding((LinearLayout) rootView, ivAudio, tvVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
