/*
 * Binds the exam detail result layout, whose views are inflated straight into a parent the caller
 * supplies, not under a root of their own. The single inflate method attaches the layout's content
 * to parent and then binds parent itself, so getRoot returns that parent. bind checks six child
 * ids in order and throws on the first missing one, so a built binding has no null field. Unlike
 * the sibling bindings, it offers no detached inflate and does not cast its root.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.NestedGridView;

public final class ViewExamDetailResultBinding implements ViewBinding {
  /**
   * Declared as a plain View because it is whatever view bind was given. Through inflate it is the
   * caller's parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final NestedGridView examDetailResultGvDetailResult;

  @NonNull
  public final AppCompatImageView examDetailResultIvArrow;

  @NonNull
  public final AppCompatTextView examDetailResultTvLook;

  @NonNull
  public final AppCompatTextView examDetailResultTvTitle;

  @NonNull
  public final Space spaceAnalysisGuide;

  @NonNull
  public final TextView tvExamAnalysisGuide;

  private ViewExamDetailResultBinding(@NonNull View rootView,
      @NonNull NestedGridView examDetailResultGvDetailResult,
      @NonNull AppCompatImageView examDetailResultIvArrow,
      @NonNull AppCompatTextView examDetailResultTvLook,
      @NonNull AppCompatTextView examDetailResultTvTitle, @NonNull Space spaceAnalysisGuide,
      @NonNull TextView tvExamAnalysisGuide) {
    this.rootView = rootView;
    this.examDetailResultGvDetailResult = examDetailResultGvDetailResult;
    this.examDetailResultIvArrow = examDetailResultIvArrow;
    this.examDetailResultTvLook = examDetailResultTvLook;
    this.examDetailResultTvTitle = examDetailResultTvTitle;
    this.spaceAnalysisGuide = spaceAnalysisGuide;
    this.tvExamAnalysisGuide = tvExamAnalysisGuide;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExamDetailResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout has nowhere else to go, so a null parent throws NullPointerException with the
    // message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the content to parent and returns
    // parent. The result is ignored because bind is handed parent directly.
    inflater.inflate(R.layout.view_exam_detail_result, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewExamDetailResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and on a break id keeps the id that failed. For example, if only
    // the title view is missing, the grid, arrow and look views are found first, and the title
    // view's id is reported.
    missingId: {
      id = R.id.exam_detail_result_gv_detail_result;
      NestedGridView examDetailResultGvDetailResult = ViewBindings.findChildViewById(rootView, id);
      if (examDetailResultGvDetailResult == null) {
        break missingId;
      }

      id = R.id.exam_detail_result_iv_arrow;
      AppCompatImageView examDetailResultIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (examDetailResultIvArrow == null) {
        break missingId;
      }

      id = R.id.exam_detail_result_tv_look;
      AppCompatTextView examDetailResultTvLook = ViewBindings.findChildViewById(rootView, id);
      if (examDetailResultTvLook == null) {
        break missingId;
      }

      id = R.id.exam_detail_result_tv_title;
      AppCompatTextView examDetailResultTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (examDetailResultTvTitle == null) {
        break missingId;
      }

      id = R.id.space_analysis_guide;
      Space spaceAnalysisGuide = ViewBindings.findChildViewById(rootView, id);
      if (spaceAnalysisGuide == null) {
        break missingId;
      }

      id = R.id.tv_exam_analysis_guide;
      TextView tvExamAnalysisGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvExamAnalysisGuide == null) {
        break missingId;
      }

      // rootView is passed through uncast, so bind accepts any View as long as all six ids are
      // found beneath it.
      return new ViewExamDetailResultBinding(rootView, examDetailResultGvDetailResult,
          examDetailResultIvArrow, examDetailResultTvLook, examDetailResultTvTitle,
          spaceAnalysisGuide, tvExamAnalysisGuide);
    }
    // This is reached only through a break, so id names the first missing view. The resource name
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
