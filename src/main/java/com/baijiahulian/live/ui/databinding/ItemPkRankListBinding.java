/*
 * Binds the item_pk_rank_list row, which shows a team's name, an image, a time, and a progress bar
 * with its own label. The container field is not looked up: bind casts the root to
 * ConstraintLayout and stores that same object as both the root and the container. The other five
 * children are found in a fixed order, and a failed lookup raises a NullPointerException naming
 * that view.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ItemPkRankListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field refers to the same object as rootView. Changing its visibility, padding or
   * background changes the whole row.
   */
  @NonNull
  public final ConstraintLayout itemPkRankListContainer;

  @NonNull
  public final ProgressBar itemPkRankListProgressBar;

  @NonNull
  public final AppCompatTextView itemPkRankListProgressBarTv;

  @NonNull
  public final AppCompatTextView itemPkRankListTeamName;

  @NonNull
  public final AppCompatImageView itemPkRankListTeamNum;

  @NonNull
  public final AppCompatTextView itemPkRankListTeamTime;

  private ItemPkRankListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemPkRankListContainer,
      @NonNull ProgressBar itemPkRankListProgressBar,
      @NonNull AppCompatTextView itemPkRankListProgressBarTv,
      @NonNull AppCompatTextView itemPkRankListTeamName,
      @NonNull AppCompatImageView itemPkRankListTeamNum,
      @NonNull AppCompatTextView itemPkRankListTeamTime) {
    this.rootView = rootView;
    this.itemPkRankListContainer = itemPkRankListContainer;
    this.itemPkRankListProgressBar = itemPkRankListProgressBar;
    this.itemPkRankListProgressBarTv = itemPkRankListProgressBarTv;
    this.itemPkRankListTeamName = itemPkRankListTeamName;
    this.itemPkRankListTeamNum = itemPkRankListTeamNum;
    this.itemPkRankListTeamTime = itemPkRankListTeamTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPkRankListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params come only from the layout file, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPkRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching. The explicit addView below attaches only when
    // asked, and a null parent with attachToParent true would throw.
    View root = inflater.inflate(R.layout.item_pk_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPkRankListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself serves as the container view.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // The cast above runs before any lookup, so a root that is not a ConstraintLayout fails
      // before any missing view can be reported. No lookup is made for the container, so only the
      // five children below can reach the missing-view exception.
      id = R.id.item_pk_rank_list_progress_bar;
      ProgressBar itemPkRankListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (itemPkRankListProgressBar == null) {
        break missingId;
      }

      id = R.id.item_pk_rank_list_progress_bar_tv;
      AppCompatTextView itemPkRankListProgressBarTv = ViewBindings.findChildViewById(rootView, id);
      if (itemPkRankListProgressBarTv == null) {
        break missingId;
      }

      id = R.id.item_pk_rank_list_team_name;
      AppCompatTextView itemPkRankListTeamName = ViewBindings.findChildViewById(rootView, id);
      if (itemPkRankListTeamName == null) {
        break missingId;
      }

      id = R.id.item_pk_rank_list_team_num;
      AppCompatImageView itemPkRankListTeamNum = ViewBindings.findChildViewById(rootView, id);
      if (itemPkRankListTeamNum == null) {
        break missingId;
      }

      id = R.id.item_pk_rank_list_team_time;
      AppCompatTextView itemPkRankListTeamTime = ViewBindings.findChildViewById(rootView, id);
      if (itemPkRankListTeamTime == null) {
        break missingId;
      }

      // rootView_ is passed twice, once as the root and once as the container, which is why the
      // two fields are the same.
      return new ItemPkRankListBinding(rootView_,
          rootView_,
          itemPkRankListProgressBar,
          itemPkRankListProgressBarTv,
          itemPkRankListTeamName,
          itemPkRankListTeamNum,
          itemPkRankListTeamTime);
    }
    // If the progress bar is present but its label is not, id holds
    // item_pk_rank_list_progress_bar_tv, and that name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
