/*
 * Holds typed references to the eight views of a control strip: two plain views, a LinearLayout,
 * two ImageViews, an AppCompatSeekBar and two TextViews. inflate adds the layout's views straight
 * into the given parent and then resolves them with bind, so the parent itself becomes the binding
 * root. bind looks each id up in a fixed order and throws on the first one that is absent. The
 * constructor runs only after all eight lookups succeed, so every public field of a returned
 * binding is set.
 */
package com.callaria.superclass.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.videoplayer.R;

public final class VideoComponentControlColumnScreenBinding implements ViewBinding {
  /**
   * The view that bind received; when reached through inflate this is the parent passed in, not a
   * newly created child.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomBg;

  @NonNull
  public final LinearLayout fullScreenLl;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final View topBg;

  @NonNull
  public final ImageView tvFullScreen;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalTime;

  private VideoComponentControlColumnScreenBinding(@NonNull View rootView,
      @NonNull View bottomBg, @NonNull LinearLayout fullScreenLl, @NonNull ImageView ivPlay,
      @NonNull AppCompatSeekBar seekBar, @NonNull View topBg, @NonNull ImageView tvFullScreen,
      @NonNull TextView tvTime, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.fullScreenLl = fullScreenLl;
    this.ivPlay = ivPlay;
    this.seekBar = seekBar;
    this.topBg = topBg;
    this.tvFullScreen = tvFullScreen;
    this.tvTime = tvTime;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoComponentControlColumnScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time. Without a parent, the two-argument
    // inflate would return a detached view and bind would fail on the null root, so a missing
    // parent is reported up front under the name parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the new views to parent and returns
    // parent, so the result is ignored and bind searches parent itself.
    inflater.inflate(R.layout.video_component_control_column_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoComponentControlColumnScreenBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a break leaves the block, it still holds the id that
    // was not found.
    int id;
    // Each lookup breaks out of this labeled block on null, and reaching the return means every
    // view was found. For example, if seek_bar is absent, bottom_bg, full_screen_ll and iv_play
    // are found first, then id becomes R.id.seek_bar and the error names that id.
    missingId: {
      id = R.id.bottom_bg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.full_screen_ll;
      LinearLayout fullScreenLl = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenLl == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.tv_full_screen;
      ImageView tvFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvFullScreen == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      return new VideoComponentControlColumnScreenBinding(rootView, bottomBg, fullScreenLl, ivPlay,
          seekBar, topBg, tvFullScreen, tvTime, tvTotalTime);
    }
    // Converts the numeric id into its resource name so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
