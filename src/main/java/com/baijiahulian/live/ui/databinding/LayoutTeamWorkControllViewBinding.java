/*
 * Wraps the layout_team_work_controll_view layout and exposes only its ConstraintLayout root, with
 * no child fields. The inflate overloads inflate and optionally attach the root, then call bind,
 * which only wraps the root because there are no children to look up.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiahulian.live.ui.R;

public final class LayoutTeamWorkControllViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutTeamWorkControllViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeamWorkControllViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeamWorkControllViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_team_work_controll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeamWorkControllViewBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only validation bind performs. It gives a
    // null root a message naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new LayoutTeamWorkControllViewBinding((ConstraintLayout) rootView);
  }
}
