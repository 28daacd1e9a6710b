/*
 * Gives typed access to the flow control panel: top and bottom tool containers, a container above
 * the bottom tools, a lock image, a bottom guide view and a GestureChangeShowLayout. inflate puts
 * the layout's views into a required non-null parent and binds against that parent, so the parent
 * becomes the root. bind checks the six children in order and throws with the resource name of the
 * first missing one.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix.common.support.controller.gesture.GestureChangeShowLayout;
import com.valravia.android.zenberix_basesdk.R;

public final class LayoutFlowControlPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomGuideView;

  @NonNull
  public final FrameLayout flowBottomToolAboveContainer;

  @NonNull
  public final FrameLayout flowBottomToolContainer;

  @NonNull
  public final GestureChangeShowLayout flowGestureChangeLayout;

  @NonNull
  public final ImageView flowIvToolLock;

  @NonNull
  public final FrameLayout flowTopToolContainer;

  private LayoutFlowControlPanelBinding(@NonNull View rootView, @NonNull View bottomGuideView,
      @NonNull FrameLayout flowBottomToolAboveContainer,
      @NonNull FrameLayout flowBottomToolContainer,
      @NonNull GestureChangeShowLayout flowGestureChangeLayout,
      @NonNull ImageView flowIvToolLock, @NonNull FrameLayout flowTopToolContainer) {
    this.rootView = rootView;
    this.bottomGuideView = bottomGuideView;
    this.flowBottomToolAboveContainer = flowBottomToolAboveContainer;
    this.flowBottomToolContainer = flowBottomToolContainer;
    this.flowGestureChangeLayout = flowGestureChangeLayout;
    this.flowIvToolLock = flowIvToolLock;
    this.flowTopToolContainer = flowTopToolContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached overload; the panel can only be created inside an existing parent, which
   * getRoot will then return.
   */
  @NonNull
  public static LayoutFlowControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent, so the lookups in bind must search parent rather than
    // the inflated view.
    inflater.inflate(R.layout.layout_flow_control_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFlowControlPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null: for example, if flow_bottom_tool_container were absent,
      // the block exits with id set to it and the later three views are never looked up.
      id = R.id.bottom_guide_view;
      View bottomGuideView = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideView == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_above_container;
      FrameLayout flowBottomToolAboveContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolAboveContainer == null) {
        break missingId;
      }

      id = R.id.flow_bottom_tool_container;
      FrameLayout flowBottomToolContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomToolContainer == null) {
        break missingId;
      }

      id = R.id.flow_gesture_change_layout;
      GestureChangeShowLayout flowGestureChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowGestureChangeLayout == null) {
        break missingId;
      }

      id = R.id.flow_iv_tool_lock;
      ImageView flowIvToolLock = ViewBindings.findChildViewById(rootView, id);
      if (flowIvToolLock == null) {
        break missingId;
      }

      id = R.id.flow_top_tool_container;
      FrameLayout flowTopToolContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowTopToolContainer == null) {
        break missingId;
      }

      // The root is passed through without a cast, so unlike the ViewGroup-rooted bindings any
      // View can be bound.
      return new LayoutFlowControlPanelBinding(rootView, bottomGuideView,
          flowBottomToolAboveContainer, flowBottomToolContainer, flowGestureChangeLayout,
          flowIvToolLock, flowTopToolContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
