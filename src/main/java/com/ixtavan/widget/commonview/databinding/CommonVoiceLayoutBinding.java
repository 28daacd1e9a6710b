/*
 * Binds a background image, an icon image and a LottieAnimationView that the common_voice_layout
 * resource adds straight into a caller-supplied parent. The parent itself is the binding root, so
 * getRoot returns a plain View. inflate demands a non-null parent, inflates into it, then binds
 * it. bind resolves the three views by id and throws, naming the first id not found.
 */
package com.ixtavan.widget.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.widget.commonview.R;

public final class CommonVoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView voiceBgImageView;

  @NonNull
  public final ImageView voiceImageView;

  @NonNull
  public final LottieAnimationView voiceLottieView;

  private CommonVoiceLayoutBinding(@NonNull View rootView, @NonNull ImageView voiceBgImageView,
      @NonNull ImageView voiceImageView, @NonNull LottieAnimationView voiceLottieView) {
    this.rootView = rootView;
    this.voiceBgImageView = voiceBgImageView;
    this.voiceImageView = voiceImageView;
    this.voiceLottieView = voiceLottieView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop null at runtime. This check throws a NullPointerException with
    // message "parent" before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Repeating the call on one
    // parent adds duplicates.
    inflater.inflate(R.layout.common_voice_layout, parent);
    // Lookups run over all of parent's children. If parent already contained views with these ids,
    // the first in child order is bound.
    return bind(parent);
  }

  @NonNull
  public static CommonVoiceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Order is voiceBgImageView, voiceImageView, voiceLottieView; the first null lookup ends the
    // block with id set to that view's id.
    missingId: {
      id = R.id.voiceBgImageView;
      ImageView voiceBgImageView = ViewBindings.findChildViewById(rootView, id);
      if (voiceBgImageView == null) {
        break missingId;
      }

      id = R.id.voiceImageView;
      ImageView voiceImageView = ViewBindings.findChildViewById(rootView, id);
      if (voiceImageView == null) {
        break missingId;
      }

      id = R.id.voiceLottieView;
      LottieAnimationView voiceLottieView = ViewBindings.findChildViewById(rootView, id);
      if (voiceLottieView == null) {
        break missingId;
      }

      return new CommonVoiceLayoutBinding(rootView, voiceBgImageView, voiceImageView,
          voiceLottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
