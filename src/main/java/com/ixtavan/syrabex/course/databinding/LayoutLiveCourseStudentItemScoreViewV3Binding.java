/*
 * Binds a score item layout with required image views background and icon and a required text view
 * score. This binding differs from the other score bindings only in the layout resource that
 * inflate uses. inflate attaches that layout to the parent and then binds the parent as root. bind
 * looks the IDs up one by one and either builds the full binding or throws for the first absent
 * ID.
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

public final class LayoutLiveCourseStudentItemScoreViewV3Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView score;

  private LayoutLiveCourseStudentItemScoreViewV3Binding(@NonNull View rootView,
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
  public static LayoutLiveCourseStudentItemScoreViewV3Binding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly, because @NonNull does not guard at run time. This
    // check runs before the inflater touches the parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_live_course_student_item_score_view_v3, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCourseStudentItemScoreViewV3Binding bind(@NonNull View rootView) {
    int id;
    // Lookups go background, icon, score. The first null leaves the block with id still set to
    // that view's ID, so with only score absent, the message reports score after both images were
    // found.
    missingId: {
      id = R.id.background;
      // findChildViewById is generic, so this assignment casts to AppCompatImageView. A view of
      // another type under this ID fails with ClassCastException.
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

      return new LayoutLiveCourseStudentItemScoreViewV3Binding(rootView, background, icon, score);
    }
    // This is reached only by a break, so id is always one of the three IDs assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
