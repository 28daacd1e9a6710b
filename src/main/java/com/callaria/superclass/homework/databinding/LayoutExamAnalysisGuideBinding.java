/*
 * Wraps a layout whose root is itself an ExamAnalysisGuideView with no child views to look up.
 * inflate creates it, and bind only checks for null and casts it.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.ExamAnalysisGuideView;

public final class LayoutExamAnalysisGuideBinding implements ViewBinding {
  @NonNull
  private final ExamAnalysisGuideView rootView;

  /**
   * Holds only the root, because the layout exposes no child views by id.
   */
  private LayoutExamAnalysisGuideBinding(@NonNull ExamAnalysisGuideView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ExamAnalysisGuideView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExamAnalysisGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExamAnalysisGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the guide view as the returned root, and the parent is attached below only on
    // request.
    View root = inflater.inflate(R.layout.layout_exam_analysis_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExamAnalysisGuideBinding bind(@NonNull View rootView) {
    // An explicit check turns a null argument into NullPointerException("rootView"), even though
    // the parameter is marked non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException results when the view is not an ExamAnalysisGuideView, since no lookup
    // happens before the cast.
    return new LayoutExamAnalysisGuideBinding((ExamAnalysisGuideView) rootView);
  }
}
