/*
 * Wraps the link-mic layout's three views for typed access. inflate adds the merge layout into
 * parent and binds against parent, so getRoot is the parent. bind checks the ids in the order
 * apply coin, center coin, handle, and names the first one it cannot find.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.business.view.FlowCoinView;

/**
 * Binds layout_link_mic_v2 (a merge layout): the link button's animation and the two coin views. All three
 * are required, or bind throws.
 */
public final class LayoutLinkMicV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FlowCoinView linkApplyCoinView;

  @NonNull
  public final FlowCoinView linkCenterCoinView;

  @NonNull
  public final LottieAnimationView linkHandleView;

  private LayoutLinkMicV2Binding(@NonNull View rootView, @NonNull FlowCoinView linkApplyCoinView,
      @NonNull FlowCoinView linkCenterCoinView, @NonNull LottieAnimationView linkHandleView) {
    this.rootView = rootView;
    this.linkApplyCoinView = linkApplyCoinView;
    this.linkCenterCoinView = linkCenterCoinView;
    this.linkHandleView = linkHandleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLinkMicV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Kept although parent is @NonNull, since the annotation is only a hint; the merge layout
    // needs a parent to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_link_mic_v2, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLinkMicV2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found.
    missingId: {
      id = R.id.link_apply_coin_view;
      FlowCoinView linkApplyCoinView = ViewBindings.findChildViewById(rootView, id);
      if (linkApplyCoinView == null) {
        break missingId;
      }

      id = R.id.link_center_coin_view;
      FlowCoinView linkCenterCoinView = ViewBindings.findChildViewById(rootView, id);
      if (linkCenterCoinView == null) {
        break missingId;
      }

      id = R.id.link_handle_view;
      LottieAnimationView linkHandleView = ViewBindings.findChildViewById(rootView, id);
      if (linkHandleView == null) {
        break missingId;
      }

      return new LayoutLinkMicV2Binding(rootView, linkApplyCoinView, linkCenterCoinView,
          linkHandleView);
    }
    // The message carries the resource's full name, with its package, type and entry, for example
    // the one for link_handle_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
