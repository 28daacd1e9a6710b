/*
 * Inflates or binds the activity_all_plan layout and exposes its nine child views as typed,
 * non-null public fields next to the ConstraintLayout root. Both inflate overloads hand the
 * inflated view to bind. bind looks up each id below the root in a fixed order and calls the
 * private constructor only once every view has been found, so a returned binding never holds a
 * null field. A missing view makes bind throw NullPointerException naming that id, and a view of
 * the wrong class throws ClassCastException.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.allplan.view.PlanCompletionView;
import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.gtui.widget.nav.GTUINavView;
import com.callaria.superclass.study.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityAllPlanBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It stays private and is handed out only through getRoot, typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUINavView courseAppBar;

  @NonNull
  public final LinearLayout courseBookLl;

  @NonNull
  public final ImageView ivNavIcon;

  @NonNull
  public final LinearLayout navRight;

  @NonNull
  public final SmartRefreshLayout refreshLayoutAllPlan;

  @NonNull
  public final RecyclerView rvAllPlan;

  @NonNull
  public final UiStateView stateView;

  @NonNull
  public final TextView tvNavText;

  @NonNull
  public final PlanCompletionView viewPlanCompletion;

  /**
   * Private, so instances come only from bind after all lookups have passed; the constructor
   * itself checks nothing.
   */
  private ActivityAllPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUINavView courseAppBar, @NonNull LinearLayout courseBookLl,
      @NonNull ImageView ivNavIcon, @NonNull LinearLayout navRight,
      @NonNull SmartRefreshLayout refreshLayoutAllPlan, @NonNull RecyclerView rvAllPlan,
      @NonNull UiStateView stateView, @NonNull TextView tvNavText,
      @NonNull PlanCompletionView viewPlanCompletion) {
    this.rootView = rootView;
    this.courseAppBar = courseAppBar;
    this.courseBookLl = courseBookLl;
    this.ivNavIcon = ivNavIcon;
    this.navRight = navRight;
    this.refreshLayoutAllPlan = refreshLayoutAllPlan;
    this.rvAllPlan = rvAllPlan;
    this.stateView = stateView;
    this.tvNavText = tvNavText;
    this.viewPlanCompletion = viewPlanCompletion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the inflater has no parent from
    // which to build the root's LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching because with true LayoutInflater would return the parent
    // rather than the layout root, and bind would then work on the parent. The parent still lets
    // the inflater create LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_all_plan, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllPlanBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup and leaves the block on null, so on early exit id holds
    // the first missing view in this order. For example, with both rv_all_plan and tv_nav_text
    // absent, rv_all_plan is the one reported.
    missingId: {
      id = R.id.course_app_bar;
      // findChildViewById searches below the root, not the root itself. Storing its result in this
      // type throws ClassCastException if the view under that id is of another class.
      GTUINavView courseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (courseAppBar == null) {
        break missingId;
      }

      id = R.id.course_book_ll;
      LinearLayout courseBookLl = ViewBindings.findChildViewById(rootView, id);
      if (courseBookLl == null) {
        break missingId;
      }

      id = R.id.iv_nav_icon;
      ImageView ivNavIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNavIcon == null) {
        break missingId;
      }

      id = R.id.nav_right;
      LinearLayout navRight = ViewBindings.findChildViewById(rootView, id);
      if (navRight == null) {
        break missingId;
      }

      id = R.id.refresh_layout_all_plan;
      SmartRefreshLayout refreshLayoutAllPlan = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutAllPlan == null) {
        break missingId;
      }

      id = R.id.rv_all_plan;
      RecyclerView rvAllPlan = ViewBindings.findChildViewById(rootView, id);
      if (rvAllPlan == null) {
        break missingId;
      }

      id = R.id.state_view;
      UiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_nav_text;
      TextView tvNavText = ViewBindings.findChildViewById(rootView, id);
      if (tvNavText == null) {
        break missingId;
      }

      id = R.id.view_plan_completion;
      PlanCompletionView viewPlanCompletion = ViewBindings.findChildViewById(rootView, id);
      if (viewPlanCompletion == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast fails if the layout root is not a
      // ConstraintLayout.
      return new ActivityAllPlanBinding((ConstraintLayout) rootView, courseAppBar, courseBookLl,
          ivNavIcon, navRight, refreshLayoutAllPlan, rvAllPlan, stateView, tvNavText,
          viewPlanCompletion);
    }
    // Turns the failing int id into its package:type/name text, such as one ending in
    // id/state_view, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
