/*
 * Binds R.layout.view_audio_float, a ConstraintLayout holding four image views and a
 * RoundProgress. inflate builds the tree and passes it to bind. bind resolves the five required
 * views in a fixed order and builds the binding only when all are present. The instance keeps
 * final references, so the same view objects are returned for its whole life.
 */
package com.callaria.audioplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.audioplayer.R;
import com.callaria.superclass.ui.widget.RoundProgress;
import com.google.android.material.imageview.ShapeableImageView;

public final class ViewAudioFloatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final ImageView ivCoverBg;

  @NonNull
  public final ImageView ivPlay;

  /**
   * bind only checks that a view with rg_play_position exists. If that view is of another type,
   * the typed assignment in bind throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final RoundProgress rgPlayPosition;

  private ViewAudioFloatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ShapeableImageView ivCover, @NonNull ImageView ivCoverBg,
      @NonNull ImageView ivPlay, @NonNull RoundProgress rgPlayPosition) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivCoverBg = ivCoverBg;
    this.ivPlay = ivPlay;
    this.rgPlayPosition = rgPlayPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build LayoutParams, so the layout_ attributes on the XML
    // root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAudioFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_audio_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAudioFloatBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The search is confined to the views below this root, so the same iv_cover id used in other
      // layouts does not clash here.
      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover_bg;
      ImageView ivCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverBg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.rg_play_position;
      RoundProgress rgPlayPosition = ViewBindings.findChildViewById(rootView, id);
      if (rgPlayPosition == null) {
        break missingId;
      }

      return new ViewAudioFloatBinding((ConstraintLayout) rootView, ivClose, ivCover, ivCoverBg,
          ivPlay, rgPlayPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
