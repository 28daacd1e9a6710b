/*
 * Holds typed references to the views of the coin and energy action layout, each found by id under
 * one root view. inflate adds the layout's views straight into a caller-supplied parent and then
 * hands that parent to bind, so the parent becomes the root that getRoot returns. bind looks up
 * the thirteen child views in a fixed order and passes them to the private constructor, which only
 * stores them. A binding therefore exists only when every id was found.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.widget.CountChangeTextView;
import com.baijiahulian.live.ui.flow.widget.CountDownCloseView;

public final class LayoutCoinEnergyActionBinding implements ViewBinding {
  /**
   * This is the parent given to inflate, or whatever view was given to bind; it is not itself one
   * of the looked-up children.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Group actionCoinGroup;

  @NonNull
  public final AppCompatTextView actionCoinTv;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final Group actionEnergyGroup;

  @NonNull
  public final View baseLineView;

  @NonNull
  public final AppCompatImageView coinBgIv;

  @NonNull
  public final View coinToolBaseLine;

  @NonNull
  public final View energyToolBaseLine;

  @NonNull
  public final CountDownCloseView interactCloseTv;

  @NonNull
  public final AppCompatImageView interactCoinIv;

  @NonNull
  public final CountChangeTextView interactCoinTv;

  @NonNull
  public final AppCompatImageView interactEnergyIv;

  @NonNull
  public final CountChangeTextView interactEnergyTv;

  /**
   * Only bind calls this, so every argument has already been checked for null there.
   */
  private LayoutCoinEnergyActionBinding(@NonNull View rootView, @NonNull Group actionCoinGroup,
      @NonNull AppCompatTextView actionCoinTv, @NonNull ConstraintLayout actionContainer,
      @NonNull Group actionEnergyGroup, @NonNull View baseLineView,
      @NonNull AppCompatImageView coinBgIv, @NonNull View coinToolBaseLine,
      @NonNull View energyToolBaseLine, @NonNull CountDownCloseView interactCloseTv,
      @NonNull AppCompatImageView interactCoinIv, @NonNull CountChangeTextView interactCoinTv,
      @NonNull AppCompatImageView interactEnergyIv, @NonNull CountChangeTextView interactEnergyTv) {
    this.rootView = rootView;
    this.actionCoinGroup = actionCoinGroup;
    this.actionCoinTv = actionCoinTv;
    this.actionContainer = actionContainer;
    this.actionEnergyGroup = actionEnergyGroup;
    this.baseLineView = baseLineView;
    this.coinBgIv = coinBgIv;
    this.coinToolBaseLine = coinToolBaseLine;
    this.energyToolBaseLine = energyToolBaseLine;
    this.interactCloseTv = interactCloseTv;
    this.interactCoinIv = interactCoinIv;
    this.interactCoinTv = interactCoinTv;
    this.interactEnergyIv = interactEnergyIv;
    this.interactEnergyTv = interactEnergyTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No variant returns a detached view: the layout is always attached to parent, and parent, not a
   * new top view, becomes the root.
   */
  @NonNull
  public static LayoutCoinEnergyActionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check fails fast with the
    // argument name instead of inflating with no parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views as children of
    // parent and returns parent itself, so its result is not needed.
    inflater.inflate(R.layout.layout_coin_energy_action, parent);
    // Binding parent means the lookups search everything under parent, so a view with the same id
    // that was already in parent can be the one found.
    return bind(parent);
  }

  /**
   * This works on any root whose descendants carry all thirteen ids;
   * ViewBindings.findChildViewById searches the root's descendants but not the root itself.
   */
  @NonNull
  public static LayoutCoinEnergyActionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that failed;
    // reaching the return means every lookup succeeded.
    missingId: {
      // The order matters for reporting: if action_coin_group and interact_energy_tv are both
      // absent, the block stops at this first check and the message names action_coin_group.
      id = R.id.action_coin_group;
      Group actionCoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionCoinGroup == null) {
        break missingId;
      }

      id = R.id.action_coin_tv;
      AppCompatTextView actionCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (actionCoinTv == null) {
        break missingId;
      }

      id = R.id.action_container;
      ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.action_energy_group;
      Group actionEnergyGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionEnergyGroup == null) {
        break missingId;
      }

      id = R.id.base_line_view;
      View baseLineView = ViewBindings.findChildViewById(rootView, id);
      if (baseLineView == null) {
        break missingId;
      }

      id = R.id.coin_bg_iv;
      AppCompatImageView coinBgIv = ViewBindings.findChildViewById(rootView, id);
      if (coinBgIv == null) {
        break missingId;
      }

      id = R.id.coin_tool_base_line;
      View coinToolBaseLine = ViewBindings.findChildViewById(rootView, id);
      if (coinToolBaseLine == null) {
        break missingId;
      }

      id = R.id.energy_tool_base_line;
      View energyToolBaseLine = ViewBindings.findChildViewById(rootView, id);
      if (energyToolBaseLine == null) {
        break missingId;
      }

      id = R.id.interact_close_tv;
      CountDownCloseView interactCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (interactCloseTv == null) {
        break missingId;
      }

      id = R.id.interact_coin_iv;
      AppCompatImageView interactCoinIv = ViewBindings.findChildViewById(rootView, id);
      if (interactCoinIv == null) {
        break missingId;
      }

      id = R.id.interact_coin_tv;
      CountChangeTextView interactCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (interactCoinTv == null) {
        break missingId;
      }

      id = R.id.interact_energy_iv;
      AppCompatImageView interactEnergyIv = ViewBindings.findChildViewById(rootView, id);
      if (interactEnergyIv == null) {
        break missingId;
      }

      id = R.id.interact_energy_tv;
      CountChangeTextView interactEnergyTv = ViewBindings.findChildViewById(rootView, id);
      if (interactEnergyTv == null) {
        break missingId;
      }

      return new LayoutCoinEnergyActionBinding(rootView, actionCoinGroup, actionCoinTv,
          actionContainer, actionEnergyGroup, baseLineView, coinBgIv, coinToolBaseLine,
          energyToolBaseLine, interactCloseTv, interactCoinIv, interactCoinTv, interactEnergyIv,
          interactEnergyTv);
    }
    // getResourceName turns the int id into its package:type/entry name, so the exception names
    // the missing view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
