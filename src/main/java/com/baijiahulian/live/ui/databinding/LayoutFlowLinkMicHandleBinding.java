/*
 * Collects the two text views, the image view and the SVGA animation view of the link-mic handle
 * layout under one root. bind checks them in declared order and stops at the first absent one.
 * inflate puts the layout into a given parent and then binds that parent.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutFlowLinkMicHandleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView handleBottomTv;

  @NonNull
  public final AppCompatImageView handleIv;

  @NonNull
  public final TextView handleMidTv;

  @NonNull
  public final SVGAImageView handleSvgIv;

  private LayoutFlowLinkMicHandleBinding(@NonNull View rootView, @NonNull TextView handleBottomTv,
      @NonNull AppCompatImageView handleIv, @NonNull TextView handleMidTv,
      @NonNull SVGAImageView handleSvgIv) {
    this.rootView = rootView;
    this.handleBottomTv = handleBottomTv;
    this.handleIv = handleIv;
    this.handleMidTv = handleMidTv;
    this.handleSvgIv = handleSvgIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlowLinkMicHandleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave the inflated views with nowhere to attach, so it is rejected with
    // the parameter's name before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_flow_link_mic_handle, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFlowLinkMicHandleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.handle_bottom_tv;
      TextView handleBottomTv = ViewBindings.findChildViewById(rootView, id);
      if (handleBottomTv == null) {
        break missingId;
      }

      // If handle_bottom_tv was found but this lookup fails, the break leaves id at handle_iv, and
      // the exception names only that id.
      id = R.id.handle_iv;
      AppCompatImageView handleIv = ViewBindings.findChildViewById(rootView, id);
      if (handleIv == null) {
        break missingId;
      }

      id = R.id.handle_mid_tv;
      TextView handleMidTv = ViewBindings.findChildViewById(rootView, id);
      if (handleMidTv == null) {
        break missingId;
      }

      // The result is typed as SVGAImageView, so a view of another type under this id fails the
      // assignment with ClassCastException rather than breaking out.
      id = R.id.handle_svg_iv;
      SVGAImageView handleSvgIv = ViewBindings.findChildViewById(rootView, id);
      if (handleSvgIv == null) {
        break missingId;
      }

      return new LayoutFlowLinkMicHandleBinding(rootView, handleBottomTv, handleIv, handleMidTv,
          handleSvgIv);
    }
    // Converts the numeric id back to its package:type/name resource string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
