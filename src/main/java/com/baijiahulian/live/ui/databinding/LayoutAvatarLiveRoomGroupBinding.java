/*
 * Turns the layout layout_avatar_live_room_group into one object holding typed references to its
 * root ConstraintLayout and twenty-one child views, so callers read fields instead of repeating
 * findViewById. There are two ways in: inflate builds the view tree and then calls bind, while
 * bind alone works on a view that was already inflated from this layout. bind looks up every child
 * in a fixed order and calls the private constructor only when all of them were found, so each
 * field is set exactly once and is never null afterwards. A missing child stops the lookup and
 * raises an exception that names the resource.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Instances come only from bind, through the private constructor, so holding one means every view
 * in the layout was found; the fields are final and never change after that.
 */
public final class LayoutAvatarLiveRoomGroupBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, cast to ConstraintLayout; getRoot returns it,
   * and it is also the view that inflate adds to the parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarLiveRoomExit;

  @NonNull
  public final AppCompatTextView avatarLiveRoomGroupEnterRoom;

  @NonNull
  public final ConstraintLayout avatarLiveRoomGroupEnterRoomContainer;

  /**
   * SVGAImageView comes from the com.opensource.svgaplayer library; the layout must declare this
   * ID with that class, or the typed assignment in bind fails.
   */
  @NonNull
  public final SVGAImageView avatarLiveRoomGroupGrass;

  @NonNull
  public final AppCompatImageView avatarLiveRoomGroupIcBg;

  @NonNull
  public final AppCompatTextView avatarLiveRoomGroupNameBg;

  @NonNull
  public final ConstraintLayout avatarLiveRoomGroupNameContainer;

  @NonNull
  public final AppCompatTextView avatarLiveRoomGroupNameTip;

  @NonNull
  public final SVGAImageView avatarLiveRoomGroupProgressBar;

  @NonNull
  public final RecyclerView avatarLiveRoomGroupRecyler;

  @NonNull
  public final AppCompatImageView avatarLiveRoomGroupSelfIcon;

  @NonNull
  public final ConstraintLayout avatarLiveRoomGroupSelfIconBg;

  @NonNull
  public final AppCompatTextView avatarLiveRoomGroupSelfName;

  @NonNull
  public final AppCompatTextView avatarLiveRoomGroupTimeCountDown;

  /**
   * The four user-name containers are separate fields rather than a list, and bind checks each one
   * against its own ID; any code that loops over users has to name all four.
   */
  @NonNull
  public final FrameLayout avatarLiveRoomGroupUser1Name;

  @NonNull
  public final FrameLayout avatarLiveRoomGroupUser2Name;

  @NonNull
  public final FrameLayout avatarLiveRoomGroupUser3Name;

  @NonNull
  public final FrameLayout avatarLiveRoomGroupUser4Name;

  @NonNull
  public final ConstraintLayout avatarLiveRoomTopBg;

  @NonNull
  public final AppCompatImageView liveAvatarTablePlaceHolder;

  @NonNull
  public final AppCompatTextView liveAvatarTopPlaceHolder;

  /**
   * Private, so bind's checks cannot be skipped; the arguments are stored without further checks,
   * and their order must match the call in bind exactly.
   */
  private LayoutAvatarLiveRoomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarLiveRoomExit,
      @NonNull AppCompatTextView avatarLiveRoomGroupEnterRoom,
      @NonNull ConstraintLayout avatarLiveRoomGroupEnterRoomContainer,
      @NonNull SVGAImageView avatarLiveRoomGroupGrass,
      @NonNull AppCompatImageView avatarLiveRoomGroupIcBg,
      @NonNull AppCompatTextView avatarLiveRoomGroupNameBg,
      @NonNull ConstraintLayout avatarLiveRoomGroupNameContainer,
      @NonNull AppCompatTextView avatarLiveRoomGroupNameTip,
      @NonNull SVGAImageView avatarLiveRoomGroupProgressBar,
      @NonNull RecyclerView avatarLiveRoomGroupRecyler,
      @NonNull AppCompatImageView avatarLiveRoomGroupSelfIcon,
      @NonNull ConstraintLayout avatarLiveRoomGroupSelfIconBg,
      @NonNull AppCompatTextView avatarLiveRoomGroupSelfName,
      @NonNull AppCompatTextView avatarLiveRoomGroupTimeCountDown,
      @NonNull FrameLayout avatarLiveRoomGroupUser1Name,
      @NonNull FrameLayout avatarLiveRoomGroupUser2Name,
      @NonNull FrameLayout avatarLiveRoomGroupUser3Name,
      @NonNull FrameLayout avatarLiveRoomGroupUser4Name,
      @NonNull ConstraintLayout avatarLiveRoomTopBg,
      @NonNull AppCompatImageView liveAvatarTablePlaceHolder,
      @NonNull AppCompatTextView liveAvatarTopPlaceHolder) {
    this.rootView = rootView;
    this.avatarLiveRoomExit = avatarLiveRoomExit;
    this.avatarLiveRoomGroupEnterRoom = avatarLiveRoomGroupEnterRoom;
    this.avatarLiveRoomGroupEnterRoomContainer = avatarLiveRoomGroupEnterRoomContainer;
    this.avatarLiveRoomGroupGrass = avatarLiveRoomGroupGrass;
    this.avatarLiveRoomGroupIcBg = avatarLiveRoomGroupIcBg;
    this.avatarLiveRoomGroupNameBg = avatarLiveRoomGroupNameBg;
    this.avatarLiveRoomGroupNameContainer = avatarLiveRoomGroupNameContainer;
    this.avatarLiveRoomGroupNameTip = avatarLiveRoomGroupNameTip;
    this.avatarLiveRoomGroupProgressBar = avatarLiveRoomGroupProgressBar;
    this.avatarLiveRoomGroupRecyler = avatarLiveRoomGroupRecyler;
    this.avatarLiveRoomGroupSelfIcon = avatarLiveRoomGroupSelfIcon;
    this.avatarLiveRoomGroupSelfIconBg = avatarLiveRoomGroupSelfIconBg;
    this.avatarLiveRoomGroupSelfName = avatarLiveRoomGroupSelfName;
    this.avatarLiveRoomGroupTimeCountDown = avatarLiveRoomGroupTimeCountDown;
    this.avatarLiveRoomGroupUser1Name = avatarLiveRoomGroupUser1Name;
    this.avatarLiveRoomGroupUser2Name = avatarLiveRoomGroupUser2Name;
    this.avatarLiveRoomGroupUser3Name = avatarLiveRoomGroupUser3Name;
    this.avatarLiveRoomGroupUser4Name = avatarLiveRoomGroupUser4Name;
    this.avatarLiveRoomTopBg = avatarLiveRoomTopBg;
    this.liveAvatarTablePlaceHolder = liveAvatarTablePlaceHolder;
    this.liveAvatarTopPlaceHolder = liveAvatarTopPlaceHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as ConstraintLayout rather than plain View, so callers can use it without
    // casting; bind has already checked that type with its cast.
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater does not turn the root's layout_ attributes into
   * LayoutParams; the caller places the returned root into a container later.
   */
  @NonNull
  public static LayoutAvatarLiveRoomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvatarLiveRoomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams that suit that parent, and passing false
    // makes inflate return the layout's own root rather than the parent, which bind needs because
    // it casts its argument to ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_avatar_live_room_group, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is already in the parent, so if a child view is missing, the
    // exception leaves the root attached to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree came from this layout, for example an included layout or a view
   * inflated elsewhere; the view itself must be a ConstraintLayout, and every ID below must
   * resolve to a descendant of that view.
   */
  @NonNull
  public static LayoutAvatarLiveRoomGroupBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The lookups run in this order, so only the first missing ID is reported: if both
      // avatar_live_room_group_grass and avatar_live_room_group_user3_name are absent, the
      // exception names only grass.
      id = R.id.avatar_live_room_exit;
      // findChildViewById is generic and its result is assigned straight to the declared type, so
      // a view that has the right ID but a different class causes a ClassCastException here
      // instead of the missing-view message.
      AppCompatImageView avatarLiveRoomExit = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomExit == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_enter_room;
      AppCompatTextView avatarLiveRoomGroupEnterRoom = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupEnterRoom == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_enter_room_container;
      ConstraintLayout avatarLiveRoomGroupEnterRoomContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupEnterRoomContainer == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_grass;
      SVGAImageView avatarLiveRoomGroupGrass = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupGrass == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_ic_bg;
      AppCompatImageView avatarLiveRoomGroupIcBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupIcBg == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_name_bg;
      AppCompatTextView avatarLiveRoomGroupNameBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupNameBg == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_name_container;
      ConstraintLayout avatarLiveRoomGroupNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupNameContainer == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_name_tip;
      AppCompatTextView avatarLiveRoomGroupNameTip = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupNameTip == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_progress_bar;
      SVGAImageView avatarLiveRoomGroupProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupProgressBar == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_recyler;
      RecyclerView avatarLiveRoomGroupRecyler = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupRecyler == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_self_icon;
      AppCompatImageView avatarLiveRoomGroupSelfIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupSelfIcon == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_self_icon_bg;
      ConstraintLayout avatarLiveRoomGroupSelfIconBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupSelfIconBg == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_self_name;
      AppCompatTextView avatarLiveRoomGroupSelfName = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupSelfName == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_time_count_down;
      AppCompatTextView avatarLiveRoomGroupTimeCountDown = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupTimeCountDown == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_user1_name;
      FrameLayout avatarLiveRoomGroupUser1Name = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupUser1Name == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_user2_name;
      FrameLayout avatarLiveRoomGroupUser2Name = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupUser2Name == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_user3_name;
      FrameLayout avatarLiveRoomGroupUser3Name = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupUser3Name == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_user4_name;
      FrameLayout avatarLiveRoomGroupUser4Name = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupUser4Name == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_top_bg;
      ConstraintLayout avatarLiveRoomTopBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomTopBg == null) {
        break missingId;
      }

      id = R.id.live_avatar_table_place_holder;
      AppCompatImageView liveAvatarTablePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (liveAvatarTablePlaceHolder == null) {
        break missingId;
      }

      id = R.id.live_avatar_top_place_holder;
      AppCompatTextView liveAvatarTopPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (liveAvatarTopPlaceHolder == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a
      // ConstraintLayout; this happens only after all twenty-one children have been found.
      return new LayoutAvatarLiveRoomGroupBinding((ConstraintLayout) rootView, avatarLiveRoomExit,
          avatarLiveRoomGroupEnterRoom, avatarLiveRoomGroupEnterRoomContainer,
          avatarLiveRoomGroupGrass, avatarLiveRoomGroupIcBg, avatarLiveRoomGroupNameBg,
          avatarLiveRoomGroupNameContainer, avatarLiveRoomGroupNameTip,
          avatarLiveRoomGroupProgressBar, avatarLiveRoomGroupRecyler, avatarLiveRoomGroupSelfIcon,
          avatarLiveRoomGroupSelfIconBg, avatarLiveRoomGroupSelfName,
          avatarLiveRoomGroupTimeCountDown, avatarLiveRoomGroupUser1Name,
          avatarLiveRoomGroupUser2Name, avatarLiveRoomGroupUser3Name, avatarLiveRoomGroupUser4Name,
          avatarLiveRoomTopBg, liveAvatarTablePlaceHolder, liveAvatarTopPlaceHolder);
    }
    // getResourceName returns the full name in package:type/entry form, so the message contains
    // the ID's entry name, such as id/avatar_live_room_exit, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used to signal a layout that does not match these fields; it is
    // thrown only from here, never from the constructor.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
