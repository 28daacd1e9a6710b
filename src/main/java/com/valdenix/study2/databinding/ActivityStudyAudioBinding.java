/*
 * Binds the activity_study_audio layout. It looks up eight required child views, including a
 * BottomDragView, a RecyclerView, a TextView and a plain background View, and keeps them in final
 * public fields next to the ConstraintLayout root. inflate builds the tree without attaching it,
 * adds it to the parent if asked, and passes it to bind. bind either fills every field or throws.
 * The fields hold references to the views in the inflated hierarchy, not copies of their state.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.valdenix.ui.view.BottomDragView;

public final class ActivityStudyAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout audioFrameLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final BottomDragView playListDialog;

  @NonNull
  public final RecyclerView playListRecycleView;

  @NonNull
  public final TextView tvPlayListTitle;

  /**
   * The view under tv_top_bar must be an ImageView or a subclass of it; otherwise the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvTopBar;

  /**
   * Typed as plain View, so any view class is accepted under v_play_list_dark_bg.
   */
  @NonNull
  public final View vPlayListDarkBg;

  private ActivityStudyAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout audioFrameLayout, @NonNull ImageView ivBack,
      @NonNull LinearLayout llTopBar, @NonNull BottomDragView playListDialog,
      @NonNull RecyclerView playListRecycleView, @NonNull TextView tvPlayListTitle,
      @NonNull ImageView tvTopBar, @NonNull View vPlayListDarkBg) {
    this.rootView = rootView;
    this.audioFrameLayout = audioFrameLayout;
    this.ivBack = ivBack;
    this.llTopBar = llTopBar;
    this.playListDialog = playListDialog;
    this.playListRecycleView = playListRecycleView;
    this.tvPlayListTitle = tvPlayListTitle;
    this.tvTopBar = tvTopBar;
    this.vPlayListDarkBg = vPlayListDarkBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent only supplies layout params, and attaching happens in
    // the next step.
    View root = inflater.inflate(R.layout.activity_study_audio, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyAudioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run in field order, and once one fails the later ids are never searched.
    missingId: {
      id = R.id.audio_frame_layout;
      // findChildViewById returns null when no view with this id is found below rootView. A view
      // of the wrong class throws ClassCastException on assignment instead of breaking out.
      FrameLayout audioFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioFrameLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.play_list_dialog;
      BottomDragView playListDialog = ViewBindings.findChildViewById(rootView, id);
      if (playListDialog == null) {
        break missingId;
      }

      id = R.id.play_list_recycle_view;
      RecyclerView playListRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (playListRecycleView == null) {
        break missingId;
      }

      id = R.id.tv_play_list_title;
      TextView tvPlayListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayListTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_bar;
      ImageView tvTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBar == null) {
        break missingId;
      }

      id = R.id.v_play_list_dark_bg;
      View vPlayListDarkBg = ViewBindings.findChildViewById(rootView, id);
      if (vPlayListDarkBg == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityStudyAudioBinding((ConstraintLayout) rootView, audioFrameLayout, ivBack,
          llTopBar, playListDialog, playListRecycleView, tvPlayListTitle, tvTopBar, vPlayListDarkBg);
    }
    // Example: the first four lookups succeed and play_list_recycle_view is missing. id holds
    // R.id.play_list_recycle_view and the message names it; the three views after it are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
