/*
 * Gives typed access to the layout_team_work_bottom_menu layout, whose ConstraintLayout root holds
 * ImageViews, TextViews and an AppCompatImageView. The inflate overloads inflate the layout and
 * optionally attach it, and both then call bind. Callers may also call bind on an existing root:
 * it finds the seven children in field order, throws on the first absent one, and otherwise casts
 * the root and builds the instance.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutTeamWorkBottomMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView liveRoomBottomGold;

  @NonNull
  public final TextView liveRoomBottomGoldNumber;

  @NonNull
  public final ImageView liveRoomBottomRankingList;

  @NonNull
  public final AppCompatImageView liveRoomBottomRefresh;

  @NonNull
  public final TextView liveRoomBottomTimeProgress;

  @NonNull
  public final TextView liveRoomBottomTv;

  @NonNull
  public final ImageView viewTeamworkSwithFullScreenMode;

  private LayoutTeamWorkBottomMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView liveRoomBottomGold, @NonNull TextView liveRoomBottomGoldNumber,
      @NonNull ImageView liveRoomBottomRankingList,
      @NonNull AppCompatImageView liveRoomBottomRefresh,
      @NonNull TextView liveRoomBottomTimeProgress, @NonNull TextView liveRoomBottomTv,
      @NonNull ImageView viewTeamworkSwithFullScreenMode) {
    this.rootView = rootView;
    this.liveRoomBottomGold = liveRoomBottomGold;
    this.liveRoomBottomGoldNumber = liveRoomBottomGoldNumber;
    this.liveRoomBottomRankingList = liveRoomBottomRankingList;
    this.liveRoomBottomRefresh = liveRoomBottomRefresh;
    this.liveRoomBottomTimeProgress = liveRoomBottomTimeProgress;
    this.liveRoomBottomTv = liveRoomBottomTv;
    this.viewTeamworkSwithFullScreenMode = viewTeamworkSwithFullScreenMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeamWorkBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeamWorkBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent shape the root's layout params without attaching it.
    // Attaching happens in the next step only when asked.
    View root = inflater.inflate(R.layout.layout_team_work_bottom_menu, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeamWorkBottomMenuBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // Because the lookups run in field order, a missing live_room_bottom_gold is reported ahead
      // of any other absent child.
      id = R.id.live_room_bottom_gold;
      ImageView liveRoomBottomGold = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomBottomGold == null) {
        break missingId;
      }

      id = R.id.live_room_bottom_gold_number;
      TextView liveRoomBottomGoldNumber = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomBottomGoldNumber == null) {
        break missingId;
      }

      id = R.id.live_room_bottom_ranking_list;
      ImageView liveRoomBottomRankingList = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomBottomRankingList == null) {
        break missingId;
      }

      id = R.id.live_room_bottom_refresh;
      AppCompatImageView liveRoomBottomRefresh = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomBottomRefresh == null) {
        break missingId;
      }

      id = R.id.live_room_bottom_time_progress;
      TextView liveRoomBottomTimeProgress = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomBottomTimeProgress == null) {
        break missingId;
      }

      id = R.id.live_room_bottom_tv;
      TextView liveRoomBottomTv = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomBottomTv == null) {
        break missingId;
      }

      id = R.id.view_teamwork_swith_full_screen_mode;
      // The field and id keep the spelling of the layout resource. Renaming the id in the layout
      // would make this lookup fail at bind time instead of at compile time only if the R constant
      // also changed.
      ImageView viewTeamworkSwithFullScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkSwithFullScreenMode == null) {
        break missingId;
      }

      // The cast raises ClassCastException when the root is not a ConstraintLayout, even though
      // all seven children were found.
      return new LayoutTeamWorkBottomMenuBinding((ConstraintLayout) rootView, liveRoomBottomGold,
          liveRoomBottomGoldNumber, liveRoomBottomRankingList, liveRoomBottomRefresh,
          liveRoomBottomTimeProgress, liveRoomBottomTv, viewTeamworkSwithFullScreenMode);
    }
    // id holds the lookup that returned null, so the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
