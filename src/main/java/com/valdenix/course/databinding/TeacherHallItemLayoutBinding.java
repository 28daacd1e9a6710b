/*
 * Binds the nine child views of the teacher_hall_item_layout resource to typed fields: a title and
 * subtitle, two cover images, like and play icons with their counters, and a time label. Its only
 * inflate method adds the layout's content straight into a required parent and then binds that
 * parent. The parent itself therefore becomes the root that getRoot returns. bind checks the
 * children in field order and throws on the first id it cannot find, so a returned instance always
 * has every field set.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class TeacherHallItemLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because bind never casts it. It is whatever view bind received, which
   * after inflate is the caller's parent.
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
  public final ImageView icLike;

  @NonNull
  public final ImageView icPlay;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final TextView numPlay;

  @NonNull
  public final TextView time;

  private TeacherHallItemLayoutBinding(@NonNull View rootView,
      @NonNull TextView courseSubTitle, @NonNull TextView courseTitle,
      @NonNull AppCompatImageView coverBg, @NonNull AppCompatImageView coverPic,
      @NonNull ImageView icLike, @NonNull ImageView icPlay, @NonNull TextView likeNum,
      @NonNull TextView numPlay, @NonNull TextView time) {
    this.rootView = rootView;
    this.courseSubTitle = courseSubTitle;
    this.courseTitle = courseTitle;
    this.coverBg = coverBg;
    this.coverPic = coverPic;
    this.icLike = icLike;
    this.icPlay = icPlay;
    this.likeNum = likeNum;
    this.numPlay = numPlay;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TeacherHallItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time, so a null parent fails here with the
    // message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the inflated content to parent. The views to bind are then
    // among parent's children, which is why parent is bound in place of a separate root.
    inflater.inflate(R.layout.teacher_hall_item_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static TeacherHallItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The lookups run in field order. That order decides which id is reported when several views
      // are absent.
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
      AppCompatImageView coverBg = ViewBindings.findChildViewById(rootView, id);
      if (coverBg == null) {
        break missingId;
      }

      id = R.id.cover_pic;
      AppCompatImageView coverPic = ViewBindings.findChildViewById(rootView, id);
      if (coverPic == null) {
        break missingId;
      }

      id = R.id.ic_like;
      ImageView icLike = ViewBindings.findChildViewById(rootView, id);
      if (icLike == null) {
        break missingId;
      }

      id = R.id.ic_play;
      ImageView icPlay = ViewBindings.findChildViewById(rootView, id);
      if (icPlay == null) {
        break missingId;
      }

      id = R.id.like_num;
      TextView likeNum = ViewBindings.findChildViewById(rootView, id);
      if (likeNum == null) {
        break missingId;
      }

      id = R.id.num_play;
      TextView numPlay = ViewBindings.findChildViewById(rootView, id);
      if (numPlay == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // No cast is applied, so any view type is accepted as the root here.
      return new TeacherHallItemLayoutBinding(rootView, courseSubTitle, courseTitle, coverBg,
          coverPic, icLike, icPlay, likeNum, numPlay, time);
    }
    // Only reached by a break. If course_title and time are both absent, course_sub_title is
    // found, course_title fails, and the message names course_title; time is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
