/*
 * Binds a layout holding five text views and a CourseStatusBookCard, so callers get typed fields
 * instead of repeated lookups. inflate puts the layout into a parent and binds that parent, so
 * getRoot returns the parent. bind checks available_time, book, book_card, booked, cancel_book and
 * title in that order. The first one it cannot find ends binding with a NullPointerException
 * carrying its resource name. On success all six fields are non-null and final.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.book.view.CourseStatusBookCard;

public final class LayoutActivityCourseBookStatusBookContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView availableTime;

  @NonNull
  public final AppCompatTextView book;

  /**
   * A custom view class, so the layout must declare this id with that class or a subclass; any
   * other view type fails at the typed assignment in bind.
   */
  @NonNull
  public final CourseStatusBookCard bookCard;

  @NonNull
  public final AppCompatTextView booked;

  @NonNull
  public final AppCompatTextView cancelBook;

  @NonNull
  public final AppCompatTextView title;

  private LayoutActivityCourseBookStatusBookContainerBinding(@NonNull View rootView,
      @NonNull AppCompatTextView availableTime, @NonNull AppCompatTextView book,
      @NonNull CourseStatusBookCard bookCard, @NonNull AppCompatTextView booked,
      @NonNull AppCompatTextView cancelBook, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.availableTime = availableTime;
    this.book = book;
    this.bookCard = bookCard;
    this.booked = booked;
    this.cancelBook = cancelBook;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityCourseBookStatusBookContainerBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout under parent; bind then searches parent's whole subtree, so these ids
    // should not also occur in other children of parent.
    inflater.inflate(R.layout.layout_activity_course_book_status_book_container, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutActivityCourseBookStatusBookContainerBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // A labeled block lets any failed lookup jump straight to the error code below with id still
    // set, skipping the constructor call.
    missingId: {
      id = R.id.available_time;
      AppCompatTextView availableTime = ViewBindings.findChildViewById(rootView, id);
      if (availableTime == null) {
        break missingId;
      }

      id = R.id.book;
      AppCompatTextView book = ViewBindings.findChildViewById(rootView, id);
      if (book == null) {
        break missingId;
      }

      id = R.id.book_card;
      // As with the text views, the declared type CourseStatusBookCard decides the cast applied to
      // the found view.
      CourseStatusBookCard bookCard = ViewBindings.findChildViewById(rootView, id);
      if (bookCard == null) {
        break missingId;
      }

      id = R.id.booked;
      AppCompatTextView booked = ViewBindings.findChildViewById(rootView, id);
      if (booked == null) {
        break missingId;
      }

      id = R.id.cancel_book;
      AppCompatTextView cancelBook = ViewBindings.findChildViewById(rootView, id);
      if (cancelBook == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, in the order book card values are declared.
      return new LayoutActivityCourseBookStatusBookContainerBinding(rootView, availableTime, book,
          bookCard, booked, cancelBook, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
