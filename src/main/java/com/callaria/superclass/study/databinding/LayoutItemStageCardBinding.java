/*
 * Binds the stage-card item layout to typed references: its root ConstraintLayout, a line view and
 * a TodayPlanStageCard. Callers either inflate the layout through an inflate overload, which ends
 * in bind, or hand an already inflated view to bind. bind looks up each required child by id in a
 * fixed order and throws on the first one it cannot find, so a binding object only ever exists
 * with every field non-null.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.newhomepage.view.plan.TodayPlanStageCard;
import com.callaria.superclass.study.R;

public final class LayoutItemStageCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View stageCardLine;

  @NonNull
  public final TodayPlanStageCard viewTodayPlanStageCard;

  private LayoutItemStageCardBinding(@NonNull ConstraintLayout rootView, @NonNull View stageCardLine,
      @NonNull TodayPlanStageCard viewTodayPlanStageCard) {
    this.rootView = rootView;
    this.stageCardLine = stageCardLine;
    this.viewTodayPlanStageCard = viewTodayPlanStageCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemStageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemStageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent without adding the view; adding is done below only on request, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_stage_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemStageCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that was not found; if
    // the line exists but the card does not, the message names view_today_plan_stage_card.
    missingId: {
      id = R.id.stage_card_line;
      View stageCardLine = ViewBindings.findChildViewById(rootView, id);
      if (stageCardLine == null) {
        break missingId;
      }

      id = R.id.view_today_plan_stage_card;
      TodayPlanStageCard viewTodayPlanStageCard = ViewBindings.findChildViewById(rootView, id);
      if (viewTodayPlanStageCard == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new LayoutItemStageCardBinding((ConstraintLayout) rootView, stageCardLine,
          viewTodayPlanStageCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
