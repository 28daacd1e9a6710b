/*
 * Holds typed references to two horizontal lists, a title bar, a label and a background view
 * inside a layout rooted at a ConstraintLayout. inflate builds the tree without attaching, adds it
 * to the parent only on request, and passes the new root to bind. bind resolves the five children
 * in a fixed order and reports the first one it cannot find.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.CMSItemTitleView;
import com.callaria.superclass.ui.widget.HorizontalRecyclerView;

public final class LayoutCmsPsychologTestBinding implements ViewBinding {
  /**
   * Same object as the view given to bind, cast to its layout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalRecyclerView rvClassified;

  @NonNull
  public final HorizontalRecyclerView rvMain;

  @NonNull
  public final CMSItemTitleView titleBar;

  @NonNull
  public final TextView tvClassified;

  @NonNull
  public final View vBg;

  private LayoutCmsPsychologTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalRecyclerView rvClassified, @NonNull HorizontalRecyclerView rvMain,
      @NonNull CMSItemTitleView titleBar, @NonNull TextView tvClassified, @NonNull View vBg) {
    this.rootView = rootView;
    this.rvClassified = rvClassified;
    this.rvMain = rvMain;
    this.titleBar = titleBar;
    this.tvClassified = tvClassified;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCmsPsychologTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent, left for the caller to add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCmsPsychologTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater derive layout params from it; the root is
    // attached separately, and only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_cms_psycholog_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCmsPsychologTestBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; if rv_main is
    // absent, title_bar, tv_classified and v_bg are not searched.
    missingId: {
      id = R.id.rv_classified;
      HorizontalRecyclerView rvClassified = ViewBindings.findChildViewById(rootView, id);
      if (rvClassified == null) {
        break missingId;
      }

      id = R.id.rv_main;
      HorizontalRecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CMSItemTitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_classified;
      TextView tvClassified = ViewBindings.findChildViewById(rootView, id);
      if (tvClassified == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      return new LayoutCmsPsychologTestBinding((ConstraintLayout) rootView, rvClassified, rvMain,
          titleBar, tvClassified, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
