/*
 * Binds the voice loading layout: a ConstraintLayout root with a title TextView and a
 * VoiceEvaluationV2LoadingView from the app's voice evaluation package. inflate creates the tree
 * and calls bind, which finds the two children by id and builds the binding only if both exist.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.voiceevaluation2.VoiceEvaluationV2LoadingView;

public final class ViewVoiceLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tempTitle;

  @NonNull
  public final VoiceEvaluationV2LoadingView voiceLoadingView;

  private ViewVoiceLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tempTitle,
      @NonNull VoiceEvaluationV2LoadingView voiceLoadingView) {
    this.rootView = rootView;
    this.tempTitle = tempTitle;
    this.voiceLoadingView = voiceLoadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoiceLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoiceLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params here; attaching is done below and assumes a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_voice_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoiceLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // tempTitle is looked up first, so if both children are absent the error names temp_title.
    missingId: {
      id = R.id.temp_title;
      TextView tempTitle = ViewBindings.findChildViewById(rootView, id);
      if (tempTitle == null) {
        break missingId;
      }

      id = R.id.voice_loading_view;
      VoiceEvaluationV2LoadingView voiceLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (voiceLoadingView == null) {
        break missingId;
      }

      // The root is cast, so the layout's top element must be a ConstraintLayout or this throws a
      // ClassCastException.
      return new ViewVoiceLoadingBinding((ConstraintLayout) rootView, tempTitle, voiceLoadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
