/*
 * Binds the view_video_course_player_layout layout, which holds a VideoPlayer together with a seek
 * bar, first-frame and loading images and several plain background views. inflate builds the
 * layout and hands its root to bind. bind resolves each of the seven children by id in a fixed
 * order and throws on the first one it cannot find. The resulting binding is immutable and exposes
 * the ConstraintLayout root through getRoot.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.player.VideoPlayer;

public final class ViewVideoCoursePlayerLayoutBinding implements ViewBinding {
  /**
   * Root handed to bind. It is cast to ConstraintLayout, so the layout's outer element must be of
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView firstFrame;

  /**
   * Typed only as View, so the lookup for it succeeds whatever widget class the layout uses for
   * this id.
   */
  @NonNull
  public final View placeholderSeekbar;

  @NonNull
  public final AppCompatSeekBar seekBarNormal;

  @NonNull
  public final AppCompatImageView sloganLoading;

  @NonNull
  public final VideoPlayer videoPlayer;

  @NonNull
  public final View viewLoadingBg;

  @NonNull
  public final View viewVideoBg;

  private ViewVideoCoursePlayerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView firstFrame, @NonNull View placeholderSeekbar,
      @NonNull AppCompatSeekBar seekBarNormal, @NonNull AppCompatImageView sloganLoading,
      @NonNull VideoPlayer videoPlayer, @NonNull View viewLoadingBg, @NonNull View viewVideoBg) {
    this.rootView = rootView;
    this.firstFrame = firstFrame;
    this.placeholderSeekbar = placeholderSeekbar;
    this.seekBarNormal = seekBarNormal;
    this.sloganLoading = sloganLoading;
    this.videoPlayer = videoPlayer;
    this.viewLoadingBg = viewLoadingBg;
    this.viewVideoBg = viewVideoBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoCoursePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached and without parent layout params; adding getRoot() to a container
    // is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoCoursePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when attachToParent is true. This keeps the returned view as
    // this layout's root rather than the parent, and the explicit addView afterwards does the
    // attaching.
    View root = inflater.inflate(R.layout.view_video_course_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoCoursePlayerLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // Each lookup records its id first. When a view is missing, the break leaves id pointing at
      // that view for the message below.
      id = R.id.first_frame;
      AppCompatImageView firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.placeholder_seekbar;
      View placeholderSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (placeholderSeekbar == null) {
        break missingId;
      }

      id = R.id.seek_bar_normal;
      AppCompatSeekBar seekBarNormal = ViewBindings.findChildViewById(rootView, id);
      if (seekBarNormal == null) {
        break missingId;
      }

      id = R.id.slogan_loading;
      AppCompatImageView sloganLoading = ViewBindings.findChildViewById(rootView, id);
      if (sloganLoading == null) {
        break missingId;
      }

      id = R.id.video_player;
      // The generic lookup returns the found view as VideoPlayer. If the view under video_player
      // is some other class, the assignment fails with a ClassCastException rather than the
      // missing-view error.
      VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.view_loading_bg;
      View viewLoadingBg = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingBg == null) {
        break missingId;
      }

      id = R.id.view_video_bg;
      View viewVideoBg = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoBg == null) {
        break missingId;
      }

      // Runs only after every lookup has succeeded; if the root is not a ConstraintLayout, the
      // cast throws ClassCastException.
      return new ViewVideoCoursePlayerLayoutBinding((ConstraintLayout) rootView, firstFrame,
          placeholderSeekbar, seekBarNormal, sloganLoading, videoPlayer, viewLoadingBg, viewVideoBg);
    }
    // Turns the id into a readable resource name such as one ending in id/video_player, so the
    // error says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
