/*
 * Holds typed references to a horizontal list and a title bar inside a layout whose root is a
 * LinearLayout. inflate builds the view tree, optionally attaches it, and hands it to bind, which
 * looks up both children in a fixed order and throws on the first one absent.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.CMSItemTitleView;
import com.callaria.superclass.ui.widget.HorizontalRecyclerView;

public final class LayoutCmsMockExamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalRecyclerView recycleView;

  @NonNull
  public final CMSItemTitleView titleBar;

  private LayoutCmsMockExamBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalRecyclerView recycleView, @NonNull CMSItemTitleView titleBar) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCmsMockExamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCmsMockExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root's layout params from parent
    // without attaching; attaching is done just below, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_cms_mock_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCmsMockExamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycle_view;
      HorizontalRecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CMSItemTitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a LinearLayout; any other root throws
      // ClassCastException.
      return new LayoutCmsMockExamBinding((LinearLayout) rootView, recycleView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
