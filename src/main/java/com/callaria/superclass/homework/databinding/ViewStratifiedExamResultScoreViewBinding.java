/*
 * Binds the score header layout, whose root is a ConstraintLayout, to eight required child views
 * plus the root itself. inflate builds the layout and passes its root to bind; bind casts the root
 * first, then looks up each child id in a fixed order and throws naming the first one missing. The
 * root is held twice, as the private rootLayout returned by getRoot and as the public
 * constraintLayoutContainer, and both point to one object. Only bind calls the private
 * constructor, so every public field is non-null in any instance a caller gets.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewStratifiedExamResultScoreViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Not a separate child: bind fills it from the root itself, so it is the same instance getRoot
   * returns and changes through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutContainer;

  @NonNull
  public final View stratifiedResultHeadViewDashLine;

  /**
   * The view at this id must be an AppCompatImageView or subclass; otherwise the typed assignment
   * in bind throws ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final AppCompatImageView stratifiedResultHeadViewIvUnderline;

  @NonNull
  public final LinearLayout stratifiedResultHeadViewLlSplit;

  /**
   * Same rule as the other typed fields: the view created at this id must be an AppCompatTextView
   * or subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView stratifiedResultHeadViewTvLookRule;

  @NonNull
  public final AppCompatTextView stratifiedResultHeadViewTvPass;

  @NonNull
  public final AppCompatTextView stratifiedResultHeadViewTvRecommendDifficulty;

  @NonNull
  public final AppCompatTextView stratifiedResultHeadViewTvScore;

  @NonNull
  public final AppCompatTextView stratifiedResultHeadViewTvScoreUnit;

  /**
   * Private, so the null checks in bind are the only way in; it stores the references it is given
   * and does nothing else.
   */
  private ViewStratifiedExamResultScoreViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout constraintLayoutContainer,
      @NonNull View stratifiedResultHeadViewDashLine,
      @NonNull AppCompatImageView stratifiedResultHeadViewIvUnderline,
      @NonNull LinearLayout stratifiedResultHeadViewLlSplit,
      @NonNull AppCompatTextView stratifiedResultHeadViewTvLookRule,
      @NonNull AppCompatTextView stratifiedResultHeadViewTvPass,
      @NonNull AppCompatTextView stratifiedResultHeadViewTvRecommendDifficulty,
      @NonNull AppCompatTextView stratifiedResultHeadViewTvScore,
      @NonNull AppCompatTextView stratifiedResultHeadViewTvScoreUnit) {
    this.rootLayout = rootLayout;
    this.constraintLayoutContainer = constraintLayoutContainer;
    this.stratifiedResultHeadViewDashLine = stratifiedResultHeadViewDashLine;
    this.stratifiedResultHeadViewIvUnderline = stratifiedResultHeadViewIvUnderline;
    this.stratifiedResultHeadViewLlSplit = stratifiedResultHeadViewLlSplit;
    this.stratifiedResultHeadViewTvLookRule = stratifiedResultHeadViewTvLookRule;
    this.stratifiedResultHeadViewTvPass = stratifiedResultHeadViewTvPass;
    this.stratifiedResultHeadViewTvRecommendDifficulty = stratifiedResultHeadViewTvRecommendDifficulty;
    this.stratifiedResultHeadViewTvScore = stratifiedResultHeadViewTvScore;
    this.stratifiedResultHeadViewTvScoreUnit = stratifiedResultHeadViewTvScoreUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewStratifiedExamResultScoreViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStratifiedExamResultScoreViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attachToParent decides the addView below, which
    // throws NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.view_stratified_exam_result_score_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStratifiedExamResultScoreViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup: a root that is not a ConstraintLayout throws
      // ClassCastException at once, and no missing-id message is ever built.
      ConstraintLayout constraintLayoutContainer = (ConstraintLayout) rootView;

      // Eight lookups follow in this order; the first null leaves the block, so with both the
      // underline and the score text absent only the underline's id is reported.
      id = R.id.stratified_result_head_view_dash_line;
      View stratifiedResultHeadViewDashLine = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedResultHeadViewDashLine == null) {
        break missingId;
      }

      id = R.id.stratified_result_head_view_iv_underline;
      AppCompatImageView stratifiedResultHeadViewIvUnderline = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedResultHeadViewIvUnderline == null) {
        break missingId;
      }

      id = R.id.stratified_result_head_view_ll_split;
      LinearLayout stratifiedResultHeadViewLlSplit = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedResultHeadViewLlSplit == null) {
        break missingId;
      }

      id = R.id.stratified_result_head_view_tv_look_rule;
      AppCompatTextView stratifiedResultHeadViewTvLookRule = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedResultHeadViewTvLookRule == null) {
        break missingId;
      }

      id = R.id.stratified_result_head_view_tv_pass;
      AppCompatTextView stratifiedResultHeadViewTvPass = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedResultHeadViewTvPass == null) {
        break missingId;
      }

      id = R.id.stratified_result_head_view_tv_recommend_difficulty;
      AppCompatTextView stratifiedResultHeadViewTvRecommendDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedResultHeadViewTvRecommendDifficulty == null) {
        break missingId;
      }

      id = R.id.stratified_result_head_view_tv_score;
      AppCompatTextView stratifiedResultHeadViewTvScore = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedResultHeadViewTvScore == null) {
        break missingId;
      }

      id = R.id.stratified_result_head_view_tv_score_unit;
      AppCompatTextView stratifiedResultHeadViewTvScoreUnit = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedResultHeadViewTvScoreUnit == null) {
        break missingId;
      }

      // Casting the root again always succeeds because the cast above already passed, so the first
      // two constructor arguments are the same object.
      return new ViewStratifiedExamResultScoreViewBinding((ConstraintLayout) rootView,
          constraintLayoutContainer, stratifiedResultHeadViewDashLine,
          stratifiedResultHeadViewIvUnderline, stratifiedResultHeadViewLlSplit,
          stratifiedResultHeadViewTvLookRule, stratifiedResultHeadViewTvPass,
          stratifiedResultHeadViewTvRecommendDifficulty, stratifiedResultHeadViewTvScore,
          stratifiedResultHeadViewTvScoreUnit);
    }
    // Only reached through a break, when id holds the absent view's id, e.g. a name ending in
    // id/stratified_result_head_view_tv_score_unit if that text view alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
