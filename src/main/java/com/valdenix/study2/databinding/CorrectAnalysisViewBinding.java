/*
 * Binds the correct_analysis_view layout, whose views are inflated directly into a caller-supplied
 * container. inflate requires that container, adds the layout's views to it, and then runs bind on
 * the container itself. bind resolves eight ids in a fixed order and throws for the first one that
 * is absent. Because the root is the container, getRoot returns the caller's own ViewGroup.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.valdenix.ui.view.DownGestureLinearLayout;
import com.google.android.material.tabs.TabLayout;

public final class CorrectAnalysisViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because bind accepts the container as given, with no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View analysisBottomBg;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final DownGestureLinearLayout llTopBar;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvErrorCorrect;

  @NonNull
  public final TextView tvRecordErrors;

  /**
   * Only bind calls this, and only after every view was found.
   */
  private CorrectAnalysisViewBinding(@NonNull View rootView, @NonNull View analysisBottomBg,
      @NonNull Button btnNext, @NonNull ConstraintLayout clContainer,
      @NonNull DownGestureLinearLayout llTopBar, @NonNull RecyclerView recycleView,
      @NonNull TabLayout tabLayout, @NonNull TextView tvErrorCorrect,
      @NonNull TextView tvRecordErrors) {
    this.rootView = rootView;
    this.analysisBottomBg = analysisBottomBg;
    this.btnNext = btnNext;
    this.clContainer = clContainer;
    this.llTopBar = llTopBar;
    this.recycleView = recycleView;
    this.tabLayout = tabLayout;
    this.tvErrorCorrect = tvErrorCorrect;
    this.tvRecordErrors = tvRecordErrors;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CorrectAnalysisViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so this test makes a null parent fail
    // with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; the view it returns is not
    // used, because binding starts from parent.
    inflater.inflate(R.layout.correct_analysis_view, parent);
    // Views are searched for inside parent, which now holds the views just inflated.
    return bind(parent);
  }

  @NonNull
  public static CorrectAnalysisViewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Ids run from analysis_bottom_bg to tv_record_errors; for example, if btn_next is absent,
    // only analysis_bottom_bg has been checked and btn_next is the id reported.
    missingId: {
      id = R.id.analysis_bottom_bg;
      View analysisBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (analysisBottomBg == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      DownGestureLinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_error_correct;
      TextView tvErrorCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCorrect == null) {
        break missingId;
      }

      id = R.id.tv_record_errors;
      TextView tvRecordErrors = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordErrors == null) {
        break missingId;
      }

      // No cast is applied, so any View works as the root as long as all eight children are found
      // inside it.
      return new CorrectAnalysisViewBinding(rootView, analysisBottomBg, btnNext, clContainer,
          llTopBar, recycleView, tabLayout, tvErrorCorrect, tvRecordErrors);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
