package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.baijiahulian.live.ui.teamwork.notification.CoinEnergyActionView;
import com.callaria.superclass.live.R;

/**
 * Binding for the merge layout layout_team_praise: the team praise card (its coin and energy rows) and the coin/energy fly-out view.
 */
public final class LayoutTeamPraiseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CoinEnergyActionView praiseCoinView;

  @NonNull
  public final ImageView praiseCoinIv;

  @NonNull
  public final TextView praiseCoinTv;

  @NonNull
  public final ConstraintLayout praiseContainerCl;

  @NonNull
  public final ImageView praiseEnergyIv;

  @NonNull
  public final TextView praiseEnergyTv;

  private LayoutTeamPraiseBinding(@NonNull View rootView, @NonNull CoinEnergyActionView praiseCoinView, @NonNull ImageView praiseCoinIv, @NonNull TextView praiseCoinTv, @NonNull ConstraintLayout praiseContainerCl, @NonNull ImageView praiseEnergyIv, @NonNull TextView praiseEnergyTv) {
    this.rootView = rootView;
    this.praiseCoinView = praiseCoinView;
    this.praiseCoinIv = praiseCoinIv;
    this.praiseCoinTv = praiseCoinTv;
    this.praiseContainerCl = praiseContainerCl;
    this.praiseEnergyIv = praiseEnergyIv;
    this.praiseEnergyTv = praiseEnergyTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeamPraiseBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_team_praise, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTeamPraiseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.praise_coin_view;
      CoinEnergyActionView praiseCoinView = ViewBindings.findChildViewById(rootView, id);
      if (praiseCoinView == null) {
        break missingId;
      }

      id = R.id.praise_coin_iv;
      ImageView praiseCoinIv = ViewBindings.findChildViewById(rootView, id);
      if (praiseCoinIv == null) {
        break missingId;
      }

      id = R.id.praise_coin_tv;
      TextView praiseCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (praiseCoinTv == null) {
        break missingId;
      }

      id = R.id.praise_container_cl;
      ConstraintLayout praiseContainerCl = ViewBindings.findChildViewById(rootView, id);
      if (praiseContainerCl == null) {
        break missingId;
      }

      id = R.id.praise_energy_iv;
      ImageView praiseEnergyIv = ViewBindings.findChildViewById(rootView, id);
      if (praiseEnergyIv == null) {
        break missingId;
      }

      id = R.id.praise_energy_tv;
      TextView praiseEnergyTv = ViewBindings.findChildViewById(rootView, id);
      if (praiseEnergyTv == null) {
        break missingId;
      }

      return new LayoutTeamPraiseBinding(rootView, praiseCoinView, praiseCoinIv, praiseCoinTv, praiseContainerCl, praiseEnergyIv, praiseEnergyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
