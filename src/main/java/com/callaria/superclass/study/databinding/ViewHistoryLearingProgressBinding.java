/*
 * Holds references to the close icon, top container, history list, top spacer, empty-history text
 * and title of the history-learning-progress layout. inflate requires a parent, adds the layout to
 * it and binds that parent. bind can also be called on any view that already contains these
 * children. bind looks the six children up in a fixed order and builds the binding only when every
 * one is found. The first absent id stops it with a NullPointerException naming that id's
 * resource.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class ViewHistoryLearingProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llTopContainer;

  @NonNull
  public final RecyclerView rvHistoryLearning;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final AppCompatTextView tvNoHistoryData;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ViewHistoryLearingProgressBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llTopContainer,
      @NonNull RecyclerView rvHistoryLearning, @NonNull Space spaceTop,
      @NonNull AppCompatTextView tvNoHistoryData, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llTopContainer = llTopContainer;
    this.rvHistoryLearning = rvHistoryLearning;
    this.spaceTop = spaceTop;
    this.tvNoHistoryData = tvNoHistoryData;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHistoryLearingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with a NullPointerException naming the argument, before any
    // inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate adds the layout to parent. Its return value is ignored, and the
    // lookups below run against parent.
    inflater.inflate(R.layout.view_history_learing_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHistoryLearingProgressBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported below.
    int id;
    // Any failed lookup jumps out of this labelled block with id still holding the failing
    // resource. Reaching the return inside means all six views were found.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_top_container;
      LinearLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = R.id.rv_history_learning;
      RecyclerView rvHistoryLearning = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryLearning == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tv_no_history_data;
      AppCompatTextView tvNoHistoryData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoHistoryData == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewHistoryLearingProgressBinding(rootView, ivClose, llTopContainer,
          rvHistoryLearning, spaceTop, tvNoHistoryData, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing title gives a message ending in the tv_title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
