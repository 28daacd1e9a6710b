/*
 * Binds the exam report score layout, whose root is a ConstraintLayout holding a dash line, an
 * underline image, a split LinearLayout and two score text views. The inflate overloads inflate
 * the layout detached, optionally attach it, then call bind. bind sets constraintLayoutContainer
 * to the root itself, not to a looked-up child, then checks the five child ids in order. It throws
 * on the first one missing, so a returned binding has all fields non-null.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewExamReportScoreViewBinding implements ViewBinding {
  /**
   * Holds the same object as constraintLayoutContainer, since bind passes the one cast root into
   * both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id. bind assigns the root view here, so this field and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutContainer;

  @NonNull
  public final View examReportHeadViewDashLine;

  @NonNull
  public final AppCompatImageView examReportHeadViewIvUnderline;

  @NonNull
  public final LinearLayout examReportHeadViewLlSplit;

  @NonNull
  public final AppCompatTextView examReportHeadViewTvScore;

  @NonNull
  public final AppCompatTextView examReportHeadViewTvScoreUnit;

  private ViewExamReportScoreViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutContainer,
      @NonNull View examReportHeadViewDashLine,
      @NonNull AppCompatImageView examReportHeadViewIvUnderline,
      @NonNull LinearLayout examReportHeadViewLlSplit,
      @NonNull AppCompatTextView examReportHeadViewTvScore,
      @NonNull AppCompatTextView examReportHeadViewTvScoreUnit) {
    this.rootView = rootView;
    this.constraintLayoutContainer = constraintLayoutContainer;
    this.examReportHeadViewDashLine = examReportHeadViewDashLine;
    this.examReportHeadViewIvUnderline = examReportHeadViewIvUnderline;
    this.examReportHeadViewLlSplit = examReportHeadViewLlSplit;
    this.examReportHeadViewTvScore = examReportHeadViewTvScore;
    this.examReportHeadViewTvScoreUnit = examReportHeadViewTvScoreUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExamReportScoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExamReportScoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_exam_report_score_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExamReportScoreViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked.
      ConstraintLayout constraintLayoutContainer = (ConstraintLayout) rootView;

      // Each failed lookup breaks out of the labelled block with id set to that view's id. The
      // five lookups run in field order, so the dash line is reported first if several are
      // missing.
      id = R.id.exam_report_head_view_dash_line;
      View examReportHeadViewDashLine = ViewBindings.findChildViewById(rootView, id);
      if (examReportHeadViewDashLine == null) {
        break missingId;
      }

      id = R.id.exam_report_head_view_iv_underline;
      AppCompatImageView examReportHeadViewIvUnderline = ViewBindings.findChildViewById(rootView, id);
      if (examReportHeadViewIvUnderline == null) {
        break missingId;
      }

      id = R.id.exam_report_head_view_ll_split;
      LinearLayout examReportHeadViewLlSplit = ViewBindings.findChildViewById(rootView, id);
      if (examReportHeadViewLlSplit == null) {
        break missingId;
      }

      id = R.id.exam_report_head_view_tv_score;
      AppCompatTextView examReportHeadViewTvScore = ViewBindings.findChildViewById(rootView, id);
      if (examReportHeadViewTvScore == null) {
        break missingId;
      }

      id = R.id.exam_report_head_view_tv_score_unit;
      AppCompatTextView examReportHeadViewTvScoreUnit = ViewBindings.findChildViewById(rootView, id);
      if (examReportHeadViewTvScoreUnit == null) {
        break missingId;
      }

      // This repeats the cast above on the same object, so it cannot fail once that first cast
      // succeeded.
      return new ViewExamReportScoreViewBinding((ConstraintLayout) rootView,
          constraintLayoutContainer, examReportHeadViewDashLine, examReportHeadViewIvUnderline,
          examReportHeadViewLlSplit, examReportHeadViewTvScore, examReportHeadViewTvScoreUnit);
    }
    // Reached only through a break. The resource name of the stored id becomes the suffix of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
