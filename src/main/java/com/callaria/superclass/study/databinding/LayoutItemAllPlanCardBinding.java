/*
 * Binds eleven child views of layout_item_all_plan_card, under a ConstraintLayout root, to final
 * fields: a nested ConstraintLayout, a RecyclerView, two plain Views, an AppCompatImageView and
 * six AppCompatTextViews. Both inflate overloads build the root and pass it to bind, which can
 * also take a view inflated elsewhere. bind resolves each id in field order and constructs the
 * binding only if every lookup returns a view; the first failure is reported by name in a
 * NullPointerException. The private constructor sets each field once, so the binding always
 * reflects the tree passed to bind.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class LayoutItemAllPlanCardBinding implements ViewBinding {
  /**
   * Exposed through getRoot; holds the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are reachable through it; taskListBg is the same.
   */
  @NonNull
  public final View cardTag;

  @NonNull
  public final ConstraintLayout clTableHeader;

  @NonNull
  public final AppCompatImageView ivTaskFinish;

  @NonNull
  public final RecyclerView rvTaskList;

  @NonNull
  public final View taskListBg;

  @NonNull
  public final AppCompatTextView tvCardDayDesc;

  @NonNull
  public final AppCompatTextView tvCardWeekDesc;

  /**
   * The four header text views are bound the same way, each under its own numbered id.
   */
  @NonNull
  public final AppCompatTextView tvTableHeader1;

  @NonNull
  public final AppCompatTextView tvTableHeader2;

  @NonNull
  public final AppCompatTextView tvTableHeader3;

  @NonNull
  public final AppCompatTextView tvTableHeader4;

  private LayoutItemAllPlanCardBinding(@NonNull ConstraintLayout rootView, @NonNull View cardTag,
      @NonNull ConstraintLayout clTableHeader, @NonNull AppCompatImageView ivTaskFinish,
      @NonNull RecyclerView rvTaskList, @NonNull View taskListBg,
      @NonNull AppCompatTextView tvCardDayDesc, @NonNull AppCompatTextView tvCardWeekDesc,
      @NonNull AppCompatTextView tvTableHeader1, @NonNull AppCompatTextView tvTableHeader2,
      @NonNull AppCompatTextView tvTableHeader3, @NonNull AppCompatTextView tvTableHeader4) {
    this.rootView = rootView;
    this.cardTag = cardTag;
    this.clTableHeader = clTableHeader;
    this.ivTaskFinish = ivTaskFinish;
    this.rvTaskList = rvTaskList;
    this.taskListBg = taskListBg;
    this.tvCardDayDesc = tvCardDayDesc;
    this.tvCardWeekDesc = tvCardWeekDesc;
    this.tvTableHeader1 = tvTableHeader1;
    this.tvTableHeader2 = tvTableHeader2;
    this.tvTableHeader3 = tvTableHeader3;
    this.tvTableHeader4 = tvTableHeader4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAllPlanCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, leaving the root without parent-built layout
    // params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAllPlanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root, which bind
    // needs, rather than parent.
    View root = inflater.inflate(R.layout.layout_item_all_plan_card, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAllPlanCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Eleven lookups run in the order of the fields. For example, if card_tag and cl_table_header
    // are present but iv_task_finish is not, the block exits with id equal to R.id.iv_task_finish,
    // the constructor is never reached, and the exception names that id.
    missingId: {
      id = R.id.card_tag;
      View cardTag = ViewBindings.findChildViewById(rootView, id);
      if (cardTag == null) {
        break missingId;
      }

      id = R.id.cl_table_header;
      ConstraintLayout clTableHeader = ViewBindings.findChildViewById(rootView, id);
      if (clTableHeader == null) {
        break missingId;
      }

      id = R.id.iv_task_finish;
      AppCompatImageView ivTaskFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskFinish == null) {
        break missingId;
      }

      id = R.id.rv_task_list;
      RecyclerView rvTaskList = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskList == null) {
        break missingId;
      }

      id = R.id.task_list_bg;
      View taskListBg = ViewBindings.findChildViewById(rootView, id);
      if (taskListBg == null) {
        break missingId;
      }

      // This id keeps its mixed case, so getResourceName reports it as tv_card_dayDesc if it is
      // the missing one.
      id = R.id.tv_card_dayDesc;
      AppCompatTextView tvCardDayDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDayDesc == null) {
        break missingId;
      }

      id = R.id.tv_card_weekDesc;
      AppCompatTextView tvCardWeekDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCardWeekDesc == null) {
        break missingId;
      }

      id = R.id.tv_table_header1;
      AppCompatTextView tvTableHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTableHeader1 == null) {
        break missingId;
      }

      id = R.id.tv_table_header2;
      AppCompatTextView tvTableHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTableHeader2 == null) {
        break missingId;
      }

      id = R.id.tv_table_header3;
      AppCompatTextView tvTableHeader3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTableHeader3 == null) {
        break missingId;
      }

      id = R.id.tv_table_header4;
      AppCompatTextView tvTableHeader4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTableHeader4 == null) {
        break missingId;
      }

      // Reached only with all eleven views found; a rootView that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new LayoutItemAllPlanCardBinding((ConstraintLayout) rootView, cardTag, clTableHeader,
          ivTaskFinish, rvTaskList, taskListBg, tvCardDayDesc, tvCardWeekDesc, tvTableHeader1,
          tvTableHeader2, tvTableHeader3, tvTableHeader4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
