/*
 * Holds typed references to the views of the activity_correct layout, so callers need no per-view
 * lookups. inflate builds the layout and passes its root to bind. bind looks up each of the five
 * required children by ID in a fixed order and stops at the first one that is absent, reporting
 * that ID by name in a NullPointerException. The root must be a ConstraintLayout, because bind
 * casts it.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.study2.R;
import com.valdenix.study2.ui.view.correct.CorrectAnalysisDialogView;
import com.valdenix.study2.ui.view.correct.CorrectErrorDescDialogView;

public final class ActivityCorrectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CorrectAnalysisDialogView analysisView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CorrectErrorDescDialogView errorDescView;

  @NonNull
  public final TextView tvTitleIndex;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which reaches this point only after every lookup
   * succeeded; no field is ever null.
   */
  private ActivityCorrectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CorrectAnalysisDialogView analysisView, @NonNull ImageView back,
      @NonNull CorrectErrorDescDialogView errorDescView, @NonNull TextView tvTitleIndex,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.analysisView = analysisView;
    this.back = back;
    this.errorDescView = errorDescView;
    this.tvTitleIndex = tvTitleIndex;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; the addView below
    // attaches the view only when asked, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_correct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCorrectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just
    // searched, for example R.id.back if back is absent, and the code after the block uses it.
    missingId: {
      id = R.id.analysis_view;
      CorrectAnalysisDialogView analysisView = ViewBindings.findChildViewById(rootView, id);
      if (analysisView == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.error_desc_view;
      CorrectErrorDescDialogView errorDescView = ViewBindings.findChildViewById(rootView, id);
      if (errorDescView == null) {
        break missingId;
      }

      id = R.id.tv_title_index;
      TextView tvTitleIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleIndex == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityCorrectBinding((ConstraintLayout) rootView, analysisView, back,
          errorDescView, tvTitleIndex, viewPager);
    }
    // Reached only after a failed lookup; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
