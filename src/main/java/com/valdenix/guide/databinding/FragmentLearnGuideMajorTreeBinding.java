/*
 * Binds the fragment_learn_guide_major_tree layout to typed fields: a TabLayout, three
 * RecyclerViews, two DefaultErrorView children, a LinearLayout row and two dividers. Callers get
 * an instance only through inflate or bind. bind resolves the nine children in alphabetical id
 * order and throws on the first one it cannot find, so every public field of a returned binding is
 * non-null.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.callaria.superclass.gtui.widget.divider.GTUIDividerView;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentLearnGuideMajorTreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView firstLevel;

  @NonNull
  public final DefaultErrorView loadingView;

  @NonNull
  public final TabLayout majorTab;

  @NonNull
  public final LinearLayout searchLl;

  @NonNull
  public final RecyclerView secondLevel;

  /**
   * Typed as plain View, so whatever view class carries second_level_divider binds here, and
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View secondLevelDivider;

  @NonNull
  public final GTUIDividerView tabBottomDivider;

  @NonNull
  public final DefaultErrorView thirdEmptyView;

  @NonNull
  public final RecyclerView thirdLevel;

  /**
   * Private, so bind is the only caller, and it passes views it has already null-checked.
   */
  private FragmentLearnGuideMajorTreeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView firstLevel, @NonNull DefaultErrorView loadingView,
      @NonNull TabLayout majorTab, @NonNull LinearLayout searchLl, @NonNull RecyclerView secondLevel,
      @NonNull View secondLevelDivider, @NonNull GTUIDividerView tabBottomDivider,
      @NonNull DefaultErrorView thirdEmptyView, @NonNull RecyclerView thirdLevel) {
    this.rootView = rootView;
    this.firstLevel = firstLevel;
    this.loadingView = loadingView;
    this.majorTab = majorTab;
    this.searchLl = searchLl;
    this.secondLevel = secondLevel;
    this.secondLevelDivider = secondLevelDivider;
    this.tabBottomDivider = tabBottomDivider;
    this.thirdEmptyView = thirdEmptyView;
    this.thirdLevel = thirdLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearnGuideMajorTreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearnGuideMajorTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so a given parent only shapes the layout params and
    // attaching happens below. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_learn_guide_major_tree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the dialog bindings, the root is not also stored in a public field, so the LinearLayout
   * cast happens only when the constructor is called.
   */
  @NonNull
  public static FragmentLearnGuideMajorTreeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.first_level;
      RecyclerView firstLevel = ViewBindings.findChildViewById(rootView, id);
      if (firstLevel == null) {
        break missingId;
      }

      id = R.id.loading_view;
      DefaultErrorView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.major_tab;
      TabLayout majorTab = ViewBindings.findChildViewById(rootView, id);
      if (majorTab == null) {
        break missingId;
      }

      id = R.id.search_ll;
      LinearLayout searchLl = ViewBindings.findChildViewById(rootView, id);
      if (searchLl == null) {
        break missingId;
      }

      id = R.id.second_level;
      RecyclerView secondLevel = ViewBindings.findChildViewById(rootView, id);
      if (secondLevel == null) {
        break missingId;
      }

      // Looked up by id even though it is declared as plain View. A null here still counts as
      // missing and aborts the bind.
      id = R.id.second_level_divider;
      View secondLevelDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondLevelDivider == null) {
        break missingId;
      }

      id = R.id.tab_bottom_divider;
      GTUIDividerView tabBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabBottomDivider == null) {
        break missingId;
      }

      id = R.id.third_empty_view;
      DefaultErrorView thirdEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (thirdEmptyView == null) {
        break missingId;
      }

      id = R.id.third_level;
      RecyclerView thirdLevel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLevel == null) {
        break missingId;
      }

      return new FragmentLearnGuideMajorTreeBinding((LinearLayout) rootView, firstLevel, loadingView,
          majorTab, searchLl, secondLevel, secondLevelDivider, tabBottomDivider, thirdEmptyView,
          thirdLevel);
    }
    // id keeps the value set just before the failing lookup. For example, if third_empty_view is
    // absent and the first seven were found, the message names third_empty_view and third_level is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
