/*
 * Binds the default_pull_header layout, whose root must be a LinearLayout, to a PageTurningView
 * field and a TextView field. inflate inflates the layout unattached, adds it to the parent only
 * on request and passes the root to bind. bind finds both children by id, pull_header_arrow_view
 * first and then pull_header_tv_title, and throws naming the first one absent.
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
import com.callaria.superclass.ui.widget.PageTurningView;

/**
 * Java文件，用于通过findViewById的方式获取XML中的控件
 */
public final class DefaultPullHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageTurningView pullHeaderArrowView;

  @NonNull
  public final TextView pullHeaderTvTitle;

  private DefaultPullHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull PageTurningView pullHeaderArrowView, @NonNull TextView pullHeaderTvTitle) {
    this.rootView = rootView;
    this.pullHeaderArrowView = pullHeaderArrowView;
    this.pullHeaderTvTitle = pullHeaderTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultPullHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If the arrow view is missing, the title is never looked up, so the message names
    // pull_header_arrow_view even when both are absent.
    missingId: {
      id = R.id.pull_header_arrow_view;
      PageTurningView pullHeaderArrowView = ViewBindings.findChildViewById(rootView, id);
      if (pullHeaderArrowView == null) {
        break missingId;
      }

      id = R.id.pull_header_tv_title;
      TextView pullHeaderTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (pullHeaderTvTitle == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root that is not a LinearLayout
      // then fails with ClassCastException.
      return new DefaultPullHeaderBinding((LinearLayout) rootView, pullHeaderArrowView,
          pullHeaderTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DefaultPullHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultPullHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.default_pull_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
