/*
 * Binds R.layout.view_audio_play_button by inflating its views straight into a given parent, which
 * then serves as the binding's root. Unlike the other bindings here, it has no inflate without a
 * parent and no attach flag: inflation always attaches, and getRoot returns parent itself.
 */
package com.callaria.audioplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.audioplayer.R;

public final class ViewAudioPlayButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayTip;

  private ViewAudioPlayButtonBinding(@NonNull View rootView, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlayTip) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivPlayTip = ivPlayTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioPlayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is caught here with a named
    // exception before the inflater sees it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_audio_play_button, parent);
    // bind receives parent because the inflated views now sit inside it. The lookups therefore
    // search all of parent's children, including any views it already held before inflation.
    return bind(parent);
  }

  @NonNull
  public static ViewAudioPlayButtonBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_play_tip;
      ImageView ivPlayTip = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayTip == null) {
        break missingId;
      }

      return new ViewAudioPlayButtonBinding(rootView, ivPlay, ivPlayTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
