/*
 * Wraps the playback_pk_bar_vew layout, whose only bound view is its FrameLayout root. The root
 * serves as both rootView and pkBarContent, so bind performs no child lookups. The only ways bind
 * can fail are a null view or a root that is not a FrameLayout.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.live.R;

public final class PlaybackPkBarVewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout pkBarContent;

  private PlaybackPkBarVewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout pkBarContent) {
    this.rootView = rootView;
    this.pkBarContent = pkBarContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackPkBarVewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackPkBarVewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.playback_pk_bar_vew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackPkBarVewBinding bind(@NonNull View rootView) {
    // Rejects a null view with a NullPointerException whose message is rootView, before the cast
    // below is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // pkBarContent is the root itself, so both fields of the binding refer to the same
    // FrameLayout.
    FrameLayout pkBarContent = (FrameLayout) rootView;

    return new PlaybackPkBarVewBinding((FrameLayout) rootView, pkBarContent);
  }
}
