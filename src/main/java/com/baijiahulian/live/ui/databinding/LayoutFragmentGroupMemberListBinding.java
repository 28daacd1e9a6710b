/*
 * Holds typed references to the group member list layout: a ConstraintLayout root containing a
 * RecyclerView, three TextViews and a nested ConstraintLayout. Both inflate overloads create a
 * fresh root from the layout and pass it to bind. bind resolves each required child by ID and
 * builds the binding only if all five are present. The one-argument overload uses no parent and no
 * attachment.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutFragmentGroupMemberListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llManagerBottom;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvCancelMuteAll;

  @NonNull
  public final TextView tvMuteAll;

  @NonNull
  public final TextView tvTotalCount;

  private LayoutFragmentGroupMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llManagerBottom, @NonNull RecyclerView rvList,
      @NonNull TextView tvCancelMuteAll, @NonNull TextView tvMuteAll, @NonNull TextView tvTotalCount) {
    this.rootView = rootView;
    this.llManagerBottom = llManagerBottom;
    this.rvList = rvList;
    this.tvCancelMuteAll = tvCancelMuteAll;
    this.tvMuteAll = tvMuteAll;
    this.tvTotalCount = tvTotalCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot means the inflater uses a non-null parent only to build the
    // root's layout params. Attachment is done separately below, so the bound view is always the
    // new root rather than parent.
    View root = inflater.inflate(R.layout.layout_fragment_group_member_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentGroupMemberListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id always holds the ID being searched, so after a break it names the child that was not
    // found. For example, when rv_list is absent the exception reports rv_list, and the three
    // TextViews are never looked up.
    missingId: {
      id = R.id.ll_manager_bottom;
      ConstraintLayout llManagerBottom = ViewBindings.findChildViewById(rootView, id);
      if (llManagerBottom == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_cancel_mute_all;
      TextView tvCancelMuteAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelMuteAll == null) {
        break missingId;
      }

      id = R.id.tv_mute_all;
      TextView tvMuteAll = ViewBindings.findChildViewById(rootView, id);
      if (tvMuteAll == null) {
        break missingId;
      }

      id = R.id.tv_total_count;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout. A view of another type can pass every
      // lookup and still fail here with a ClassCastException.
      return new LayoutFragmentGroupMemberListBinding((ConstraintLayout) rootView, llManagerBottom,
          rvList, tvCancelMuteAll, tvMuteAll, tvTotalCount);
    }
    // Resolving the ID to its resource name lets the exception text name the missing child instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
