/*
 * Collects the loading-screen layout's root ConstraintLayout and seventeen child views into final
 * fields, so callers can reach each view without looking it up again. There are two ways in:
 * inflate builds the layout from resources, and bind wraps a view the caller already has. Both end
 * in bind, which looks up every child by ID in a fixed order. If any child is absent, bind throws
 * instead of returning a half-filled binding. As a result, the public fields are never null on an
 * instance.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * An instance comes only from bind, which checks every child before the constructor runs. The
 * fields are final, so they refer to the same views for the life of the binding.
 */
public final class LayoutAvatarLiveRoomLoadingBinding implements ViewBinding {
  /**
   * The root is the view handed to bind. It is not looked up by ID like the children are.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarLiveRoomLoadingBg1;

  @NonNull
  public final AppCompatImageView avatarLiveRoomLoadingBg2;

  @NonNull
  public final AppCompatTextView avatarLiveRoomLoadingCheckAv;

  @NonNull
  public final AppCompatImageView avatarLiveRoomLoadingCheckAvNext;

  @NonNull
  public final AppCompatTextView avatarLiveRoomLoadingCheckNet;

  @NonNull
  public final AppCompatImageView avatarLiveRoomLoadingCheckNetNext;

  @NonNull
  public final AppCompatTextView avatarLiveRoomLoadingCheckRoom;

  @NonNull
  public final AppCompatImageView avatarLiveRoomLoadingCheckRoomNext;

  @NonNull
  public final AppCompatTextView avatarLiveRoomLoadingCheckTeacherAv;

  @NonNull
  public final AppCompatImageView avatarLiveRoomLoadingExit;

  @NonNull
  public final SVGAImageView avatarLiveRoomLoadingGrass;

  /**
   * A ConstraintLayout guideline only positions the views constrained to it and draws nothing.
   * bind still requires it to be present.
   */
  @NonNull
  public final Guideline avatarLiveRoomLoadingGrassGuideLine;

  @NonNull
  public final TextView avatarLiveRoomLoadingLog;

  @NonNull
  public final LinearLayout avatarLiveRoomLoadingLogo;

  @NonNull
  public final LinearLayout avatarLiveRoomLoadingProcessContainer;

  @NonNull
  public final TextView avatarLiveRoomLoadingSwitchTip;

  @NonNull
  public final AppCompatImageView avatarLiveRoomLoadingTutu;

