/*
 * Gives typed access to the view_practice_download_bottom layout: a LinearLayout root holding a
 * ProgressBar and a TextView. inflate creates the tree and delegates to bind, which finds each
 * child by ID in a fixed order and then calls the private constructor. The constructor only stores
 * references. If a lookup fails, bind throws a NullPointerException naming the first missing ID,
 * so a binding only exists when every view was found.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewPracticeDownloadBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar practiceBottomDownloadViewDownloadProgress;

  /**
   * The root itself, exposed a second time under this name; bind assigns it by casting the root,
   * not by searching.
   */
  @NonNull
  public final LinearLayout practiceBottomDownloadViewLlDownloadContainer;

  @NonNull
  public final TextView practiceBottomDownloadViewTvPercent;

  private ViewPracticeDownloadBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar practiceBottomDownloadViewDownloadProgress,
      @NonNull LinearLayout practiceBottomDownloadViewLlDownloadContainer,
      @NonNull TextView practiceBottomDownloadViewTvPercent) {
    this.rootView = rootView;
    this.practiceBottomDownloadViewDownloadProgress = practiceBottomDownloadViewDownloadProgress;
    this.practiceBottomDownloadViewLlDownloadContainer = practiceBottomDownloadViewLlDownloadContainer;
    this.practiceBottomDownloadViewTvPercent = practiceBottomDownloadViewTvPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPracticeDownloadBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no parent-based layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPracticeDownloadBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters match its type, with attach set to false. The
    // manual addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_practice_download_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPracticeDownloadBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the failure path can report the first missing view.
    int id;
    missingId: {
      id = R.id.practice_bottom_download_view_download_progress;
      ProgressBar practiceBottomDownloadViewDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (practiceBottomDownloadViewDownloadProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      LinearLayout practiceBottomDownloadViewLlDownloadContainer = (LinearLayout) rootView;

      id = R.id.practice_bottom_download_view_tv_percent;
      TextView practiceBottomDownloadViewTvPercent = ViewBindings.findChildViewById(rootView, id);
      if (practiceBottomDownloadViewTvPercent == null) {
        break missingId;
      }

      return new ViewPracticeDownloadBottomBinding((LinearLayout) rootView,
          practiceBottomDownloadViewDownloadProgress, practiceBottomDownloadViewLlDownloadContainer,
          practiceBottomDownloadViewTvPercent);
    }
    // If practice_bottom_download_view_download_progress is missing, the percent text is never
    // looked up, and the message names only the progress bar's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
