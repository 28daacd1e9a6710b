/*
 * Holds typed references to the parts of a ConstraintLayout-rooted layout: a background, a group,
 * a divider, a page indicator, a horizontal list, a tab strip and a title bar. inflate builds the
 * tree, adds it to a parent only when asked, and passes it to bind. bind looks up the seven
 * children in a fixed order and throws on the first one missing, naming it by its resource name.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.CMSItemTitleView;
import com.valdenix.ui.view.indicator.RecyclerViewIndicator;
import com.callaria.superclass.ui.widget.HorizontalRecyclerView;
import com.google.android.material.tabs.TabLayout;

public final class LayoutCmsRealExamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  /**
   * A ConstraintLayout Group, which is itself a view and is found by id like the others.
   */
  @NonNull
  public final Group gpTabLayout;

  @NonNull
  public final View lineTab;

  @NonNull
  public final RecyclerViewIndicator pagerIndicator;

  @NonNull
  public final HorizontalRecyclerView recycleView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CMSItemTitleView titleBar;

  private LayoutCmsRealExamBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull Group gpTabLayout, @NonNull View lineTab,
      @NonNull RecyclerViewIndicator pagerIndicator,
      @NonNull HorizontalRecyclerView recycleView, @NonNull TabLayout tabLayout,
      @NonNull CMSItemTitleView titleBar) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.gpTabLayout = gpTabLayout;
    this.lineTab = lineTab;
    this.pagerIndicator = pagerIndicator;
    this.recycleView = recycleView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCmsRealExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCmsRealExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; when attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.layout_cms_real_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCmsRealExamBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path; id is updated
    // before each search so it names the view that failed, for example pager_indicator if the
    // first three are found.
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.gp_tab_layout;
      Group gpTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (gpTabLayout == null) {
        break missingId;
      }

      id = R.id.line_tab;
      View lineTab = ViewBindings.findChildViewById(rootView, id);
      if (lineTab == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      RecyclerViewIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      HorizontalRecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CMSItemTitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout.
      return new LayoutCmsRealExamBinding((ConstraintLayout) rootView, bgView, gpTabLayout, lineTab,
          pagerIndicator, recycleView, tabLayout, titleBar);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
