/*
 * Turns the layout layout_avatar_live_room_guide_view into typed references to its root
 * ConstraintLayout and six child views: one container, three Guidelines and two images. inflate
 * builds the tree and passes it to bind, which checks every ID in order and builds the object only
 * when all of them are present. If any is missing, an exception names the first missing resource.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

/**
 * Instances come only from bind through the private constructor, so every field is set once and is
 * never null.
 */
public final class LayoutAvatarLiveRoomGuideViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout avatarLiveRoomGuidContainer1;

  /**
   * Guideline is a ConstraintLayout helper that is never drawn; keeping a reference lets callers
   * move its position at runtime, for example with setGuidelinePercent. The numbering of the three
   * lines is taken as it stands.
   */
  @NonNull
  public final Guideline avatarLiveRoomGuideLine1;

  @NonNull
  public final Guideline avatarLiveRoomGuideLine2;

  @NonNull
  public final Guideline avatarLiveRoomGuideLine5;

  @NonNull
  public final AppCompatImageView avatarLiveRoomGuideStoke;

  @NonNull
  public final AppCompatImageView avatarLiveRoomTipBg;

  /**
   * Private, so construction always goes through bind's checks; argument order must match the call
   * in bind.
   */
  private LayoutAvatarLiveRoomGuideViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarLiveRoomGuidContainer1,
      @NonNull Guideline avatarLiveRoomGuideLine1, @NonNull Guideline avatarLiveRoomGuideLine2,
      @NonNull Guideline avatarLiveRoomGuideLine5,
      @NonNull AppCompatImageView avatarLiveRoomGuideStoke,
      @NonNull AppCompatImageView avatarLiveRoomTipBg) {
    this.rootView = rootView;
    this.avatarLiveRoomGuidContainer1 = avatarLiveRoomGuidContainer1;
    this.avatarLiveRoomGuideLine1 = avatarLiveRoomGuideLine1;
    this.avatarLiveRoomGuideLine2 = avatarLiveRoomGuideLine2;
    this.avatarLiveRoomGuideLine5 = avatarLiveRoomGuideLine5;
    this.avatarLiveRoomGuideStoke = avatarLiveRoomGuideStoke;
    this.avatarLiveRoomTipBg = avatarLiveRoomTipBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind was given, already checked as a ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static LayoutAvatarLiveRoomGuideViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build LayoutParams; attaching is done separately with addView, so
   * inflate returns the layout's root, which bind can cast.
   */
  @NonNull
  public static LayoutAvatarLiveRoomGuideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_avatar_live_room_guide_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true; the root is attached before bind
    // runs, so it stays attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view from this layout; the root must be a ConstraintLayout and
   * each ID must resolve under it with the declared class.
   */
  @NonNull
  public static LayoutAvatarLiveRoomGuideViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The checks run in this order, so with several IDs missing, only the earliest in this list
      // appears in the exception.
      id = R.id.avatar_live_room_guid_container_1;
      ConstraintLayout avatarLiveRoomGuidContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGuidContainer1 == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_guide_line_1;
      Guideline avatarLiveRoomGuideLine1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGuideLine1 == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_guide_line_2;
      Guideline avatarLiveRoomGuideLine2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGuideLine2 == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_guide_line_5;
      Guideline avatarLiveRoomGuideLine5 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGuideLine5 == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_guide_stoke;
      AppCompatImageView avatarLiveRoomGuideStoke = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGuideStoke == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_tip_bg;
      AppCompatImageView avatarLiveRoomTipBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomTipBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; that check happens only
      // after all six children were found.
      return new LayoutAvatarLiveRoomGuideViewBinding((ConstraintLayout) rootView,
          avatarLiveRoomGuidContainer1, avatarLiveRoomGuideLine1, avatarLiveRoomGuideLine2,
          avatarLiveRoomGuideLine5, avatarLiveRoomGuideStoke, avatarLiveRoomTipBg);
    }
    // Turns the integer ID into its package:type/entry name so the exception shows which entry,
    // such as id/avatar_live_room_tip_bg, is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
