/*
 * Holds a section's views. inflate places the section layout's children into the caller's parent,
 * and bind collects a header row, a horizontal recycler container, a second relative-layout
 * container, a section image and a title from under that parent. Once built, the instance only
 * hands out those references, and the parent through getRoot. A missing child stops bind with a
 * NullPointerException that carries the resource name of the first absent ID.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.HorizontalRecyclerView;

public final class LiveCourseSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final HorizontalRecyclerView sectionCourseContainer;

  @NonNull
  public final RelativeLayout sectionCourseContainer2;

  @NonNull
  public final ImageView sectionImg;

  @NonNull
  public final GTUITextView sectionTitle;

  private LiveCourseSectionLayoutBinding(@NonNull View rootView, @NonNull LinearLayout llHeader,
      @NonNull HorizontalRecyclerView sectionCourseContainer,
      @NonNull RelativeLayout sectionCourseContainer2, @NonNull ImageView sectionImg,
      @NonNull GTUITextView sectionTitle) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.sectionCourseContainer = sectionCourseContainer;
    this.sectionCourseContainer2 = sectionCourseContainer2;
    this.sectionImg = sectionImg;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCourseSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This run-time guard is needed because @NonNull alone lets a null through; the message names
    // the offending argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.live_course_section_layout, parent);
    // bind receives parent itself, because the inflated views were added into it rather than
    // returned as a separate root.
    return bind(parent);
  }

  @NonNull
  public static LiveCourseSectionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every failed lookup: a null result breaks here with
    // id still set to that view's ID, while full success returns from inside.
    missingId: {
      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.section_course_container;
      HorizontalRecyclerView sectionCourseContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionCourseContainer == null) {
        break missingId;
      }

      id = R.id.section_course_container2;
      RelativeLayout sectionCourseContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (sectionCourseContainer2 == null) {
        break missingId;
      }

      id = R.id.section_img;
      ImageView sectionImg = ViewBindings.findChildViewById(rootView, id);
      if (sectionImg == null) {
        break missingId;
      }

      id = R.id.section_title;
      GTUITextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      return new LiveCourseSectionLayoutBinding(rootView, llHeader, sectionCourseContainer,
          sectionCourseContainer2, sectionImg, sectionTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing title
    // yields a name ending in id/section_title inside the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
