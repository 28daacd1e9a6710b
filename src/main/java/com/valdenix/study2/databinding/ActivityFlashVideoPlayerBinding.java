/*
 * Wraps the inflated activity_flash_video_player layout and exposes its guideline, back image,
 * player and skip text as final fields. inflate builds the hierarchy and passes its root to bind.
 * bind looks up the four ids in order and throws a NullPointerException naming the first one that
 * is missing.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.player.VideoPlayer;

public final class ActivityFlashVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only supplies a position for constraints and draws nothing, yet it is still
   * required: removing it from the layout makes bind fail.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView videoBack;

  @NonNull
  public final VideoPlayer videoPlayer;

  @NonNull
  public final GTUITextView videoSkip;

  private ActivityFlashVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatImageView videoBack,
      @NonNull VideoPlayer videoPlayer, @NonNull GTUITextView videoSkip) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.videoBack = videoBack;
    this.videoPlayer = videoPlayer;
    this.videoSkip = videoSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlashVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_flash_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id keeps the last id tried, so after a break it names the missing view; a layout without
   * video_skip passes three lookups and reports video_skip.
   */
  @NonNull
  public static ActivityFlashVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.video_back;
      AppCompatImageView videoBack = ViewBindings.findChildViewById(rootView, id);
      if (videoBack == null) {
        break missingId;
      }

      id = R.id.video_player;
      VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.video_skip;
      GTUITextView videoSkip = ViewBindings.findChildViewById(rootView, id);
      if (videoSkip == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityFlashVideoPlayerBinding((ConstraintLayout) rootView, guideline, videoBack,
          videoPlayer, videoSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
