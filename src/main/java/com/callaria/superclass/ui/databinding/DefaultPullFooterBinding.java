/*
 * Binds the default_pull_footer layout, a LinearLayout root that holds a TextView with id
 * tv_footer_more. bind exposes the root twice, through getRoot and as relativeLayout1, and needs
 * only one child lookup. inflate creates the layout unattached, adds it to the parent on request
 * and passes the root to bind.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

/**
 * Java文件，用于通过findViewById的方式获取XML中的控件
 */
public final class DefaultPullFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout relativeLayout1;

  @NonNull
  public final TextView tvFooterMore;

  private DefaultPullFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout relativeLayout1, @NonNull TextView tvFooterMore) {
    this.rootView = rootView;
    this.relativeLayout1 = relativeLayout1;
    this.tvFooterMore = tvFooterMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultPullFooterBinding bind(@NonNull View rootView) {
    // The root layout doubles as relativeLayout1.
    LinearLayout relativeLayout1 = (LinearLayout) rootView;

    int id;
    // Only tv_footer_more is required; if it is absent, the block is left with id set to it and
    // its resource name goes into the exception.
    missingId: {
      id = R.id.tv_footer_more;
      TextView tvFooterMore = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterMore == null) {
        break missingId;
      }

      return new DefaultPullFooterBinding((LinearLayout) rootView, relativeLayout1, tvFooterMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DefaultPullFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultPullFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.default_pull_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
