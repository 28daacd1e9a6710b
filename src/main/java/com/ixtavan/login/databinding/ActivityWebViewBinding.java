/*
 * Binds the activity_web_view layout, whose FrameLayout root holds a back-button container, a
 * divider and a WebView. Inflating passes the root to bind, which looks up the three children by
 * id in that order. bind then either builds the binding or throws, naming the first missing view.
 */
package com.ixtavan.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.login.R;

public final class ActivityWebViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to FrameLayout to fill it.
   */
  @NonNull private final FrameLayout rootView;

  /**
   * 返回按钮container
   */
  @NonNull public final FrameLayout backContainer;

  /**
   * 分割线
   */
  @NonNull public final View divider;

  /**
   * 网页View
   */
  @NonNull public final WebView webView;

  private ActivityWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout backContainer, @NonNull View divider, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backContainer = backContainer;
    this.divider = divider;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind searches the layout root and not the parent; any
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    missingId: {
      // The resource id is back_container while the field is backContainer, so renaming the id in
      // the layout changes which view bind looks for.
      id = R.id.back_container;
      FrameLayout backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebViewBinding((FrameLayout) rootView, backContainer, divider, webView);
    }
    // Reached only through a break, with id naming the view that was not found, for example
    // R.id.webView when the back container and the divider both exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
