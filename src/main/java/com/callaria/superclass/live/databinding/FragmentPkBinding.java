/*
 * Binds the fragment_pk layout to typed fields. Its views come in matching self and opponent sets
 * of team logo images, logo container and text, plus a constraint container and an energy section.
 * Either inflate overload produces the root view and hands it to bind, which resolves twelve child
 * IDs in order and stops at the first one missing. Eleven become plain view fields; the twelfth,
 * view_energy, is wrapped in its own ViewLiveGroupEnergyProgressBinding, so its contents are
 * reached through that nested holder. The resulting object has only final fields and is valid for
 * one inflated tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class FragmentPkBinding implements ViewBinding {
  /**
   * LinearLayout root returned by getRoot; the cast in bind enforces that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView oppnentTeamLogo;

  @NonNull
  public final ImageView oppnentUnknowTeamLogo;

  @NonNull
  public final ImageView opponentTeamLogoBackground;

  @NonNull
  public final RelativeLayout opponentTeamLogoContainer;

  @NonNull
  public final TextView opponentText;

  @NonNull
  public final ConstraintLayout pkFragmentContainer;

  @NonNull
  public final ImageView selfTeamLogo;

  @NonNull
  public final ImageView selfTeamLogoBackground;

  @NonNull
  public final RelativeLayout selfTeamLogoContainer;

  @NonNull
  public final TextView selfText;

  @NonNull
  public final ImageView selfUnknowTeamLogo;

  /**
   * Holds a nested binding instead of a View, built in bind from the view found under ID
   * view_energy.
   */
  @NonNull
  public final ViewLiveGroupEnergyProgressBinding viewEnergy;

  /**
   * Private; bind is the only caller and passes in the nested energy binding already built, so the
   * constructor does no lookups of its own.
   */
  private FragmentPkBinding(@NonNull LinearLayout rootView, @NonNull ImageView oppnentTeamLogo,
      @NonNull ImageView oppnentUnknowTeamLogo, @NonNull ImageView opponentTeamLogoBackground,
      @NonNull RelativeLayout opponentTeamLogoContainer, @NonNull TextView opponentText,
      @NonNull ConstraintLayout pkFragmentContainer, @NonNull ImageView selfTeamLogo,
      @NonNull ImageView selfTeamLogoBackground, @NonNull RelativeLayout selfTeamLogoContainer,
      @NonNull TextView selfText, @NonNull ImageView selfUnknowTeamLogo,
      @NonNull ViewLiveGroupEnergyProgressBinding viewEnergy) {
    this.rootView = rootView;
    this.oppnentTeamLogo = oppnentTeamLogo;
    this.oppnentUnknowTeamLogo = oppnentUnknowTeamLogo;
    this.opponentTeamLogoBackground = opponentTeamLogoBackground;
    this.opponentTeamLogoContainer = opponentTeamLogoContainer;
    this.opponentText = opponentText;
    this.pkFragmentContainer = pkFragmentContainer;
    this.selfTeamLogo = selfTeamLogo;
    this.selfTeamLogoBackground = selfTeamLogoBackground;
    this.selfTeamLogoContainer = selfTeamLogoContainer;
    this.selfText = selfText;
    this.selfUnknowTeamLogo = selfUnknowTeamLogo;
    this.viewEnergy = viewEnergy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout root, which bind casts to
    // LinearLayout; the parent still supplies layout params, and addView below performs any
    // attachment, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPkBinding bind(@NonNull View rootView) {
    int id;
    // Checks run top to bottom through the twelve IDs, and id always carries the current one so
    // the throw after the block names it; e.g. a layout lacking self_text throws with that name
    // after the first nine lookups succeed.
    missingId: {
      id = R.id.oppnent_team_logo;
      ImageView oppnentTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (oppnentTeamLogo == null) {
        break missingId;
      }

      id = R.id.oppnent_unknow_team_logo;
      ImageView oppnentUnknowTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (oppnentUnknowTeamLogo == null) {
        break missingId;
      }

      id = R.id.opponent_team_logo_background;
      ImageView opponentTeamLogoBackground = ViewBindings.findChildViewById(rootView, id);
      if (opponentTeamLogoBackground == null) {
        break missingId;
      }

      id = R.id.opponent_team_logo_container;
      RelativeLayout opponentTeamLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (opponentTeamLogoContainer == null) {
        break missingId;
      }

      id = R.id.opponent_text;
      TextView opponentText = ViewBindings.findChildViewById(rootView, id);
      if (opponentText == null) {
        break missingId;
      }

      id = R.id.pk_fragment_container;
      ConstraintLayout pkFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (pkFragmentContainer == null) {
        break missingId;
      }

      id = R.id.self_team_logo;
      ImageView selfTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (selfTeamLogo == null) {
        break missingId;
      }

      id = R.id.self_team_logo_background;
      ImageView selfTeamLogoBackground = ViewBindings.findChildViewById(rootView, id);
      if (selfTeamLogoBackground == null) {
        break missingId;
      }

      id = R.id.self_team_logo_container;
      RelativeLayout selfTeamLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (selfTeamLogoContainer == null) {
        break missingId;
      }

      id = R.id.self_text;
      TextView selfText = ViewBindings.findChildViewById(rootView, id);
      if (selfText == null) {
        break missingId;
      }

      id = R.id.self_unknow_team_logo;
      ImageView selfUnknowTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (selfUnknowTeamLogo == null) {
        break missingId;
      }

      id = R.id.view_energy;
      // Taken as a plain View and passed to ViewLiveGroupEnergyProgressBinding.bind; it is the
      // last lookup, so that call runs only after all eleven other views were found.
      View viewEnergy = ViewBindings.findChildViewById(rootView, id);
      if (viewEnergy == null) {
        break missingId;
      }
      ViewLiveGroupEnergyProgressBinding binding_viewEnergy = ViewLiveGroupEnergyProgressBinding.bind(viewEnergy);

      return new FragmentPkBinding((LinearLayout) rootView, oppnentTeamLogo, oppnentUnknowTeamLogo,
          opponentTeamLogoBackground, opponentTeamLogoContainer, opponentText, pkFragmentContainer,
          selfTeamLogo, selfTeamLogoBackground, selfTeamLogoContainer, selfText,
          selfUnknowTeamLogo, binding_viewEnergy);
    }
    // Reached only through a break, because the nested bind call is followed directly by the
    // return; getResourceName converts the integer ID into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
