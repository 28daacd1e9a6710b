/*
 * Binds the playback control views (a play button and its background, two time texts, a middle
 * icon and a constraint Group) to typed fields. inflate puts the layout's views straight into the
 * given parent, and bind then treats that parent as the root and finds the six children in a fixed
 * order. A missing child stops binding with a NullPointerException naming that child's resource
 * id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class VideoCourseComponentControlViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Group groupControlTime;

  @NonNull
  public final AppCompatImageView ivMiddleIconTime;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final GTUITextView tvTime;

  @NonNull
  public final GTUITextView tvTotalTime;

  @NonNull
  public final View viewPlayBg;

  /**
   * Reached only from bind, once all six views were found.
   */
  private VideoCourseComponentControlViewBinding(@NonNull View rootView,
      @NonNull Group groupControlTime, @NonNull AppCompatImageView ivMiddleIconTime,
      @NonNull AppCompatImageView ivPlay, @NonNull GTUITextView tvTime,
      @NonNull GTUITextView tvTotalTime, @NonNull View viewPlayBg) {
    this.rootView = rootView;
    this.groupControlTime = groupControlTime;
    this.ivMiddleIconTime = ivMiddleIconTime;
    this.ivPlay = ivPlay;
    this.tvTime = tvTime;
    this.tvTotalTime = tvTotalTime;
    this.viewPlayBg = viewPlayBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCourseComponentControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not enforced at run time, so a null parent is turned into an explicit
    // exception before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root and no attach flag attaches the views to parent, which is why
    // bind is given parent rather than the returned view.
    inflater.inflate(R.layout.video_course_component_control_view, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoCourseComponentControlViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The first failed lookup breaks out with id still set to that view's id; later views are not
    // looked up at all, so each call reports only one missing view.
    missingId: {
      id = R.id.group_control_time;
      // The Group is found like any other view; ViewBindings.findChildViewById searches the
      // descendants of rootView, not rootView itself.
      Group groupControlTime = ViewBindings.findChildViewById(rootView, id);
      if (groupControlTime == null) {
        break missingId;
      }

      id = R.id.iv_middle_icon_time;
      AppCompatImageView ivMiddleIconTime = ViewBindings.findChildViewById(rootView, id);
      if (ivMiddleIconTime == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_time;
      GTUITextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      GTUITextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.view_play_bg;
      View viewPlayBg = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayBg == null) {
        break missingId;
      }

      return new VideoCourseComponentControlViewBinding(rootView, groupControlTime,
          ivMiddleIconTime, ivPlay, tvTime, tvTotalTime, viewPlayBg);
    }
    // Converts the id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