  /**
   * Private, so bind's null checks cannot be skipped by building an instance with missing views.
   */
  private LayoutAvatarLiveRoomLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarLiveRoomLoadingBg1,
      @NonNull AppCompatImageView avatarLiveRoomLoadingBg2,
      @NonNull AppCompatTextView avatarLiveRoomLoadingCheckAv,
      @NonNull AppCompatImageView avatarLiveRoomLoadingCheckAvNext,
      @NonNull AppCompatTextView avatarLiveRoomLoadingCheckNet,
      @NonNull AppCompatImageView avatarLiveRoomLoadingCheckNetNext,
      @NonNull AppCompatTextView avatarLiveRoomLoadingCheckRoom,
      @NonNull AppCompatImageView avatarLiveRoomLoadingCheckRoomNext,
      @NonNull AppCompatTextView avatarLiveRoomLoadingCheckTeacherAv,
      @NonNull AppCompatImageView avatarLiveRoomLoadingExit,
      @NonNull SVGAImageView avatarLiveRoomLoadingGrass,
      @NonNull Guideline avatarLiveRoomLoadingGrassGuideLine, @NonNull TextView avatarLiveRoomLoadingLog,
      @NonNull LinearLayout avatarLiveRoomLoadingLogo,
      @NonNull LinearLayout avatarLiveRoomLoadingProcessContainer,
      @NonNull TextView avatarLiveRoomLoadingSwitchTip,
      @NonNull AppCompatImageView avatarLiveRoomLoadingTutu) {
    this.rootView = rootView;
    this.avatarLiveRoomLoadingBg1 = avatarLiveRoomLoadingBg1;
    this.avatarLiveRoomLoadingBg2 = avatarLiveRoomLoadingBg2;
    this.avatarLiveRoomLoadingCheckAv = avatarLiveRoomLoadingCheckAv;
    this.avatarLiveRoomLoadingCheckAvNext = avatarLiveRoomLoadingCheckAvNext;
    this.avatarLiveRoomLoadingCheckNet = avatarLiveRoomLoadingCheckNet;
    this.avatarLiveRoomLoadingCheckNetNext = avatarLiveRoomLoadingCheckNetNext;
    this.avatarLiveRoomLoadingCheckRoom = avatarLiveRoomLoadingCheckRoom;
    this.avatarLiveRoomLoadingCheckRoomNext = avatarLiveRoomLoadingCheckRoomNext;
    this.avatarLiveRoomLoadingCheckTeacherAv = avatarLiveRoomLoadingCheckTeacherAv;
    this.avatarLiveRoomLoadingExit = avatarLiveRoomLoadingExit;
    this.avatarLiveRoomLoadingGrass = avatarLiveRoomLoadingGrass;
    this.avatarLiveRoomLoadingGrassGuideLine = avatarLiveRoomLoadingGrassGuideLine;
    this.avatarLiveRoomLoadingLog = avatarLiveRoomLoadingLog;
    this.avatarLiveRoomLoadingLogo = avatarLiveRoomLoadingLogo;
    this.avatarLiveRoomLoadingProcessContainer = avatarLiveRoomLoadingProcessContainer;
    this.avatarLiveRoomLoadingSwitchTip = avatarLiveRoomLoadingSwitchTip;
    this.avatarLiveRoomLoadingTutu = avatarLiveRoomLoadingTutu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact ConstraintLayout bind received, narrowing ViewBinding's View return type
    // so no cast is needed.
    return rootView;
  }

  @NonNull
  public static LayoutAvatarLiveRoomLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvatarLiveRoomLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. The parent, when given, is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.layout_avatar_live_room_loading, parent, false);
    // Passing true requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // By this point the root is already in the parent if attachToParent was true, so a missing
    // child throws after the attach has happened.
    return bind(root);
  }

  @NonNull
  public static LayoutAvatarLiveRoomLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step stores the ID before its lookup, so breaking out leaves id naming exactly the view
    // that was not found. Lookups stop at the first miss. Example: if bg_1 is found but bg_2 is
    // not, the block exits at the second check with id equal to
    // R.id.avatar_live_room_loading_bg_2.
    missingId: {
      id = R.id.avatar_live_room_loading_bg_1;
      // findChildViewById searches the root's descendants and returns null when nothing has the
      // ID. The result is assigned to the declared type, so a view of another class with this ID
      // fails with a ClassCastException instead.
      AppCompatImageView avatarLiveRoomLoadingBg1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomLoadingBg1 == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_loading_bg_2;
      AppCompatImageView avatarLiveRoomLoadingBg2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomLoadingBg2 == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_loading_check_av;
      AppCompatTextView avatarLiveRoomLoadingCheckAv = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomLoadingCheckAv == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_loading_check_av_next;
      AppCompatImageView avatarLiveRoomLoadingCheckAvNext = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomLoadingCheckAvNext == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_loading_check_net;
      AppCompatTextView avatarLiveRoomLoadingCheckNet = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomLoadingCheckNet == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_loading_check_net_next;
      AppCompatImageView avatarLiveRoomLoadingCheckNetNext = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomLoadingCheckNetNext == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_loading_check_room;
      AppCompatTextView avatarLiveRoomLoadingCheckRoom = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomLoadingCheckRoom == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_loading_check_room_next;
      AppCompatImageView avatarLiveRoomLoadingCheckRoomNext = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomLoadingCheckRoomNext == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_loading_check_teacher_av;
      AppCompatTextView avatarLiveRoomLoadingCheckTeacherAv = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomLoadingCheckTeacherAv == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_loading_exit;
      AppCompatImageView avatarLiveRoomLoadingExit = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomLoadingExit == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_loading_grass;
      SVGAImageView avatarLiveRoomLoadingGrass = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomLoadingGrass == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_loading_grass_guide_line;
      Guideline avatarLiveRoomLoadingGrassGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomLoadingGrassGuideLine == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_loading_log;
      TextView avatarLiveRoomLoadingLog = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomLoadingLog == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_loading_logo;
      LinearLayout avatarLiveRoomLoadingLogo = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomLoadingLogo == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_loading_process_container;
      LinearLayout avatarLiveRoomLoadingProcessContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomLoadingProcessContainer == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_loading_switch_tip;
      TextView avatarLiveRoomLoadingSwitchTip = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomLoadingSwitchTip == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_loading_tutu;
      AppCompatImageView avatarLiveRoomLoadingTutu = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomLoadingTutu == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. The cast assumes the layout's root
      // element is a ConstraintLayout and throws ClassCastException otherwise.
      return new LayoutAvatarLiveRoomLoadingBinding((ConstraintLayout) rootView,
          avatarLiveRoomLoadingBg1, avatarLiveRoomLoadingBg2, avatarLiveRoomLoadingCheckAv,
          avatarLiveRoomLoadingCheckAvNext, avatarLiveRoomLoadingCheckNet,
          avatarLiveRoomLoadingCheckNetNext, avatarLiveRoomLoadingCheckRoom,
          avatarLiveRoomLoadingCheckRoomNext, avatarLiveRoomLoadingCheckTeacherAv,
          avatarLiveRoomLoadingExit, avatarLiveRoomLoadingGrass, avatarLiveRoomLoadingGrassGuideLine,
          avatarLiveRoomLoadingLog, avatarLiveRoomLoadingLogo, avatarLiveRoomLoadingProcessContainer,
          avatarLiveRoomLoadingSwitchTip, avatarLiveRoomLoadingTutu);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if the ID is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that the layout and this binding disagree about which views exist. No binding is
    // returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
