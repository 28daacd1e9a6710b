/*
 * Inflates the playback controller layout into a caller's parent and binds four views: a
 * ConstraintLayout container, a play button image, a LiveCoursePlaybackPlayerProgressBar and a
 * time text view. The parent doubles as the root, so inflate requires one. bind either returns a
 * holder with every field set or throws naming the first missing view.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.ui.living.playback.LiveCoursePlaybackPlayerProgressBar;

public final class LayoutLiveCoursePlaybackPlayerControllerBinding implements ViewBinding {
  /**
   * Same object as the parent passed to inflate, since no separate root view is created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView playBtn;

  @NonNull
  public final LiveCoursePlaybackPlayerProgressBar progressBar;

  @NonNull
  public final AppCompatTextView time;

  private LayoutLiveCoursePlaybackPlayerControllerBinding(@NonNull View rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView playBtn,
      @NonNull LiveCoursePlaybackPlayerProgressBar progressBar, @NonNull AppCompatTextView time) {
    this.rootView = rootView;
    this.container = container;
    this.playBtn = playBtn;
    this.progressBar = progressBar;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveCoursePlaybackPlayerControllerBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is refused explicitly, because the NonNull annotation alone does not stop one
    // at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is dropped because this form of inflate attaches the layout's views to
    // parent.
    inflater.inflate(R.layout.layout_live_course_playback_player_controller, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCoursePlaybackPlayerControllerBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in the order container, play_btn, progress_bar, time. id is set before
    // each search, so the exception reports whichever missing view comes first in that order.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.play_btn;
      AppCompatImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LiveCoursePlaybackPlayerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new LayoutLiveCoursePlaybackPlayerControllerBinding(rootView, container, playBtn,
          progressBar, time);
    }
    // getResourceName gives a readable name for the ID left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
