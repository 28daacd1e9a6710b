/*
 * Binds the fragment_bottom_menu_new layout: a ConstraintLayout root with two image views, one
 * AppCompatImageView and three text views. inflate builds the tree, attaching it only when asked,
 * and then bind finds the six children in field order and builds the binding. If a child is
 * missing, bind throws a NullPointerException naming the first ID it could not find. The fields
 * hold references to those views, so changes made through them show in the displayed layout.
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

public final class FragmentBottomMenuNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView liveRoomBottomGold;

  @NonNull
  public final TextView liveRoomBottomGoldNumber;

  @NonNull
  public final ImageView liveRoomBottomRankingList;

  /**
   * Declared as AppCompatImageView, so the view under live_room_bottom_refresh must be that class
   * or a subclass. A plain ImageView there fails with ClassCastException during bind.
   */
  @NonNull
  public final AppCompatImageView liveRoomBottomRefresh;

  @NonNull
  public final TextView liveRoomBottomTimeProgress;

  @NonNull
  public final TextView liveRoomBottomTv;

  private FragmentBottomMenuNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView liveRoomBottomGold, @NonNull TextView liveRoomBottomGoldNumber,
      @NonNull ImageView liveRoomBottomRankingList,
      @NonNull AppCompatImageView liveRoomBottomRefresh,
      @NonNull TextView liveRoomBottomTimeProgress, @NonNull TextView liveRoomBottomTv) {
    this.rootView = rootView;
    this.liveRoomBottomGold = liveRoomBottomGold;
    this.liveRoomBottomGoldNumber = liveRoomBottomGoldNumber;
    this.liveRoomBottomRankingList = liveRoomBottomRankingList;
    this.liveRoomBottomRefresh = liveRoomBottomRefresh;
    this.liveRoomBottomTimeProgress = liveRoomBottomTimeProgress;
    this.liveRoomBottomTv = liveRoomBottomTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomMenuNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_menu_new, parent, false);
    // When true, parent must be non-null because addView is called on it directly. The add happens
    // before bind, so a failing bind leaves the tree attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Lookups stop at the first null. For example, if gold_number were absent, ranking_list and
      // the three IDs after it are never searched.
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

      // The cast needs a ConstraintLayout root. It runs after all six lookups, so a missing child
      // is reported before a wrong root type.
      return new FragmentBottomMenuNewBinding((ConstraintLayout) rootView, liveRoomBottomGold,
          liveRoomBottomGoldNumber, liveRoomBottomRankingList, liveRoomBottomRefresh,
          liveRoomBottomTimeProgress, liveRoomBottomTv);
    }
    // getResourceName resolves the ID through the root's Resources and returns its
    // package:type/entry form. An ID unknown there throws Resources.NotFoundException instead of
    // producing this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
