/*
 * Binds a layout whose root is a NewAssociationItemView containing a type TextView and a detail
 * TextView. inflate builds the root without attaching it, adds it to a parent only when asked, and
 * passes it to bind, which finds both text views or throws.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.NewAssociationItemView;

public final class CourseV2ViewClasscourseAssociationitemviewBinding implements ViewBinding {
  /**
   * Typed as NewAssociationItemView because bind casts its argument; binding any other view type
   * throws a ClassCastException.
   */
  @NonNull
  private final NewAssociationItemView rootView;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvType;

  private CourseV2ViewClasscourseAssociationitemviewBinding(
      @NonNull NewAssociationItemView rootView, @NonNull TextView tvDetail,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvDetail = tvDetail;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public NewAssociationItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseV2ViewClasscourseAssociationitemviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no layout params from its
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseV2ViewClasscourseAssociationitemviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only to build layout params; adding the
    // root to parent happens below when requested.
    View root = inflater.inflate(R.layout.course_v2_view_classcourse_associationitemview, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseV2ViewClasscourseAssociationitemviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // This cast is where a wrong root type fails, after both children have been found.
      return new CourseV2ViewClasscourseAssociationitemviewBinding((NewAssociationItemView) rootView,
          tvDetail, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
