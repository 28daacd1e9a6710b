/*
 * View binding for item_liveback_finish_view, which has a RelativeLayout root holding a nested
 * RelativeLayout, an ImageView and three TextViews. inflate creates the root without attaching it,
 * attaches it only when asked and hands it to bind. bind finds the five children in a fixed order
 * and stops at the first missing one, throwing a NullPointerException that carries its resource
 * name.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class ItemLivebackFinishViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityPlaybackFinishRlPre;

  @NonNull
  public final ImageView activityPlaybackFinishRlPreIv;

  @NonNull
  public final TextView activityPlaybackFinishRlPreIvBg;

  @NonNull
  public final TextView activityPlaybackFinishRlPreTime;

  @NonNull
  public final TextView activityPlaybackFinishRlPreTv;

  private ItemLivebackFinishViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityPlaybackFinishRlPre,
      @NonNull ImageView activityPlaybackFinishRlPreIv,
      @NonNull TextView activityPlaybackFinishRlPreIvBg,
      @NonNull TextView activityPlaybackFinishRlPreTime,
      @NonNull TextView activityPlaybackFinishRlPreTv) {
    this.rootView = rootView;
    this.activityPlaybackFinishRlPre = activityPlaybackFinishRlPre;
    this.activityPlaybackFinishRlPreIv = activityPlaybackFinishRlPreIv;
    this.activityPlaybackFinishRlPreIvBg = activityPlaybackFinishRlPreIvBg;
    this.activityPlaybackFinishRlPreTime = activityPlaybackFinishRlPreTime;
    this.activityPlaybackFinishRlPreTv = activityPlaybackFinishRlPreTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivebackFinishViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivebackFinishViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, with attach false, so the view is never added
    // twice; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_liveback_finish_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below rootView, so these ids may sit at any depth, including inside
   * activityPlaybackFinishRlPre.
   */
  @NonNull
  public static ItemLivebackFinishViewBinding bind(@NonNull View rootView) {
    // id holds the view that is looked up last, so it names the missing one on failure.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if this view and a later one are both missing,
      // only this one is named.
      id = R.id.activity_playback_finish_rl_pre;
      RelativeLayout activityPlaybackFinishRlPre = ViewBindings.findChildViewById(rootView, id);
      if (activityPlaybackFinishRlPre == null) {
        break missingId;
      }

      id = R.id.activity_playback_finish_rl_pre_iv;
      ImageView activityPlaybackFinishRlPreIv = ViewBindings.findChildViewById(rootView, id);
      if (activityPlaybackFinishRlPreIv == null) {
        break missingId;
      }

      id = R.id.activity_playback_finish_rl_pre_iv_bg;
      TextView activityPlaybackFinishRlPreIvBg = ViewBindings.findChildViewById(rootView, id);
      if (activityPlaybackFinishRlPreIvBg == null) {
        break missingId;
      }

      id = R.id.activity_playback_finish_rl_pre_time;
      TextView activityPlaybackFinishRlPreTime = ViewBindings.findChildViewById(rootView, id);
      if (activityPlaybackFinishRlPreTime == null) {
        break missingId;
      }

      id = R.id.activity_playback_finish_rl_pre_tv;
      TextView activityPlaybackFinishRlPreTv = ViewBindings.findChildViewById(rootView, id);
      if (activityPlaybackFinishRlPreTv == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view; the cast assumes the layout root is a
      // RelativeLayout, otherwise ClassCastException.
      return new ItemLivebackFinishViewBinding((RelativeLayout) rootView,
          activityPlaybackFinishRlPre, activityPlaybackFinishRlPreIv, activityPlaybackFinishRlPreIvBg,
          activityPlaybackFinishRlPreTime, activityPlaybackFinishRlPreTv);
    }
    // Example: if only activity_playback_finish_rl_pre_time is missing, id still holds that id and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
