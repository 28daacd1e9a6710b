/*
 * Holds typed references to a list container, a pull-to-refresh wrapper and a state view, for a
 * layout inflated straight into a caller's parent. inflate adds the views under the parent and
 * passes that parent to bind, which finds the three children under it in a fixed order.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.ui.view.UiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutCmsPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView cmsContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final UiStateView stateView;

  private LayoutCmsPageBinding(@NonNull View rootView, @NonNull RecyclerView cmsContainer,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull UiStateView stateView) {
    this.rootView = rootView;
    this.cmsContainer = cmsContainer;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCmsPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent, the added views would have no container to live in or be looked up from,
    // so this throws with a named exception.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches to parent; its return value is dropped because bind searches
    // from parent.
    inflater.inflate(R.layout.layout_cms_page, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCmsPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cms_container;
      RecyclerView cmsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cmsContainer == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.state_view;
      UiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      return new LayoutCmsPageBinding(rootView, cmsContainer, refreshLayout, stateView);
    }
    // Reached only by a break; id then holds the missing view's id, for example cms_container if
    // the first lookup failed, and it is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
