/*
 * Wraps the inflated today-plan widget layout in one object that holds typed references to its
 * root LinearLayout, its child views and a nested binding for an included section. A caller gets
 * an instance through inflate, which builds the view tree from the layout resource, or through
 * bind, which works on a tree that already exists. Both paths end in bind, which finds every view
 * by id once and hands them to the private constructor. If any expected view is absent, bind
 * throws instead of returning a partial binding, so every field is set after construction.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.callaria.superclass.study.R;

public final class LayoutTodayPlanWidgetBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and returned by getRoot, which gives callers the
   * LinearLayout type without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the included section, built from the view found at include_extend. Its inner views
   * are reached through this object instead of by separate lookups.
   */
  @NonNull
  public final LayoutClazzListSectionExpandToggleBinding includeExtend;

  @NonNull
  public final ContentLoadingProgressBar loadingProgress;

  @NonNull
  public final LinearLayout noDataPage;

  @NonNull
  public final RecyclerView rvStageCard;

  @NonNull
  public final RecyclerView rvTaskList;

  @NonNull
  public final ViewPager2 rvWeekList;

  @NonNull
  public final ImageView stageArrow;

  @NonNull
  public final TextView tvBackToToday;

  @NonNull
  public final AppCompatTextView tvCheckAll;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final TextView tvReloadBtn;

  @NonNull
  public final View weekTableBg;

  @NonNull
  public final TextView weekTitle;

  @NonNull
  public final ConstraintLayout widgetContainer;

  @NonNull
  public final TextView widgetTitle;

  /**
   * Only bind calls this, after each argument has been found, so the fields are assigned without
   * further checks.
   */
  private LayoutTodayPlanWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutClazzListSectionExpandToggleBinding includeExtend,
      @NonNull ContentLoadingProgressBar loadingProgress, @NonNull LinearLayout noDataPage,
      @NonNull RecyclerView rvStageCard, @NonNull RecyclerView rvTaskList,
      @NonNull ViewPager2 rvWeekList, @NonNull ImageView stageArrow,
      @NonNull TextView tvBackToToday, @NonNull AppCompatTextView tvCheckAll,
      @NonNull AppCompatTextView tvHint, @NonNull TextView tvReloadBtn, @NonNull View weekTableBg,
      @NonNull TextView weekTitle, @NonNull ConstraintLayout widgetContainer,
      @NonNull TextView widgetTitle) {
    this.rootView = rootView;
    this.includeExtend = includeExtend;
    this.loadingProgress = loadingProgress;
    this.noDataPage = noDataPage;
    this.rvStageCard = rvStageCard;
    this.rvTaskList = rvTaskList;
    this.rvWeekList = rvWeekList;
    this.stageArrow = stageArrow;
    this.tvBackToToday = tvBackToToday;
    this.tvCheckAll = tvCheckAll;
    this.tvHint = tvHint;
    this.tvReloadBtn = tvReloadBtn;
    this.weekTableBg = weekTableBg;
    this.weekTitle = weekTitle;
    this.widgetContainer = widgetContainer;
    this.widgetTitle = widgetTitle;
  }

  /**
   * Returns the same view that bind received as its root, which is the view a caller attaches to a
   * container or uses as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. Without a parent, the root's layout attributes
   * produce no layout params, so the caller supplies them when adding the view.
   */
  @NonNull
  public static LayoutTodayPlanWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTodayPlanWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that match the parent's
    // type. The call still returns the new root rather than parent; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.layout_today_plan_widget, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent. With a null
      // parent this call throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Looks up each required id below rootView in a fixed order. The generic lookup casts each
   * result to the declared type, so a view of another class under a matching id fails with
   * ClassCastException at the assignment.
   */
  @NonNull
  public static LayoutTodayPlanWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.include_extend;
      View includeExtend = ViewBindings.findChildViewById(rootView, id);
      if (includeExtend == null) {
        break missingId;
      }
      // The included view is wrapped straight away, before the later lookups. Any exception from
      // that nested bind escapes before the remaining ids are checked.
      LayoutClazzListSectionExpandToggleBinding binding_includeExtend = LayoutClazzListSectionExpandToggleBinding.bind(includeExtend);

      id = R.id.loading_progress;
      ContentLoadingProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.no_data_page;
      LinearLayout noDataPage = ViewBindings.findChildViewById(rootView, id);
      if (noDataPage == null) {
        break missingId;
      }

      id = R.id.rv_stage_card;
      RecyclerView rvStageCard = ViewBindings.findChildViewById(rootView, id);
      if (rvStageCard == null) {
        break missingId;
      }

      id = R.id.rv_task_list;
      RecyclerView rvTaskList = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskList == null) {
        break missingId;
      }

      id = R.id.rv_week_list;
      ViewPager2 rvWeekList = ViewBindings.findChildViewById(rootView, id);
      if (rvWeekList == null) {
        break missingId;
      }

      id = R.id.stage_arrow;
      ImageView stageArrow = ViewBindings.findChildViewById(rootView, id);
      if (stageArrow == null) {
        break missingId;
      }

      id = R.id.tv_back_to_today;
      TextView tvBackToToday = ViewBindings.findChildViewById(rootView, id);
      if (tvBackToToday == null) {
        break missingId;
      }

      id = R.id.tv_check_all;
      AppCompatTextView tvCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckAll == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_reload_btn;
      TextView tvReloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvReloadBtn == null) {
        break missingId;
      }

      id = R.id.week_table_bg;
      View weekTableBg = ViewBindings.findChildViewById(rootView, id);
      if (weekTableBg == null) {
        break missingId;
      }

      id = R.id.week_title;
      TextView weekTitle = ViewBindings.findChildViewById(rootView, id);
      if (weekTitle == null) {
        break missingId;
      }

      id = R.id.widget_container;
      ConstraintLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      id = R.id.widget_title;
      TextView widgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other view passed to bind
      // fails here with ClassCastException, after all lookups have succeeded.
      return new LayoutTodayPlanWidgetBinding((LinearLayout) rootView, binding_includeExtend,
          loadingProgress, noDataPage, rvStageCard, rvTaskList, rvWeekList, stageArrow,
          tvBackToToday, tvCheckAll, tvHint, tvReloadBtn, weekTableBg, weekTitle, widgetContainer,
          widgetTitle);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    // getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps every field free of nulls, and the message names the missing id. For
    // example, if rv_task_list is absent, that name is reported and the lookups after it are never
    // run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
