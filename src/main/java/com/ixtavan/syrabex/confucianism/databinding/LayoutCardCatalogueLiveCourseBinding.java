/*
 * Binds a catalogue card layout with an arrow, a countdown image, a course info view, a divider, a
 * lock and a status text. inflate attaches the layout to a parent and binds that parent. bind
 * finds the six ids in a fixed order and constructs the binding only when every lookup returned a
 * view. The first missing id ends binding with a NullPointerException naming its resource. The
 * field set matches LayoutCardCatalogueParentsCourseBinding plus countdown.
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

public final class LayoutCardCatalogueLiveCourseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatImageView countdown;

  /**
   * A custom view class, so the view under course_info_view must be a CatalogueCourseInfoView or a
   * subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CatalogueCourseInfoView courseInfoView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final AppCompatImageView lock;

  @NonNull
  public final AppCompatTextView statusText;

  private LayoutCardCatalogueLiveCourseBinding(@NonNull View rootView,
      @NonNull AppCompatImageView arrow, @NonNull AppCompatImageView countdown,
      @NonNull CatalogueCourseInfoView courseInfoView, @NonNull View dividerLine,
      @NonNull AppCompatImageView lock, @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.countdown = countdown;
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
  public static LayoutCardCatalogueLiveCourseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is added to parent, and parent is returned through bind as the binding's root.
    inflater.inflate(R.layout.layout_card_catalogue_live_course, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardCatalogueLiveCourseBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Lookups run in field order, so when both countdown and status_text are absent the error
    // names countdown.
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.countdown;
      AppCompatImageView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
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
      // The last lookup; reaching the constructor below means all six views exist.
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new LayoutCardCatalogueLiveCourseBinding(rootView, arrow, countdown, courseInfoView,
          dividerLine, lock, statusText);
    }
    // Runs only after a break, when id is the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
