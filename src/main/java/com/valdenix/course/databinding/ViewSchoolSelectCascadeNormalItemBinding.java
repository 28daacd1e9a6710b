/*
 * Binds a two-child list item layout with a ConstraintLayout root, exposing its ImageView and
 * GTUITextView as final fields. Inflation always produces a new root that bind then checks child
 * by child. A missing child ends in a NullPointerException that carries the resource name of the
 * id that failed.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewSchoolSelectCascadeNormalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final GTUITextView tvName;

  private ViewSchoolSelectCascadeNormalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelected, @NonNull GTUITextView tvName) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSchoolSelectCascadeNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is detached and carries no layout params from its layout
    // file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSchoolSelectCascadeNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. The view is added by addView below, so it
    // cannot end up attached twice. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_school_select_cascade_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSchoolSelectCascadeNormalItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // iv_selected is tried before tv_name. If both are absent, the exception names iv_selected.
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_name;
      GTUITextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even though both
      // children were found.
      return new ViewSchoolSelectCascadeNormalItemBinding((ConstraintLayout) rootView, ivSelected,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
