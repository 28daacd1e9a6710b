/*
 * Binds the simple_pull_recycler_view layout: a RelativeLayout root with a SmartRefreshLayout and
 * a RecyclerView below it. Both inflate overloads make a new root, attach it only when asked, and
 * pass it to bind. bind finds the refresh layout first and the recycler view second; the first one
 * that is absent ends the call with a NullPointerException naming its id.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SimplePullRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SmartRefreshLayout simplePullRefreshLayout;

  /**
   * Looked up from the root, not from simplePullRefreshLayout.
   */
  @NonNull
  public final RecyclerView simplePullRvRecyclerView;

  private SimplePullRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull SmartRefreshLayout simplePullRefreshLayout,
      @NonNull RecyclerView simplePullRvRecyclerView) {
    this.rootView = rootView;
    this.simplePullRefreshLayout = simplePullRefreshLayout;
    this.simplePullRvRecyclerView = simplePullRvRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePullRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePullRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; the add, if any, is the next step.
    View root = inflater.inflate(R.layout.simple_pull_recycler_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePullRecyclerViewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.simple_pull_refresh_layout;
      SmartRefreshLayout simplePullRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (simplePullRefreshLayout == null) {
        break missingId;
      }

      id = R.id.simple_pull_rv_recycler_view;
      RecyclerView simplePullRvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (simplePullRvRecyclerView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new SimplePullRecyclerViewBinding((RelativeLayout) rootView, simplePullRefreshLayout,
          simplePullRvRecyclerView);
    }
    // Reaching this line after the refresh layout was found means the recycler view id is the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
