/*
 * Binds the home_webpage_fragment layout, a FrameLayout root holding a DefaultErrorView, a
 * SmartRefreshLayout and a FrameLayout that serves as the web container. Both inflate overloads
 * create the tree without attaching it through the inflater, then call bind. bind resolves each
 * child by id and returns the binding only when all three are found.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A view binding class for the layout <code>home_webpage_fragment.xml</code>.
 */
public final class HomeWebpageFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DefaultErrorView errorView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout webContainer;

  private HomeWebpageFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull DefaultErrorView errorView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.refreshLayout = refreshLayout;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWebpageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWebpageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params based on parent, while
    // attaching stays under the caller's control below.
    View root = inflater.inflate(R.layout.home_webpage_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWebpageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // error_view, refresh_layout and web_container are checked in that order. The first one absent
    // stops the search, and id keeps its value for the exception message.
    missingId: {
      id = R.id.error_view;
      DefaultErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new HomeWebpageFragmentBinding((FrameLayout) rootView, errorView, refreshLayout,
          webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as a NullPointerException, not as a null field, so every public
    // field is non-null once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
