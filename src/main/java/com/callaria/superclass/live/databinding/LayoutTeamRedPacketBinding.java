/*
 * Binds the views of the team red packet layout to typed fields: a coin view, four image views and
 * a container. inflate adds the layout's views straight into the given parent and then runs bind
 * on that parent, so the parent becomes the binding's root. bind can also wrap a view tree that
 * was inflated elsewhere. It builds the binding only when all six ids are found, and otherwise
 * throws naming the first missing id.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.teamwork.notification.CoinEnergyActionView;
import com.callaria.superclass.live.R;

public final class LayoutTeamRedPacketBinding implements ViewBinding {
  /**
   * This is the view handed to bind. After inflate it is the caller's parent, not a view from the
   * layout file.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CoinEnergyActionView redPacketCoinView;

  @NonNull
  public final AppCompatImageView teamRedPacketCloseIv;

  @NonNull
  public final ConstraintLayout teamRedPacketContainerCl;

  @NonNull
  public final AppCompatImageView teamRedPacketIv;

  @NonNull
  public final AppCompatImageView teamRedPacketShadowIv;

  @NonNull
  public final AppCompatImageView teamRedPacketStarIv;

  private LayoutTeamRedPacketBinding(@NonNull View rootView,
      @NonNull CoinEnergyActionView redPacketCoinView,
      @NonNull AppCompatImageView teamRedPacketCloseIv,
      @NonNull ConstraintLayout teamRedPacketContainerCl,
      @NonNull AppCompatImageView teamRedPacketIv,
      @NonNull AppCompatImageView teamRedPacketShadowIv,
      @NonNull AppCompatImageView teamRedPacketStarIv) {
    this.rootView = rootView;
    this.redPacketCoinView = redPacketCoinView;
    this.teamRedPacketCloseIv = teamRedPacketCloseIv;
    this.teamRedPacketContainerCl = teamRedPacketContainerCl;
    this.teamRedPacketIv = teamRedPacketIv;
    this.teamRedPacketShadowIv = teamRedPacketShadowIv;
    this.teamRedPacketStarIv = teamRedPacketStarIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeamRedPacketBinding inflate(@NonNull LayoutInflater inflater, @NonNull 
      ViewGroup parent) {
    // The parent is checked even though it is annotated, because the layout's views are added to
    // an existing parent. A null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the inflated views to parent. Its
    // return value is not used, because bind is run on parent itself.
    inflater.inflate(R.layout.layout_team_red_packet, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTeamRedPacketBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching and leaves the block on a null result, so lookups run
    // in field order and stop at the first missing view.
    missingId: {
      id = R.id.red_packet_coin_view;
      CoinEnergyActionView redPacketCoinView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketCoinView == null) {
        break missingId;
      }

      id = R.id.team_red_packet_close_iv;
      AppCompatImageView teamRedPacketCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (teamRedPacketCloseIv == null) {
        break missingId;
      }

      id = R.id.team_red_packet_container_cl;
      ConstraintLayout teamRedPacketContainerCl = ViewBindings.findChildViewById(rootView, id);
      if (teamRedPacketContainerCl == null) {
        break missingId;
      }

      id = R.id.team_red_packet_iv;
      AppCompatImageView teamRedPacketIv = ViewBindings.findChildViewById(rootView, id);
      if (teamRedPacketIv == null) {
        break missingId;
      }

      id = R.id.team_red_packet_shadow_iv;
      AppCompatImageView teamRedPacketShadowIv = ViewBindings.findChildViewById(rootView, id);
      if (teamRedPacketShadowIv == null) {
        break missingId;
      }

      id = R.id.team_red_packet_star_iv;
      AppCompatImageView teamRedPacketStarIv = ViewBindings.findChildViewById(rootView, id);
      if (teamRedPacketStarIv == null) {
        break missingId;
      }

      // This is reached only when all six lookups succeeded, so every field of the binding is
      // non-null.
      return new LayoutTeamRedPacketBinding(rootView, redPacketCoinView, teamRedPacketCloseIv,
          teamRedPacketContainerCl, teamRedPacketIv, teamRedPacketShadowIv, teamRedPacketStarIv);
    }
    // Example: if the close image view is missing, id still holds R.id.team_red_packet_close_iv,
    // and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
