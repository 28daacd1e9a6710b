/*
 * Binds the playback control overlay: bind checks the root layout for four included sections and
 * two snapshot views, and turns each section into its own binding object by calling that binding's
 * bind on the found view. Callers then reach nested controls through controlTopContainer,
 * controlBottomContainer and the other section fields. Both inflate overloads build
 * R.layout.wzzb_playback_control and route through bind, so all six fields are set together or an
 * exception is thrown.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class WzzbPlaybackControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WzzbPlaybackBottomControlBinding controlBottomContainer;

  @NonNull
  public final WzzbPlaybackRightControlBinding controlRightContainer;

  @NonNull
  public final WzzbLayoutPbRoomDotSignBinding controlSignContainer;

  @NonNull
  public final WzzbPlaybackTopControlBinding controlTopContainer;

  @NonNull
  public final FrameLayout liveViewSnapShot;

  @NonNull
  public final TextView liveViewSnapShotToast;

  private WzzbPlaybackControlBinding(@NonNull RelativeLayout rootView,
      @NonNull WzzbPlaybackBottomControlBinding controlBottomContainer,
      @NonNull WzzbPlaybackRightControlBinding controlRightContainer,
      @NonNull WzzbLayoutPbRoomDotSignBinding controlSignContainer,
      @NonNull WzzbPlaybackTopControlBinding controlTopContainer,
      @NonNull FrameLayout liveViewSnapShot, @NonNull TextView liveViewSnapShotToast) {
    this.rootView = rootView;
    this.controlBottomContainer = controlBottomContainer;
    this.controlRightContainer = controlRightContainer;
    this.controlSignContainer = controlSignContainer;
    this.controlTopContainer = controlTopContainer;
    this.liveViewSnapShot = liveViewSnapShot;
    this.liveViewSnapShotToast = liveViewSnapShotToast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbPlaybackControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbPlaybackControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards lets the root take layout
    // params from parent without attaching it twice. attachToParent true with a null parent fails
    // on parent.addView.
    View root = inflater.inflate(R.layout.wzzb_playback_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbPlaybackControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order: bottom, right, sign, top, snapshot frame, snapshot toast.
      // The first null breaks out with id still holding that view's ID. For example, a layout that
      // has the four sections but lacks live_view_snap_shot gets through the nested binds and then
      // throws "Missing required view with ID: " followed by the full resource name of
      // live_view_snap_shot.
      id = R.id.control_bottom_container;
      View controlBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlBottomContainer == null) {
        break missingId;
      }
      // The included section is found as a plain View and only then wrapped, so the null check
      // here covers the container, while the views inside it are resolved by
      // WzzbPlaybackBottomControlBinding.bind. The same pattern repeats for the right, sign and
      // top sections.
      WzzbPlaybackBottomControlBinding binding_controlBottomContainer = WzzbPlaybackBottomControlBinding.bind(controlBottomContainer);

      id = R.id.control_right_container;
      View controlRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlRightContainer == null) {
        break missingId;
      }
      WzzbPlaybackRightControlBinding binding_controlRightContainer = WzzbPlaybackRightControlBinding.bind(controlRightContainer);

      id = R.id.control_sign_container;
      View controlSignContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlSignContainer == null) {
        break missingId;
      }
      WzzbLayoutPbRoomDotSignBinding binding_controlSignContainer = WzzbLayoutPbRoomDotSignBinding.bind(controlSignContainer);

      id = R.id.control_top_container;
      View controlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlTopContainer == null) {
        break missingId;
      }
      WzzbPlaybackTopControlBinding binding_controlTopContainer = WzzbPlaybackTopControlBinding.bind(controlTopContainer);

      id = R.id.live_view_snap_shot;
      FrameLayout liveViewSnapShot = ViewBindings.findChildViewById(rootView, id);
      if (liveViewSnapShot == null) {
        break missingId;
      }

      id = R.id.live_view_snap_shot_toast;
      TextView liveViewSnapShotToast = ViewBindings.findChildViewById(rootView, id);
      if (liveViewSnapShotToast == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout; any other root type makes bind
      // throw ClassCastException after all lookups have succeeded.
      return new WzzbPlaybackControlBinding((RelativeLayout) rootView, binding_controlBottomContainer,
          binding_controlRightContainer, binding_controlSignContainer, binding_controlTopContainer,
          liveViewSnapShot, liveViewSnapShotToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
