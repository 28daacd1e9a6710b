/*
 * Binds the gesture-change layout by inflating it straight into a caller-supplied parent, which
 * then serves as the root. inflate adds the layout's views to parent and calls bind on parent.
 * bind finds the progress view and the two icon views by ID and fails with the first missing ID.
 * There is no parent-free inflate, so a ViewGroup must already exist before this holder can be
 * built.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix.common.support.controller.gesture.GestureChangeProgressView;
import com.valravia.android.zenberix.common.support.controller.gesture.LightIcon;
import com.valravia.android.zenberix.common.support.controller.gesture.VolumeIcon;
import com.valravia.android.zenberix_basesdk.R;

public final class LayoutFlowGestureChangeBinding implements ViewBinding {
  /**
   * Typed as plain View because it holds whatever container was passed to bind, with no cast
   * applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GestureChangeProgressView gestureProgressView;

  @NonNull
  public final LightIcon lightControlView;

  @NonNull
  public final VolumeIcon voiceControlView;

  private LayoutFlowGestureChangeBinding(@NonNull View rootView,
      @NonNull GestureChangeProgressView gestureProgressView, @NonNull LightIcon lightControlView,
      @NonNull VolumeIcon voiceControlView) {
    this.rootView = rootView;
    this.gestureProgressView = gestureProgressView;
    this.lightControlView = lightControlView;
    this.voiceControlView = voiceControlView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlowGestureChangeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, because the inflation below needs a real
    // container to add the layout's children to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent and returns parent, so bind is given
    // parent directly.
    inflater.inflate(R.layout.layout_flow_gesture_change, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFlowGestureChangeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its ID can be reported.
    int id;
    missingId: {
      id = R.id.gesture_progress_view;
      GestureChangeProgressView gestureProgressView = ViewBindings.findChildViewById(rootView, id);
      if (gestureProgressView == null) {
        break missingId;
      }

      id = R.id.light_control_view;
      LightIcon lightControlView = ViewBindings.findChildViewById(rootView, id);
      if (lightControlView == null) {
        break missingId;
      }

      id = R.id.voice_control_view;
      VolumeIcon voiceControlView = ViewBindings.findChildViewById(rootView, id);
      if (voiceControlView == null) {
        break missingId;
      }

      return new LayoutFlowGestureChangeBinding(rootView, gestureProgressView, lightControlView,
          voiceControlView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
