/*
 * Binds the study_layout_study_report layout, whose views are inflated directly into a given
 * parent. inflate adds them to that parent, and bind then finds the report container and the
 * check-report text under it. The parent itself is the binding root, so getRoot returns it as a
 * plain View.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class StudyLayoutStudyReportBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout reportContainer;

  @NonNull
  public final AppCompatTextView tvCheckReport;

  private StudyLayoutStudyReportBinding(@NonNull View rootView,
      @NonNull LinearLayout reportContainer, @NonNull AppCompatTextView tvCheckReport) {
    this.rootView = rootView;
    this.reportContainer = reportContainer;
    this.tvCheckReport = tvCheckReport;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyLayoutStudyReportBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it receives the inflated views and becomes the root; null
    // fails fast with a NullPointerException named "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent here, and bind searches from parent, so the two
    // ids are looked up among its descendants.
    inflater.inflate(R.layout.study_layout_study_report, parent);
    return bind(parent);
  }

  @NonNull
  public static StudyLayoutStudyReportBinding bind(@NonNull View rootView) {
    // Leaving this block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.report_container;
      LinearLayout reportContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportContainer == null) {
        break missingId;
      }

      id = R.id.tv_check_report;
      AppCompatTextView tvCheckReport = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckReport == null) {
        break missingId;
      }

      return new StudyLayoutStudyReportBinding(rootView, reportContainer, tvCheckReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
