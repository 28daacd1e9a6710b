/*
 * Wraps the school selection popup layout and hands its views to callers as typed final fields. A
 * caller either inflates the layout through one of the two inflate methods or passes an already
 * inflated root to bind. Both paths end in bind, which looks up every required child by id and
 * fails with a NullPointerException naming the first id it cannot find. Once built, the binding
 * holds no other state, so its fields point at the same views for as long as the root lives.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.CurSchoolSelectCascadeView;
import com.valdenix.course.ui.view.SearchView;
import com.valdenix.course.ui.view.TargetSchoolSelectCascadeView;
import com.valdenix.course.ui.view.TargetSchoolSelectedView;
import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class SchoolSelectPopupLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUIButton btnConfirm;

  @NonNull
  public final CurSchoolSelectCascadeView curSchoolCascadeView;

  @NonNull
  public final ImageView iconModifyProvince;

  @NonNull
  public final UiStateView ipErrorView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TargetSchoolSelectedView selectedSchoolBar;

  @NonNull
  public final TargetSchoolSelectCascadeView targetSchoolCascadeView;

  @NonNull
  public final GTUITextView tvProvinceCity;

  @NonNull
  public final GTUITextView tvTitle;

  private SchoolSelectPopupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUIButton btnConfirm, @NonNull CurSchoolSelectCascadeView curSchoolCascadeView,
      @NonNull ImageView iconModifyProvince, @NonNull UiStateView ipErrorView,
      @NonNull AppCompatImageView ivClose, @NonNull SearchView searchView,
      @NonNull TargetSchoolSelectedView selectedSchoolBar,
      @NonNull TargetSchoolSelectCascadeView targetSchoolCascadeView,
      @NonNull GTUITextView tvProvinceCity, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.curSchoolCascadeView = curSchoolCascadeView;
    this.iconModifyProvince = iconModifyProvince;
    this.ipErrorView = ipErrorView;
    this.ivClose = ivClose;
    this.searchView = searchView;
    this.selectedSchoolBar = selectedSchoolBar;
    this.targetSchoolCascadeView = targetSchoolCascadeView;
    this.tvProvinceCity = tvProvinceCity;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchoolSelectPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent as the layout root but never lets the inflater attach, so the root gets
   * layout params built for parent. Attaching is then done by hand with addView only when
   * attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static SchoolSelectPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.school_select_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolSelectPopupLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, leaving id set
    // to the view that was missing. Reaching the return means all ten views were found.
    missingId: {
      id = R.id.btn_confirm;
      GTUIButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cur_school_cascade_view;
      CurSchoolSelectCascadeView curSchoolCascadeView = ViewBindings.findChildViewById(rootView, id);
      if (curSchoolCascadeView == null) {
        break missingId;
      }

      id = R.id.icon_modify_province;
      ImageView iconModifyProvince = ViewBindings.findChildViewById(rootView, id);
      if (iconModifyProvince == null) {
        break missingId;
      }

      id = R.id.ip_error_view;
      UiStateView ipErrorView = ViewBindings.findChildViewById(rootView, id);
      if (ipErrorView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selected_school_bar;
      TargetSchoolSelectedView selectedSchoolBar = ViewBindings.findChildViewById(rootView, id);
      if (selectedSchoolBar == null) {
        break missingId;
      }

      id = R.id.target_school_cascade_view;
      TargetSchoolSelectCascadeView targetSchoolCascadeView = ViewBindings.findChildViewById(rootView, id);
      if (targetSchoolCascadeView == null) {
        break missingId;
      }

      id = R.id.tv_province_city;
      GTUITextView tvProvinceCity = ViewBindings.findChildViewById(rootView, id);
      if (tvProvinceCity == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; a root of any other type
      // throws ClassCastException here instead.
      return new SchoolSelectPopupLayoutBinding((ConstraintLayout) rootView, btnConfirm,
          curSchoolCascadeView, iconModifyProvince, ipErrorView, ivClose, searchView,
          selectedSchoolBar, targetSchoolCascadeView, tvProvinceCity, tvTitle);
    }
    // For example, if only tv_title is absent, the nine earlier lookups pass, id is R.id.tv_title,
    // and the message ends with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
