/*
 * Inflates the course_phase layout into a parent the caller supplies and wraps that parent with
 * typed references to a check icon, a phase icon, a name and a status text. bind looks up the four
 * ids in the fixed order phase_check, phase_icon, phase_name, phase_status. It constructs the
 * holder only if every one is found, and names the first absent one in the thrown
 * NullPointerException.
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

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

public final class CoursePhaseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView phaseCheck;

  @NonNull
  public final AppCompatImageView phaseIcon;

  @NonNull
  public final AppCompatTextView phaseName;

  @NonNull
  public final FontTextView phaseStatus;

  private CoursePhaseBinding(@NonNull View rootView, @NonNull AppCompatImageView phaseCheck,
      @NonNull AppCompatImageView phaseIcon, @NonNull AppCompatTextView phaseName,
      @NonNull FontTextView phaseStatus) {
    this.rootView = rootView;
    this.phaseCheck = phaseCheck;
    this.phaseIcon = phaseIcon;
    this.phaseName = phaseName;
    this.phaseStatus = phaseStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CoursePhaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with its parameter name before inflation, because the layout has
    // nowhere else to be attached and bind needs a root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, so passing parent to bind then finds them among its
    // descendants.
    inflater.inflate(R.layout.course_phase, parent);
    return bind(parent);
  }

  @NonNull
  public static CoursePhaseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.phase_check;
      AppCompatImageView phaseCheck = ViewBindings.findChildViewById(rootView, id);
      if (phaseCheck == null) {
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

      id = R.id.phase_status;
      FontTextView phaseStatus = ViewBindings.findChildViewById(rootView, id);
      if (phaseStatus == null) {
        break missingId;
      }

      return new CoursePhaseBinding(rootView, phaseCheck, phaseIcon, phaseName, phaseStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
