/*
 * Binds a section layout whose root is a LinearLayout, exposing an inner LinearLayout, a
 * PublicClazzSectionView and a title text view. Callers can inflate it detached or for a parent,
 * and in both cases get a fresh root passed to bind. The binding only holds references into that
 * tree and has no behaviour of its own.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.PublicClazzSectionView;

public final class ViewSearchHomePublicCourseLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final PublicClazzSectionView publicSectionView;

  @NonNull
  public final AppCompatTextView sectionTitle;

  /**
   * Reachable only from bind, and only after all three lookups have succeeded.
   */
  private ViewSearchHomePublicCourseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull PublicClazzSectionView publicSectionView,
      @NonNull AppCompatTextView sectionTitle) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.publicSectionView = publicSectionView;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchHomePublicCourseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This produces a detached root without layout params from the layout file; the caller must
    // attach it with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchHomePublicCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params but is not attached to here. This keeps the addView below
    // the only attach, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_search_home_public_course_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchHomePublicCourseLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // ll_container is searched among rootView's descendants, not matched against rootView itself,
    // so the root and this inner container are distinct views.
    missingId: {
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.public_section_view;
      PublicClazzSectionView publicSectionView = ViewBindings.findChildViewById(rootView, id);
      if (publicSectionView == null) {
        break missingId;
      }

      id = R.id.section_title;
      AppCompatTextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and any other type throws ClassCastException at
      // this point.
      return new ViewSearchHomePublicCourseLayoutBinding((LinearLayout) rootView, llContainer,
          publicSectionView, sectionTitle);
    }
    // Only the first missing id is named. For example, with public_section_view and section_title
    // both absent, the message names public_section_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
