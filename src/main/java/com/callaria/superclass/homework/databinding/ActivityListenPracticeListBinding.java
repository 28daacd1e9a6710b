/*
 * Gives the listening practice list screen typed access to its header, back button, title and
 * grade text, tab strip and pager. inflate builds the view tree from the layout resource and
 * always hands it to bind. bind resolves the eight required children in a fixed order and either
 * returns a complete binding or throws on the first absent ID. Because the constructor is private,
 * a caller can only get an instance through inflate or bind, and so every field is checked as
 * non-null.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.callaria.superclass.ui.widget.CustomSlidingTabLayout;

public final class ActivityListenPracticeListBinding implements ViewBinding {
  /**
   * Root of the layout, narrowed to RelativeLayout by the cast in bind; getRoot returns this
   * object unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DefaultErrorView activityListenPracticeListErrorView;

  @NonNull
  public final RelativeLayout activityListenPracticeListHeaderView;

  @NonNull
  public final ImageView activityListenPracticeListIvBack;

  @NonNull
  public final ViewPager activityListenPracticeListPagerView;

  @NonNull
  public final CustomSlidingTabLayout activityListenPracticeListTabLayout;

  @NonNull
  public final View activityListenPracticeListTopDivider;

  @NonNull
  public final TextView activityListenPracticeListTvRightGrade;

  @NonNull
  public final TextView activityListenPracticeListTvTitle;

  private ActivityListenPracticeListBinding(@NonNull RelativeLayout rootView,
      @NonNull DefaultErrorView activityListenPracticeListErrorView,
      @NonNull RelativeLayout activityListenPracticeListHeaderView,
      @NonNull ImageView activityListenPracticeListIvBack,
      @NonNull ViewPager activityListenPracticeListPagerView,
      @NonNull CustomSlidingTabLayout activityListenPracticeListTabLayout,
      @NonNull View activityListenPracticeListTopDivider,
      @NonNull TextView activityListenPracticeListTvRightGrade,
      @NonNull TextView activityListenPracticeListTvTitle) {
    this.rootView = rootView;
    this.activityListenPracticeListErrorView = activityListenPracticeListErrorView;
    this.activityListenPracticeListHeaderView = activityListenPracticeListHeaderView;
    this.activityListenPracticeListIvBack = activityListenPracticeListIvBack;
    this.activityListenPracticeListPagerView = activityListenPracticeListPagerView;
    this.activityListenPracticeListTabLayout = activityListenPracticeListTabLayout;
    this.activityListenPracticeListTopDivider = activityListenPracticeListTopDivider;
    this.activityListenPracticeListTvRightGrade = activityListenPracticeListTvRightGrade;
    this.activityListenPracticeListTvTitle = activityListenPracticeListTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenPracticeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenPracticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflated root as the return value. Attaching is then done by hand,
    // so bind always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_listen_practice_list, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenPracticeListBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in declaration order, so when several views are missing, the exception names
    // the earliest one in this sequence.
    missingId: {
      id = R.id.activity_listen_practice_list_error_view;
      // findChildViewById searches inside rootView's children, so the root view itself is never
      // matched here. If a view with this ID has another type, the assignment throws
      // ClassCastException instead of returning null.
      DefaultErrorView activityListenPracticeListErrorView = ViewBindings.findChildViewById(rootView, id);
      if (activityListenPracticeListErrorView == null) {
        break missingId;
      }

      id = R.id.activity_listen_practice_list_header_view;
      RelativeLayout activityListenPracticeListHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (activityListenPracticeListHeaderView == null) {
        break missingId;
      }

      id = R.id.activity_listen_practice_list_iv_back;
      ImageView activityListenPracticeListIvBack = ViewBindings.findChildViewById(rootView, id);
      if (activityListenPracticeListIvBack == null) {
        break missingId;
      }

      id = R.id.activity_listen_practice_list_pager_view;
      ViewPager activityListenPracticeListPagerView = ViewBindings.findChildViewById(rootView, id);
      if (activityListenPracticeListPagerView == null) {
        break missingId;
      }

      id = R.id.activity_listen_practice_list_tabLayout;
      CustomSlidingTabLayout activityListenPracticeListTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityListenPracticeListTabLayout == null) {
        break missingId;
      }

      id = R.id.activity_listen_practice_list_top_divider;
      // Declared as plain View, so a view of any type with this ID passes the lookup.
      View activityListenPracticeListTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (activityListenPracticeListTopDivider == null) {
        break missingId;
      }

      id = R.id.activity_listen_practice_list_tv_right_grade;
      TextView activityListenPracticeListTvRightGrade = ViewBindings.findChildViewById(rootView, id);
      if (activityListenPracticeListTvRightGrade == null) {
        break missingId;
      }

      id = R.id.activity_listen_practice_list_tv_title;
      TextView activityListenPracticeListTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityListenPracticeListTvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views. The cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      return new ActivityListenPracticeListBinding((RelativeLayout) rootView,
          activityListenPracticeListErrorView, activityListenPracticeListHeaderView,
          activityListenPracticeListIvBack, activityListenPracticeListPagerView,
          activityListenPracticeListTabLayout, activityListenPracticeListTopDivider,
          activityListenPracticeListTvRightGrade, activityListenPracticeListTvTitle);
    }
    // getResourceName turns the int ID into a readable name such as
    // package:id/activity_listen_practice_list_tv_title, so the error shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
