/*
 * Wraps the view_pk_result_layout layout so callers reach its twenty-one child views as typed,
 * final fields instead of repeated lookups. Callers either inflate the layout through one of the
 * two inflate overloads or pass an already inflated view to bind. Every path ends in bind, which
 * looks up each child by id and only then calls the private constructor. A child that is not found
 * stops binding with a NullPointerException naming its id, so a returned instance never holds a
 * null view. The root must be a RelativeLayout because bind casts it.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewPkResultLayoutBinding implements ViewBinding {
  /**
   * The view bind received, cast to RelativeLayout. getRoot exposes it so callers can add it to a
   * hierarchy or set it as content.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Views for the opposing side. Each is found by its own id under the root and, like every public
   * field here, is assigned once in the constructor.
   */
  @NonNull
  public final ImageView opponentAvatar;

  @NonNull
  public final TextView opponentCoin;

  @NonNull
  public final ImageView opponentFlower;

  @NonNull
  public final ImageView opponentHalo;

  @NonNull
  public final TextView opponentName;

  @NonNull
  public final ImageView opponentPkBalanceLabel;

  @NonNull
  public final ImageView opponentPkClass;

  @NonNull
  public final ImageView opponentPkCoinBackground;

  /**
   * Typed as the SVGA player's image view rather than a plain ImageView, so the element under
   * opponent_pk_win must be of that class or a subclass. Otherwise the assignment in bind fails
   * with ClassCastException.
   */
  @NonNull
  public final SVGAImageView opponentPkWin;

  @NonNull
  public final ImageView pkTitle;

  @NonNull
  public final RelativeLayout pkVsLayout;

  /**
   * Views for the local side, mirroring the opponent set name for name, plus selfContentLayout,
   * which has no opponent counterpart.
   */
  @NonNull
  public final ImageView selfAvatar;

  @NonNull
  public final TextView selfCoin;

  @NonNull
  public final RelativeLayout selfContentLayout;

  @NonNull
  public final ImageView selfFlower;

  @NonNull
  public final ImageView selfHalo;

  @NonNull
  public final TextView selfName;

  @NonNull
  public final ImageView selfPkBalanceLabel;

  @NonNull
  public final ImageView selfPkClass;

  @NonNull
  public final ImageView selfPkCoinBackground;

  @NonNull
  public final SVGAImageView selfPkWin;

  /**
   * Private, so bind is the only way in. It runs only after all twenty-one lookups have returned
   * non-null views, which is what the NonNull annotations on the fields rely on.
   */
  private ViewPkResultLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView opponentAvatar, @NonNull TextView opponentCoin,
      @NonNull ImageView opponentFlower, @NonNull ImageView opponentHalo,
      @NonNull TextView opponentName, @NonNull ImageView opponentPkBalanceLabel,
      @NonNull ImageView opponentPkClass, @NonNull ImageView opponentPkCoinBackground,
      @NonNull SVGAImageView opponentPkWin, @NonNull ImageView pkTitle,
      @NonNull RelativeLayout pkVsLayout, @NonNull ImageView selfAvatar, @NonNull TextView selfCoin,
      @NonNull RelativeLayout selfContentLayout, @NonNull ImageView selfFlower,
      @NonNull ImageView selfHalo, @NonNull TextView selfName,
      @NonNull ImageView selfPkBalanceLabel, @NonNull ImageView selfPkClass,
      @NonNull ImageView selfPkCoinBackground, @NonNull SVGAImageView selfPkWin) {
    this.rootView = rootView;
    this.opponentAvatar = opponentAvatar;
    this.opponentCoin = opponentCoin;
    this.opponentFlower = opponentFlower;
    this.opponentHalo = opponentHalo;
    this.opponentName = opponentName;
    this.opponentPkBalanceLabel = opponentPkBalanceLabel;
    this.opponentPkClass = opponentPkClass;
    this.opponentPkCoinBackground = opponentPkCoinBackground;
    this.opponentPkWin = opponentPkWin;
    this.pkTitle = pkTitle;
    this.pkVsLayout = pkVsLayout;
    this.selfAvatar = selfAvatar;
    this.selfCoin = selfCoin;
    this.selfContentLayout = selfContentLayout;
    this.selfFlower = selfFlower;
    this.selfHalo = selfHalo;
    this.selfName = selfName;
    this.selfPkBalanceLabel = selfPkBalanceLabel;
    this.selfPkClass = selfPkClass;
    this.selfPkCoinBackground = selfPkCoinBackground;
    this.selfPkWin = selfPkWin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller adds it somewhere itself.
   */
  @NonNull
  public static ViewPkResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPkResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the parent is passed only so the inflater can build
    // layout params suited to it. Attaching is done by the explicit addView below, so bind
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.view_pk_result_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPkResultLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Because it is set before each lookup, a break leaves
    // it naming the first view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the throw below. Lookups run in alphabetical field order, so if both
    // opponent_coin and self_coin were absent, the message would name opponent_coin.
    missingId: {
      id = R.id.opponent_avatar;
      ImageView opponentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (opponentAvatar == null) {
        break missingId;
      }

      id = R.id.opponent_coin;
      TextView opponentCoin = ViewBindings.findChildViewById(rootView, id);
      if (opponentCoin == null) {
        break missingId;
      }

      id = R.id.opponent_flower;
      ImageView opponentFlower = ViewBindings.findChildViewById(rootView, id);
      if (opponentFlower == null) {
        break missingId;
      }

      id = R.id.opponent_halo;
      ImageView opponentHalo = ViewBindings.findChildViewById(rootView, id);
      if (opponentHalo == null) {
        break missingId;
      }

      id = R.id.opponent_name;
      TextView opponentName = ViewBindings.findChildViewById(rootView, id);
      if (opponentName == null) {
        break missingId;
      }

      id = R.id.opponent_pk_balance_label;
      ImageView opponentPkBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (opponentPkBalanceLabel == null) {
        break missingId;
      }

      id = R.id.opponent_pk_class;
      ImageView opponentPkClass = ViewBindings.findChildViewById(rootView, id);
      if (opponentPkClass == null) {
        break missingId;
      }

      id = R.id.opponent_pk_coin_background;
      ImageView opponentPkCoinBackground = ViewBindings.findChildViewById(rootView, id);
      if (opponentPkCoinBackground == null) {
        break missingId;
      }

      id = R.id.opponent_pk_win;
      SVGAImageView opponentPkWin = ViewBindings.findChildViewById(rootView, id);
      if (opponentPkWin == null) {
        break missingId;
      }

      id = R.id.pk_title;
      ImageView pkTitle = ViewBindings.findChildViewById(rootView, id);
      if (pkTitle == null) {
        break missingId;
      }

      id = R.id.pk_vs_layout;
      RelativeLayout pkVsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkVsLayout == null) {
        break missingId;
      }

      id = R.id.self_avatar;
      ImageView selfAvatar = ViewBindings.findChildViewById(rootView, id);
      if (selfAvatar == null) {
        break missingId;
      }

      id = R.id.self_coin;
      TextView selfCoin = ViewBindings.findChildViewById(rootView, id);
      if (selfCoin == null) {
        break missingId;
      }

      id = R.id.self_content_layout;
      RelativeLayout selfContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfContentLayout == null) {
        break missingId;
      }

      id = R.id.self_flower;
      ImageView selfFlower = ViewBindings.findChildViewById(rootView, id);
      if (selfFlower == null) {
        break missingId;
      }

      id = R.id.self_halo;
      ImageView selfHalo = ViewBindings.findChildViewById(rootView, id);
      if (selfHalo == null) {
        break missingId;
      }

      id = R.id.self_name;
      TextView selfName = ViewBindings.findChildViewById(rootView, id);
      if (selfName == null) {
        break missingId;
      }

      id = R.id.self_pk_balance_label;
      ImageView selfPkBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (selfPkBalanceLabel == null) {
        break missingId;
      }

      id = R.id.self_pk_class;
      ImageView selfPkClass = ViewBindings.findChildViewById(rootView, id);
      if (selfPkClass == null) {
        break missingId;
      }

      id = R.id.self_pk_coin_background;
      ImageView selfPkCoinBackground = ViewBindings.findChildViewById(rootView, id);
      if (selfPkCoinBackground == null) {
        break missingId;
      }

      id = R.id.self_pk_win;
      SVGAImageView selfPkWin = ViewBindings.findChildViewById(rootView, id);
      if (selfPkWin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ViewPkResultLayoutBinding((RelativeLayout) rootView, opponentAvatar, opponentCoin,
          opponentFlower, opponentHalo, opponentName, opponentPkBalanceLabel, opponentPkClass,
          opponentPkCoinBackground, opponentPkWin, pkTitle, pkVsLayout, selfAvatar, selfCoin,
          selfContentLayout, selfFlower, selfHalo, selfName, selfPkBalanceLabel, selfPkClass,
          selfPkCoinBackground, selfPkWin);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so the
    // error states which layout element was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
