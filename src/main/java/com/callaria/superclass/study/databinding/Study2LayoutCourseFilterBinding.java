/*
 * Binds the study2_layout_course_filter layout. inflate builds the tree from that layout and
 * passes its ConstraintLayout root to bind. bind finds ten required children by id, among them
 * three RecyclerViews, a NestedScrollView, a Group, a UiStateView and confirm and reset texts. One
 * child comes from an included layout and is exposed as its own DialogLoadingBinding rather than
 * as a view. After binding, callers use the public final fields; a child that cannot be found
 * stops binding with an exception naming its id.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.databinding.DialogLoadingBinding;

public final class Study2LayoutCourseFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeFilter;

  @NonNull
  public final UiStateView emptyView;

  @NonNull
  public final Group filterContent;

  @NonNull
  public final NestedScrollView filterData;

  /**
   * Holds a nested binding for the included loading layout, so its inner views are reached through
   * this object, not through fields of this class.
   */
  @NonNull
  public final DialogLoadingBinding includeLoading;

  @NonNull
  public final RecyclerView rvStatusFilter;

  @NonNull
  public final RecyclerView rvSubjectFilter;

  @NonNull
  public final RecyclerView rvTypeFilter;

  @NonNull
  public final TextView tvConfirmFilter;

  @NonNull
  public final TextView tvResetFilter;

  private Study2LayoutCourseFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeFilter, @NonNull UiStateView emptyView,
      @NonNull Group filterContent, @NonNull NestedScrollView filterData,
      @NonNull DialogLoadingBinding includeLoading, @NonNull RecyclerView rvStatusFilter,
      @NonNull RecyclerView rvSubjectFilter, @NonNull RecyclerView rvTypeFilter,
      @NonNull TextView tvConfirmFilter, @NonNull TextView tvResetFilter) {
    this.rootView = rootView;
    this.closeFilter = closeFilter;
    this.emptyView = emptyView;
    this.filterContent = filterContent;
    this.filterData = filterData;
    this.includeLoading = includeLoading;
    this.rvStatusFilter = rvStatusFilter;
    this.rvSubjectFilter = rvSubjectFilter;
    this.rvTypeFilter = rvTypeFilter;
    this.tvConfirmFilter = tvConfirmFilter;
    this.tvResetFilter = tvResetFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Study2LayoutCourseFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Study2LayoutCourseFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout's root; when attachToParent
    // is true the root is then added by addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.study2_layout_course_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Study2LayoutCourseFilterBinding bind(@NonNull View rootView) {
    // Leaving this block early means the view with the current id is missing.
    int id;
    // The lookups run in field order and stop at the first absent id, so for a tree missing both
    // filter_data and tv_reset_filter the message names filter_data.
    missingId: {
      id = R.id.close_filter;
      ImageView closeFilter = ViewBindings.findChildViewById(rootView, id);
      if (closeFilter == null) {
        break missingId;
      }

      id = R.id.empty_view;
      UiStateView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filter_content;
      Group filterContent = ViewBindings.findChildViewById(rootView, id);
      if (filterContent == null) {
        break missingId;
      }

      id = R.id.filter_data;
      NestedScrollView filterData = ViewBindings.findChildViewById(rootView, id);
      if (filterData == null) {
        break missingId;
      }

      id = R.id.include_loading;
      // Looked up as a plain View because only its presence is checked here; its typed inner views
      // come from the nested binding below.
      View includeLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLoading == null) {
        break missingId;
      }
      // Runs only after include_loading was found, handing that view to DialogLoadingBinding.bind
      // so the nested binding starts from the included tree rather than from this root.
      DialogLoadingBinding binding_includeLoading = DialogLoadingBinding.bind(includeLoading);

      id = R.id.rv_status_filter;
      RecyclerView rvStatusFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvStatusFilter == null) {
        break missingId;
      }

      id = R.id.rv_subject_filter;
      RecyclerView rvSubjectFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvSubjectFilter == null) {
        break missingId;
      }

      id = R.id.rv_type_filter;
      RecyclerView rvTypeFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvTypeFilter == null) {
        break missingId;
      }

      id = R.id.tv_confirm_filter;
      TextView tvConfirmFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmFilter == null) {
        break missingId;
      }

      id = R.id.tv_reset_filter;
      TextView tvResetFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvResetFilter == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups succeed; a root of another type throws a
      // ClassCastException here.
      return new Study2LayoutCourseFilterBinding((ConstraintLayout) rootView, closeFilter,
          emptyView, filterContent, filterData, binding_includeLoading, rvStatusFilter,
          rvSubjectFilter, rvTypeFilter, tvConfirmFilter, tvResetFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
