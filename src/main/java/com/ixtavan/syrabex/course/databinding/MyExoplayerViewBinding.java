/*
 * Inflates the player layout straight into a caller-supplied parent and binds its PlayerView,
 * found by ID. Unlike the other bindings here, the root kept is the parent itself, since the
 * inflated views are added to it rather than returned as a separate view.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;

public final class MyExoplayerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PlayerView playerView;

  private MyExoplayerViewBinding(@NonNull View rootView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MyExoplayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so bind searches parent for the
    // PlayerView and getRoot returns parent.
    inflater.inflate(R.layout.my_exoplayer_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MyExoplayerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, because any View can serve as this binding's
      // root.
      return new MyExoplayerViewBinding(rootView, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
