/*
 * Binds a study materials card whose layout is inflated into a caller-supplied parent: course
 * title and subtitle, cover background and picture, and a time icon with its text. inflate
 * attaches the layout's content to the parent and then binds that parent. bind looks up six
 * required views by id in a fixed order and throws on the first one missing, so either every field
 * is set or no holder is returned.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class TempViewStudyMaterialsBinding implements ViewBinding {
  /**
   * When created through inflate, this is the caller's parent rather than a view produced by
   * inflation.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView courseSubTitle;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final AppCompatImageView coverBg;

  @NonNull
  public final AppCompatImageView coverPic;

  @NonNull
  public final ImageView timeIv;

  @NonNull
  public final TextView timeTv;

  private TempViewStudyMaterialsBinding(@NonNull View rootView,
      @NonNull TextView courseSubTitle, @NonNull TextView courseTitle,
      @NonNull AppCompatImageView coverBg, @NonNull AppCompatImageView coverPic,
      @NonNull ImageView timeIv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.courseSubTitle = courseSubTitle;
    this.courseTitle = courseTitle;
    this.coverBg = coverBg;
    this.coverPic = coverPic;
    this.timeIv = timeIv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TempViewStudyMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before the layout is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the card's views to parent; lookups then start from parent, so views parent already
    // held under the same ids may be found first.
    inflater.inflate(R.layout.temp_view_study_materials, parent);
    return bind(parent);
  }

  @NonNull
  public static TempViewStudyMaterialsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // The fixed order decides what is reported: if cover_pic and time_tv are both absent, the
      // exception names cover_pic.
      id = R.id.course_sub_title;
      TextView courseSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseSubTitle == null) {
        break missingId;
      }

      id = R.id.course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.cover_bg;
      // findChildViewById's generic result is cast unchecked, so a view of another class under
      // cover_bg would throw ClassCastException at this assignment.
      AppCompatImageView coverBg = ViewBindings.findChildViewById(rootView, id);
      if (coverBg == null) {
        break missingId;
      }

      id = R.id.cover_pic;
      AppCompatImageView coverPic = ViewBindings.findChildViewById(rootView, id);
      if (coverPic == null) {
        break missingId;
      }

      id = R.id.time_iv;
      ImageView timeIv = ViewBindings.findChildViewById(rootView, id);
      if (timeIv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the constructor just stores the references.
      return new TempViewStudyMaterialsBinding(rootView, courseSubTitle, courseTitle, coverBg,
          coverPic, timeIv, timeTv);
    }
    // getResourceName expands the numeric id of the failed lookup into its full resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
