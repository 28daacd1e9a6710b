/*
 * Gives typed access to the view_practice_play_bottom layout: a RelativeLayout root, an ImageView,
 * a LinearLayout, a RoundProgress, a TextView and a plain View. inflate creates the tree and
 * passes the root to bind. bind looks the five children up by ID in declaration order and uses the
 * root itself as the play container. The private constructor stores what bind found. A failed
 * lookup ends bind with a NullPointerException before construction, so every public field of a
 * returned binding is non-null.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.RoundProgress;

public final class ViewPracticePlayBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView practiceBottomPlayViewImgPlay;

  /**
   * Same object as rootView; bind fills it through a cast of the root instead of an ID lookup.
   */
  @NonNull
  public final RelativeLayout practiceBottomPlayViewLlPlayContainer;

  @NonNull
  public final LinearLayout practiceBottomPlayViewLlReplayContainer;

  @NonNull
  public final RoundProgress practiceBottomPlayViewRoundProgress;

  @NonNull
  public final TextView practiceBottomPlayViewTvCommit;

  /**
   * Typed as plain View, so any widget with the practice_bottom_play_view_v_top ID satisfies the
   * lookup.
   */
  @NonNull
  public final View practiceBottomPlayViewVTop;

  private ViewPracticePlayBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView practiceBottomPlayViewImgPlay,
      @NonNull RelativeLayout practiceBottomPlayViewLlPlayContainer,
      @NonNull LinearLayout practiceBottomPlayViewLlReplayContainer,
      @NonNull RoundProgress practiceBottomPlayViewRoundProgress,
      @NonNull TextView practiceBottomPlayViewTvCommit, @NonNull View practiceBottomPlayViewVTop) {
    this.rootView = rootView;
    this.practiceBottomPlayViewImgPlay = practiceBottomPlayViewImgPlay;
    this.practiceBottomPlayViewLlPlayContainer = practiceBottomPlayViewLlPlayContainer;
    this.practiceBottomPlayViewLlReplayContainer = practiceBottomPlayViewLlReplayContainer;
    this.practiceBottomPlayViewRoundProgress = practiceBottomPlayViewRoundProgress;
    this.practiceBottomPlayViewTvCommit = practiceBottomPlayViewTvCommit;
    this.practiceBottomPlayViewVTop = practiceBottomPlayViewVTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPracticePlayBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: without a parent the inflated root gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPracticePlayBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout-parameter creation only, with attach false. Attaching happens
    // in the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_practice_play_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPracticePlayBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the failure path can report the first missing view.
    int id;
    // Each break leaves the block with id set to the ID just tried. The return below is reached
    // only when all five lookups succeed.
    missingId: {
      id = R.id.practice_bottom_play_view_img_play;
      ImageView practiceBottomPlayViewImgPlay = ViewBindings.findChildViewById(rootView, id);
      if (practiceBottomPlayViewImgPlay == null) {
        break missingId;
      }

      // Throws ClassCastException if bind receives a root that is not a RelativeLayout. This runs
      // after the first lookup, so a missing image is reported before a wrong root type.
      RelativeLayout practiceBottomPlayViewLlPlayContainer = (RelativeLayout) rootView;

      id = R.id.practice_bottom_play_view_ll_replay_container;
      LinearLayout practiceBottomPlayViewLlReplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (practiceBottomPlayViewLlReplayContainer == null) {
        break missingId;
      }

      id = R.id.practice_bottom_play_view_round_progress;
      RoundProgress practiceBottomPlayViewRoundProgress = ViewBindings.findChildViewById(rootView, id);
      if (practiceBottomPlayViewRoundProgress == null) {
        break missingId;
      }

      id = R.id.practice_bottom_play_view_tv_commit;
      TextView practiceBottomPlayViewTvCommit = ViewBindings.findChildViewById(rootView, id);
      if (practiceBottomPlayViewTvCommit == null) {
        break missingId;
      }

      id = R.id.practice_bottom_play_view_v_top;
      View practiceBottomPlayViewVTop = ViewBindings.findChildViewById(rootView, id);
      if (practiceBottomPlayViewVTop == null) {
        break missingId;
      }

      return new ViewPracticePlayBottomBinding((RelativeLayout) rootView,
          practiceBottomPlayViewImgPlay, practiceBottomPlayViewLlPlayContainer,
          practiceBottomPlayViewLlReplayContainer, practiceBottomPlayViewRoundProgress,
          practiceBottomPlayViewTvCommit, practiceBottomPlayViewVTop);
    }
    // Only the first failure is reported. For example, if both tv_commit and v_top are absent, the
    // loop breaks at tv_commit and the message names that resource alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
