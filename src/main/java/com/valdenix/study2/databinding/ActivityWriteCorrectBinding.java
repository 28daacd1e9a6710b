/*
 * Wraps the write-correct screen's layout in typed references to its eight child views. Either
 * inflate overload inflates activity_write_correct and passes the root to bind. bind resolves
 * every id in turn and builds the binding only when all of them are present. Otherwise it throws
 * for the first id that is missing.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.study2.R;
import com.valdenix.study2.ui.anim.WritingCorrectionCountingAnimationView;
import com.valdenix.study2.ui.view.correct.WriteCorrectAnalysisDialogView;
import com.valdenix.study2.ui.view.correct.status.WriteCorrectStatusView;

public final class ActivityWriteCorrectBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; bind obtains it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WriteCorrectAnalysisDialogView analysisView;

  @NonNull
  public final WritingCorrectionCountingAnimationView avRemainingTimesCounter;

  @NonNull
  public final ImageView back;

  @NonNull
  public final WriteCorrectStatusView correctStatusView;

  @NonNull
  public final AppCompatTextView tvErrorCorrect;

  @NonNull
  public final TextView tvTitleIndex;

  @NonNull
  public final View vAnalysisViewBg;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reached only from bind once all eight views are found, so none of the public fields can hold
   * null.
   */
  private ActivityWriteCorrectBinding(@NonNull ConstraintLayout rootView,
      @NonNull WriteCorrectAnalysisDialogView analysisView,
      @NonNull WritingCorrectionCountingAnimationView avRemainingTimesCounter,
      @NonNull ImageView back, @NonNull WriteCorrectStatusView correctStatusView,
      @NonNull AppCompatTextView tvErrorCorrect, @NonNull TextView tvTitleIndex,
      @NonNull View vAnalysisViewBg, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.analysisView = analysisView;
    this.avRemainingTimesCounter = avRemainingTimesCounter;
    this.back = back;
    this.correctStatusView = correctStatusView;
    this.tvErrorCorrect = tvErrorCorrect;
    this.tvTitleIndex = tvTitleIndex;
    this.vAnalysisViewBg = vAnalysisViewBg;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached and the root receives no parent-derived LayoutParams;
    // the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so that the parent is
    // used only to build LayoutParams and attachment is done separately below.
    View root = inflater.inflate(R.layout.activity_write_correct, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteCorrectBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run from analysis_view to view_pager; if both back and view_pager are missing, only
    // back is reported, because its check comes first and ends the block.
    missingId: {
      id = R.id.analysis_view;
      WriteCorrectAnalysisDialogView analysisView = ViewBindings.findChildViewById(rootView, id);
      if (analysisView == null) {
        break missingId;
      }

      id = R.id.av_remaining_times_counter;
      WritingCorrectionCountingAnimationView avRemainingTimesCounter = ViewBindings.findChildViewById(rootView, id);
      if (avRemainingTimesCounter == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.correct_status_view;
      WriteCorrectStatusView correctStatusView = ViewBindings.findChildViewById(rootView, id);
      if (correctStatusView == null) {
        break missingId;
      }

      id = R.id.tv_error_correct;
      AppCompatTextView tvErrorCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCorrect == null) {
        break missingId;
      }

      id = R.id.tv_title_index;
      TextView tvTitleIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleIndex == null) {
        break missingId;
      }

      id = R.id.v_analysis_view_bg;
      View vAnalysisViewBg = ViewBindings.findChildViewById(rootView, id);
      if (vAnalysisViewBg == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The view passed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ActivityWriteCorrectBinding((ConstraintLayout) rootView, analysisView,
          avRemainingTimesCounter, back, correctStatusView, tvErrorCorrect, tvTitleIndex,
          vAnalysisViewBg, viewPager);
    }
    // getResourceName turns the numeric id that failed into its full resource name, so the
    // exception text identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
