/*
 * View binding for activity_web_athena. inflate builds the layout and hands it to bind. bind finds
 * each required child by id in a fixed order and builds the binding, or throws naming the first id
 * it could not find.
 */
package com.ixtavan.common_athena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_athena.R;

/**
 * Binds activity_web_athena: a title bar (toolbar with closeBtn and webTitle), a divider, and
 * rootLayout, the container that the web page goes into.
 */
public final class ActivityWebAthenaBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView closeBtn;

  @NonNull public final View divider;

  @NonNull public final FrameLayout rootLayout;

  @NonNull public final RelativeLayout toolbar;

  @NonNull public final TextView webTitle;

  private ActivityWebAthenaBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn,
      @NonNull View divider, @NonNull FrameLayout rootLayout, @NonNull RelativeLayout toolbar,
      @NonNull TextView webTitle) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.divider = divider;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.webTitle = webTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebAthenaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebAthenaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, with attaching done below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web_athena, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebAthenaBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break it names the missing view.
    int id;
    // Each break leaves the labeled block and falls through to the throw; only a complete set of
    // views reaches the return.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webTitle;
      TextView webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails.
      return new ActivityWebAthenaBinding((LinearLayout) rootView, closeBtn, divider, rootLayout,
          toolbar, webTitle);
    }
    // The message carries the full resource name: package, type and entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
