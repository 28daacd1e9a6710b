/*
 * Binds a layout whose views are added straight into a parent supplied by the caller. It keeps
 * typed references to an empty-state image and text, two LinearLayout containers, a RecyclerView
 * and two text views. Here inflate attaches the inflated views to parent and then binds against
 * parent itself, so getRoot returns the caller's container. bind looks up each id under the given
 * root and throws if any is absent, so every field is set once the binding is built.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class LayoutTodayRecommendBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind was given. No cast is applied, so
   * any View type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llEmptyContainer;

  @NonNull
  public final LinearLayout llTodayRecommendRvContainer;

  @NonNull
  public final RecyclerView rvTodayRecommend;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final AppCompatTextView tvMore;

  @NonNull
  public final TextView tvTitle;

  private LayoutTodayRecommendBinding(@NonNull View rootView, @NonNull ImageView ivEmpty,
      @NonNull LinearLayout llEmptyContainer, @NonNull LinearLayout llTodayRecommendRvContainer,
      @NonNull RecyclerView rvTodayRecommend, @NonNull TextView tvEmpty,
      @NonNull AppCompatTextView tvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.llEmptyContainer = llEmptyContainer;
    this.llTodayRecommendRvContainer = llTodayRecommendRvContainer;
    this.rvTodayRecommend = rvTodayRecommend;
    this.tvEmpty = tvEmpty;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this form exists, and the inflated views are always attached to parent.
   */
  @NonNull
  public static LayoutTodayRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check is needed because @NonNull is not enforced at run time. A null parent
    // fails with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent, so its return
    // value is not kept.
    inflater.inflate(R.layout.layout_today_recommend, parent);
    // Lookups search everything under parent, including views that were there before this call. If
    // parent already holds a view with one of these ids, the first one found is bound.
    return bind(parent);
  }

  /**
   * Checks the ids in declaration order; the first missing one ends the block and is reported.
   */
  @NonNull
  public static LayoutTodayRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_empty_container;
      LinearLayout llEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyContainer == null) {
        break missingId;
      }

      id = R.id.ll_today_recommend_rv_container;
      LinearLayout llTodayRecommendRvContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTodayRecommendRvContainer == null) {
        break missingId;
      }

      id = R.id.rv_today_recommend;
      RecyclerView rvTodayRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvTodayRecommend == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_more;
      AppCompatTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed without a cast, which matches the field's View type.
      return new LayoutTodayRecommendBinding(rootView, ivEmpty, llEmptyContainer,
          llTodayRecommendRvContainer, rvTodayRecommend, tvEmpty, tvMore, tvTitle);
    }
    // Only the first failed lookup is named. If both iv_empty and tv_title are absent, only
    // iv_empty appears, because the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
