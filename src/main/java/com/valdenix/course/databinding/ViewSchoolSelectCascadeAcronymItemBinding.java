/*
 * Wraps an item layout so its three child views are reached through typed final fields instead of
 * repeated id lookups. Both inflate overloads create a fresh root and hand it to bind. bind
 * resolves each child in a fixed order and either returns a filled binding or throws an exception
 * naming the first id it could not find.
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

public final class ViewSchoolSelectCascadeAcronymItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final GTUITextView tvLetter;

  @NonNull
  public final GTUITextView tvName;

  /**
   * Private, so the only instances come from bind after every child lookup has returned non-null.
   */
  private ViewSchoolSelectCascadeAcronymItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelected, @NonNull GTUITextView tvLetter, @NonNull GTUITextView tvName) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvLetter = tvLetter;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSchoolSelectCascadeAcronymItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the root's layout params from the layout file, so
    // the caller has to set or attach them later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSchoolSelectCascadeAcronymItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view; the addView below then adds it once. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_school_select_cascade_acronym_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSchoolSelectCascadeAcronymItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // findChildViewById searches below rootView and does not match rootView itself.
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_letter;
      GTUITextView tvLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvLetter == null) {
        break missingId;
      }

      id = R.id.tv_name;
      GTUITextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ViewSchoolSelectCascadeAcronymItemBinding((ConstraintLayout) rootView, ivSelected,
          tvLetter, tvName);
    }
    // Because id is reassigned before each lookup, a break leaves it at the failed one. For
    // example, if tv_letter and tv_name are both absent, the message names tv_letter because it is
    // tried first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
