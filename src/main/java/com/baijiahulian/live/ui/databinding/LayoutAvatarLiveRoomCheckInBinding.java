/*
 * Holds typed references to the views of the layout_avatar_live_room_check_in layout, so callers
 * need no id lookups of their own. An instance comes either from inflate, which builds the view
 * tree from that layout and hands its root to bind, or from bind called directly on a tree that
 * already exists. bind looks up each of the twenty required ids in a fixed order and builds an
 * instance only when every one is found; otherwise it throws, naming the first id that was absent.
 * All fields are final and set once in the private constructor, so a binding keeps pointing at the
 * tree it was built from.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutAvatarLiveRoomCheckInBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; it is kept private and reached through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView avatarLiveRoomCheckIn;

  @NonNull
  public final AppCompatTextView avatarLiveRoomCheckInAnimatorCoin;

  @NonNull
  public final ConstraintLayout avatarLiveRoomCheckInAnimatorContainer;

  @NonNull
  public final AppCompatTextView avatarLiveRoomCheckInAnimatorCount;

  @NonNull
  public final AppCompatTextView avatarLiveRoomCheckInAnimatorEnergy;

  @NonNull
  public final AppCompatImageView avatarLiveRoomCheckInBg;

  @NonNull
  public final AppCompatImageView avatarLiveRoomCheckInBg1;

  @NonNull
  public final ConstraintLayout avatarLiveRoomCheckInBgContainer;

  @NonNull
  public final AppCompatImageView avatarLiveRoomCheckInButtonBg;

  @NonNull
  public final AppCompatTextView avatarLiveRoomCheckInCoin;

  @NonNull
  public final AppCompatImageView avatarLiveRoomCheckInEnergyBg;

  /**
   * A ConstraintLayout Group is a helper that applies its visibility to the views it references,
   * so toggling this one shows or hides several views at once.
   */
  @NonNull
  public final Group avatarLiveRoomCheckInEnergyGroup;

  @NonNull
  public final AppCompatImageView avatarLiveRoomCheckInIcCoin;

  @NonNull
  public final AppCompatImageView avatarLiveRoomCheckInIcEnergy;

  @NonNull
  public final RecyclerView avatarLiveRoomCheckInRecycler;

  /**
   * SVGAImageView comes from the svgaplayer library and renders SVGA animations; this binding only
   * holds the reference and does not start any animation.
   */
  @NonNull
  public final SVGAImageView avatarLiveRoomCheckInSvga;

  @NonNull
  public final AppCompatTextView avatarLiveRoomCheckInTimeCountDown;

  @NonNull
  public final AppCompatImageView avatarLiveRoomExit;

  @NonNull
  public final AppCompatImageView avatarLiveRoomIconBg;

  @NonNull
  public final ConstraintLayout avatarLiveRoomIconContainer;

  private LayoutAvatarLiveRoomCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView avatarLiveRoomCheckIn,
      @NonNull AppCompatTextView avatarLiveRoomCheckInAnimatorCoin,
      @NonNull ConstraintLayout avatarLiveRoomCheckInAnimatorContainer,
      @NonNull AppCompatTextView avatarLiveRoomCheckInAnimatorCount,
      @NonNull AppCompatTextView avatarLiveRoomCheckInAnimatorEnergy,
      @NonNull AppCompatImageView avatarLiveRoomCheckInBg,
      @NonNull AppCompatImageView avatarLiveRoomCheckInBg1,
      @NonNull ConstraintLayout avatarLiveRoomCheckInBgContainer,
      @NonNull AppCompatImageView avatarLiveRoomCheckInButtonBg,
      @NonNull AppCompatTextView avatarLiveRoomCheckInCoin,
      @NonNull AppCompatImageView avatarLiveRoomCheckInEnergyBg, @NonNull Group avatarLiveRoomCheckInEnergyGroup,
      @NonNull AppCompatImageView avatarLiveRoomCheckInIcCoin,
      @NonNull AppCompatImageView avatarLiveRoomCheckInIcEnergy,
      @NonNull RecyclerView avatarLiveRoomCheckInRecycler, @NonNull SVGAImageView avatarLiveRoomCheckInSvga,
      @NonNull AppCompatTextView avatarLiveRoomCheckInTimeCountDown,
      @NonNull AppCompatImageView avatarLiveRoomExit, @NonNull AppCompatImageView avatarLiveRoomIconBg,
      @NonNull ConstraintLayout avatarLiveRoomIconContainer) {
    this.rootView = rootView;
    this.avatarLiveRoomCheckIn = avatarLiveRoomCheckIn;
    this.avatarLiveRoomCheckInAnimatorCoin = avatarLiveRoomCheckInAnimatorCoin;
    this.avatarLiveRoomCheckInAnimatorContainer = avatarLiveRoomCheckInAnimatorContainer;
    this.avatarLiveRoomCheckInAnimatorCount = avatarLiveRoomCheckInAnimatorCount;
    this.avatarLiveRoomCheckInAnimatorEnergy = avatarLiveRoomCheckInAnimatorEnergy;
    this.avatarLiveRoomCheckInBg = avatarLiveRoomCheckInBg;
    this.avatarLiveRoomCheckInBg1 = avatarLiveRoomCheckInBg1;
    this.avatarLiveRoomCheckInBgContainer = avatarLiveRoomCheckInBgContainer;
    this.avatarLiveRoomCheckInButtonBg = avatarLiveRoomCheckInButtonBg;
    this.avatarLiveRoomCheckInCoin = avatarLiveRoomCheckInCoin;
    this.avatarLiveRoomCheckInEnergyBg = avatarLiveRoomCheckInEnergyBg;
    this.avatarLiveRoomCheckInEnergyGroup = avatarLiveRoomCheckInEnergyGroup;
    this.avatarLiveRoomCheckInIcCoin = avatarLiveRoomCheckInIcCoin;
    this.avatarLiveRoomCheckInIcEnergy = avatarLiveRoomCheckInIcEnergy;
    this.avatarLiveRoomCheckInRecycler = avatarLiveRoomCheckInRecycler;
    this.avatarLiveRoomCheckInSvga = avatarLiveRoomCheckInSvga;
    this.avatarLiveRoomCheckInTimeCountDown = avatarLiveRoomCheckInTimeCountDown;
    this.avatarLiveRoomExit = avatarLiveRoomExit;
    this.avatarLiveRoomIconBg = avatarLiveRoomIconBg;
    this.avatarLiveRoomIconContainer = avatarLiveRoomIconContainer;
  }

  /**
   * Returns the same root on every call; it is the view that owns all the other fields, so adding
   * or removing it moves the whole layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout's root is built without a parent to resolve its layout_
   * attributes against; the caller must add it to a container themselves.
   */
  @NonNull
  public static LayoutAvatarLiveRoomCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the inflater uses it to create the root's layout params even if
   * attachToParent is false.
   */
  @NonNull
  public static LayoutAvatarLiveRoomCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is required: with true, LayoutInflater.inflate returns the parent rather than
    // the new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.layout_avatar_live_room_check_in, parent, false);
    // attachToParent true needs a non-null parent; a null parent reaches addView and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching before binding does not change the result, since bind searches below the root
    // whether or not it has a parent.
    return bind(root);
  }

  /**
   * Works on any already built tree, not just one from inflate; the view must be a
   * ConstraintLayout and must contain every id below, or it throws.
   */
  @NonNull
  public static LayoutAvatarLiveRoomCheckInBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Everything that must succeed sits inside this labeled block; the only normal exit is the
    // return at its end, so falling out of it always means a lookup failed.
    missingId: {
      // id is reassigned before each lookup so that, at any break, it holds exactly the id that
      // was not found. ViewBindings.findChildViewById searches the views below the root, so the
      // root's own id is not matched here.
      id = R.id.avatar_live_room_check_in;
      AppCompatTextView avatarLiveRoomCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckIn == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_check_in_animator_coin;
      AppCompatTextView avatarLiveRoomCheckInAnimatorCoin = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckInAnimatorCoin == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_check_in_animator_container;
      ConstraintLayout avatarLiveRoomCheckInAnimatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckInAnimatorContainer == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_check_in_animator_count;
      AppCompatTextView avatarLiveRoomCheckInAnimatorCount = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckInAnimatorCount == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_check_in_animator_energy;
      AppCompatTextView avatarLiveRoomCheckInAnimatorEnergy = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckInAnimatorEnergy == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_check_in_bg;
      AppCompatImageView avatarLiveRoomCheckInBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckInBg == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first miss. Worked case: if
      // avatar_live_room_check_in_bg1 is absent but the six ids before it are present, the break
      // happens here with id set to R.id.avatar_live_room_check_in_bg1, and the error names that
      // id even if later ids are also absent.
      id = R.id.avatar_live_room_check_in_bg1;
      AppCompatImageView avatarLiveRoomCheckInBg1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckInBg1 == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_check_in_bg_container;
      ConstraintLayout avatarLiveRoomCheckInBgContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckInBgContainer == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_check_in_button_bg;
      AppCompatImageView avatarLiveRoomCheckInButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckInButtonBg == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_check_in_coin;
      AppCompatTextView avatarLiveRoomCheckInCoin = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckInCoin == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_check_in_energy_bg;
      AppCompatImageView avatarLiveRoomCheckInEnergyBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckInEnergyBg == null) {
        break missingId;
      }

      // Group is found by id like any other view, so it must appear in the layout XML as its own
      // element.
      id = R.id.avatar_live_room_check_in_energy_group;
      Group avatarLiveRoomCheckInEnergyGroup = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckInEnergyGroup == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_check_in_ic_coin;
      AppCompatImageView avatarLiveRoomCheckInIcCoin = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckInIcCoin == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_check_in_ic_energy;
      AppCompatImageView avatarLiveRoomCheckInIcEnergy = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckInIcEnergy == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_check_in_recycler;
      RecyclerView avatarLiveRoomCheckInRecycler = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckInRecycler == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_check_in_svga;
      SVGAImageView avatarLiveRoomCheckInSvga = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckInSvga == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_check_in_time_count_down;
      AppCompatTextView avatarLiveRoomCheckInTimeCountDown = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckInTimeCountDown == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_exit;
      AppCompatImageView avatarLiveRoomExit = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomExit == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_icon_bg;
      AppCompatImageView avatarLiveRoomIconBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomIconBg == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_icon_container;
      ConstraintLayout avatarLiveRoomIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomIconContainer == null) {
        break missingId;
      }

      // The cast runs only after all twenty lookups pass; a root that is not a ConstraintLayout
      // then fails with ClassCastException rather than the missing-view error below.
      return new LayoutAvatarLiveRoomCheckInBinding((ConstraintLayout) rootView, avatarLiveRoomCheckIn,
          avatarLiveRoomCheckInAnimatorCoin, avatarLiveRoomCheckInAnimatorContainer,
          avatarLiveRoomCheckInAnimatorCount, avatarLiveRoomCheckInAnimatorEnergy, avatarLiveRoomCheckInBg,
          avatarLiveRoomCheckInBg1, avatarLiveRoomCheckInBgContainer, avatarLiveRoomCheckInButtonBg,
          avatarLiveRoomCheckInCoin, avatarLiveRoomCheckInEnergyBg, avatarLiveRoomCheckInEnergyGroup,
          avatarLiveRoomCheckInIcCoin, avatarLiveRoomCheckInIcEnergy, avatarLiveRoomCheckInRecycler,
          avatarLiveRoomCheckInSvga, avatarLiveRoomCheckInTimeCountDown, avatarLiveRoomExit, avatarLiveRoomIconBg,
          avatarLiveRoomIconContainer);
    }
    // Reached only through a break, so id is the first missing one; getResourceName turns the
    // integer into its readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the resource name, not as a null
    // field later, so a binding that was built is always complete.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
