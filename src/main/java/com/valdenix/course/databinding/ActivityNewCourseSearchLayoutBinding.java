/*
 * Builds one object from the activity_new_course_search_layout resource, holding typed references
 * to its RelativeLayout root and eleven views found beneath it. Both inflate overloads end in
 * bind. bind is the only caller of the private constructor, so a returned object has every
 * looked-up field non-null. bind looks the views up one by one in a fixed order and stops at the
 * first id it cannot find, throwing instead of returning a partly filled object. Callers show
 * getRoot and reach the child views through the public fields.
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
import com.valdenix.course.ui.view.SearchTabLayout;
import com.valdenix.course.ui.view.search.NewNoDataSearchView;
import com.valdenix.course.ui.view.tab.DeployableTagView;
import com.valdenix.ui.view.SearchEditView;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.callaria.superclass.ui.widget.CustomListView;

public final class ActivityNewCourseSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind fills this by casting rootView itself, so it is the same instance
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout activityClasscourseSearchActivity;

  @NonNull
  public final CustomListView associationList;

  @NonNull
  public final ViewPager2 coursePagerView;

  @NonNull
  public final LinearLayout llHotParent;

  @NonNull
  public final RelativeLayout rlSearchList;

  @NonNull
  public final SearchEditView searchEditView;

  @NonNull
  public final DefaultErrorView searchErrorView;

  @NonNull
  public final DeployableTagView searchHistoryContainer;

  @NonNull
  public final DeployableTagView searchHotContainer;

  @NonNull
  public final NestedScrollView searchKeywordContainer;

  @NonNull
  public final NewNoDataSearchView searchNodataContainer;

  @NonNull
  public final SearchTabLayout searchTabs;

  private ActivityNewCourseSearchLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityClasscourseSearchActivity,
      @NonNull CustomListView associationList, @NonNull ViewPager2 coursePagerView,
      @NonNull LinearLayout llHotParent, @NonNull RelativeLayout rlSearchList,
      @NonNull SearchEditView searchEditView, @NonNull DefaultErrorView searchErrorView,
      @NonNull DeployableTagView searchHistoryContainer,
      @NonNull DeployableTagView searchHotContainer,
      @NonNull NestedScrollView searchKeywordContainer,
      @NonNull NewNoDataSearchView searchNodataContainer, @NonNull SearchTabLayout searchTabs) {
    this.rootView = rootView;
    this.activityClasscourseSearchActivity = activityClasscourseSearchActivity;
    this.associationList = associationList;
    this.coursePagerView = coursePagerView;
    this.llHotParent = llHotParent;
    this.rlSearchList = rlSearchList;
    this.searchEditView = searchEditView;
    this.searchErrorView = searchErrorView;
    this.searchHistoryContainer = searchHistoryContainer;
    this.searchHotContainer = searchHotContainer;
    this.searchKeywordContainer = searchKeywordContainer;
    this.searchNodataContainer = searchNodataContainer;
    this.searchTabs = searchTabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewCourseSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so layout parameters written on the root are not resolved
    // against a container, and the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCourseSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the parent only supplies layout parameters for the root and
    // the returned View stays the layout root rather than the parent; attaching is done by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_new_course_search_layout, parent, false);
    // attachToParent true requires a non-null parent, since parent.addView is called without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewCourseSearchLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block with id already set to the missing
    // view's id, skipping the return; only the first missing view in this order is reported.
    missingId: {
      // The root is taken by casting rather than by id, because findChildViewById searches only
      // among the root's descendants; a root of another class throws ClassCastException here.
      RelativeLayout activityClasscourseSearchActivity = (RelativeLayout) rootView;

      id = R.id.association_list;
      // The result type is inferred from the declared variable, so a view with this id but of
      // another class fails with ClassCastException at this assignment rather than giving null.
      CustomListView associationList = ViewBindings.findChildViewById(rootView, id);
      if (associationList == null) {
        break missingId;
      }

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

      id = R.id.rl_search_list;
      RelativeLayout rlSearchList = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchList == null) {
        break missingId;
      }

      id = R.id.search_edit_view;
      SearchEditView searchEditView = ViewBindings.findChildViewById(rootView, id);
      if (searchEditView == null) {
        break missingId;
      }

      id = R.id.search_error_view;
      DefaultErrorView searchErrorView = ViewBindings.findChildViewById(rootView, id);
      if (searchErrorView == null) {
        break missingId;
      }

      id = R.id.search_history_container;
      DeployableTagView searchHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryContainer == null) {
        break missingId;
      }

      id = R.id.search_hot_container;
      DeployableTagView searchHotContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchHotContainer == null) {
        break missingId;
      }

      id = R.id.search_keyword_container;
      NestedScrollView searchKeywordContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchKeywordContainer == null) {
        break missingId;
      }

      id = R.id.search_nodata_container;
      NewNoDataSearchView searchNodataContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchNodataContainer == null) {
        break missingId;
      }

      id = R.id.search_tabs;
      SearchTabLayout searchTabs = ViewBindings.findChildViewById(rootView, id);
      if (searchTabs == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new ActivityNewCourseSearchLayoutBinding((RelativeLayout) rootView,
          activityClasscourseSearchActivity, associationList, coursePagerView, llHotParent,
          rlSearchList, searchEditView, searchErrorView, searchHistoryContainer,
          searchHotContainer, searchKeywordContainer, searchNodataContainer, searchTabs);
    }
    // If, say, every lookup through search_keyword_container succeeds and search_nodata_container
    // is absent, id is R.id.search_nodata_container here and getResourceName gives its full
    // package:id/search_nodata_container name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
