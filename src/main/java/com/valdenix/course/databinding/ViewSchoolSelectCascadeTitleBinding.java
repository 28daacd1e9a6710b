/*
 * Inflates a title layout straight into a caller-supplied parent and binds its three GTUITextView
 * children from that parent. Unlike the standalone item bindings, there is no overload without a
 * parent and no attach flag. The parent itself becomes the binding's root, so callers must keep
 * using it as the container.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewSchoolSelectCascadeTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUITextView tvDistrict;

  @NonNull
  public final GTUITextView tvGrade;

  @NonNull
  public final GTUITextView tvSchool;

  private ViewSchoolSelectCascadeTitleBinding(@NonNull View rootView,
      @NonNull GTUITextView tvDistrict, @NonNull GTUITextView tvGrade,
      @NonNull GTUITextView tvSchool) {
    this.rootView = rootView;
    this.tvDistrict = tvDistrict;
    this.tvGrade = tvGrade;
    this.tvSchool = tvSchool;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSchoolSelectCascadeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not enforced at run time. This test turns a null
    // parent into a NullPointerException with the message parent before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated content to parent. The
    // children are therefore searched from parent, and getRoot returns parent rather than a new
    // view.
    inflater.inflate(R.layout.view_school_select_cascade_title, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSchoolSelectCascadeTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each id is tried in order, and the first missing one is the one reported.
    missingId: {
      id = R.id.tv_district;
      GTUITextView tvDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tvDistrict == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      GTUITextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_school;
      GTUITextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      // No cast is made because the root is typed as View, so a parent of any ViewGroup type is
      // accepted.
      return new ViewSchoolSelectCascadeTitleBinding(rootView, tvDistrict, tvGrade, tvSchool);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
