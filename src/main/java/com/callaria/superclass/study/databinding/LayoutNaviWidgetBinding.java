/*
 * Binds the navigation widget layout to typed references for its root RelativeLayout, three
 * ImageViews, an AppCompatImageView, a GTUITabsView and a TextView. Both inflate overloads inflate
 * the layout and pass the result to bind, which can also take a view inflated elsewhere. bind
 * checks the six children one after another and builds the binding only when all are found, so
 * callers never get a partly filled binding.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.tabs.GTUITabsView;
import com.callaria.superclass.study.R;

public final class LayoutNaviWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView courseCalendar;

  @NonNull
  public final ImageView courseMore;

  @NonNull
  public final ImageView courseWrongBook;

  @NonNull
  public final AppCompatImageView ivCategoryRight;

  @NonNull
  public final GTUITabsView tabLayoutBigWithNav;

  @NonNull
  public final TextView tvRemindSummary;

  private LayoutNaviWidgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView courseCalendar,
      @NonNull ImageView courseMore, @NonNull ImageView courseWrongBook,
      @NonNull AppCompatImageView ivCategoryRight, @NonNull GTUITabsView tabLayoutBigWithNav,
      @NonNull TextView tvRemindSummary) {
    this.rootView = rootView;
    this.courseCalendar = courseCalendar;
    this.courseMore = courseMore;
    this.courseWrongBook = courseWrongBook;
    this.ivCategoryRight = ivCategoryRight;
    this.tabLayoutBigWithNav = tabLayoutBigWithNav;
    this.tvRemindSummary = tvRemindSummary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNaviWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNaviWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build layout params while attachToRoot is false; the explicit addView
    // below is the only attach step.
    View root = inflater.inflate(R.layout.layout_navi_widget, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNaviWidgetBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it identifies the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.course_calendar;
      ImageView courseCalendar = ViewBindings.findChildViewById(rootView, id);
      if (courseCalendar == null) {
        break missingId;
      }

      id = R.id.course_more;
      ImageView courseMore = ViewBindings.findChildViewById(rootView, id);
      if (courseMore == null) {
        break missingId;
      }

      id = R.id.course_wrong_book;
      ImageView courseWrongBook = ViewBindings.findChildViewById(rootView, id);
      if (courseWrongBook == null) {
        break missingId;
      }

      id = R.id.iv_category_right;
      AppCompatImageView ivCategoryRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryRight == null) {
        break missingId;
      }

      id = R.id.tab_layout_big_with_nav;
      // The generic result is cast to the variable's type, so a view of another class under this
      // id throws ClassCastException rather than breaking out.
      GTUITabsView tabLayoutBigWithNav = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutBigWithNav == null) {
        break missingId;
      }

      id = R.id.tv_remind_summary;
      TextView tvRemindSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindSummary == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout.
      return new LayoutNaviWidgetBinding((RelativeLayout) rootView, courseCalendar, courseMore,
          courseWrongBook, ivCategoryRight, tabLayoutBigWithNav, tvRemindSummary);
    }
    // If course_calendar is present but course_more is absent, id still holds course_more, and its
    // full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
