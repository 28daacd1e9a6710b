/*
 * Adds the course_optional_phase layout's views directly to a given parent and binds that parent,
 * giving typed access to a mark icon, a phase icon and a name text. bind requires all three ids
 * under the root. It checks them in the order optional_mark, phase_icon, phase_name, and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class CourseOptionalPhaseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView optionalMark;

  @NonNull
  public final AppCompatImageView phaseIcon;

  @NonNull
  public final AppCompatTextView phaseName;

  private CourseOptionalPhaseBinding(@NonNull View rootView,
      @NonNull AppCompatImageView optionalMark, @NonNull AppCompatImageView phaseIcon,
      @NonNull AppCompatTextView phaseName) {
    this.rootView = rootView;
    this.optionalMark = optionalMark;
    this.phaseIcon = phaseIcon;
    this.phaseName = phaseName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseOptionalPhaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected because the views are inflated into it and it becomes the root;
    // this class has no standalone inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.course_optional_phase, parent);
    return bind(parent);
  }

  @NonNull
  public static CourseOptionalPhaseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.optional_mark;
      AppCompatImageView optionalMark = ViewBindings.findChildViewById(rootView, id);
      if (optionalMark == null) {
        break missingId;
      }

      id = R.id.phase_icon;
      AppCompatImageView phaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (phaseIcon == null) {
        break missingId;
      }

      id = R.id.phase_name;
      AppCompatTextView phaseName = ViewBindings.findChildViewById(rootView, id);
      if (phaseName == null) {
        break missingId;
      }

      // The root is not cast, so it may be any View type that contains the three ids.
      return new CourseOptionalPhaseBinding(rootView, optionalMark, phaseIcon, phaseName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
