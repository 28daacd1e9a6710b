/*
 * Gives typed access to the seven child views of the new_subject_fragment layout, whose root is a
 * RelativeLayout. The inflate overloads produce a detached root and optionally add it to a parent
 * before delegating to bind. bind looks up each child ID in order and throws on the first missing
 * one; otherwise it casts the root and passes everything to the private constructor.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;

/**
 * Only bind creates instances, so every public field is non-null.
 */
public final class NewSubjectFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UiStateView errorView;

  @NonNull
  public final FrameLayout fragmentBg;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RelativeLayout subjectCoursesError;

  @NonNull
  public final SimplePullRecyclerView subjectCoursesView;

  /**
   * topDivider and topGradient are bound as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View topGradient;

  private NewSubjectFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull UiStateView errorView, @NonNull FrameLayout fragmentBg, @NonNull ImageView ivBg,
      @NonNull RelativeLayout subjectCoursesError,
      @NonNull SimplePullRecyclerView subjectCoursesView, @NonNull View topDivider,
      @NonNull View topGradient) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.fragmentBg = fragmentBg;
    this.ivBg = ivBg;
    this.subjectCoursesError = subjectCoursesError;
    this.subjectCoursesView = subjectCoursesView;
    this.topDivider = topDivider;
    this.topGradient = topGradient;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSubjectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSubjectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps parent out of the result, so bind sees the layout's own
    // RelativeLayout root.
    View root = inflater.inflate(R.layout.new_subject_fragment, parent, false);
    // When true, parent must be non-null or addView throws; the root keeps the layout params
    // inflate built from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSubjectFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Each null lookup breaks here with id naming the absent view; otherwise the return inside the
    // block is taken.
    missingId: {
      id = R.id.error_view;
      UiStateView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.fragment_bg;
      FrameLayout fragmentBg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBg == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // Example: if subject_courses_error and top_gradient are both missing, this break means the
      // message names only subject_courses_error.
      id = R.id.subject_courses_error;
      RelativeLayout subjectCoursesError = ViewBindings.findChildViewById(rootView, id);
      if (subjectCoursesError == null) {
        break missingId;
      }

      id = R.id.subject_courses_view;
      SimplePullRecyclerView subjectCoursesView = ViewBindings.findChildViewById(rootView, id);
      if (subjectCoursesView == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.top_gradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      // The RelativeLayout cast follows all the lookups, so a wrong root type surfaces as
      // ClassCastException only when every child exists.
      return new NewSubjectFragmentBinding((RelativeLayout) rootView, errorView, fragmentBg, ivBg,
          subjectCoursesError, subjectCoursesView, topDivider, topGradient);
    }
    // The message joins the fixed prefix with the full resource name of the ID held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
