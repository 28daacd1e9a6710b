/*
 * Binds the sv_component_control_column_screen layout: a bottom background, a guideline, a play
 * icon, a CustomSeekBar and a current-time label. Unlike the bindings that create their own root,
 * inflate here puts the layout's views straight into the given parent and then binds that parent,
 * so getRoot returns the caller's ViewGroup. bind checks the five children in declaration order
 * and stops at the first one absent.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.ui.view.CustomSeekBar;
import com.callaria.shortvideo.R;

public final class SvComponentControlColumnScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomBg;

  @NonNull
  public final Guideline bottomGuidLine;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final TextView tvCurrentTime;

  private SvComponentControlColumnScreenBinding(@NonNull View rootView, @NonNull View bottomBg,
      @NonNull Guideline bottomGuidLine, @NonNull ImageView ivPlay,
      @NonNull CustomSeekBar seekBar, @NonNull TextView tvCurrentTime) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.bottomGuidLine = bottomGuidLine;
    this.ivPlay = ivPlay;
    this.seekBar = seekBar;
    this.tvCurrentTime = tvCurrentTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SvComponentControlColumnScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the parameter name as the message, before the inflater is
    // called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the children end up under
    // parent, where bind(parent) on the next line finds them.
    inflater.inflate(R.layout.sv_component_control_column_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static SvComponentControlColumnScreenBinding bind(@NonNull View rootView) {
    int id;
    // On a missing child, control leaves this block with id set to that child's id, and the code
    // after the block turns it into a resource name for the exception message.
    missingId: {
      id = R.id.bottom_bg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.bottom_guid_line;
      Guideline bottomGuidLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuidLine == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      CustomSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      // No cast is needed because this binding keeps its root as a plain View, which here is the
      // parent passed to inflate.
      return new SvComponentControlColumnScreenBinding(rootView, bottomBg, bottomGuidLine, ivPlay,
          seekBar, tvCurrentTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
