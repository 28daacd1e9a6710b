/*
 * Binds the common web-view screen: a ConstraintLayout root with two FrameLayout containers, one
 * for the back control and one for web content. Callers either inflate the layout, optionally
 * attaching it to a parent, or call bind on a root that is already inflated. Either way they get
 * fields pointing at the two containers.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class ActivityCommonWebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backContainer;

  @NonNull
  public final FrameLayout webContainer;

  private ActivityCommonWebviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backContainer, @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.backContainer = backContainer;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Adding to it is done separately, so the layout
    // root is returned whether or not it gets attached.
    View root = inflater.inflate(R.layout.activity_common_webview_layout, parent, false);
    // Passing attachToParent true with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWebviewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // back_container is checked before webContainer. The first one found missing leaves its id in
    // id for the error message, so if both are absent only back_container is reported.
    missingId: {
      id = R.id.back_container;
      FrameLayout backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.webContainer;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      return new ActivityCommonWebviewLayoutBinding((ConstraintLayout) rootView, backContainer,
          webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
