/*
 * Binds a report item layout that is inflated straight into an existing parent, and exposes five
 * text views as public fields. inflate adds the layout's views to the parent and then passes the
 * parent itself to bind. bind looks up each required text view by id beneath that view and either
 * builds the holder or throws, naming the first id it could not find. getRoot returns whichever
 * view bind was given.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class StudyLayoutStudyReportItemBinding implements ViewBinding {
  /**
   * Set to the parent when built through inflate, so it is the container the item's views were
   * added to, not a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView tvFloatRatio;

  @NonNull
  public final AppCompatTextView tvMajorData;

  @NonNull
  public final AppCompatTextView tvMinorData;

  @NonNull
  public final AppCompatTextView tvSeparator;

  @NonNull
  public final AppCompatTextView tvTitle;

  private StudyLayoutStudyReportItemBinding(@NonNull View rootView,
      @NonNull AppCompatTextView tvFloatRatio, @NonNull AppCompatTextView tvMajorData,
      @NonNull AppCompatTextView tvMinorData, @NonNull AppCompatTextView tvSeparator,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvFloatRatio = tvFloatRatio;
    this.tvMajorData = tvMajorData;
    this.tvMinorData = tvMinorData;
    this.tvSeparator = tvSeparator;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyLayoutStudyReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked despite the annotation, so a null parent fails here with the message "parent" before
    // any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument call attaches the inflated content to parent, so the
    // returned view is not needed.
    inflater.inflate(R.layout.study_layout_study_report_item, parent);
    // bind searches below parent, so views with the same ids that parent already held from an
    // earlier inflate may be found instead of the new ones.
    return bind(parent);
  }

  @NonNull
  public static StudyLayoutStudyReportItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // Lookups run in this fixed order, so with both tv_major_data and tv_title absent, the
      // exception names tv_major_data.
      id = R.id.tv_float_ratio;
      AppCompatTextView tvFloatRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatRatio == null) {
        break missingId;
      }

      id = R.id.tv_major_data;
      AppCompatTextView tvMajorData = ViewBindings.findChildViewById(rootView, id);
      if (tvMajorData == null) {
        break missingId;
      }

      id = R.id.tv_minor_data;
      AppCompatTextView tvMinorData = ViewBindings.findChildViewById(rootView, id);
      if (tvMinorData == null) {
        break missingId;
      }

      id = R.id.tv_separator;
      AppCompatTextView tvSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparator == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new StudyLayoutStudyReportItemBinding(rootView, tvFloatRatio, tvMajorData,
          tvMinorData, tvSeparator, tvTitle);
    }
    // getResourceName gives the full "package:type/entry" name, so the message shows a readable id
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
