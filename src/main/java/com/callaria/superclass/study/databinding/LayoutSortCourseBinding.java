/*
 * Binds the course-sort layout to typed references for its root ConstraintLayout, two Space views,
 * three AppCompatTextViews and a plain View. The inflate overloads inflate the layout and call
 * bind, which can also take a view inflated elsewhere. bind resolves the six children in a fixed
 * order and builds the binding only if all exist. The first missing id becomes a
 * NullPointerException carrying its resource name, so no binding with a null field can exist.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class LayoutSortCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final AppCompatTextView comprehensiveSortItem;

  @NonNull
  public final View dialogScope;

  @NonNull
  public final AppCompatTextView lastLearnedItem;

  @NonNull
  public final AppCompatTextView lastOrderedItem;

  @NonNull
  public final Space topSpace;

  private LayoutSortCourseBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottomSpace,
      @NonNull AppCompatTextView comprehensiveSortItem, @NonNull View dialogScope,
      @NonNull AppCompatTextView lastLearnedItem, @NonNull AppCompatTextView lastOrderedItem,
      @NonNull Space topSpace) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.comprehensiveSortItem = comprehensiveSortItem;
    this.dialogScope = dialogScope;
    this.lastLearnedItem = lastLearnedItem;
    this.lastOrderedItem = lastOrderedItem;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSortCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSortCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, a non-null parent only shapes the layout params; attaching is
    // done by the addView below.
    View root = inflater.inflate(R.layout.layout_sort_course, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSortCourseBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the first child that was not found.
    int id;
    // The success path returns from inside this block; breaking out of it always leads to the
    // throw.
    missingId: {
      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.comprehensive_sort_item;
      AppCompatTextView comprehensiveSortItem = ViewBindings.findChildViewById(rootView, id);
      if (comprehensiveSortItem == null) {
        break missingId;
      }

      id = R.id.dialog_scope;
      View dialogScope = ViewBindings.findChildViewById(rootView, id);
      if (dialogScope == null) {
        break missingId;
      }

      id = R.id.last_learned_item;
      AppCompatTextView lastLearnedItem = ViewBindings.findChildViewById(rootView, id);
      if (lastLearnedItem == null) {
        break missingId;
      }

      id = R.id.last_ordered_item;
      AppCompatTextView lastOrderedItem = ViewBindings.findChildViewById(rootView, id);
      if (lastOrderedItem == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new LayoutSortCourseBinding((ConstraintLayout) rootView, bottomSpace,
          comprehensiveSortItem, dialogScope, lastLearnedItem, lastOrderedItem, topSpace);
    }
    // With bottom_space present but comprehensive_sort_item absent, id still holds
    // comprehensive_sort_item, and the message carries its full name in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
