/*
 * Binds the team interactive action layout, whose seven required views are added straight into a
 * caller's parent, which then serves as the root. inflate attaches the inflated views to that
 * parent and hands it to bind. bind searches the parent's children for each id in a fixed order
 * and builds the object only when every one is found; otherwise it names the first missing id in a
 * NullPointerException.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutTeamInteractiveActionBinding implements ViewBinding {
  /**
   * A plain View because the root is the parent the views were added to, or whatever view was
   * passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView interactCloseTv;

  @NonNull
  public final AppCompatImageView interactCoinIv;

  @NonNull
  public final LinearLayoutCompat interactCoinLl;

  @NonNull
  public final AppCompatTextView interactCoinTv;

  @NonNull
  public final AppCompatImageView interactEnergyIv;

  @NonNull
  public final LinearLayoutCompat interactEnergyLl;

  @NonNull
  public final AppCompatTextView interactEnergyTv;

  private LayoutTeamInteractiveActionBinding(@NonNull View rootView,
      @NonNull AppCompatTextView interactCloseTv, @NonNull AppCompatImageView interactCoinIv,
      @NonNull LinearLayoutCompat interactCoinLl, @NonNull AppCompatTextView interactCoinTv,
      @NonNull AppCompatImageView interactEnergyIv, @NonNull LinearLayoutCompat interactEnergyLl,
      @NonNull AppCompatTextView interactEnergyTv) {
    this.rootView = rootView;
    this.interactCloseTv = interactCloseTv;
    this.interactCoinIv = interactCoinIv;
    this.interactCoinLl = interactCoinLl;
    this.interactCoinTv = interactCoinTv;
    this.interactEnergyIv = interactEnergyIv;
    this.interactEnergyLl = interactEnergyLl;
    this.interactEnergyTv = interactEnergyTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Parent cannot be null, since the inflated views go straight into it and it becomes the
   * binding's root. The explicit check throws before inflating because NonNull is not enforced at
   * runtime.
   */
  @NonNull
  public static LayoutTeamInteractiveActionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Returns parent, which is not kept. bind then searches parent, so views already in it with
    // the same ids can be found in place of the new ones.
    inflater.inflate(R.layout.layout_team_interactive_action, parent);
    return bind(parent);
  }

  /**
   * Each found view is cast to its variable's type, so a matching id on a view of another class
   * throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static LayoutTeamInteractiveActionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error below.
    int id;
    missingId: {
      id = R.id.interact_close_tv;
      AppCompatTextView interactCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (interactCloseTv == null) {
        break missingId;
      }

      id = R.id.interact_coin_iv;
      AppCompatImageView interactCoinIv = ViewBindings.findChildViewById(rootView, id);
      if (interactCoinIv == null) {
        break missingId;
      }

      id = R.id.interact_coin_ll;
      LinearLayoutCompat interactCoinLl = ViewBindings.findChildViewById(rootView, id);
      if (interactCoinLl == null) {
        break missingId;
      }

      id = R.id.interact_coin_tv;
      AppCompatTextView interactCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (interactCoinTv == null) {
        break missingId;
      }

      id = R.id.interact_energy_iv;
      AppCompatImageView interactEnergyIv = ViewBindings.findChildViewById(rootView, id);
      if (interactEnergyIv == null) {
        break missingId;
      }

      id = R.id.interact_energy_ll;
      LinearLayoutCompat interactEnergyLl = ViewBindings.findChildViewById(rootView, id);
      if (interactEnergyLl == null) {
        break missingId;
      }

      id = R.id.interact_energy_tv;
      AppCompatTextView interactEnergyTv = ViewBindings.findChildViewById(rootView, id);
      if (interactEnergyTv == null) {
        break missingId;
      }

      return new LayoutTeamInteractiveActionBinding(rootView, interactCloseTv, interactCoinIv,
          interactCoinLl, interactCoinTv, interactEnergyIv, interactEnergyLl, interactEnergyTv);
    }
    // Reached only through a break. For example, if interact_close_tv and interact_coin_iv exist
    // but interact_coin_ll does not, id still holds interact_coin_ll, and the message gives its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
