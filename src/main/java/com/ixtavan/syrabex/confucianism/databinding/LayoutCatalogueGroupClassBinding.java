/*
 * Binds the views of the layout_catalogue_group_class layout to typed fields, so callers reach its
 * arrow, lock, divider line, course info container and two text views without their own lookups.
 * inflate adds the layout's views to a given parent and passes that parent to bind, which finds
 * each child by id and builds the binding. getRoot then returns that parent. bind throws an
 * exception naming the first required view it cannot find.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class LayoutCatalogueGroupClassBinding implements ViewBinding {
  /**
   * The view handed to bind; when the binding comes from inflate, this is the parent rather than a
   * view created for this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final ConstraintLayout courseInfoView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final AppCompatImageView lock;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView weekName;

  private LayoutCatalogueGroupClassBinding(@NonNull View rootView, @NonNull AppCompatImageView arrow,
      @NonNull ConstraintLayout courseInfoView, @NonNull View dividerLine,
      @NonNull AppCompatImageView lock, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView weekName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.courseInfoView = courseInfoView;
    this.dividerLine = dividerLine;
    this.lock = lock;
    this.name = name;
    this.weekName = weekName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCatalogueGroupClassBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a child is absent the break leaves id
    // holding that child's id for the error message below. Children are checked in this fixed
    // order, and the first one missing stops the search.
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.course_info_view;
      ConstraintLayout courseInfoView = ViewBindings.findChildViewById(rootView, id);
      if (courseInfoView == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.lock;
      AppCompatImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.week_name;
      AppCompatTextView weekName = ViewBindings.findChildViewById(rootView, id);
      if (weekName == null) {
        break missingId;
      }

      return new LayoutCatalogueGroupClassBinding(rootView, arrow, courseInfoView, dividerLine,
          lock, name, weekName);
    }
    // Turns the numeric id into its resource name, so if only lock were absent the message would
    // name the lock id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutCatalogueGroupClassBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent is rejected here explicitly.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, inflate attaches the layout's views to it, so bind looks for the
    // children inside the parent.
    inflater.inflate(R.layout.layout_catalogue_group_class, parent);
    return bind(parent);
  }
}
