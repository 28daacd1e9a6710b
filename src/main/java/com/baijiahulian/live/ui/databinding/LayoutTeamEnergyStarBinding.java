/*
 * Holds typed references to the 26 child views of the team energy star layout so callers can reach
 * them without repeated id lookups. inflate adds the layout's views directly into a
 * caller-supplied parent and then binds against that parent, so the parent becomes the root. bind
 * searches the children of a root view for each required id in a fixed order and builds the object
 * only when all are found. The first missing id is reported by resource name in a
 * NullPointerException. Every public field is final and set once, so an instance never holds a
 * null view.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.widget.AutoProgressBar;
import com.baijiahulian.live.ui.flow.widget.CountDownCloseView;

public final class LayoutTeamEnergyStarBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is the container the views were added to, or any view
   * handed to bind, not a fixed layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout cardBackFl;

  @NonNull
  public final FrameLayout cardContainerFl;

  @NonNull
  public final ConstraintLayout cardFrontFl;

  @NonNull
  public final AppCompatImageView coinCardAcceptIv;

  @NonNull
  public final AppCompatImageView coinCardIv;

  @NonNull
  public final AppCompatTextView coinCardTipTv;

  @NonNull
  public final AppCompatImageView coinCardTitleIv;

  @NonNull
  public final AppCompatTextView coinCardTv;

  @NonNull
  public final AppCompatTextView energyCardFlagTv;

  @NonNull
  public final AppCompatImageView energyCardIv;

  @NonNull
  public final AppCompatImageView energyCardTitleIv;

  @NonNull
  public final AppCompatTextView energyCardTv;

  @NonNull
  public final AppCompatImageView energyCoinIv;

  @NonNull
  public final View energyFlagBgView;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility changes every view it
   * references, so callers can show or hide those views as one.
   */
  @NonNull
  public final Group energyFlagGroup;

  @NonNull
  public final AppCompatTextView energyFlagNameTv;

  @NonNull
  public final AutoProgressBar energyFlagProgressPb;

  @NonNull
  public final AppCompatImageView energyFlagStatusIv;

  @NonNull
  public final AppCompatImageView energyFragmentIv;

  @NonNull
  public final AppCompatImageView energyStarBg;

  @NonNull
  public final CountDownCloseView energyStarCloseTv;

  @NonNull
  public final LottieAnimationView flagSuccessAnimLottie;

  @NonNull
  public final AppCompatTextView fragmentCardTipTv;

  @NonNull
  public final AppCompatTextView fragmentCardTv;

  @NonNull
  public final Group fragmentGroup;

  @NonNull
  public final View helpView;

  /**
   * Private so that instances come only from bind, after all lookups have succeeded; each argument
   * is stored unchanged in the field of the same name.
   */
  private LayoutTeamEnergyStarBinding(@NonNull View rootView, @NonNull ConstraintLayout cardBackFl,
      @NonNull FrameLayout cardContainerFl, @NonNull ConstraintLayout cardFrontFl,
      @NonNull AppCompatImageView coinCardAcceptIv, @NonNull AppCompatImageView coinCardIv,
      @NonNull AppCompatTextView coinCardTipTv, @NonNull AppCompatImageView coinCardTitleIv,
      @NonNull AppCompatTextView coinCardTv, @NonNull AppCompatTextView energyCardFlagTv,
      @NonNull AppCompatImageView energyCardIv, @NonNull AppCompatImageView energyCardTitleIv,
      @NonNull AppCompatTextView energyCardTv, @NonNull AppCompatImageView energyCoinIv,
      @NonNull View energyFlagBgView, @NonNull Group energyFlagGroup,
      @NonNull AppCompatTextView energyFlagNameTv, @NonNull AutoProgressBar energyFlagProgressPb,
      @NonNull AppCompatImageView energyFlagStatusIv, @NonNull AppCompatImageView energyFragmentIv,
      @NonNull AppCompatImageView energyStarBg, @NonNull CountDownCloseView energyStarCloseTv,
      @NonNull LottieAnimationView flagSuccessAnimLottie,
      @NonNull AppCompatTextView fragmentCardTipTv, @NonNull AppCompatTextView fragmentCardTv,
      @NonNull Group fragmentGroup, @NonNull View helpView) {
    this.rootView = rootView;
    this.cardBackFl = cardBackFl;
    this.cardContainerFl = cardContainerFl;
    this.cardFrontFl = cardFrontFl;
    this.coinCardAcceptIv = coinCardAcceptIv;
    this.coinCardIv = coinCardIv;
    this.coinCardTipTv = coinCardTipTv;
    this.coinCardTitleIv = coinCardTitleIv;
    this.coinCardTv = coinCardTv;
    this.energyCardFlagTv = energyCardFlagTv;
    this.energyCardIv = energyCardIv;
    this.energyCardTitleIv = energyCardTitleIv;
    this.energyCardTv = energyCardTv;
    this.energyCoinIv = energyCoinIv;
    this.energyFlagBgView = energyFlagBgView;
    this.energyFlagGroup = energyFlagGroup;
    this.energyFlagNameTv = energyFlagNameTv;
    this.energyFlagProgressPb = energyFlagProgressPb;
    this.energyFlagStatusIv = energyFlagStatusIv;
    this.energyFragmentIv = energyFragmentIv;
    this.energyStarBg = energyStarBg;
    this.energyStarCloseTv = energyStarCloseTv;
    this.flagSuccessAnimLottie = flagSuccessAnimLottie;
    this.fragmentCardTipTv = fragmentCardTipTv;
    this.fragmentCardTv = fragmentCardTv;
    this.fragmentGroup = fragmentGroup;
    this.helpView = helpView;
  }

  /**
   * Returns the view that bind searched; after inflate this is the caller's parent, which may also
   * hold views that are not part of this layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Parent is required because the layout's views are attached straight into it rather than
   * wrapped in a new root. The explicit null check still runs because NonNull annotations are not
   * enforced at runtime, so a null parent gives a NullPointerException with the message parent
   * before any inflation happens.
   */
  @NonNull
  public static LayoutTeamEnergyStarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent, so its result is not needed.
    // If parent already holds views with the same ids, for example after this layout was inflated
    // into it twice, bind may find those earlier views instead of the new ones.
    inflater.inflate(R.layout.layout_team_energy_star, parent);
    return bind(parent);
  }

  /**
   * Can be called on any view whose children carry these ids, not only one passed through inflate.
   * Each lookup's type comes from the variable it is assigned to, so a view with the right id but
   * a different class fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static LayoutTeamEnergyStarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error below.
    int id;
    missingId: {
      // Lookups run in this listed order; when several views are missing, only the first one in
      // this order appears in the error.
      id = R.id.card_back_fl;
      ConstraintLayout cardBackFl = ViewBindings.findChildViewById(rootView, id);
      if (cardBackFl == null) {
        break missingId;
      }

      id = R.id.card_container_fl;
      FrameLayout cardContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (cardContainerFl == null) {
        break missingId;
      }

      id = R.id.card_front_fl;
      ConstraintLayout cardFrontFl = ViewBindings.findChildViewById(rootView, id);
      if (cardFrontFl == null) {
        break missingId;
      }

      id = R.id.coin_card_accept_iv;
      AppCompatImageView coinCardAcceptIv = ViewBindings.findChildViewById(rootView, id);
      if (coinCardAcceptIv == null) {
        break missingId;
      }

      id = R.id.coin_card_iv;
      AppCompatImageView coinCardIv = ViewBindings.findChildViewById(rootView, id);
      if (coinCardIv == null) {
        break missingId;
      }

      id = R.id.coin_card_tip_tv;
      AppCompatTextView coinCardTipTv = ViewBindings.findChildViewById(rootView, id);
      if (coinCardTipTv == null) {
        break missingId;
      }

      id = R.id.coin_card_title_iv;
      AppCompatImageView coinCardTitleIv = ViewBindings.findChildViewById(rootView, id);
      if (coinCardTitleIv == null) {
        break missingId;
      }

      id = R.id.coin_card_tv;
      AppCompatTextView coinCardTv = ViewBindings.findChildViewById(rootView, id);
      if (coinCardTv == null) {
        break missingId;
      }

      id = R.id.energy_card_flag_tv;
      AppCompatTextView energyCardFlagTv = ViewBindings.findChildViewById(rootView, id);
      if (energyCardFlagTv == null) {
        break missingId;
      }

      id = R.id.energy_card_iv;
      AppCompatImageView energyCardIv = ViewBindings.findChildViewById(rootView, id);
      if (energyCardIv == null) {
        break missingId;
      }

      id = R.id.energy_card_title_iv;
      AppCompatImageView energyCardTitleIv = ViewBindings.findChildViewById(rootView, id);
      if (energyCardTitleIv == null) {
        break missingId;
      }

      id = R.id.energy_card_tv;
      AppCompatTextView energyCardTv = ViewBindings.findChildViewById(rootView, id);
      if (energyCardTv == null) {
        break missingId;
      }

      id = R.id.energy_coin_iv;
      AppCompatImageView energyCoinIv = ViewBindings.findChildViewById(rootView, id);
      if (energyCoinIv == null) {
        break missingId;
      }

      // Bound as a plain View, so any view class at this id passes the type check.
      id = R.id.energy_flag_bg_view;
      View energyFlagBgView = ViewBindings.findChildViewById(rootView, id);
      if (energyFlagBgView == null) {
        break missingId;
      }

      // Groups are looked up like any other child, since a ConstraintLayout Group is itself a
      // View.
      id = R.id.energy_flag_group;
      Group energyFlagGroup = ViewBindings.findChildViewById(rootView, id);
      if (energyFlagGroup == null) {
        break missingId;
      }

      id = R.id.energy_flag_name_tv;
      AppCompatTextView energyFlagNameTv = ViewBindings.findChildViewById(rootView, id);
      if (energyFlagNameTv == null) {
        break missingId;
      }

      id = R.id.energy_flag_progress_pb;
      AutoProgressBar energyFlagProgressPb = ViewBindings.findChildViewById(rootView, id);
      if (energyFlagProgressPb == null) {
        break missingId;
      }

      id = R.id.energy_flag_status_iv;
      AppCompatImageView energyFlagStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (energyFlagStatusIv == null) {
        break missingId;
      }

      id = R.id.energy_fragment_iv;
      AppCompatImageView energyFragmentIv = ViewBindings.findChildViewById(rootView, id);
      if (energyFragmentIv == null) {
        break missingId;
      }

      id = R.id.energy_star_bg;
      AppCompatImageView energyStarBg = ViewBindings.findChildViewById(rootView, id);
      if (energyStarBg == null) {
        break missingId;
      }

      id = R.id.energy_star_close_tv;
      CountDownCloseView energyStarCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (energyStarCloseTv == null) {
        break missingId;
      }

      id = R.id.flag_success_anim_lottie;
      LottieAnimationView flagSuccessAnimLottie = ViewBindings.findChildViewById(rootView, id);
      if (flagSuccessAnimLottie == null) {
        break missingId;
      }

      id = R.id.fragment_card_tip_tv;
      AppCompatTextView fragmentCardTipTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCardTipTv == null) {
        break missingId;
      }

      id = R.id.fragment_card_tv;
      AppCompatTextView fragmentCardTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCardTv == null) {
        break missingId;
      }

      id = R.id.fragment_group;
      Group fragmentGroup = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGroup == null) {
        break missingId;
      }

      // Last of the 26 lookups; getting past it means every required view exists.
      id = R.id.help_view;
      View helpView = ViewBindings.findChildViewById(rootView, id);
      if (helpView == null) {
        break missingId;
      }

      // rootView is passed without a cast, matching the View-typed root field.
      return new LayoutTeamEnergyStarBinding(rootView, cardBackFl, cardContainerFl, cardFrontFl,
          coinCardAcceptIv, coinCardIv, coinCardTipTv, coinCardTitleIv, coinCardTv,
          energyCardFlagTv, energyCardIv, energyCardTitleIv, energyCardTv, energyCoinIv,
          energyFlagBgView, energyFlagGroup, energyFlagNameTv, energyFlagProgressPb,
          energyFlagStatusIv, energyFragmentIv, energyStarBg, energyStarCloseTv,
          flagSuccessAnimLottie, fragmentCardTipTv, fragmentCardTv, fragmentGroup, helpView);
    }
    // Reached only through a break, so id still holds the id of the lookup that failed. For
    // example, if card_back_fl and card_container_fl are found but card_front_fl is not, the third
    // check breaks. getResourceName then gives the full resource name of card_front_fl, in the
    // form package:id/card_front_fl.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never get a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
