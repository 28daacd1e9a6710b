/*
 * Binds a tab item layout: a RelativeLayout root with a title TextView and a second TextView,
 * tvTabHeightFlag. The inflate overload without a parent delegates with a null parent and no
 * attaching. The three-argument form inflates against parent and attaches only on request. bind
 * requires both text views and casts the root.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class LayoutTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTabHeightFlag;

  @NonNull
  public final TextView tvTabTitle;

  private LayoutTabBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTabHeightFlag,
      @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.tvTabHeightFlag = tvTabHeightFlag;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes the root's layout params; the inflater returns the new root
    // because attachToRoot is false.
    View root = inflater.inflate(R.layout.layout_tab, parent, false);
    // When true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabBinding bind(@NonNull View rootView) {
    int id;
    // tv_tab_height_flag is checked first, so if both views are missing the exception names that
    // one.
    missingId: {
      id = R.id.tv_tab_height_flag;
      TextView tvTabHeightFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvTabHeightFlag == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new LayoutTabBinding((RelativeLayout) rootView, tvTabHeightFlag, tvTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
