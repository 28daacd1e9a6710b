/*
 * Binds the views of one inflated layout to typed fields, so callers can reach its thirteen child
 * views without doing their own lookups. A caller either passes an already-inflated view to bind,
 * or calls inflate, which adds the layout to a parent and then binds that parent. bind finds each
 * child by resource id in a fixed order. The private constructor is reached only when every lookup
 * succeeds, so each public field holds a non-null view. A missing child stops binding with a
 * NullPointerException that names that id's resource.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class LayoutActivityCourseBookClosedContainerBinding implements ViewBinding {
  /**
   * The view whose subtree was searched for the children; after inflate this is the caller's
   * parent group, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView availableTime;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final AppCompatTextView correctCountName;

  @NonNull
  public final AppCompatTextView currentMark;

  @NonNull
  public final AppCompatImageView headerImageView;

  @NonNull
  public final AppCompatTextView headerName;

  @NonNull
  public final ConstraintLayout llOne;

  @NonNull
  public final FrameLayout llTwo;

  @NonNull
  public final AppCompatTextView number;

  @NonNull
  public final AppCompatTextView replay;

  @NonNull
  public final AppCompatImageView report;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView unit;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private LayoutActivityCourseBookClosedContainerBinding(@NonNull View rootView,
      @NonNull AppCompatTextView availableTime, @NonNull ImageView badge,
      @NonNull AppCompatTextView correctCountName, @NonNull AppCompatTextView currentMark,
      @NonNull AppCompatImageView headerImageView, @NonNull AppCompatTextView headerName,
      @NonNull ConstraintLayout llOne, @NonNull FrameLayout llTwo, @NonNull AppCompatTextView number,
      @NonNull AppCompatTextView replay, @NonNull AppCompatImageView report,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView unit) {
    this.rootView = rootView;
    this.availableTime = availableTime;
    this.badge = badge;
    this.correctCountName = correctCountName;
    this.currentMark = currentMark;
    this.headerImageView = headerImageView;
    this.headerName = headerName;
    this.llOne = llOne;
    this.llTwo = llTwo;
    this.number = number;
    this.replay = replay;
    this.report = report;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout straight into parent, attaching its views there, then binds parent itself,
   * so getRoot returns the caller's parent and the new children sit beside any children it already
   * had.
   */
  @NonNull
  public static LayoutActivityCourseBookClosedContainerBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // a named exception before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_activity_course_book_closed_container, parent);
    // Binding parent rather than a fresh root means the lookups search everything under parent, so
    // these ids need to be distinct there.
    return bind(parent);
  }

  /**
   * Works on any view whose subtree holds all thirteen ids, whether it came from inflate or was
   * inflated elsewhere; it inflates nothing itself.
   */
  @NonNull
  public static LayoutActivityCourseBookClosedContainerBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id always holds the last id tried, so after a break it names the missing view; the checks
    // run in field order, so if both badge and title are absent the message names badge.
    missingId: {
      id = R.id.available_time;
      // findChildViewById is generic and the declared local type picks the cast, so a view of a
      // different class under this id fails with ClassCastException rather than the null path.
      AppCompatTextView availableTime = ViewBindings.findChildViewById(rootView, id);
      if (availableTime == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.correct_count_name;
      AppCompatTextView correctCountName = ViewBindings.findChildViewById(rootView, id);
      if (correctCountName == null) {
        break missingId;
      }

      id = R.id.current_mark;
      AppCompatTextView currentMark = ViewBindings.findChildViewById(rootView, id);
      if (currentMark == null) {
        break missingId;
      }

      id = R.id.header_image_view;
      AppCompatImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.header_name;
      AppCompatTextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.ll_one;
      ConstraintLayout llOne = ViewBindings.findChildViewById(rootView, id);
      if (llOne == null) {
        break missingId;
      }

      id = R.id.ll_two;
      FrameLayout llTwo = ViewBindings.findChildViewById(rootView, id);
      if (llTwo == null) {
        break missingId;
      }

      id = R.id.number;
      AppCompatTextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.replay;
      AppCompatTextView replay = ViewBindings.findChildViewById(rootView, id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.report;
      AppCompatImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      AppCompatTextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new LayoutActivityCourseBookClosedContainerBinding(rootView, availableTime, badge,
          correctCountName, currentMark, headerImageView, headerName, llOne, llTwo, number, replay,
          report, title, unit);
    }
    // Runs only on the failure path and turns the numeric id into its full resource name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
