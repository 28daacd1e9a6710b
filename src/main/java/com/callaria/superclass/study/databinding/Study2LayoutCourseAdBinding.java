/*
 * Binds the study2_layout_course_ad layout, whose views are added straight into a given parent
 * rather than under a root of their own. inflate requires that parent, inflates the layout into it
 * and then passes the parent to bind. bind finds eight required children by id, among them a
 * countdown view, a cover image and a footer text. The binding's root is therefore the parent
 * container itself, which is why it is held as a plain View. A child that cannot be found ends
 * binding with an exception that names its id.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.ui.view.CourseCountDownView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.study.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class Study2LayoutCourseAdBinding implements ViewBinding {
  /**
   * Holds the container the layout's views were inflated into, not a view from the layout itself;
   * getRoot returns this container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout adContent;

  @NonNull
  public final GTUITextView countDownTitle;

  @NonNull
  public final CourseCountDownView courseCountDownView;

  @NonNull
  public final AppCompatImageView defaultIcon;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final AppCompatImageView limitedCourse;

  @NonNull
  public final LinearLayout llCourseContainer;

  @NonNull
  public final AppCompatTextView tvFooter;

  private Study2LayoutCourseAdBinding(@NonNull View rootView,
      @NonNull ConstraintLayout adContent, @NonNull GTUITextView countDownTitle,
      @NonNull CourseCountDownView courseCountDownView, @NonNull AppCompatImageView defaultIcon,
      @NonNull ShapeableImageView ivCover, @NonNull AppCompatImageView limitedCourse,
      @NonNull LinearLayout llCourseContainer, @NonNull AppCompatTextView tvFooter) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.countDownTitle = countDownTitle;
    this.courseCountDownView = courseCountDownView;
    this.defaultIcon = defaultIcon;
    this.ivCover = ivCover;
    this.limitedCourse = limitedCourse;
    this.llCourseContainer = llCourseContainer;
    this.tvFooter = tvFooter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a container because the layout's views become its direct children, and that container
   * then serves as the binding root.
   */
  @NonNull
  public static Study2LayoutCourseAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a NullPointerException carrying the name "parent",
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent, so the views are added to it at once; the
    // return value is ignored and bind searches from parent instead.
    inflater.inflate(R.layout.study2_layout_course_ad, parent);
    return bind(parent);
  }

  @NonNull
  public static Study2LayoutCourseAdBinding bind(@NonNull View rootView) {
    // Leaving this block early means the view with the current id is missing.
    int id;
    // Because bind searches from the parent, it looks through everything under that container. The
    // first id with no match is the one reported, for example tv_footer when the seven ids before
    // it were all found.
    missingId: {
      id = R.id.ad_content;
      ConstraintLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.count_down_title;
      GTUITextView countDownTitle = ViewBindings.findChildViewById(rootView, id);
      if (countDownTitle == null) {
        break missingId;
      }

      id = R.id.course_count_down_view;
      CourseCountDownView courseCountDownView = ViewBindings.findChildViewById(rootView, id);
      if (courseCountDownView == null) {
        break missingId;
      }

      id = R.id.default_icon;
      AppCompatImageView defaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultIcon == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.limited_course;
      AppCompatImageView limitedCourse = ViewBindings.findChildViewById(rootView, id);
      if (limitedCourse == null) {
        break missingId;
      }

      id = R.id.ll_course_container;
      LinearLayout llCourseContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCourseContainer == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      AppCompatTextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so any container type works as the root here.
      return new Study2LayoutCourseAdBinding(rootView, adContent, countDownTitle,
          courseCountDownView, defaultIcon, ivCover, limitedCourse, llCourseContainer, tvFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
