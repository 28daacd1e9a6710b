/*
 * Finds the four child views of the link-mic layout (coin view, waiting row, divider line and
 * recycler view) and holds them with the root. Lookups run in a fixed order inside a labeled
 * block. The first one that comes back null breaks out, and the id it was looking for becomes the
 * exception message. inflate puts the layout into the caller's parent and binds against that
 * parent.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.business.view.FlowCoinView;

public final class LayoutFlowLinkMicBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FlowCoinView flowCoinView;

  @NonNull
  public final LinearLayout flowLinkMicWaitLl;

  @NonNull
  public final View linkMicHandleLine;

  @NonNull
  public final RecyclerView linkMicRv;

  private LayoutFlowLinkMicBinding(@NonNull View rootView, @NonNull FlowCoinView flowCoinView,
      @NonNull LinearLayout flowLinkMicWaitLl, @NonNull View linkMicHandleLine,
      @NonNull RecyclerView linkMicRv) {
    this.rootView = rootView;
    this.flowCoinView = flowCoinView;
    this.flowLinkMicWaitLl = flowLinkMicWaitLl;
    this.linkMicHandleLine = linkMicHandleLine;
    this.linkMicRv = linkMicRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlowLinkMicBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views directly to parent. bind(parent) then searches parent's
    // children, so parent also becomes what getRoot returns.
    inflater.inflate(R.layout.layout_flow_link_mic, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFlowLinkMicBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Breaking out skips the constructor call, so no binding is ever returned with a missing view.
    missingId: {
      id = R.id.flow_coin_view;
      FlowCoinView flowCoinView = ViewBindings.findChildViewById(rootView, id);
      if (flowCoinView == null) {
        break missingId;
      }

      // id is reassigned before each lookup. If this lookup fails, id equals flow_link_mic_wait_ll
      // when control reaches the exception, even though flow_coin_view was found.
      id = R.id.flow_link_mic_wait_ll;
      LinearLayout flowLinkMicWaitLl = ViewBindings.findChildViewById(rootView, id);
      if (flowLinkMicWaitLl == null) {
        break missingId;
      }

      id = R.id.link_mic_handle_line;
      View linkMicHandleLine = ViewBindings.findChildViewById(rootView, id);
      if (linkMicHandleLine == null) {
        break missingId;
      }

      id = R.id.link_mic_rv;
      RecyclerView linkMicRv = ViewBindings.findChildViewById(rootView, id);
      if (linkMicRv == null) {
        break missingId;
      }

      return new LayoutFlowLinkMicBinding(rootView, flowCoinView, flowLinkMicWaitLl,
          linkMicHandleLine, linkMicRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
