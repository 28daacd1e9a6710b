/*
 * Binds a layout whose root is itself the label text view, so bind does no child lookup and the
 * binding exposes that one view as both the root and labelTv.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewSubjectV2CourseLabelBinding implements ViewBinding {
  @NonNull
  private final GTUITextView rootView;

  @NonNull
  public final GTUITextView labelTv;

  private ViewSubjectV2CourseLabelBinding(@NonNull GTUITextView rootView,
      @NonNull GTUITextView labelTv) {
    this.rootView = rootView;
    this.labelTv = labelTv;
  }

  @Override
  @NonNull
  public GTUITextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubjectV2CourseLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubjectV2CourseLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_subject_v2_course_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubjectV2CourseLabelBinding bind(@NonNull View rootView) {
    // Fails with a NullPointerException naming rootView before the cast below runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so bind accepts only a GTUITextView and any other view throws
    // ClassCastException. labelTv and getRoot therefore return the same object.
    GTUITextView labelTv = (GTUITextView) rootView;

    return new ViewSubjectV2CourseLabelBinding((GTUITextView) rootView, labelTv);
  }
}
