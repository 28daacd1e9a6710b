/*
 * Binds the viewpager_item_webview layout to a typed object holding its ConstraintLayout root and
 * the WebView with ID viewPagerItemWebview. Both inflate overloads create the view tree and pass
 * it to bind. bind finds the WebView once and, if it is absent, throws a NullPointerException
 * naming the ID.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class ViewpagerItemWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView viewPagerItemWebview;

  private ViewpagerItemWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView viewPagerItemWebview) {
    this.rootView = rootView;
    this.viewPagerItemWebview = viewPagerItemWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerItemWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the layout params are left unresolved and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerItemWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment happens below, and asking for it with
    // a null parent throws in addView.
    View root = inflater.inflate(R.layout.viewpager_item_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerItemWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The single lookup sets id first, so a failure reports viewPagerItemWebview.
      id = R.id.viewPagerItemWebview;
      WebView viewPagerItemWebview = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerItemWebview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new ViewpagerItemWebviewBinding((ConstraintLayout) rootView, viewPagerItemWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
