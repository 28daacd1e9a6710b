/*
 * Gives typed access to the coin text view after its layout is put into a caller's parent. inflate
 * adds the layout's views to the parent and binds against the parent, so the parent becomes the
 * root. bind alone can be used on a view that already holds the layout.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutFlowCoinBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView flowCoinTv;

  private LayoutFlowCoinBinding(@NonNull View rootView, @NonNull TextView flowCoinTv) {
    this.rootView = rootView;
    this.flowCoinTv = flowCoinTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlowCoinBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so parent, not a new view,
    // serves as the root.
    inflater.inflate(R.layout.layout_flow_coin, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFlowCoinBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.flow_coin_tv;
      TextView flowCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (flowCoinTv == null) {
        break missingId;
      }

      return new LayoutFlowCoinBinding(rootView, flowCoinTv);
    }
    // This is reached only by the break, and id still holds flow_coin_tv, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
