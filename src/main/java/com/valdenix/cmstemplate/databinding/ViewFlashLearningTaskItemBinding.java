/*
 * Binds the view_flash_learning_task_item layout, whose root is a LinearLayoutCompat, to four
 * required child views: two image views, a TaskProgressBarView and a text view. inflate creates
 * the tree and passes its root to bind. bind looks up each child by id and hands all four to the
 * private constructor. The resulting object only holds these references, and callers read them
 * through the public fields and getRoot.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.flash.todaycoursecard.TaskProgressBarView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewFlashLearningTaskItemBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat because bind casts the root to that class, and getRoot returns
   * this narrower type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivPhaseIcon;

  @NonNull
  public final AppCompatImageView ivPhaseStateIcon;

  @NonNull
  public final TaskProgressBarView progressBar;

  @NonNull
  public final GTUITextView tvPhaseName;

  private ViewFlashLearningTaskItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivPhaseIcon, @NonNull AppCompatImageView ivPhaseStateIcon,
      @NonNull TaskProgressBarView progressBar, @NonNull GTUITextView tvPhaseName) {
    this.rootView = rootView;
    this.ivPhaseIcon = ivPhaseIcon;
    this.ivPhaseStateIcon = ivPhaseStateIcon;
    this.progressBar = progressBar;
    this.tvPhaseName = tvPhaseName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashLearningTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root has no container-derived layout
    // params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashLearningTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The manual addView below requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_flash_learning_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashLearningTaskItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks stop at the first null. With both icons absent, the exception names iv_phase_icon
      // because it is looked up first.
      id = R.id.iv_phase_icon;
      AppCompatImageView ivPhaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPhaseIcon == null) {
        break missingId;
      }

      id = R.id.iv_phase_state_icon;
      AppCompatImageView ivPhaseStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPhaseStateIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // findChildViewById infers its return type from this variable. If the view with the
      // progress_bar id is of another class, the assignment fails with ClassCastException instead
      // of taking the missing-id path.
      TaskProgressBarView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_phase_name;
      GTUITextView tvPhaseName = ViewBindings.findChildViewById(rootView, id);
      if (tvPhaseName == null) {
        break missingId;
      }

      return new ViewFlashLearningTaskItemBinding((LinearLayoutCompat) rootView, ivPhaseIcon,
          ivPhaseStateIcon, progressBar, tvPhaseName);
    }
    // Turns the failed id into its resource name, such as one ending in id/tv_phase_name, so the
    // message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
