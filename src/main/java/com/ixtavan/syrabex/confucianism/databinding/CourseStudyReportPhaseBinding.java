/*
 * Inflates the course_study_report_phase layout into a given parent and binds that parent. It
 * exposes an expected-time text plus check icon, phase icon, name and status views. bind checks
 * all five ids in declaration order, starting with expected_time_view, and returns the holder only
 * when each one is present. On the first miss it looks up that id's resource name and throws a
 * NullPointerException carrying it, so no partial holder is created.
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

public final class CourseStudyReportPhaseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FontTextView expectedTimeView;

  @NonNull
  public final AppCompatImageView phaseCheck;

  @NonNull
  public final AppCompatImageView phaseIcon;

  @NonNull
  public final AppCompatTextView phaseName;

  @NonNull
  public final FontTextView phaseStatus;

  private CourseStudyReportPhaseBinding(@NonNull View rootView,
      @NonNull FontTextView expectedTimeView, @NonNull AppCompatImageView phaseCheck,
      @NonNull AppCompatImageView phaseIcon, @NonNull AppCompatTextView phaseName,
      @NonNull FontTextView phaseStatus) {
    this.rootView = rootView;
    this.expectedTimeView = expectedTimeView;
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
  public static CourseStudyReportPhaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check so that a null parent fails with the message parent before the inflater is
    // called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Uses the two-argument inflate, which attaches, so the layout's views become children of
    // parent and parent serves as the root.
    inflater.inflate(R.layout.course_study_report_phase, parent);
    return bind(parent);
  }

  @NonNull
  public static CourseStudyReportPhaseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.expected_time_view;
      FontTextView expectedTimeView = ViewBindings.findChildViewById(rootView, id);
      if (expectedTimeView == null) {
        break missingId;
      }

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

      return new CourseStudyReportPhaseBinding(rootView, expectedTimeView, phaseCheck, phaseIcon,
          phaseName, phaseStatus);
    }
    // For example, with the first four views present but phase_status absent, id still holds
    // R.id.phase_status here and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
