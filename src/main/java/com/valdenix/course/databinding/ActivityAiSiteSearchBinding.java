/*
 * Wraps the view tree of the activity_ai_site_search layout in an object with one typed, non-null
 * field per required child view, so callers need no lookups of their own. Either inflate overload
 * builds the tree and hands its root to bind, which looks up eight IDs in a fixed order before
 * calling the private constructor. bind can also be called directly on a tree inflated elsewhere.
 * The root must be a RelativeLayout, and if any listed ID is absent, bind throws instead of
 * returning a partial binding.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.course.R;
import com.valdenix.course.aisearch.sitesearch.view.SiteSearchDeployableTagView;
import com.valdenix.course.aisearch.sitesearch.view.SiteSearchEditView;
import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.gtui.widget.tabs.GTUITabsView;

public final class ActivityAiSiteSearchBinding implements ViewBinding {
  /**
   * Returned through getRoot, whose return type narrows View to RelativeLayout so callers need no
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 coursePagerView;

  @NonNull
  public final LinearLayout llHotParent;

  @NonNull
  public final SiteSearchEditView searchEditView;

  @NonNull
  public final SiteSearchDeployableTagView searchHotContainer;

  @NonNull
  public final NestedScrollView searchKeywordContainer;

  @NonNull
  public final RelativeLayout searchResultContainer;

  @NonNull
  public final GTUITabsView searchTabs;

  @NonNull
  public final UiStateView stateView;

  /**
   * Private, so bind is the only way to get an instance, which means every field has passed its
   * null check.
   */
  private ActivityAiSiteSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager2 coursePagerView, @NonNull LinearLayout llHotParent,
      @NonNull SiteSearchEditView searchEditView,
      @NonNull SiteSearchDeployableTagView searchHotContainer,
      @NonNull NestedScrollView searchKeywordContainer,
      @NonNull RelativeLayout searchResultContainer, @NonNull GTUITabsView searchTabs,
      @NonNull UiStateView stateView) {
    this.rootView = rootView;
    this.coursePagerView = coursePagerView;
    this.llHotParent = llHotParent;
    this.searchEditView = searchEditView;
    this.searchHotContainer = searchHotContainer;
    this.searchKeywordContainer = searchKeywordContainer;
    this.searchResultContainer = searchResultContainer;
    this.searchTabs = searchTabs;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiSiteSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiSiteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply the root's layout params while still
    // returning the layout's own root; with true, LayoutInflater would return the parent, and bind
    // would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_ai_site_search, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiSiteSearchBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.course_pager_view;
      ViewPager2 coursePagerView = ViewBindings.findChildViewById(rootView, id);
      if (coursePagerView == null) {
        break missingId;
      }

      id = R.id.ll_hot_parent;
      LinearLayout llHotParent = ViewBindings.findChildViewById(rootView, id);
      if (llHotParent == null) {
        break missingId;
      }

      id = R.id.search_edit_view;
      SiteSearchEditView searchEditView = ViewBindings.findChildViewById(rootView, id);
      if (searchEditView == null) {
        break missingId;
      }

      id = R.id.search_hot_container;
      SiteSearchDeployableTagView searchHotContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchHotContainer == null) {
        break missingId;
      }

      id = R.id.search_keyword_container;
      NestedScrollView searchKeywordContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchKeywordContainer == null) {
        break missingId;
      }

      id = R.id.search_result_container;
      RelativeLayout searchResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultContainer == null) {
        break missingId;
      }

      id = R.id.search_tabs;
      GTUITabsView searchTabs = ViewBindings.findChildViewById(rootView, id);
      if (searchTabs == null) {
        break missingId;
      }

      id = R.id.state_view;
      UiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout, even when every child
      // exists.
      return new ActivityAiSiteSearchBinding((RelativeLayout) rootView, coursePagerView,
          llHotParent, searchEditView, searchHotContainer, searchKeywordContainer,
          searchResultContainer, searchTabs, stateView);
    }
    // Example: if course_pager_view and ll_hot_parent are found but search_edit_view is not, id
    // still holds R.id.search_edit_view and the message ends with its full resource name; only the
    // first missing ID in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
