/*
 * Binds a selected-school row: a ConstraintLayout root holding an ImageView with id iv_delete and
 * a GTUITextView with id tv_school. inflate creates the row and passes its root to bind. bind
 * resolves both children once and stores them in final fields, so callers reach them directly.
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

public final class ItemSchoolSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final GTUITextView tvSchool;

  private ItemSchoolSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull GTUITextView tvSchool) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvSchool = tvSchool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSchoolSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: a null parent means no parent layout params are applied, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSchoolSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching it lets the parent shape the root's layout
    // params. Attaching is a separate step below, so attachToParent true with a null parent cannot
    // work.
    View root = inflater.inflate(R.layout.item_school_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSchoolSelectedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // getResourceName turns the failed id into a "package:id/entry" string. For example, when the
    // first lookup fails, the message ends in "id/iv_delete", showing which view the layout lacks.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_school;
      GTUITextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed, because getRoot returns that
      // type.
      return new ItemSchoolSelectedBinding((ConstraintLayout) rootView, ivDelete, tvSchool);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
