/*
 * Binds the course detail layout, whose root is a LinearLayoutCompat holding one nested
 * LinearLayoutCompat that is exposed as llVideoCourseDetail. Both inflate overloads build a
 * detached root, optionally add it to a parent and pass it to bind. bind finds the container or
 * throws with its resource name.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class VideoCourseDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llVideoCourseDetail;

  private VideoCourseDetailLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llVideoCourseDetail) {
    this.rootView = rootView;
    this.llVideoCourseDetail = llVideoCourseDetail;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCourseDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCourseDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params; addView below is
    // the only attach step, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.video_course_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCourseDetailLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.ll_video_course_detail;
      // Searches only the descendants of rootView, so the root itself can never match this id.
      LinearLayoutCompat llVideoCourseDetail = ViewBindings.findChildViewById(rootView, id);
      if (llVideoCourseDetail == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException here.
      return new VideoCourseDetailLayoutBinding((LinearLayoutCompat) rootView, llVideoCourseDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
