/*
 * View binding for the activity_x5_config layout. inflate builds the tree, and bind resolves three
 * LinearLayout buttons, a head bar, a WebView from the com.tencent.smtt.sdk package and a mask
 * layout by id into final fields. Lookups run in declaration order, and the first one that comes
 * back null ends binding with a NullPointerException naming that id.
 */
package com.callaria.superclass.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.user.R;
import com.tencent.smtt.sdk.WebView;

public final class ActivityX5ConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnClearTbs;

  @NonNull
  public final LinearLayout btnInstallKernel;

  @NonNull
  public final LinearLayout btnViewVersion;

  @NonNull
  public final HeadBar tbsDownloadHeadbar;

  /**
   * Typed as the SDK WebView rather than android.webkit.WebView, so callers use that SDK's API on
   * it.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout webviewMask;

  private ActivityX5ConfigBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnClearTbs, @NonNull LinearLayout btnInstallKernel,
      @NonNull LinearLayout btnViewVersion, @NonNull HeadBar tbsDownloadHeadbar,
      @NonNull WebView webView, @NonNull LinearLayout webviewMask) {
    this.rootView = rootView;
    this.btnClearTbs = btnClearTbs;
    this.btnInstallKernel = btnInstallKernel;
    this.btnViewVersion = btnViewVersion;
    this.tbsDownloadHeadbar = tbsDownloadHeadbar;
    this.webView = webView;
    this.webviewMask = webviewMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityX5ConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityX5ConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params; attaching is decided just below, and true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_x5_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityX5ConfigBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, a missing webview_mask leaves id at
    // R.id.webview_mask after five successful lookups.
    missingId: {
      id = R.id.btn_clear_tbs;
      LinearLayout btnClearTbs = ViewBindings.findChildViewById(rootView, id);
      if (btnClearTbs == null) {
        break missingId;
      }

      id = R.id.btn_install_kernel;
      LinearLayout btnInstallKernel = ViewBindings.findChildViewById(rootView, id);
      if (btnInstallKernel == null) {
        break missingId;
      }

      id = R.id.btn_view_version;
      LinearLayout btnViewVersion = ViewBindings.findChildViewById(rootView, id);
      if (btnViewVersion == null) {
        break missingId;
      }

      id = R.id.tbs_download_headbar;
      HeadBar tbsDownloadHeadbar = ViewBindings.findChildViewById(rootView, id);
      if (tbsDownloadHeadbar == null) {
        break missingId;
      }

      id = R.id.webView;
      // findChildViewById is generic, so the result takes this variable's type; a view with this
      // id but of another class fails with ClassCastException.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webview_mask;
      LinearLayout webviewMask = ViewBindings.findChildViewById(rootView, id);
      if (webviewMask == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new ActivityX5ConfigBinding((LinearLayout) rootView, btnClearTbs, btnInstallKernel,
          btnViewVersion, tbsDownloadHeadbar, webView, webviewMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
