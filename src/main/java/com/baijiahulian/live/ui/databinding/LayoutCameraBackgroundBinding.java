/*
 * Binds the camera background layout's two child views, a Guideline and a plain View, to typed
 * fields so callers reach them without their own lookups. inflate adds the layout's views into the
 * given parent and hands that parent to bind. bind resolves each id in turn and fails fast with
 * the missing id's resource name.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutCameraBackgroundBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline cameraBgLine;

  @NonNull
  public final View cameraBgView;

  private LayoutCameraBackgroundBinding(@NonNull View rootView, @NonNull Guideline cameraBgLine,
      @NonNull View cameraBgView) {
    this.rootView = rootView;
    this.cameraBgLine = cameraBgLine;
    this.cameraBgView = cameraBgView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCameraBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it becomes the binding's root, and a null here fails before
    // any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_camera_background, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCameraBackgroundBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.camera_bg_line;
      Guideline cameraBgLine = ViewBindings.findChildViewById(rootView, id);
      if (cameraBgLine == null) {
        break missingId;
      }

      id = R.id.camera_bg_view;
      View cameraBgView = ViewBindings.findChildViewById(rootView, id);
      if (cameraBgView == null) {
        break missingId;
      }

      return new LayoutCameraBackgroundBinding(rootView, cameraBgLine, cameraBgView);
    }
    // If camera_bg_line is found but camera_bg_view is not, id still holds R.id.camera_bg_view, so
    // the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
