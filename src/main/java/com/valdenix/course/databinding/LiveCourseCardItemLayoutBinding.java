/*
 * Wraps a course card's views. inflate adds the card layout's children straight into a given
 * parent. bind then looks up the button, title text, cover image and teacher avatar by ID beneath
 * that parent and keeps them in final fields. Callers reach the views through those public fields
 * and the parent through getRoot, and bind fails at once with a NullPointerException naming the
 * first ID it cannot find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class LiveCourseCardItemLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUIButton btnCourse;

  @NonNull
  public final GTUITextView courseTitle;

  @NonNull
  public final AppCompatImageView coverPic;

  @NonNull
  public final ImageView teacherAvatar;

  private LiveCourseCardItemLayoutBinding(@NonNull View rootView, @NonNull GTUIButton btnCourse,
      @NonNull GTUITextView courseTitle, @NonNull AppCompatImageView coverPic,
      @NonNull ImageView teacherAvatar) {
    this.rootView = rootView;
    this.btnCourse = btnCourse;
    this.courseTitle = courseTitle;
    this.coverPic = coverPic;
    this.teacherAvatar = teacherAvatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCourseCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at run time, so a null parent is rejected here, by name,
    // before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // With a non-null parent and no attach flag, the two-argument inflate attaches the inflated
    // views to parent, so parent becomes the root that bind searches.
    inflater.inflate(R.layout.live_course_card_item_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static LiveCourseCardItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id at
    // the first missing view; lookups run in field order and stop there.
    missingId: {
      id = R.id.btn_course;
      GTUIButton btnCourse = ViewBindings.findChildViewById(rootView, id);
      if (btnCourse == null) {
        break missingId;
      }

      id = R.id.course_title;
      GTUITextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.cover_pic;
      AppCompatImageView coverPic = ViewBindings.findChildViewById(rootView, id);
      if (coverPic == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      return new LiveCourseCardItemLayoutBinding(rootView, btnCourse, courseTitle, coverPic,
          teacherAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
