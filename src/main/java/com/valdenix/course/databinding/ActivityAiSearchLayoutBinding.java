/*
 * Gives typed access to the search screen's shell: a header navigation view, a tab view, a plain
 * cover view and a ViewPager2, all inside a ConstraintLayout. One field, activityAiActivity, is
 * not looked up at all but is the root itself, so it and getRoot() return the same object. bind
 * checks the four children in order and throws an exception naming the first id it cannot find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.course.R;
import com.valdenix.course.aisearch.view.AISearchTabView;
import com.callaria.superclass.gtui.widget.nav.GTUINavView;

public final class ActivityAiSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it from a cast of the root rather than from a lookup, so
   * it can never be reported as missing.
   */
  @NonNull
  public final ConstraintLayout activityAiActivity;

  @NonNull
  public final GTUINavView aiSearchHeaderBar;

  @NonNull
  public final AISearchTabView aiSearchTabView;

  /**
   * Declared as plain View, so any view type placed under top_cover satisfies the lookup.
   */
  @NonNull
  public final View topCover;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityAiSearchLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityAiActivity, @NonNull GTUINavView aiSearchHeaderBar,
      @NonNull AISearchTabView aiSearchTabView, @NonNull View topCover,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.activityAiActivity = activityAiActivity;
    this.aiSearchHeaderBar = aiSearchHeaderBar;
    this.aiSearchTabView = aiSearchTabView;
    this.topCover = topCover;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation; the view is added afterwards when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityAiSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ai_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiSearchLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any child lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException at once instead of reaching the missing-view message.
      ConstraintLayout activityAiActivity = (ConstraintLayout) rootView;

      id = R.id.ai_search_header_bar;
      GTUINavView aiSearchHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (aiSearchHeaderBar == null) {
        break missingId;
      }

      id = R.id.ai_search_tab_view;
      AISearchTabView aiSearchTabView = ViewBindings.findChildViewById(rootView, id);
      if (aiSearchTabView == null) {
        break missingId;
      }

      id = R.id.top_cover;
      View topCover = ViewBindings.findChildViewById(rootView, id);
      if (topCover == null) {
        break missingId;
      }

      // Checked last; when both the tab view and the pager are missing, the message names
      // ai_search_tab_view because that lookup breaks first.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityAiSearchLayoutBinding((ConstraintLayout) rootView, activityAiActivity,
          aiSearchHeaderBar, aiSearchTabView, topCover, viewPager);
    }
    // getResourceName turns the id left by the failed step into its package:type/entry form for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
