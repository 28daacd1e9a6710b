/*
 * Binds a single tab item, a RelativeLayout root holding a title, a description and a selection
 * image, to typed public fields. The inflate methods build the root and pass it to bind, which
 * finds the three children in a fixed order and throws on the first one missing, naming its
 * resource id.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

public final class LayoutViewSingleTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tabDes;

  @NonNull
  public final ImageView tabIvSelected;

  @NonNull
  public final TextView tabTitle;

  private LayoutViewSingleTabBinding(@NonNull RelativeLayout rootView, @NonNull TextView tabDes,
      @NonNull ImageView tabIvSelected, @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.tabDes = tabDes;
    this.tabIvSelected = tabIvSelected;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewSingleTabBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.tab_des;
      // A view under this id whose class is not TextView throws ClassCastException on assignment.
      TextView tabDes = ViewBindings.findChildViewById(rootView, id);
      if (tabDes == null) {
        break missingId;
      }

      id = R.id.tab_iv_selected;
      ImageView tabIvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tabIvSelected == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; another class throws ClassCastException here.
      return new LayoutViewSingleTabBinding((RelativeLayout) rootView, tabDes, tabIvSelected,
          tabTitle);
    }
    // Gives the package:id/name form of the absent id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutViewSingleTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewSingleTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the tab root, not parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.layout_view_single_tab, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
