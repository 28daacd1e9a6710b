/*
 * Binds the activity_video_play layout: a RelativeLayout root holding a VideoView, three
 * ImageViews, a ProgressBar, three TextViews, a SeekBar, a LinearLayout, two RelativeLayouts and
 * an included error layout. bind looks up each required child in field order and wraps the
 * included layout in its own ViewVideoErrorBinding. It then passes everything to the private
 * constructor. Unlike the other children, videoContainer is not found by id: it is the root
 * itself, so videoContainer and getRoot() return the same object. inflate only creates the tree
 * and delegates to bind.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivVideoBack;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final ImageView ivVideoPlayCenter;

  @NonNull
  public final LinearLayout llVideoBack;

  @NonNull
  public final ProgressBar pbVideoLoadingView;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final RelativeLayout rlVideoBottomContainer;

  @NonNull
  public final TextView tvVideoPlayTime;

  @NonNull
  public final TextView tvVideoTemp;

  @NonNull
  public final TextView tvVideoTotalTime;

  /**
   * Same object as rootView. bind takes it from the cast root rather than by id lookup.
   */
  @NonNull
  public final RelativeLayout videoContainer;

  /**
   * Holds the nested ViewVideoErrorBinding rather than the included layout's root View.
   */
  @NonNull
  public final ViewVideoErrorBinding videoErrorView;

  @NonNull
  public final SeekBar videoSeekbar;

  @NonNull
  public final VideoView vvVideoView;

  private ActivityVideoPlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivVideoBack,
      @NonNull ImageView ivVideoPlay, @NonNull ImageView ivVideoPlayCenter,
      @NonNull LinearLayout llVideoBack, @NonNull ProgressBar pbVideoLoadingView,
      @NonNull RelativeLayout rlTopContainer, @NonNull RelativeLayout rlVideoBottomContainer,
      @NonNull TextView tvVideoPlayTime, @NonNull TextView tvVideoTemp,
      @NonNull TextView tvVideoTotalTime, @NonNull RelativeLayout videoContainer,
      @NonNull ViewVideoErrorBinding videoErrorView, @NonNull SeekBar videoSeekbar,
      @NonNull VideoView vvVideoView) {
    this.rootView = rootView;
    this.ivVideoBack = ivVideoBack;
    this.ivVideoPlay = ivVideoPlay;
    this.ivVideoPlayCenter = ivVideoPlayCenter;
    this.llVideoBack = llVideoBack;
    this.pbVideoLoadingView = pbVideoLoadingView;
    this.rlTopContainer = rlTopContainer;
    this.rlVideoBottomContainer = rlVideoBottomContainer;
    this.tvVideoPlayTime = tvVideoPlayTime;
    this.tvVideoTemp = tvVideoTemp;
    this.tvVideoTotalTime = tvVideoTotalTime;
    this.videoContainer = videoContainer;
    this.videoErrorView = videoErrorView;
    this.videoSeekbar = videoSeekbar;
    this.vvVideoView = vvVideoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes stay unresolved until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the inflated root. When attachToParent is true, the
    // view is added by hand below.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which reports the last looked-up id.
    int id;
    missingId: {
      // Lookups stop at the first miss. If ll_video_back and video_seekbar were both absent, only
      // ll_video_back is reported.
      id = R.id.iv_video_back;
      ImageView ivVideoBack = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoBack == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.iv_video_play_center;
      ImageView ivVideoPlayCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlayCenter == null) {
        break missingId;
      }

      id = R.id.ll_video_back;
      LinearLayout llVideoBack = ViewBindings.findChildViewById(rootView, id);
      if (llVideoBack == null) {
        break missingId;
      }

      id = R.id.pb_video_loading_view;
      ProgressBar pbVideoLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoLoadingView == null) {
        break missingId;
      }

      id = R.id.rl_top_container;
      RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      id = R.id.rl_video_bottom_container;
      RelativeLayout rlVideoBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoBottomContainer == null) {
        break missingId;
      }

      id = R.id.tv_video_play_time;
      TextView tvVideoPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_video_temp;
      TextView tvVideoTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTemp == null) {
        break missingId;
      }

      id = R.id.tv_video_total_time;
      TextView tvVideoTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTotalTime == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is taken directly and this
      // step cannot hit a missing id. It throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout videoContainer = (RelativeLayout) rootView;

      id = R.id.video_error_view;
      // Fetched as a plain View because the whole included layout is bound next. The null check
      // still comes first, so a missing include is reported here by id.
      View videoErrorView = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorView == null) {
        break missingId;
      }
      // Runs before video_seekbar and vv_video_view are checked. Anything it throws leaves this
      // method directly, without reaching the missing-view message below.
      ViewVideoErrorBinding binding_videoErrorView = ViewVideoErrorBinding.bind(videoErrorView);

      id = R.id.video_seekbar;
      SeekBar videoSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekbar == null) {
        break missingId;
      }

      id = R.id.vv_video_view;
      VideoView vvVideoView = ViewBindings.findChildViewById(rootView, id);
      if (vvVideoView == null) {
        break missingId;
      }

      // rootView appears twice: once as the root and once as videoContainer.
      return new ActivityVideoPlayBinding((RelativeLayout) rootView, ivVideoBack, ivVideoPlay,
          ivVideoPlayCenter, llVideoBack, pbVideoLoadingView, rlTopContainer,
          rlVideoBottomContainer, tvVideoPlayTime, tvVideoTemp, tvVideoTotalTime, videoContainer,
          binding_videoErrorView, videoSeekbar, vvVideoView);
    }
    // Converts the int id to its "package:id/entry" name, e.g. a missing video_seekbar gives a
    // message ending in ":id/video_seekbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so bind either returns a complete binding or throws. It never returns a partial
    // one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
