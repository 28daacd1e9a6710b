/*
 * Binds teacher_recommend_course_adapter_layout to typed fields under a RelativeLayout root. The
 * fields cover a cover image, a CardView, a top tag image, title, description, date, care-count
 * and price texts, and a plain View. Either inflate method builds the tree and passes its root to
 * bind. bind checks nine ids in field order and returns an instance only when all are found.
 * Otherwise it throws naming the first absent id, so callers never receive a partly filled
 * binding.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class TeacherRecommendCourseAdapterLayoutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GTUITextView careCounts;

  @NonNull
  public final TextView courseDate;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final CardView coverContainer;

  @NonNull
  public final TextView lectureDesc;

  @NonNull
  public final View line;

  @NonNull
  public final GTUITextView price;

  @NonNull
  public final GTUITextView title;

  @NonNull
  public final ImageView topTag;

  private TeacherRecommendCourseAdapterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull GTUITextView careCounts, @NonNull TextView courseDate, @NonNull ImageView cover,
      @NonNull CardView coverContainer, @NonNull TextView lectureDesc, @NonNull View line,
      @NonNull GTUITextView price, @NonNull GTUITextView title, @NonNull ImageView topTag) {
    this.rootView = rootView;
    this.careCounts = careCounts;
    this.courseDate = courseDate;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.lectureDesc = lectureDesc;
    this.line = line;
    this.price = price;
    this.title = title;
    this.topTag = topTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeacherRecommendCourseAdapterLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherRecommendCourseAdapterLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below so the inflater returns the
    // new root instead of the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.teacher_recommend_course_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeacherRecommendCourseAdapterLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The lookups run in field order. For example, if both course_date and price are absent,
      // course_date is the one reported.
      id = R.id.care_counts;
      GTUITextView careCounts = ViewBindings.findChildViewById(rootView, id);
      if (careCounts == null) {
        break missingId;
      }

      id = R.id.course_date;
      TextView courseDate = ViewBindings.findChildViewById(rootView, id);
      if (courseDate == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_container;
      CardView coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.lecture_desc;
      TextView lectureDesc = ViewBindings.findChildViewById(rootView, id);
      if (lectureDesc == null) {
        break missingId;
      }

      id = R.id.line;
      // Looked up as a plain View, so any view type with this id satisfies the check.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.price;
      GTUITextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      GTUITextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_tag;
      ImageView topTag = ViewBindings.findChildViewById(rootView, id);
      if (topTag == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, even
      // after all nine lookups succeeded.
      return new TeacherRecommendCourseAdapterLayoutBinding((RelativeLayout) rootView, careCounts,
          courseDate, cover, coverContainer, lectureDesc, line, price, title, topTag);
    }
    // Reached only by a break, with id holding the failed lookup. If everything up to lecture_desc
    // is found but line is absent, the message names line, and price, title and top_tag are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
