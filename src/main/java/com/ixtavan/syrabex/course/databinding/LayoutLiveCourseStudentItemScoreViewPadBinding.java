/*
 * Binds a score item layout resource with the same three required views as the other score-view
 * bindings: image views background and icon and text view score. The only difference is the layout
 * resource that inflate adds to the parent. After inflating, the parent is bound and becomes the
 * root. bind looks up each ID in turn and throws for the first one not found, so the binding is
 * either complete or never created.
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

public final class LayoutLiveCourseStudentItemScoreViewPadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView score;

  private LayoutLiveCourseStudentItemScoreViewPadBinding(@NonNull View rootView,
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
  public static LayoutLiveCourseStudentItemScoreViewPadBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent throws here with the message parent, since the @NonNull annotation alone does
    // not stop null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_live_course_student_item_score_view_pad, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCourseStudentItemScoreViewPadBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each lookup. Worked through: background found, icon missing, so the
    // block is left with id equal to R.id.icon, score is never searched, and the message ends in
    // that ID's resource name.
    missingId: {
      id = R.id.background;
      // The generic lookup result is cast to AppCompatImageView here. A mismatched view type under
      // this ID throws ClassCastException instead of reaching the null check.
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

      return new LayoutLiveCourseStudentItemScoreViewPadBinding(rootView, background, icon, score);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
