/*
 * Binds the web view screen from R.layout.common_webview_activity: a toolbar with a back image and
 * title, a divider, a WebView, a constraint Group, and an included progress layout wrapped in
 * LottieUpgradeViewBinding. bind resolves these ids in order, stops at the first missing one and
 * throws with its resource name. Otherwise it constructs the binding. commonWebViewRootLayout and
 * the private root are the same object, so either reference reaches the whole screen.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.maodouldiom.resource.databinding.LottieUpgradeViewBinding;

public final class CommonWebviewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commonBack;

  @NonNull
  public final WebView commonWebView;

  @NonNull
  public final ConstraintLayout commonWebViewRootLayout;

  /**
   * Typed as plain View, so any view class carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Nested binding over the included view found by id resDownloadProgressLayoutInclude; its
   * children are reached through this object's own fields.
   */
  @NonNull
  public final LottieUpgradeViewBinding resDownloadProgressLayoutInclude;

  /**
   * A ConstraintLayout Group, whose visibility is applied to the views it references in the
   * layout.
   */
  @NonNull
  public final Group titleBarGroup;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final FontTextView webTitle;

  private CommonWebviewActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commonBack, @NonNull WebView commonWebView,
      @NonNull ConstraintLayout commonWebViewRootLayout, @NonNull View divider,
      @NonNull LottieUpgradeViewBinding resDownloadProgressLayoutInclude,
      @NonNull Group titleBarGroup, @NonNull ConstraintLayout toolbar,
      @NonNull FontTextView webTitle) {
    this.rootView = rootView;
    this.commonBack = commonBack;
    this.commonWebView = commonWebView;
    this.commonWebViewRootLayout = commonWebViewRootLayout;
    this.divider = divider;
    this.resDownloadProgressLayoutInclude = resDownloadProgressLayoutInclude;
    this.titleBarGroup = titleBarGroup;
    this.toolbar = toolbar;
    this.webTitle = webTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonWebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching is left to addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_webview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonWebviewActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view not found; for example, a
    // missing commonWebView stops the search before divider and the later ids are checked.
    missingId: {
      id = R.id.commonBack;
      ImageView commonBack = ViewBindings.findChildViewById(rootView, id);
      if (commonBack == null) {
        break missingId;
      }

      id = R.id.commonWebView;
      WebView commonWebView = ViewBindings.findChildViewById(rootView, id);
      if (commonWebView == null) {
        break missingId;
      }

      // The root itself is this field, so no lookup or id update is needed; a root that is not a
      // ConstraintLayout throws ClassCastException here, before divider is checked.
      ConstraintLayout commonWebViewRootLayout = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.resDownloadProgressLayoutInclude;
      View resDownloadProgressLayoutInclude = ViewBindings.findChildViewById(rootView, id);
      if (resDownloadProgressLayoutInclude == null) {
        break missingId;
      }
      // The found include root is bound by LottieUpgradeViewBinding.bind; any exception from that
      // call propagates directly rather than through the missingId label.
      LottieUpgradeViewBinding binding_resDownloadProgressLayoutInclude = LottieUpgradeViewBinding.bind(resDownloadProgressLayoutInclude);

      id = R.id.titleBarGroup;
      Group titleBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleBarGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webTitle;
      FontTextView webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }

      // rootView and commonWebViewRootLayout refer to the same view, so the root is passed twice.
      return new CommonWebviewActivityBinding((ConstraintLayout) rootView, commonBack, commonWebView,
          commonWebViewRootLayout, divider, binding_resDownloadProgressLayoutInclude, titleBarGroup,
          toolbar, webTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
