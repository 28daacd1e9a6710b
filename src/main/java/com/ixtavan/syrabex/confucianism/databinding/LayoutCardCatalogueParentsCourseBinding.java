/*
 * Binds a catalogue card layout with an arrow, a course info view, a divider, a lock and a status
 * text. It has the same fields as LayoutCardCatalogueLiveCourseBinding except countdown. inflate
 * attaches the layout to a parent and binds that parent. bind resolves the five ids in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. An instance
 * therefore always holds five non-null views.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.CatalogueCourseInfoView;

public final class LayoutCardCatalogueParentsCourseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final CatalogueCourseInfoView courseInfoView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final AppCompatImageView lock;

  @NonNull
  public final AppCompatTextView statusText;

  private LayoutCardCatalogueParentsCourseBinding(@NonNull View rootView,
      @NonNull AppCompatImageView arrow, @NonNull CatalogueCourseInfoView courseInfoView,
      @NonNull View dividerLine, @NonNull AppCompatImageView lock,
      @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.courseInfoView = courseInfoView;
    this.dividerLine = dividerLine;
    this.lock = lock;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardCatalogueParentsCourseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent makes parent the root that bind searches and that getRoot returns.
    inflater.inflate(R.layout.layout_card_catalogue_parents_course, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardCatalogueParentsCourseBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id is assigned before each search, so a break leaves it naming the view that was not found.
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

      id = R.id.status_text;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new LayoutCardCatalogueParentsCourseBinding(rootView, arrow, courseInfoView, dividerLine,
          lock, statusText);
    }
    // Turns the failed numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
