/*
 * Binds a score item layout resource holding image views background and icon and a text view
 * score, all required. inflate adds the layout to the given parent and binds that parent, so
 * getRoot returns the parent. The field set matches the other score-view bindings, and only the
 * layout resource differs. bind checks the three IDs in a fixed order and throws for the first one
 * not found, so a returned binding has all three fields set.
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

public final class LayoutLiveCourseStudentItemScoreViewPadVirtualBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView score;

  private LayoutLiveCourseStudentItemScoreViewPadVirtualBinding(@NonNull View rootView,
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
  public static LayoutLiveCourseStudentItemScoreViewPadVirtualBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means the inflated views live under parent, so bind is passed parent
    // rather than a new root.
    inflater.inflate(R.layout.layout_live_course_student_item_score_view_pad_virtual, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCourseStudentItemScoreViewPadVirtualBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id naming that view. For example, if background and icon
    // exist but score does not, id is R.id.score and the exception message names score. Only a
    // lookup that finds all three views reaches the constructor.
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
      // The lookup result is cast to AppCompatTextView on assignment, so a view of another class
      // with ID score throws ClassCastException.
      AppCompatTextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      return new LayoutLiveCourseStudentItemScoreViewPadVirtualBinding(rootView, background, icon,
          score);
    }
    // getResourceName converts the integer ID held in id into its package:type/entry name, which
    // is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
