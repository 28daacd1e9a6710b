/*
 * Binds an image view and a name text view from the last-course float layout, inflated straight
 * into the parent the caller passes. Control runs inflate, then bind on that same parent, so
 * getRoot returns the parent rather than a new view. bind checks image_view first and name second,
 * and stops at the first id it cannot find.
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

public final class LayoutFragmentStudyLastCourseFloatBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView name;

  private LayoutFragmentStudyLastCourseFloatBinding(@NonNull View rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentStudyLastCourseFloatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attachToRoot argument, the inflater attaches the views to
    // parent. That is why bind is called on parent and the return value is not used.
    inflater.inflate(R.layout.layout_fragment_study_last_course_float, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFragmentStudyLastCourseFloatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new LayoutFragmentStudyLastCourseFloatBinding(rootView, imageView, name);
    }
    // Resolves the failed id to its resource name, so the message reads, for example, Missing
    // required view with ID: package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
