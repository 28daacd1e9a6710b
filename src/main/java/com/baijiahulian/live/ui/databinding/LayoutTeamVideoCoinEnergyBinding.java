/*
 * Binds the children of the layout_team_video_coin_energy layout: plain Views,
 * AppCompatImageViews, two ConstraintLayout Groups and two CountChangeTextViews. inflate adds the
 * layout's views straight into the caller's parent and binds that parent, so the binding's root is
 * the caller's container. bind can also be used on any view that already holds these children.
 * Each child is looked up in field order, and the first one missing stops binding with a
 * NullPointerException.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.widget.CountChangeTextView;

public final class LayoutTeamVideoCoinEnergyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View videoCoinBaseLine;

  @NonNull
  public final AppCompatImageView videoCoinBgIv;

  @NonNull
  public final View videoCoinContainerBaseLine;

  /**
   * A ConstraintLayout Group. Setting its visibility also applies that visibility to every view it
   * references in the layout, so callers can show or hide a set of views through this one field.
   */
  @NonNull
  public final Group videoCoinGroup;

  @NonNull
  public final View videoCoinToolBg;

  @NonNull
  public final AppCompatImageView videoCoinToolIv;

  @NonNull
  public final CountChangeTextView videoCoinToolTv;

  @NonNull
  public final Group videoEnergyGroup;

  @NonNull
  public final View videoEnergyToolBg;

  @NonNull
  public final AppCompatImageView videoEnergyToolIv;

  @NonNull
  public final CountChangeTextView videoEnergyToolTv;

  private LayoutTeamVideoCoinEnergyBinding(@NonNull View rootView,
      @NonNull View videoCoinBaseLine, @NonNull AppCompatImageView videoCoinBgIv,
      @NonNull View videoCoinContainerBaseLine, @NonNull Group videoCoinGroup,
      @NonNull View videoCoinToolBg, @NonNull AppCompatImageView videoCoinToolIv,
      @NonNull CountChangeTextView videoCoinToolTv, @NonNull Group videoEnergyGroup,
      @NonNull View videoEnergyToolBg, @NonNull AppCompatImageView videoEnergyToolIv,
      @NonNull CountChangeTextView videoEnergyToolTv) {
    this.rootView = rootView;
    this.videoCoinBaseLine = videoCoinBaseLine;
    this.videoCoinBgIv = videoCoinBgIv;
    this.videoCoinContainerBaseLine = videoCoinContainerBaseLine;
    this.videoCoinGroup = videoCoinGroup;
    this.videoCoinToolBg = videoCoinToolBg;
    this.videoCoinToolIv = videoCoinToolIv;
    this.videoCoinToolTv = videoCoinToolTv;
    this.videoEnergyGroup = videoEnergyGroup;
    this.videoEnergyToolBg = videoEnergyToolBg;
    this.videoEnergyToolIv = videoEnergyToolIv;
    this.videoEnergyToolTv = videoEnergyToolTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeamVideoCoinEnergyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull has no runtime effect, so this check is what turns a null parent into an immediate
    // exception naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated views to parent. Repeating the call on the same parent
    // adds duplicate children.
    inflater.inflate(R.layout.layout_team_video_coin_energy, parent);
    // The binding wraps parent and not the inflate result, so getRoot returns the caller's
    // container.
    return bind(parent);
  }

  @NonNull
  public static LayoutTeamVideoCoinEnergyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // This is the first lookup, so if several views are absent, a missing video_coin_base_line
      // is the one reported.
      id = R.id.video_coin_base_line;
      View videoCoinBaseLine = ViewBindings.findChildViewById(rootView, id);
      if (videoCoinBaseLine == null) {
        break missingId;
      }

      id = R.id.video_coin_bg_iv;
      AppCompatImageView videoCoinBgIv = ViewBindings.findChildViewById(rootView, id);
      if (videoCoinBgIv == null) {
        break missingId;
      }

      id = R.id.video_coin_container_base_line;
      View videoCoinContainerBaseLine = ViewBindings.findChildViewById(rootView, id);
      if (videoCoinContainerBaseLine == null) {
        break missingId;
      }

      // A Group is a View in the hierarchy, so it is found by id like any other child.
      id = R.id.video_coin_group;
      Group videoCoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoCoinGroup == null) {
        break missingId;
      }

      id = R.id.video_coin_tool_bg;
      View videoCoinToolBg = ViewBindings.findChildViewById(rootView, id);
      if (videoCoinToolBg == null) {
        break missingId;
      }

      id = R.id.video_coin_tool_iv;
      AppCompatImageView videoCoinToolIv = ViewBindings.findChildViewById(rootView, id);
      if (videoCoinToolIv == null) {
        break missingId;
      }

      id = R.id.video_coin_tool_tv;
      CountChangeTextView videoCoinToolTv = ViewBindings.findChildViewById(rootView, id);
      if (videoCoinToolTv == null) {
        break missingId;
      }

      id = R.id.video_energy_group;
      Group videoEnergyGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoEnergyGroup == null) {
        break missingId;
      }

      id = R.id.video_energy_tool_bg;
      View videoEnergyToolBg = ViewBindings.findChildViewById(rootView, id);
      if (videoEnergyToolBg == null) {
        break missingId;
      }

      id = R.id.video_energy_tool_iv;
      AppCompatImageView videoEnergyToolIv = ViewBindings.findChildViewById(rootView, id);
      if (videoEnergyToolIv == null) {
        break missingId;
      }

      id = R.id.video_energy_tool_tv;
      CountChangeTextView videoEnergyToolTv = ViewBindings.findChildViewById(rootView, id);
      if (videoEnergyToolTv == null) {
        break missingId;
      }

      // Several arguments share a type, such as the four plain Views and the two
      // CountChangeTextViews. A swapped pair would compile, so the order must match the
      // constructor's parameters.
      return new LayoutTeamVideoCoinEnergyBinding(rootView, videoCoinBaseLine, videoCoinBgIv,
          videoCoinContainerBaseLine, videoCoinGroup, videoCoinToolBg, videoCoinToolIv,
          videoCoinToolTv, videoEnergyGroup, videoEnergyToolBg, videoEnergyToolIv,
          videoEnergyToolTv);
    }
    // Only reached by a break, with id left at the failed lookup. For example, a missing
    // video_energy_tool_tv produces a message ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
