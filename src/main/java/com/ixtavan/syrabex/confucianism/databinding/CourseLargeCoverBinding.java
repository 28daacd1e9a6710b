/*
 * Inflates the course_large_cover layout straight into a parent the caller supplies, then wraps
 * that parent, so getRoot returns the container the views were added to rather than a new root.
 * bind looks up five children in a fixed order under the given view. It builds the holder only if
 * all five exist, and reports the first missing one by resource name in a NullPointerException.
 * Callers reach the child views through the public final fields.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class CourseLargeCoverBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView courseCover;

  @NonNull
  public final AppCompatTextView courseStartTime;

  @NonNull
  public final View coverMask;

  @NonNull
  public final AppCompatImageView imageTagNew;

  @NonNull
  public final AppCompatImageView lock;

  private CourseLargeCoverBinding(@NonNull View rootView,
      @NonNull AppCompatImageView courseCover, @NonNull AppCompatTextView courseStartTime,
      @NonNull View coverMask, @NonNull AppCompatImageView imageTagNew,
      @NonNull AppCompatImageView lock) {
    this.rootView = rootView;
    this.courseCover = courseCover;
    this.courseStartTime = courseStartTime;
    this.coverMask = coverMask;
    this.imageTagNew = imageTagNew;
    this.lock = lock;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseLargeCoverBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front so that a null parent fails with the parameter name before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind then searches parent
    // rather than a separate root.
    inflater.inflate(R.layout.course_large_cover, parent);
    return bind(parent);
  }

  @NonNull
  public static CourseLargeCoverBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.course_cover;
      AppCompatImageView courseCover = ViewBindings.findChildViewById(rootView, id);
      if (courseCover == null) {
        break missingId;
      }

      id = R.id.course_start_time;
      AppCompatTextView courseStartTime = ViewBindings.findChildViewById(rootView, id);
      if (courseStartTime == null) {
        break missingId;
      }

      id = R.id.cover_mask;
      View coverMask = ViewBindings.findChildViewById(rootView, id);
      if (coverMask == null) {
        break missingId;
      }

      id = R.id.image_tag_new;
      AppCompatImageView imageTagNew = ViewBindings.findChildViewById(rootView, id);
      if (imageTagNew == null) {
        break missingId;
      }

      id = R.id.lock;
      AppCompatImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any view that holds these five ids can be
      // bound.
      return new CourseLargeCoverBinding(rootView, courseCover, courseStartTime, coverMask,
          imageTagNew, lock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
