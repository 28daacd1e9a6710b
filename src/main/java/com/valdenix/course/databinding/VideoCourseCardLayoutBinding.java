/*
 * Binds the eight child views of the course card layout to typed fields, so callers can set texts
 * and icons without repeated lookups. The layout is inflated straight into a caller-supplied
 * parent, so that parent becomes the binding's root and the card's views are its children. inflate
 * adds the views and hands the parent to bind. bind looks each view up in a fixed order and fails
 * with the resource name of the first view it cannot find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class VideoCourseCardLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView splitIcon;

  @NonNull
  public final GTUITextView tvCoursePeriod;

  @NonNull
  public final GTUITextView tvEnrollNumber;

  @NonNull
  public final GTUITextView tvLectureDesc;

  @NonNull
  public final GTUITextView tvPriceDescription;

  @NonNull
  public final AppCompatTextView tvPriceNumber;

  @NonNull
  public final GTUITextView tvPriceSymbol;

  @NonNull
  public final GTUITextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private VideoCourseCardLayoutBinding(@NonNull View rootView, @NonNull AppCompatImageView splitIcon,
      @NonNull GTUITextView tvCoursePeriod, @NonNull GTUITextView tvEnrollNumber,
      @NonNull GTUITextView tvLectureDesc, @NonNull GTUITextView tvPriceDescription,
      @NonNull AppCompatTextView tvPriceNumber, @NonNull GTUITextView tvPriceSymbol,
      @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.splitIcon = splitIcon;
    this.tvCoursePeriod = tvCoursePeriod;
    this.tvEnrollNumber = tvEnrollNumber;
    this.tvLectureDesc = tvLectureDesc;
    this.tvPriceDescription = tvPriceDescription;
    this.tvPriceNumber = tvPriceNumber;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This is the parent passed to inflate or the view passed to bind, not a view created for the
    // card.
    return rootView;
  }

  @NonNull
  public static VideoCourseCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here with a
    // clear message before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated views to the non-null parent;
    // its return value is dropped because the parent is the root that bind needs.
    inflater.inflate(R.layout.video_course_card_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoCourseCardLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup sets id first and leaves the block on the first null, so the code after the
    // block knows which view was missing; for example, if split_icon exists but tv_course_period
    // does not, id still holds R.id.tv_course_period there and no later view is looked up.
    missingId: {
      id = R.id.split_icon;
      // ViewBindings.findChildViewById searches only below rootView, so a root that is not a
      // ViewGroup makes this first lookup fail.
      AppCompatImageView splitIcon = ViewBindings.findChildViewById(rootView, id);
      if (splitIcon == null) {
        break missingId;
      }

      id = R.id.tv_course_period;
      GTUITextView tvCoursePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvCoursePeriod == null) {
        break missingId;
      }

      id = R.id.tv_enroll_number;
      GTUITextView tvEnrollNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrollNumber == null) {
        break missingId;
      }

      id = R.id.tv_lecture_desc;
      GTUITextView tvLectureDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLectureDesc == null) {
        break missingId;
      }

      id = R.id.tv_price_description;
      GTUITextView tvPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDescription == null) {
        break missingId;
      }

      id = R.id.tv_price_number;
      AppCompatTextView tvPriceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceNumber == null) {
        break missingId;
      }

      id = R.id.tv_price_symbol;
      GTUITextView tvPriceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSymbol == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new VideoCourseCardLayoutBinding(rootView, splitIcon, tvCoursePeriod, tvEnrollNumber,
          tvLectureDesc, tvPriceDescription, tvPriceNumber, tvPriceSymbol, tvTitle);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
