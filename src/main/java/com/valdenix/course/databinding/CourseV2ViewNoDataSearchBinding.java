/*
 * Binds the course_v2_view_no_data_search layout, made of an AppCompatImageView and a description
 * AppCompatTextView. inflate attaches the layout into the given parent and binds against that
 * parent, and bind returns only when both children are found.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class CourseV2ViewNoDataSearchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivNoData;

  @NonNull
  public final AppCompatTextView tvDes;

  private CourseV2ViewNoDataSearchBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivNoData, @NonNull AppCompatTextView tvDes) {
    this.rootView = rootView;
    this.ivNoData = ivNoData;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseV2ViewNoDataSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced, so a null parent is rejected here before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Each call adds the layout's children to parent again; the returned view is parent, so it is
    // not kept.
    inflater.inflate(R.layout.course_v2_view_no_data_search, parent);
    return bind(parent);
  }

  @NonNull
  public static CourseV2ViewNoDataSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // iv_no_data is checked before tv_des, and id tracks the current lookup, so the message names
    // the first view that is absent.
    missingId: {
      id = R.id.iv_no_data;
      AppCompatImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.tv_des;
      AppCompatTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      return new CourseV2ViewNoDataSearchBinding(rootView, ivNoData, tvDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
