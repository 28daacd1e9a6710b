/*
 * Binds a score item layout with three required views: two image views with IDs background and
 * icon, and a text view with ID score. inflate attaches the layout to the given parent and then
 * binds that parent, so the parent becomes the root. bind finds the views in the order background,
 * icon, score and builds the binding only when all three exist. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;

public final class LayoutLiveCourseStudentItemScoreViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView score;

  private LayoutLiveCourseStudentItemScoreViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView background, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView score) {
    this.rootView = rootView;
    this.background = background;
    this.icon = icon;
    this.score = score;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveCourseStudentItemScoreViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the inflater attaches the layout to parent, so the parent is the view
    // that holds the three IDs.
    inflater.inflate(R.layout.layout_live_course_student_item_score_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCourseStudentItemScoreViewBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which ID is reported. If background and icon are both missing,
    // id is R.id.background when the break happens, so only background appears in the message.
    missingId: {
      id = R.id.background;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.score;
      AppCompatTextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      return new LayoutLiveCourseStudentItemScoreViewBinding(rootView, background, icon, score);
    }
    // Only the break reaches this point, so the returned binding never has a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
