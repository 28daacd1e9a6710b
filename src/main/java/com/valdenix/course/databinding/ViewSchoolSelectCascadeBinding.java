/*
 * Collects six children of a cascade layout, including three AcronymIndexListView instances, into
 * one binding whose root is a LinearLayout. A caller inflates it on its own or for a parent and
 * then works with the public fields. bind checks every child before building the object, so no
 * caller ever receives a binding with a null field. The binding keeps no state of its own beyond
 * these references to one inflated tree.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.AcronymIndexListView;
import com.valdenix.course.ui.view.SchoolSelectCascadeTitleView;

public final class ViewSchoolSelectCascadeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SchoolSelectCascadeTitleView addressTitleView;

  @NonNull
  public final AcronymIndexListView listDistrict;

  @NonNull
  public final AcronymIndexListView listGrade;

  @NonNull
  public final AcronymIndexListView listSchool;

  @NonNull
  public final RelativeLayout rlList;

  @NonNull
  public final View viewLine;

  private ViewSchoolSelectCascadeBinding(@NonNull LinearLayout rootView,
      @NonNull SchoolSelectCascadeTitleView addressTitleView,
      @NonNull AcronymIndexListView listDistrict, @NonNull AcronymIndexListView listGrade,
      @NonNull AcronymIndexListView listSchool, @NonNull RelativeLayout rlList,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.addressTitleView = addressTitleView;
    this.listDistrict = listDistrict;
    this.listGrade = listGrade;
    this.listSchool = listSchool;
    this.rlList = rlList;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSchoolSelectCascadeBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as calling inflate(inflater, null, false). The returned root has no parent
    // and no layout params from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSchoolSelectCascadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to derive layout params, because the add is deferred to the
    // next step. That avoids adding the view twice when attachToParent is true, which also
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_school_select_cascade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSchoolSelectCascadeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups follow the field order, and the first null stops the block. Later ids go unchecked,
    // so one call reports at most one missing view even if several are absent.
    missingId: {
      id = R.id.address_title_view;
      SchoolSelectCascadeTitleView addressTitleView = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleView == null) {
        break missingId;
      }

      id = R.id.list_district;
      AcronymIndexListView listDistrict = ViewBindings.findChildViewById(rootView, id);
      if (listDistrict == null) {
        break missingId;
      }

      id = R.id.list_grade;
      AcronymIndexListView listGrade = ViewBindings.findChildViewById(rootView, id);
      if (listGrade == null) {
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

      // The cast succeeds only for a LinearLayout root. Any other root type throws
      // ClassCastException here, after all six children have been found.
      return new ViewSchoolSelectCascadeBinding((LinearLayout) rootView, addressTitleView,
          listDistrict, listGrade, listSchool, rlList, viewLine);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
