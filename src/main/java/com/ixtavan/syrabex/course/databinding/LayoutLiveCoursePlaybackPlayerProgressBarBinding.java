/*
 * Inflates the playback progress bar layout into a given parent and binds three AppCompatImageView
 * children: progress, progressTotal and seekBtn. The parent serves as the root, so inflate needs
 * one, and bind builds a holder only when all three children are found.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;

public final class LayoutLiveCoursePlaybackPlayerProgressBarBinding implements ViewBinding {
  /**
   * The parent or bound view itself; this binding does not create a root of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView progress;

  @NonNull
  public final AppCompatImageView progressTotal;

  @NonNull
  public final AppCompatImageView seekBtn;

  private LayoutLiveCoursePlaybackPlayerProgressBarBinding(@NonNull View rootView,
      @NonNull AppCompatImageView progress, @NonNull AppCompatImageView progressTotal,
      @NonNull AppCompatImageView seekBtn) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressTotal = progressTotal;
    this.seekBtn = seekBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveCoursePlaybackPlayerProgressBarBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects null explicitly, since the annotation on parent is not checked at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated children to parent, which is why parent is what gets bound.
    inflater.inflate(R.layout.layout_live_course_playback_player_progress_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCoursePlaybackPlayerProgressBarBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so a break leaves the first missing ID, checked in the
    // order progress, progress_total, seek_btn.
    missingId: {
      id = R.id.progress;
      AppCompatImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_total;
      AppCompatImageView progressTotal = ViewBindings.findChildViewById(rootView, id);
      if (progressTotal == null) {
        break missingId;
      }

      id = R.id.seek_btn;
      AppCompatImageView seekBtn = ViewBindings.findChildViewById(rootView, id);
      if (seekBtn == null) {
        break missingId;
      }

      return new LayoutLiveCoursePlaybackPlayerProgressBarBinding(rootView, progress, progressTotal,
          seekBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
