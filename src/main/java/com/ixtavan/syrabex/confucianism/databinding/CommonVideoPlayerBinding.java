/*
 * Binds a layout whose root is itself the video player view, so bind does no child lookups and has
 * no missing-id path. It rejects a null root, casts it and passes the same object as both root and
 * commonVideoPlayer, so getRoot and the field return one AliyunVodPlayerView.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.ixtavan.syrabex.confucianism.R;

public final class CommonVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final AliyunVodPlayerView rootView;

  @NonNull
  public final AliyunVodPlayerView commonVideoPlayer;

  private CommonVideoPlayerBinding(@NonNull AliyunVodPlayerView rootView,
      @NonNull AliyunVodPlayerView commonVideoPlayer) {
    this.rootView = rootView;
    this.commonVideoPlayer = commonVideoPlayer;
  }

  @Override
  @NonNull
  public AliyunVodPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; when attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.common_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonVideoPlayerBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so without this check a binding with null fields
    // could be built; the message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    AliyunVodPlayerView commonVideoPlayer = (AliyunVodPlayerView) rootView;

    return new CommonVideoPlayerBinding((AliyunVodPlayerView) rootView, commonVideoPlayer);
  }
}
