/*
 * Wraps layout_view_teamwork_flow, whose ConstraintLayout root contains two FrameLayouts found by
 * the ids view_teamwork_error and view_teamwork_loading. inflate passes the new tree to bind,
 * which finds both FrameLayouts before it builds the binding, so both fields are non-null once
 * bind returns.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutViewTeamworkFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout viewTeamworkError;

  @NonNull
  public final FrameLayout viewTeamworkLoading;

  private LayoutViewTeamworkFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout viewTeamworkError, @NonNull FrameLayout viewTeamworkLoading) {
    this.rootView = rootView;
    this.viewTeamworkError = viewTeamworkError;
    this.viewTeamworkLoading = viewTeamworkLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewTeamworkFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewTeamworkFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deferred: the parent only shapes the layout params here, and it must be
    // non-null when the flag is true.
    View root = inflater.inflate(R.layout.layout_view_teamwork_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewTeamworkFlowBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress, so the error message names view_teamwork_error if it is
    // absent, or else view_teamwork_loading.
    missingId: {
      id = R.id.view_teamwork_error;
      FrameLayout viewTeamworkError = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkError == null) {
        break missingId;
      }

      id = R.id.view_teamwork_loading;
      FrameLayout viewTeamworkLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkLoading == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups, so a wrongly typed root
      // surfaces as ClassCastException only when both children exist.
      return new LayoutViewTeamworkFlowBinding((ConstraintLayout) rootView, viewTeamworkError,
          viewTeamworkLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
