/*
 * Binds the layout_flow_controller_component layout, whose root is cast to ConstraintLayout and
 * which holds five required views: a toast view, a control panel, a full container, a playback
 * preview and a rounded screenshot image. inflate builds the layout without attaching it, adds it
 * to the parent only on request, and then passes the new root to bind. bind looks up the five ids
 * in order and throws a NullPointerException naming the first one that is missing. When all five
 * are found, it casts the root and builds the binding.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix.common.support.controller.ControlPanel;
import com.valravia.android.zenberix_basesdk.widget.InteractiveFullContainerLayout;
import com.valravia.android.zenberix_basesdk.widget.roundedimageview.RoundedImageView;
import com.zenberix.playback.flow.widget.PBToastView;
import com.zenberix.playback.flow.widget.PlaybackPreviewView;
import com.zenberix.playback.ui.R;

public final class LayoutFlowControllerComponentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return it without a cast; bind supplies it by casting
   * the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PBToastView fastToastView;

  @NonNull
  public final ControlPanel flowControllerComponentPanel;

  @NonNull
  public final InteractiveFullContainerLayout flowControllerTopFullContainer;

  @NonNull
  public final PlaybackPreviewView flowPlaybackPreview;

  @NonNull
  public final RoundedImageView flowPlaybackScreenshotPreview;

  private LayoutFlowControllerComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PBToastView fastToastView, @NonNull ControlPanel flowControllerComponentPanel,
      @NonNull InteractiveFullContainerLayout flowControllerTopFullContainer,
      @NonNull PlaybackPreviewView flowPlaybackPreview,
      @NonNull RoundedImageView flowPlaybackScreenshotPreview) {
    this.rootView = rootView;
    this.fastToastView = fastToastView;
    this.flowControllerComponentPanel = flowControllerComponentPanel;
    this.flowControllerTopFullContainer = flowControllerTopFullContainer;
    this.flowPlaybackPreview = flowPlaybackPreview;
    this.flowPlaybackScreenshotPreview = flowPlaybackScreenshotPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate with a null parent and attachToParent false, so the root gets no layout params
   * from a parent and is not added anywhere.
   */
  @NonNull
  public static LayoutFlowControllerComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlowControllerComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root, while the caller decides whether to add it. attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.layout_flow_controller_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlowControllerComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.fast_toast_view;
      PBToastView fastToastView = ViewBindings.findChildViewById(rootView, id);
      if (fastToastView == null) {
        break missingId;
      }

      id = R.id.flow_controller_component_panel;
      ControlPanel flowControllerComponentPanel = ViewBindings.findChildViewById(rootView, id);
      if (flowControllerComponentPanel == null) {
        break missingId;
      }

      id = R.id.flow_controller_top_full_container;
      InteractiveFullContainerLayout flowControllerTopFullContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowControllerTopFullContainer == null) {
        break missingId;
      }

      id = R.id.flow_playback_preview;
      PlaybackPreviewView flowPlaybackPreview = ViewBindings.findChildViewById(rootView, id);
      if (flowPlaybackPreview == null) {
        break missingId;
      }

      id = R.id.flow_playback_screenshot_preview;
      RoundedImageView flowPlaybackScreenshotPreview = ViewBindings.findChildViewById(rootView, id);
      if (flowPlaybackScreenshotPreview == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed. A missing view is therefore reported
      // before a root of the wrong type would throw ClassCastException.
      return new LayoutFlowControllerComponentBinding((ConstraintLayout) rootView, fastToastView,
          flowControllerComponentPanel, flowControllerTopFullContainer, flowPlaybackPreview,
          flowPlaybackScreenshotPreview);
    }
    // Example: if fast_toast_view and the control panel are found but
    // flow_controller_top_full_container is not, id still holds that container's id, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
