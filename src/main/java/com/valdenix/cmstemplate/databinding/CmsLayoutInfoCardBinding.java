/*
 * Binds the info card layout, a ConstraintLayout root holding a background view, a horizontal
 * recycler and a title bar, into final public fields. Both inflate overloads end in bind. bind
 * resolves every child by id once, then either returns a fully populated instance or throws, so a
 * caller never holds a binding with an unset field.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.CMSItemTitleView;
import com.callaria.superclass.ui.widget.HorizontalRecyclerView;

public final class CmsLayoutInfoCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final HorizontalRecyclerView recycleView;

  @NonNull
  public final CMSItemTitleView titleBar;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private CmsLayoutInfoCardBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull HorizontalRecyclerView recycleView, @NonNull CMSItemTitleView titleBar) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.recycleView = recycleView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets parent supply layout params while still
    // returning the card root rather than parent. When attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.cms_layout_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutInfoCardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CmsLayoutInfoCardBinding((ConstraintLayout) rootView, bgView, recycleView,
          titleBar);
    }
    // Example: if bg_view is found but recycle_view is not, id still holds R.id.recycle_view, so
    // the message names that entry in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
