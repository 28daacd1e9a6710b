/*
 * Binds the exam listening play layout, a RelativeLayout that holds an audio ImageView and a
 * description TextView. The inflate overloads inflate the layout detached, attach it only on
 * request, and hand the root to bind. bind looks up both children in turn and either returns a
 * binding with both set or throws naming the first one it could not find.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewExamListeningPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivListeningAudio;

  @NonNull
  public final TextView tvListeningAudioDesc;

  private ViewExamListeningPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivListeningAudio, @NonNull TextView tvListeningAudioDesc) {
    this.rootView = rootView;
    this.ivListeningAudio = ivListeningAudio;
    this.tvListeningAudioDesc = tvListeningAudioDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExamListeningPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExamListeningPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only contributes layout params. Attaching is done manually
    // below, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_exam_listening_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExamListeningPlayBinding bind(@NonNull View rootView) {
    int id;
    // The image view is checked before the description. If both are absent, the reported id is the
    // image view's.
    missingId: {
      id = R.id.iv_listening_audio;
      ImageView ivListeningAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivListeningAudio == null) {
        break missingId;
      }

      id = R.id.tv_listening_audio_desc;
      TextView tvListeningAudioDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvListeningAudioDesc == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both children are found. A root of another type
      // fails here with ClassCastException, not with the missing-view message.
      return new ViewExamListeningPlayBinding((RelativeLayout) rootView, ivListeningAudio,
          tvListeningAudioDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
