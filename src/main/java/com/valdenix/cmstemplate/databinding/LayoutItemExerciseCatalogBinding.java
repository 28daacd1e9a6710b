/*
 * Maps the exercise catalog item layout, a ConstraintLayout root, to thirteen typed child fields
 * used to show a catalog row. The caller gets an instance from inflate, which creates the tree
 * from the layout resource and optionally attaches it, or from bind, which works on an already
 * inflated view. Binding only succeeds when every child is present, which lets every field be
 * declared non-null. A missing child ends binding with a NullPointerException that carries the
 * missing view's resource name.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.ExercisePromotionProgress;

public final class LayoutItemExerciseCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast; bind
   * matches it by id alone, whatever its actual class.
   */
  @NonNull
  public final View expandable;

  @NonNull
  public final AppCompatImageView ivExpandable;

  @NonNull
  public final AppCompatImageView ivOpenExercise;

  @NonNull
  public final AppCompatTextView knowledgeTv;

  @NonNull
  public final Space leadingSpace;

  /**
   * A ConstraintLayout found below the root, separate from rootView, which is what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout normalCatalogItem;

  /**
   * Uses the app's own ExercisePromotionProgress view type, so the layout must declare this id
   * with that class or a subclass for the assignment in bind to hold.
   */
  @NonNull
  public final ExercisePromotionProgress promotionProgress;

  @NonNull
  public final AppCompatTextView tvCatalogTitle;

  @NonNull
  public final AppCompatTextView tvContinueFlag;

  @NonNull
  public final AppCompatTextView tvCorrectPercent;

  @NonNull
  public final AppCompatTextView tvExerciseProgress;

  @NonNull
  public final AppCompatTextView tvPromotionDesc;

  /**
   * Private, so the only way to get an instance is through bind, which passes in only references
   * it has already checked for null.
   */
  private LayoutItemExerciseCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull View expandable, @NonNull AppCompatImageView ivExpandable,
      @NonNull AppCompatImageView ivOpenExercise, @NonNull AppCompatTextView knowledgeTv,
      @NonNull Space leadingSpace, @NonNull ConstraintLayout normalCatalogItem,
      @NonNull ExercisePromotionProgress promotionProgress,
      @NonNull AppCompatTextView tvCatalogTitle, @NonNull AppCompatTextView tvContinueFlag,
      @NonNull AppCompatTextView tvCorrectPercent, @NonNull AppCompatTextView tvExerciseProgress,
      @NonNull AppCompatTextView tvPromotionDesc) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.expandable = expandable;
    this.ivExpandable = ivExpandable;
    this.ivOpenExercise = ivOpenExercise;
    this.knowledgeTv = knowledgeTv;
    this.leadingSpace = leadingSpace;
    this.normalCatalogItem = normalCatalogItem;
    this.promotionProgress = promotionProgress;
    this.tvCatalogTitle = tvCatalogTitle;
    this.tvContinueFlag = tvContinueFlag;
    this.tvCorrectPercent = tvCorrectPercent;
    this.tvExerciseProgress = tvExerciseProgress;
    this.tvPromotionDesc = tvPromotionDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemExerciseCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent is used to resolve layout params, and the caller is responsible for
    // adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemExerciseCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from its attributes. The view is then added, if requested, as a separate step.
    View root = inflater.inflate(R.layout.layout_item_exercise_catalog, parent, false);
    // Calling with attachToParent true and a null parent throws from addView, so callers must
    // supply a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemExerciseCatalogBinding bind(@NonNull View rootView) {
    int id;
    // The thirteen lookups run in a fixed order, from bottom_space to tv_promotion_desc. Because
    // id is overwritten before each search, the exception reports the earliest missing view in
    // that order. For example, if knowledge_tv and tv_title are both absent, only knowledge_tv is
    // named.
    missingId: {
      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.expandable;
      View expandable = ViewBindings.findChildViewById(rootView, id);
      if (expandable == null) {
        break missingId;
      }

      id = R.id.iv_expandable;
      AppCompatImageView ivExpandable = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandable == null) {
        break missingId;
      }

      id = R.id.iv_open_exercise;
      AppCompatImageView ivOpenExercise = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenExercise == null) {
        break missingId;
      }

      id = R.id.knowledge_tv;
      AppCompatTextView knowledgeTv = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeTv == null) {
        break missingId;
      }

      id = R.id.leading_space;
      Space leadingSpace = ViewBindings.findChildViewById(rootView, id);
      if (leadingSpace == null) {
        break missingId;
      }

      id = R.id.normal_catalog_item;
      ConstraintLayout normalCatalogItem = ViewBindings.findChildViewById(rootView, id);
      if (normalCatalogItem == null) {
        break missingId;
      }

      id = R.id.promotion_progress;
      ExercisePromotionProgress promotionProgress = ViewBindings.findChildViewById(rootView, id);
      if (promotionProgress == null) {
        break missingId;
      }

      id = R.id.tv_catalog_title;
      AppCompatTextView tvCatalogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogTitle == null) {
        break missingId;
      }

      id = R.id.tv_continue_flag;
      AppCompatTextView tvContinueFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueFlag == null) {
        break missingId;
      }

      id = R.id.tv_correct_percent;
      AppCompatTextView tvCorrectPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectPercent == null) {
        break missingId;
      }

      id = R.id.tv_exercise_progress;
      AppCompatTextView tvExerciseProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseProgress == null) {
        break missingId;
      }

      id = R.id.tv_promotion_desc;
      AppCompatTextView tvPromotionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionDesc == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a ConstraintLayout; otherwise this line
      // throws ClassCastException, not the missing-view error.
      return new LayoutItemExerciseCatalogBinding((ConstraintLayout) rootView, bottomSpace,
          expandable, ivExpandable, ivOpenExercise, knowledgeTv, leadingSpace, normalCatalogItem,
          promotionProgress, tvCatalogTitle, tvContinueFlag, tvCorrectPercent, tvExerciseProgress,
          tvPromotionDesc);
    }
    // Reached only through a break, when id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
