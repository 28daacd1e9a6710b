/*
 * Binds a RelativeLayout question-analysis view to a custom list view and a title text view.
 * Inflation hands the tree to bind, which requires the list and the title by id and throws a
 * NullPointerException naming the first one absent. The container field is the root itself, so
 * getRoot and singleQuestionAnalysisRlContainer always return the same object.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.question.widget.InterceptMoveTouchHeightListView;

public final class ViewSingleQuesionAnalysisViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final InterceptMoveTouchHeightListView singleQuestionAnalysisLvList;

  /**
   * Holds the same reference as rootView; it is filled from the root, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout singleQuestionAnalysisRlContainer;

  @NonNull
  public final AppCompatTextView singleQuestionAnalysisTvTitle;

  private ViewSingleQuesionAnalysisViewBinding(@NonNull RelativeLayout rootView,
      @NonNull InterceptMoveTouchHeightListView singleQuestionAnalysisLvList,
      @NonNull RelativeLayout singleQuestionAnalysisRlContainer,
      @NonNull AppCompatTextView singleQuestionAnalysisTvTitle) {
    this.rootView = rootView;
    this.singleQuestionAnalysisLvList = singleQuestionAnalysisLvList;
    this.singleQuestionAnalysisRlContainer = singleQuestionAnalysisRlContainer;
    this.singleQuestionAnalysisTvTitle = singleQuestionAnalysisTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingleQuesionAnalysisViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSingleQuesionAnalysisViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters, and attachment is manual so that the inflated
    // root is returned. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_single_quesion_analysis_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSingleQuesionAnalysisViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.single_question_analysis_lv_list;
      InterceptMoveTouchHeightListView singleQuestionAnalysisLvList = ViewBindings.findChildViewById(rootView, id);
      if (singleQuestionAnalysisLvList == null) {
        break missingId;
      }

      // The container is the root view itself, so no search or missing-id check applies to it.
      // This cast, like the one below, requires a RelativeLayout root.
      RelativeLayout singleQuestionAnalysisRlContainer = (RelativeLayout) rootView;

      // id is reassigned here so that, if the title is missing, the error names the title and not
      // the list.
      id = R.id.single_question_analysis_tv_title;
      AppCompatTextView singleQuestionAnalysisTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (singleQuestionAnalysisTvTitle == null) {
        break missingId;
      }

      return new ViewSingleQuesionAnalysisViewBinding((RelativeLayout) rootView,
          singleQuestionAnalysisLvList, singleQuestionAnalysisRlContainer,
          singleQuestionAnalysisTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
