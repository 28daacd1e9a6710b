/*
 * Holds typed references to the eight child views of the new_layout_home_live_sale_card layout
 * under its ConstraintLayout root. Callers either use the inflate overloads, which inflate
 * detached and optionally add the root to a parent, or hand an existing tree to bind. bind
 * resolves the IDs in a fixed order and stops at the first missing one with an exception naming
 * it; only after that does it cast the root.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.livesale.LiveSaleCoverContainerView;
import com.valdenix.ui.view.FixSVGAImageView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.CircularImage;

/**
 * Created solely by bind, so a returned binding always has all eight views present.
 */
public final class NewLayoutHomeLiveSaleCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LiveSaleCoverContainerView cardView;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final CircularImage ivIcon;

  @NonNull
  public final LinearLayoutCompat liveVideoContainer;

  @NonNull
  public final LinearLayoutCompat llLiveSaleLive;

  @NonNull
  public final FixSVGAImageView svgView;

  @NonNull
  public final GTUITextView tvDesBottom;

  @NonNull
  public final GTUITextView tvTitle;

  /**
   * Stores the arguments unchecked; bind guarantees none of them is null.
   */
  private NewLayoutHomeLiveSaleCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LiveSaleCoverContainerView cardView, @NonNull AppCompatImageView ivCover,
      @NonNull CircularImage ivIcon, @NonNull LinearLayoutCompat liveVideoContainer,
      @NonNull LinearLayoutCompat llLiveSaleLive, @NonNull FixSVGAImageView svgView,
      @NonNull GTUITextView tvDesBottom, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCover = ivCover;
    this.ivIcon = ivIcon;
    this.liveVideoContainer = liveVideoContainer;
    this.llLiveSaleLive = llLiveSaleLive;
    this.svgView = svgView;
    this.tvDesBottom = tvDesBottom;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLayoutHomeLiveSaleCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the card comes back detached, without layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLayoutHomeLiveSaleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the card root, not parent, is returned and is what
    // bind receives.
    View root = inflater.inflate(R.layout.new_layout_home_live_sale_card, parent, false);
    // Requires a non-null parent when true; otherwise addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLayoutHomeLiveSaleCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Breaking out of this block keeps the failing ID in id; the return inside is reached only
    // when all eight lookups succeeded.
    missingId: {
      id = R.id.card_view;
      LiveSaleCoverContainerView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Example: if iv_icon and tv_title are both missing, the break here means only iv_icon is
      // reported.
      id = R.id.iv_icon;
      CircularImage ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.live_video_container;
      LinearLayoutCompat liveVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoContainer == null) {
        break missingId;
      }

      id = R.id.ll_live_sale_live;
      LinearLayoutCompat llLiveSaleLive = ViewBindings.findChildViewById(rootView, id);
      if (llLiveSaleLive == null) {
        break missingId;
      }

      id = R.id.svg_view;
      FixSVGAImageView svgView = ViewBindings.findChildViewById(rootView, id);
      if (svgView == null) {
        break missingId;
      }

      id = R.id.tv_des_bottom;
      GTUITextView tvDesBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvDesBottom == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Because the root is cast last, a tree with a non-ConstraintLayout root passes every lookup
      // first and then fails with ClassCastException.
      return new NewLayoutHomeLiveSaleCardBinding((ConstraintLayout) rootView, cardView, ivCover,
          ivIcon, liveVideoContainer, llLiveSaleLive, svgView, tvDesBottom, tvTitle);
    }
    // getResourceName gives the package:id/entry form of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
