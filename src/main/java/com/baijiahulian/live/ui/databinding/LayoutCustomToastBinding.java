/*
 * Binds the custom toast layout, which is a FrameLayout root holding one TextView found by id.
 * Both inflate variants inflate detached, optionally add the root to a parent and then bind. bind
 * throws a NullPointerException naming the id if the text view is absent.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutCustomToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView layoutCustomToastTxt;

  private LayoutCustomToastBinding(@NonNull FrameLayout rootView,
      @NonNull TextView layoutCustomToastTxt) {
    this.rootView = rootView;
    this.layoutCustomToastTxt = layoutCustomToastTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the new FrameLayout, not parent, is returned. With a null parent,
    // the root's own width and height attributes are not applied.
    View root = inflater.inflate(R.layout.layout_custom_toast, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_custom_toast_txt;
      TextView layoutCustomToastTxt = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomToastTxt == null) {
        break missingId;
      }

      // The cast comes only after the child is found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new LayoutCustomToastBinding((FrameLayout) rootView, layoutCustomToastTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
