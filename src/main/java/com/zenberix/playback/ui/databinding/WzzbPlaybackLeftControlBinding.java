/*
 * Binds the left control strip: its ConstraintLayout root is exposed both by getRoot and as
 * controlLeftContainer, and bind finds the screen orientation ImageView beneath it. inflate builds
 * R.layout.wzzb_playback_left_control and delegates to bind, so a strip without the orientation
 * button cannot produce a binding.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class WzzbPlaybackLeftControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout controlLeftContainer;

  @NonNull
  public final ImageView layoutLivebackControlScreenOrientation;

  private WzzbPlaybackLeftControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout controlLeftContainer,
      @NonNull ImageView layoutLivebackControlScreenOrientation) {
    this.rootView = rootView;
    this.controlLeftContainer = controlLeftContainer;
    this.layoutLivebackControlScreenOrientation = layoutLivebackControlScreenOrientation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbPlaybackLeftControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbPlaybackLeftControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects;
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.wzzb_playback_left_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbPlaybackLeftControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is taken from the root instead of looked up, because
      // ViewBindings.findChildViewById only searches the root's children. Both fields end up
      // holding the same object, and a root of another type fails here with ClassCastException.
      ConstraintLayout controlLeftContainer = (ConstraintLayout) rootView;

      id = R.id.layout_liveback_control_screen_orientation;
      ImageView layoutLivebackControlScreenOrientation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLivebackControlScreenOrientation == null) {
        break missingId;
      }

      return new WzzbPlaybackLeftControlBinding((ConstraintLayout) rootView, controlLeftContainer,
          layoutLivebackControlScreenOrientation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
