/*
 * Holds typed references to the views of the view_target_school_select_cascade layout, whose root
 * is a ConstraintLayout. Both inflate overloads end in bind, which looks up five children by id in
 * a fixed order and either builds the holder or throws a NullPointerException naming the first
 * absent id. Callers keep the instance and reach the title view, the two lists, their container
 * and the divider view through its fields.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.AcronymIndexListView;
import com.valdenix.course.ui.view.SchoolSelectCascadeTitleView;

public final class ViewTargetSchoolSelectCascadeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SchoolSelectCascadeTitleView addressTitleView;

  /**
   * listDistrict and listSchool share the type AcronymIndexListView and differ only by the id each
   * was found under.
   */
  @NonNull
  public final AcronymIndexListView listDistrict;

  @NonNull
  public final AcronymIndexListView listSchool;

  @NonNull
  public final RelativeLayout rlList;

  @NonNull
  public final View viewLine;

  private ViewTargetSchoolSelectCascadeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SchoolSelectCascadeTitleView addressTitleView,
      @NonNull AcronymIndexListView listDistrict, @NonNull AcronymIndexListView listSchool,
      @NonNull RelativeLayout rlList, @NonNull View viewLine) {
    this.rootView = rootView;
    this.addressTitleView = addressTitleView;
    this.listDistrict = listDistrict;
    this.listSchool = listSchool;
    this.rlList = rlList;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTargetSchoolSelectCascadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTargetSchoolSelectCascadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached by addView afterwards, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_target_school_select_cascade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTargetSchoolSelectCascadeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run address_title_view, list_district, list_school, rl_list, view_line; if
    // list_school and view_line are both absent, only list_school is reported.
    missingId: {
      id = R.id.address_title_view;
      // The target type is inferred from the variable, so a view with the right id but a different
      // class throws ClassCastException at this assignment instead of producing the missing-view
      // message.
      SchoolSelectCascadeTitleView addressTitleView = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleView == null) {
        break missingId;
      }

      id = R.id.list_district;
      AcronymIndexListView listDistrict = ViewBindings.findChildViewById(rootView, id);
      if (listDistrict == null) {
        break missingId;
      }

      id = R.id.list_school;
      AcronymIndexListView listSchool = ViewBindings.findChildViewById(rootView, id);
      if (listSchool == null) {
        break missingId;
      }

      id = R.id.rl_list;
      RelativeLayout rlList = ViewBindings.findChildViewById(rootView, id);
      if (rlList == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The arguments are positional and the two lists share a type, so swapping them here would
      // compile and silently bind each list to the other's field.
      return new ViewTargetSchoolSelectCascadeBinding((ConstraintLayout) rootView,
          addressTitleView, listDistrict, listSchool, rlList, viewLine);
    }
    // getResourceName turns the int id into a readable name of the form package:id/list_school.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
