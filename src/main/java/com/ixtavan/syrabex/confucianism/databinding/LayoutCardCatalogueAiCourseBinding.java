/*
 * Binds one catalogue card layout, exposing its arrow, lock, divider, course info view and star
 * view as typed fields. inflate attaches the layout to a parent and binds that parent. bind
 * searches the root's subtree for each id in a fixed order and builds the binding only when every
 * one is found. Otherwise it throws a NullPointerException with the missing id's resource name.
 * Two of the fields are custom view classes, so the layout must declare those ids with matching
 * types.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.CatalogueCourseInfoView;
import com.ixtavan.syrabex.confucianism.ui.card.item.course.regular.CourseStarView;

public final class LayoutCardCatalogueAiCourseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final CatalogueCourseInfoView courseInfoView;

  /**
   * Typed as plain View, so any view class under divider_line is accepted without a cast problem.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final AppCompatImageView lock;

  @NonNull
  public final CourseStarView stars;

  private LayoutCardCatalogueAiCourseBinding(@NonNull View rootView,
      @NonNull AppCompatImageView arrow, @NonNull CatalogueCourseInfoView courseInfoView,
      @NonNull View dividerLine, @NonNull AppCompatImageView lock, @NonNull CourseStarView stars) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.courseInfoView = courseInfoView;
    this.dividerLine = dividerLine;
    this.lock = lock;
    this.stars = stars;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardCatalogueAiCourseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflated into parent and attached there; parent, not a new view, becomes the binding's root.
    inflater.inflate(R.layout.layout_card_catalogue_ai_course, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardCatalogueAiCourseBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // The first null result breaks out with id still set, so arrow is reported if it is missing
    // even when later ids are missing too.
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.course_info_view;
      CatalogueCourseInfoView courseInfoView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.stars;
      // CourseStarView is the last check; if only stars is missing, the error names stars after
      // the other four lookups have already succeeded.
      CourseStarView stars = ViewBindings.findChildViewById(rootView, id);
      if (stars == null) {
        break missingId;
      }

      return new LayoutCardCatalogueAiCourseBinding(rootView, arrow, courseInfoView, dividerLine,
          lock, stars);
    }
    // Resolves the name only after a failure, so a successful bind never touches the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
