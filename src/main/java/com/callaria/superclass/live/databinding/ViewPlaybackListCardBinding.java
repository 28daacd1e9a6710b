/*
 * Binds the view_playback_list_card layout, whose root is a LinearLayout, to five typed child-view
 * fields. Both inflate overloads funnel into bind, which looks up each child by id in field order.
 * It builds the instance only when all five are found; otherwise it throws a NullPointerException
 * carrying the resource name of the first id that was not found.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class ViewPlaybackListCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlaybackImage;

  /**
   * Typed as RelativeLayout, so the element under ll_container must be a RelativeLayout or a
   * subclass, else bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView playbackDesc;

  @NonNull
  public final ImageView playbackIcon;

  @NonNull
  public final TextView playbackTotalTime;

  /**
   * Reached only from bind once every lookup has succeeded, so none of the fields is null.
   */
  private ViewPlaybackListCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPlaybackImage, @NonNull RelativeLayout llContainer,
      @NonNull TextView playbackDesc, @NonNull ImageView playbackIcon,
      @NonNull TextView playbackTotalTime) {
    this.rootView = rootView;
    this.ivPlaybackImage = ivPlaybackImage;
    this.llContainer = llContainer;
    this.playbackDesc = playbackDesc;
    this.playbackIcon = playbackIcon;
    this.playbackTotalTime = playbackTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaybackListCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlaybackListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is attached, if at all, by addView below,
    // and bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.view_playback_list_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlaybackListCardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still set to that view's id. For example, if only
    // playback_icon is absent, the first three lookups succeed and the message names
    // playback_icon.
    missingId: {
      id = R.id.iv_playback_image;
      ImageView ivPlaybackImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaybackImage == null) {
        break missingId;
      }

      id = R.id.ll_container;
      RelativeLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.playback_desc;
      TextView playbackDesc = ViewBindings.findChildViewById(rootView, id);
      if (playbackDesc == null) {
        break missingId;
      }

      id = R.id.playback_icon;
      ImageView playbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (playbackIcon == null) {
        break missingId;
      }

      id = R.id.playback_total_time;
      TextView playbackTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (playbackTotalTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a LinearLayout.
      return new ViewPlaybackListCardBinding((LinearLayout) rootView, ivPlaybackImage, llContainer,
          playbackDesc, playbackIcon, playbackTotalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
