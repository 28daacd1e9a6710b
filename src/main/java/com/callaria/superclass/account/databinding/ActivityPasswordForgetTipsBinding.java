/*
 * Binds the activity_password_forget_tips layout, exposing its ConstraintLayout root, a HeadBar
 * and a TextView. inflate hands the inflated root to bind, which finds the two children by ID in
 * turn and either builds the holder or throws NullPointerException naming the first missing ID.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.R;
import com.callaria.superclass.ui.header.HeadBar;

public final class ActivityPasswordForgetTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as HeadBar; the view under password_forget_head_bar must be of that class for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final HeadBar passwordForgetHeadBar;

  @NonNull
  public final TextView passwordForgetTipsTv;

  private ActivityPasswordForgetTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeadBar passwordForgetHeadBar, @NonNull TextView passwordForgetTipsTv) {
    this.rootView = rootView;
    this.passwordForgetHeadBar = passwordForgetHeadBar;
    this.passwordForgetTipsTv = passwordForgetTipsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordForgetTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordForgetTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout params without attaching; attaching happens only through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_password_forget_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordForgetTipsBinding bind(@NonNull View rootView) {
    int id;
    // With two lookups, a failure reports password_forget_head_bar if that view is absent,
    // otherwise password_forget_tips_tv.
    missingId: {
      id = R.id.password_forget_head_bar;
      HeadBar passwordForgetHeadBar = ViewBindings.findChildViewById(rootView, id);
      if (passwordForgetHeadBar == null) {
        break missingId;
      }

      id = R.id.password_forget_tips_tv;
      TextView passwordForgetTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordForgetTipsTv == null) {
        break missingId;
      }

      // Casting the passed view requires the layout's root element to be a ConstraintLayout, or
      // ClassCastException is thrown here.
      return new ActivityPasswordForgetTipsBinding((ConstraintLayout) rootView,
          passwordForgetHeadBar, passwordForgetTipsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
