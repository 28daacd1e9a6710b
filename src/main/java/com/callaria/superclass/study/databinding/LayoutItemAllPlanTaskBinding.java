/*
 * Holds typed references to the four ID-bearing child views of the layout_item_all_plan_task
 * layout, whose root is a ConstraintLayout. Each inflate overload builds the tree and passes its
 * root to bind. bind looks up every child by ID and either returns a binding holding all of them
 * or throws for the first one absent, so a binding never carries a null field.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.allplan.view.StudyAllPlanTaskDetailItem;
import com.callaria.superclass.study.R;

public final class LayoutItemAllPlanTaskBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return that narrower type; bind casts the root to
   * fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StudyAllPlanTaskDetailItem itemTag1;

  @NonNull
  public final StudyAllPlanTaskDetailItem itemTag2;

  @NonNull
  public final StudyAllPlanTaskDetailItem itemTag3;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutItemAllPlanTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull StudyAllPlanTaskDetailItem itemTag1, @NonNull StudyAllPlanTaskDetailItem itemTag2,
      @NonNull StudyAllPlanTaskDetailItem itemTag3, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.itemTag1 = itemTag1;
    this.itemTag2 = itemTag2;
    this.itemTag3 = itemTag3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAllPlanTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout params are dropped and nothing is attached; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAllPlanTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout params and the inflated root is
    // what bind gets; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.layout_item_all_plan_task, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAllPlanTaskBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // When a break jumps out, id keeps the value last assigned, so if item_tag2 is missing the
    // message names item_tag2 and item_tag3 and tv_title are never searched.
    missingId: {
      id = R.id.item_tag1;
      StudyAllPlanTaskDetailItem itemTag1 = ViewBindings.findChildViewById(rootView, id);
      if (itemTag1 == null) {
        break missingId;
      }

      id = R.id.item_tag2;
      StudyAllPlanTaskDetailItem itemTag2 = ViewBindings.findChildViewById(rootView, id);
      if (itemTag2 == null) {
        break missingId;
      }

      id = R.id.item_tag3;
      StudyAllPlanTaskDetailItem itemTag3 = ViewBindings.findChildViewById(rootView, id);
      if (itemTag3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when all four
      // children were found.
      return new LayoutItemAllPlanTaskBinding((ConstraintLayout) rootView, itemTag1, itemTag2,
          itemTag3, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
