/*
 * Wraps the exam card layout in typed references: a title, close and submit texts, a notice, a
 * timeout tip, a divider and a card grid, all under a RelativeLayout root. inflate creates the
 * tree from the layout resource and passes it to bind. bind looks up the seven children in a fixed
 * order, throwing with the first missing id's resource name. When every child is found, it casts
 * the root and builds the binding. No field other than root refers to the top-level view, and all
 * references are final.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.CardGridView;

/**
 * Only bind creates instances, so a binding always holds all seven children.
 */
public final class ActivityExamCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final View courseSectionHeaderDivider;

  @NonNull
  public final CardGridView gvExercisecard;

  @NonNull
  public final TextView textViewTimeoutTip;

  @NonNull
  public final TextView tvCardnotice;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  private ActivityExamCardBinding(@NonNull RelativeLayout root,
      @NonNull View courseSectionHeaderDivider, @NonNull CardGridView gvExercisecard,
      @NonNull TextView textViewTimeoutTip, @NonNull TextView tvCardnotice,
      @NonNull TextView tvClose, @NonNull TextView tvSubmit, @NonNull TextView tvTitle) {
    this.root = root;
    this.courseSectionHeaderDivider = courseSectionHeaderDivider;
    this.gvExercisecard = gvExercisecard;
    this.textViewTimeoutTip = textViewTimeoutTip;
    this.tvCardnotice = tvCardnotice;
    this.tvClose = tvClose;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityExamCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent null and attach false give a standalone tree without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only shapes layout params. addView below runs
    // only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_exam_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The ids are checked in alphabetical order, from course_section_header_divider to tv_title.
      // The report names the first absent one in that order.
      id = R.id.course_section_header_divider;
      View courseSectionHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (courseSectionHeaderDivider == null) {
        break missingId;
      }

      id = R.id.gv_exercisecard;
      CardGridView gvExercisecard = ViewBindings.findChildViewById(rootView, id);
      if (gvExercisecard == null) {
        break missingId;
      }

      id = R.id.text_view_timeout_tip;
      TextView textViewTimeoutTip = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeoutTip == null) {
        break missingId;
      }

      id = R.id.tv_cardnotice;
      TextView tvCardnotice = ViewBindings.findChildViewById(rootView, id);
      if (tvCardnotice == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast is deferred to this point, so a root of another type raises
      // ClassCastException only after all seven lookups passed.
      return new ActivityExamCardBinding((RelativeLayout) rootView, courseSectionHeaderDivider,
          gvExercisecard, textViewTimeoutTip, tvCardnotice, tvClose, tvSubmit, tvTitle);
    }
    // For example, with tv_close and tv_submit both missing, the block exits at tv_close. id
    // equals R.id.tv_close, the message names that id alone, and tv_submit and tv_title are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
