/*
 * Binds the views of the activity_preview_video layout to typed fields. Either inflate overload
 * creates the layout and hands its root to bind. bind looks up each required child by ID, wraps
 * the two included sub-layouts in their own bindings, and passes everything to the private
 * constructor. Every field is final and set once, so inflate or bind is the only way to get an
 * instance. A missing child view makes bind throw instead of returning a partial binding.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.preview.view.ZenbeRixVideoView;

public final class ActivityPreviewVideoBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to RelativeLayout; it is the same object that is stored
   * in previewVideoContainer.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivPreviewPlay;

  @NonNull
  public final TextView ivPreviewTemp;

  @NonNull
  public final ImageView ivPreviewVideoBack;

  /**
   * This is a nested binding, not a View; the included layout's own root is reached through its
   * getRoot().
   */
  @NonNull
  public final ViewPreviewPrepareBinding previewPrepareView;

  @NonNull
  public final SeekBar previewSeekbar;

  @NonNull
  public final RelativeLayout previewVideoContainer;

  /**
   * This is also a nested binding, built by ViewPreviewVideoErrorBinding.bind on the view found
   * under preview_video_error_view.
   */
  @NonNull
  public final ViewPreviewVideoErrorBinding previewVideoErrorView;

  @NonNull
  public final ProgressBar previewVideoLoadingView;

  @NonNull
  public final ImageView previewVideoPlayCenter;

  @NonNull
  public final RelativeLayout rlBottomContainer;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final TextView tvPreviewPlayTime;

  @NonNull
  public final TextView tvPreviewTotalTime;

  @NonNull
  public final ZenbeRixVideoView vvPreviewVideo;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null
   * before calling it.
   */
  private ActivityPreviewVideoBinding(@NonNull RelativeLayout root, @NonNull ImageView ivPreviewPlay,
      @NonNull TextView ivPreviewTemp, @NonNull ImageView ivPreviewVideoBack,
      @NonNull ViewPreviewPrepareBinding previewPrepareView, @NonNull SeekBar previewSeekbar,
      @NonNull RelativeLayout previewVideoContainer, @NonNull ViewPreviewVideoErrorBinding previewVideoErrorView,
      @NonNull ProgressBar previewVideoLoadingView, @NonNull ImageView previewVideoPlayCenter,
      @NonNull RelativeLayout rlBottomContainer, @NonNull RelativeLayout rlTopContainer,
      @NonNull TextView tvPreviewPlayTime, @NonNull TextView tvPreviewTotalTime,
      @NonNull ZenbeRixVideoView vvPreviewVideo) {
    this.root = root;
    this.ivPreviewPlay = ivPreviewPlay;
    this.ivPreviewTemp = ivPreviewTemp;
    this.ivPreviewVideoBack = ivPreviewVideoBack;
    this.previewPrepareView = previewPrepareView;
    this.previewSeekbar = previewSeekbar;
    this.previewVideoContainer = previewVideoContainer;
    this.previewVideoErrorView = previewVideoErrorView;
    this.previewVideoLoadingView = previewVideoLoadingView;
    this.previewVideoPlayCenter = previewVideoPlayCenter;
    this.rlBottomContainer = rlBottomContainer;
    this.rlTopContainer = rlTopContainer;
    this.tvPreviewPlayTime = tvPreviewPlayTime;
    this.tvPreviewTotalTime = tvPreviewTotalTime;
    this.vvPreviewVideo = vvPreviewVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container. The caller must attach the root itself, e.g. via setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams. Attachment stays false so
    // that inflate returns the inflated root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_preview_video, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewVideoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first missing ID, so if several views are
    // absent only the earliest one in this sequence is reported.
    missingId: {
      id = R.id.iv_preview_play;
      // findChildViewById takes its return type from the assignment. A view found under this ID
      // but of another class therefore fails with ClassCastException, not a null.
      ImageView ivPreviewPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPlay == null) {
        break missingId;
      }

      id = R.id.iv_preview_temp;
      TextView ivPreviewTemp = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewTemp == null) {
        break missingId;
      }

      id = R.id.iv_preview_video_back;
      ImageView ivPreviewVideoBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewVideoBack == null) {
        break missingId;
      }

      id = R.id.preview_prepare_view;
      View previewPrepareView = ViewBindings.findChildViewById(rootView, id);
      if (previewPrepareView == null) {
        break missingId;
      }
      // The included layout is bound by its own bind, which can itself throw for one of its
      // missing children before this method goes on.
      ViewPreviewPrepareBinding binding_previewPrepareView = ViewPreviewPrepareBinding.bind(previewPrepareView);

      id = R.id.preview_seekbar;
      SeekBar previewSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (previewSeekbar == null) {
        break missingId;
      }

      // No lookup here: the container is the root view itself, so a root of any other class throws
      // ClassCastException at this cast.
      RelativeLayout previewVideoContainer = (RelativeLayout) rootView;

      id = R.id.preview_video_error_view;
      View previewVideoErrorView = ViewBindings.findChildViewById(rootView, id);
      if (previewVideoErrorView == null) {
        break missingId;
      }
      ViewPreviewVideoErrorBinding binding_previewVideoErrorView = ViewPreviewVideoErrorBinding.bind(previewVideoErrorView);

      id = R.id.preview_video_loading_view;
      ProgressBar previewVideoLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (previewVideoLoadingView == null) {
        break missingId;
      }

      id = R.id.preview_video_play_center;
      ImageView previewVideoPlayCenter = ViewBindings.findChildViewById(rootView, id);
      if (previewVideoPlayCenter == null) {
        break missingId;
      }

      id = R.id.rl_bottom_container;
      RelativeLayout rlBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomContainer == null) {
        break missingId;
      }

      id = R.id.rl_top_container;
      RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      id = R.id.tv_preview_play_time;
      TextView tvPreviewPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_preview_total_time;
      TextView tvPreviewTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTotalTime == null) {
        break missingId;
      }

      id = R.id.vv_preview_video;
      ZenbeRixVideoView vvPreviewVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvPreviewVideo == null) {
        break missingId;
      }

      // The root is cast again and is the same object as previewVideoContainer, so getRoot() and
      // previewVideoContainer always agree.
      return new ActivityPreviewVideoBinding((RelativeLayout) rootView, ivPreviewPlay,
          ivPreviewTemp, ivPreviewVideoBack, binding_previewPrepareView, previewSeekbar,
          previewVideoContainer, binding_previewVideoErrorView, previewVideoLoadingView,
          previewVideoPlayCenter, rlBottomContainer, rlTopContainer, tvPreviewPlayTime,
          tvPreviewTotalTime, vvPreviewVideo);
    }
    // This is reached only through a break, because the block returns on success. getResourceName
    // turns the integer ID into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
