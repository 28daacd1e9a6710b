/*
 * Binds the unenrolled-result layout, a ConstraintLayout root with five required children: an
 * empty-state image, text and container, a recommendation RecyclerView and a hint text. inflate
 * creates the layout and hands its root to bind, which finds each child by id in a fixed order and
 * throws on the first one absent. The private constructor is reachable only from bind, so any
 * returned instance has all five references set.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewStratifiedExamResultUnenrolledViewBinding implements ViewBinding {
  /**
   * Set from the root bind received and cast to ConstraintLayout; getRoot returns it with that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView stratifiedResultUnenrolledViewIvEmpty;

  @NonNull
  public final LinearLayout stratifiedResultUnenrolledViewRecommendEmptyContainer;

  /**
   * Only located here; the binding sets no adapter or layout manager, so the caller must supply
   * both before any item can appear.
   */
  @NonNull
  public final RecyclerView stratifiedResultUnenrolledViewRvRecommend;

  @NonNull
  public final AppCompatTextView stratifiedResultUnenrolledViewTvEmpty;

  @NonNull
  public final AppCompatTextView stratifiedResultUnenrolledViewTvRecommendHint;

  /**
   * Private so that an instance can only come out of bind after every lookup has passed.
   */
  private ViewStratifiedExamResultUnenrolledViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView stratifiedResultUnenrolledViewIvEmpty,
      @NonNull LinearLayout stratifiedResultUnenrolledViewRecommendEmptyContainer,
      @NonNull RecyclerView stratifiedResultUnenrolledViewRvRecommend,
      @NonNull AppCompatTextView stratifiedResultUnenrolledViewTvEmpty,
      @NonNull AppCompatTextView stratifiedResultUnenrolledViewTvRecommendHint) {
    this.rootLayout = rootLayout;
    this.stratifiedResultUnenrolledViewIvEmpty = stratifiedResultUnenrolledViewIvEmpty;
    this.stratifiedResultUnenrolledViewRecommendEmptyContainer = stratifiedResultUnenrolledViewRecommendEmptyContainer;
    this.stratifiedResultUnenrolledViewRvRecommend = stratifiedResultUnenrolledViewRvRecommend;
    this.stratifiedResultUnenrolledViewTvEmpty = stratifiedResultUnenrolledViewTvEmpty;
    this.stratifiedResultUnenrolledViewTvRecommendHint = stratifiedResultUnenrolledViewTvRecommendHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewStratifiedExamResultUnenrolledViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the root then gets no layout params from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStratifiedExamResultUnenrolledViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to make the root's layout params; attaching happens in the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_stratified_exam_result_unenrolled_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStratifiedExamResultUnenrolledViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order sets which id is named on failure: if the image and the RecyclerView are both
      // absent, the message names the image.
      id = R.id.stratified_result_unenrolled_view_iv_empty;
      ImageView stratifiedResultUnenrolledViewIvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedResultUnenrolledViewIvEmpty == null) {
        break missingId;
      }

      id = R.id.stratified_result_unenrolled_view_recommend_empty_container;
      LinearLayout stratifiedResultUnenrolledViewRecommendEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedResultUnenrolledViewRecommendEmptyContainer == null) {
        break missingId;
      }

      id = R.id.stratified_result_unenrolled_view_rv_recommend;
      RecyclerView stratifiedResultUnenrolledViewRvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedResultUnenrolledViewRvRecommend == null) {
        break missingId;
      }

      id = R.id.stratified_result_unenrolled_view_tv_empty;
      AppCompatTextView stratifiedResultUnenrolledViewTvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedResultUnenrolledViewTvEmpty == null) {
        break missingId;
      }

      id = R.id.stratified_result_unenrolled_view_tv_recommend_hint;
      AppCompatTextView stratifiedResultUnenrolledViewTvRecommendHint = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedResultUnenrolledViewTvRecommendHint == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the root cast here throws
      // ClassCastException if the root is not a ConstraintLayout, even though every child was
      // found.
      return new ViewStratifiedExamResultUnenrolledViewBinding((ConstraintLayout) rootView,
          stratifiedResultUnenrolledViewIvEmpty, stratifiedResultUnenrolledViewRecommendEmptyContainer,
          stratifiedResultUnenrolledViewRvRecommend, stratifiedResultUnenrolledViewTvEmpty,
          stratifiedResultUnenrolledViewTvRecommendHint);
    }
    // id still holds the value assigned just before the failing lookup, so the message, e.g. one
    // ending in id/stratified_result_unenrolled_view_tv_empty, names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
