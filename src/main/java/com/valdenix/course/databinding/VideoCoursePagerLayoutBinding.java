/*
 * Binds the pager section: a mute icon, an indicator text and an AutoScrollViewPager. inflate adds
 * the layout's views directly into the given parent, so that parent is both the root returned by
 * getRoot and the view bind searches. bind looks the three views up in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.autoscrollviewpager.AutoScrollViewPager;

public final class VideoCoursePagerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivMute;

  @NonNull
  public final GTUITextView tvIndicator;

  @NonNull
  public final AutoScrollViewPager videoCoursePagerView;

  private VideoCoursePagerLayoutBinding(@NonNull View rootView, @NonNull AppCompatImageView ivMute,
      @NonNull GTUITextView tvIndicator, @NonNull AutoScrollViewPager videoCoursePagerView) {
    this.rootView = rootView;
    this.ivMute = ivMute;
    this.tvIndicator = tvIndicator;
    this.videoCoursePagerView = videoCoursePagerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCoursePagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at run time, so this explicit check reports the
    // parameter name before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag the inflater attaches the views to parent; the
    // returned view is ignored and parent is bound.
    inflater.inflate(R.layout.video_course_pager_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoCoursePagerLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view; for example, with
    // iv_mute present and tv_indicator absent, the message names tv_indicator and the pager is
    // never looked up.
    missingId: {
      id = R.id.iv_mute;
      AppCompatImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.tv_indicator;
      GTUITextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.video_course_pager_view;
      AutoScrollViewPager videoCoursePagerView = ViewBindings.findChildViewById(rootView, id);
      if (videoCoursePagerView == null) {
        break missingId;
      }

      return new VideoCoursePagerLayoutBinding(rootView, ivMute, tvIndicator, videoCoursePagerView);
    }
    // Builds the package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
