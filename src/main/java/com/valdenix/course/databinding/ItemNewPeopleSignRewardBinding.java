/*
 * Gives typed access to an inflated sign-reward row: a LinearLayout root with two GTUITextView
 * children, tv_day and tv_value. Both inflate overloads end in bind, which looks each child up
 * once and keeps it in a final field, so later updates go through tvDay and tvValue without
 * further searches.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ItemNewPeopleSignRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GTUITextView tvDay;

  @NonNull
  public final GTUITextView tvValue;

  private ItemNewPeopleSignRewardBinding(@NonNull LinearLayout rootView,
      @NonNull GTUITextView tvDay, @NonNull GTUITextView tvValue) {
    this.rootView = rootView;
    this.tvDay = tvDay;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewPeopleSignRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the row gets no layout params from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewPeopleSignRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the root can take layout params from that
    // parent without being added to it yet. The add happens below, and only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_new_people_sign_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewPeopleSignRewardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null breaks out of the block. If tv_day is found
    // but tv_value is not, id still holds R.id.tv_value, and the message names that entry.
    missingId: {
      id = R.id.tv_day;
      GTUITextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_value;
      GTUITextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The cast requires the bound view to be the layout's LinearLayout root. Any other view type
      // throws ClassCastException here, after both lookups have succeeded.
      return new ItemNewPeopleSignRewardBinding((LinearLayout) rootView, tvDay, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
