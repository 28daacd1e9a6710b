/*
 * Gives typed access to the fourteen child views of layout_view_teamwork_teammate_item under a
 * ConstraintLayout root: TextViews, ImageViews, LinearLayouts, a RelativeLayout and a FrameLayout.
 * Both inflate overloads end in bind, which searches for each child in a fixed order and stops at
 * the first absent id by throwing, so the private constructor only ever receives fourteen non-null
 * views. Fields are final, so a binding always reflects the tree it was bound to; code that
 * inflates a new tree needs a new binding.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutViewTeamworkTeammateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemVideoRenderNoticeState;

  @NonNull
  public final ImageView viewTeamworkTeammateAvatar;

  @NonNull
  public final ImageView viewTeamworkTeammateBest;

  @NonNull
  public final TextView viewTeamworkTeammateBestCoin;

  @NonNull
  public final LinearLayout viewTeamworkTeammateBestCoinContainer;

  @NonNull
  public final RelativeLayout viewTeamworkTeammateBestContainer;

  @NonNull
  public final TextView viewTeamworkTeammateEnergy;

  @NonNull
  public final ImageView viewTeamworkTeammateEnergyIcon;

  @NonNull
  public final LinearLayout viewTeamworkTeammateInfo;

  @NonNull
  public final TextView viewTeamworkTeammateMicrophoneStatus;

  @NonNull
  public final TextView viewTeamworkTeammateNameLabel;

  @NonNull
  public final TextView viewTeamworkTeammateQuizStatus;

  @NonNull
  public final ImageView viewTeamworkTeammateTitle;

  @NonNull
  public final FrameLayout viewTeamworkTeammateVideoContainer;

  /**
   * Parameter order must match the order of arguments in bind's return statement; several
   * parameters share a type, so swapping two TextViews or ImageViews would still compile but would
   * bind the wrong views.
   */
  private LayoutViewTeamworkTeammateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemVideoRenderNoticeState, @NonNull ImageView viewTeamworkTeammateAvatar,
      @NonNull ImageView viewTeamworkTeammateBest, @NonNull TextView viewTeamworkTeammateBestCoin,
      @NonNull LinearLayout viewTeamworkTeammateBestCoinContainer,
      @NonNull RelativeLayout viewTeamworkTeammateBestContainer,
      @NonNull TextView viewTeamworkTeammateEnergy,
      @NonNull ImageView viewTeamworkTeammateEnergyIcon,
      @NonNull LinearLayout viewTeamworkTeammateInfo,
      @NonNull TextView viewTeamworkTeammateMicrophoneStatus,
      @NonNull TextView viewTeamworkTeammateNameLabel,
      @NonNull TextView viewTeamworkTeammateQuizStatus, @NonNull ImageView viewTeamworkTeammateTitle,
      @NonNull FrameLayout viewTeamworkTeammateVideoContainer) {
    this.rootView = rootView;
    this.itemVideoRenderNoticeState = itemVideoRenderNoticeState;
    this.viewTeamworkTeammateAvatar = viewTeamworkTeammateAvatar;
    this.viewTeamworkTeammateBest = viewTeamworkTeammateBest;
    this.viewTeamworkTeammateBestCoin = viewTeamworkTeammateBestCoin;
    this.viewTeamworkTeammateBestCoinContainer = viewTeamworkTeammateBestCoinContainer;
    this.viewTeamworkTeammateBestContainer = viewTeamworkTeammateBestContainer;
    this.viewTeamworkTeammateEnergy = viewTeamworkTeammateEnergy;
    this.viewTeamworkTeammateEnergyIcon = viewTeamworkTeammateEnergyIcon;
    this.viewTeamworkTeammateInfo = viewTeamworkTeammateInfo;
    this.viewTeamworkTeammateMicrophoneStatus = viewTeamworkTeammateMicrophoneStatus;
    this.viewTeamworkTeammateNameLabel = viewTeamworkTeammateNameLabel;
    this.viewTeamworkTeammateQuizStatus = viewTeamworkTeammateQuizStatus;
    this.viewTeamworkTeammateTitle = viewTeamworkTeammateTitle;
    this.viewTeamworkTeammateVideoContainer = viewTeamworkTeammateVideoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewTeamworkTeammateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; the caller adds it to a hierarchy, and no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewTeamworkTeammateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true, the view is added afterwards
    // with addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_view_teamwork_teammate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewTeamworkTeammateItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before the search, so at any break id names the view being looked for,
    // and the error always reports the first absent id in this order.
    missingId: {
      // The notice-state view is searched first, so if it is absent, no other lookup runs.
      id = R.id.item_video_render_notice_state;
      TextView itemVideoRenderNoticeState = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoRenderNoticeState == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_avatar;
      // Each result is cast to its declared type on assignment, so a child of the wrong class
      // under a matching id throws ClassCastException rather than taking the missing-id path.
      ImageView viewTeamworkTeammateAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammateAvatar == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_best;
      ImageView viewTeamworkTeammateBest = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammateBest == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_best_coin;
      TextView viewTeamworkTeammateBestCoin = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammateBestCoin == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_best_coin_container;
      // Container views such as this LinearLayout are required in the same way as leaf views, and
      // an absent one aborts the bind.
      LinearLayout viewTeamworkTeammateBestCoinContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammateBestCoinContainer == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_best_container;
      RelativeLayout viewTeamworkTeammateBestContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammateBestContainer == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_energy;
      TextView viewTeamworkTeammateEnergy = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammateEnergy == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_energy_icon;
      ImageView viewTeamworkTeammateEnergyIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammateEnergyIcon == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_info;
      LinearLayout viewTeamworkTeammateInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammateInfo == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_microphone_status;
      TextView viewTeamworkTeammateMicrophoneStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammateMicrophoneStatus == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_name_label;
      TextView viewTeamworkTeammateNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammateNameLabel == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_quiz_status;
      TextView viewTeamworkTeammateQuizStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammateQuizStatus == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_title;
      ImageView viewTeamworkTeammateTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammateTitle == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_video_container;
      // The video container is the last lookup, so reaching the constructor means all fourteen
      // children were found.
      FrameLayout viewTeamworkTeammateVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammateVideoContainer == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, so a root of another type is detected only
      // after every child lookup has passed.
      return new LayoutViewTeamworkTeammateItemBinding((ConstraintLayout) rootView,
          itemVideoRenderNoticeState, viewTeamworkTeammateAvatar, viewTeamworkTeammateBest,
          viewTeamworkTeammateBestCoin, viewTeamworkTeammateBestCoinContainer,
          viewTeamworkTeammateBestContainer, viewTeamworkTeammateEnergy,
          viewTeamworkTeammateEnergyIcon, viewTeamworkTeammateInfo,
          viewTeamworkTeammateMicrophoneStatus, viewTeamworkTeammateNameLabel,
          viewTeamworkTeammateQuizStatus, viewTeamworkTeammateTitle, viewTeamworkTeammateVideoContainer);
    }
    // For example, if every view up to the name label is present but the quiz status view is
    // absent, id holds view_teamwork_teammate_quiz_status, the title and video container are never
    // searched, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
