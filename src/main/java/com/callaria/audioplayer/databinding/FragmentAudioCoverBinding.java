/*
 * Binds the cover layout R.layout.fragment_audio_cover, whose root is a LinearLayout. inflate
 * creates the tree and delegates to bind. bind requires six views and throws if any is missing,
 * while two spacer views are looked up without a check and may be null. Fields are final and set
 * once in the private constructor.
 */
package com.callaria.audioplayer.databinding;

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
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.audioplayer.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentAudioCoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCover;

  @NonNull
  public final Space coverSpace;

  @NonNull
  public final FrameLayout ivBgLayer;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final ImageView ivVinyl;

  @NonNull
  public final TextView tvTitle;

  /**
   * Nullable because bind looks it up without a failure check. When the bound tree lacks
   * v_bottom_space, this stays null instead of causing an exception, so callers must test it
   * before use.
   */
  @Nullable
  public final View vBottomSpace;

  /**
   * Follows the same rule as vBottomSpace, but for v_top_space.
   */
  @Nullable
  public final View vTopSpace;

  private FragmentAudioCoverBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCover, @NonNull Space coverSpace,
      @NonNull FrameLayout ivBgLayer, @NonNull ShapeableImageView ivCover,
      @NonNull ImageView ivVinyl, @NonNull TextView tvTitle, @Nullable View vBottomSpace,
      @Nullable View vTopSpace) {
    this.rootView = rootView;
    this.clCover = clCover;
    this.coverSpace = coverSpace;
    this.ivBgLayer = ivBgLayer;
    this.ivCover = ivCover;
    this.ivVinyl = ivVinyl;
    this.tvTitle = tvTitle;
    this.vBottomSpace = vBottomSpace;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached afterwards by addView rather than by the inflater, so bind always receives the
    // inflated LinearLayout and not parent. If attachToParent is true and parent is null, addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_audio_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioCoverBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Only these six lookups can end the block. The two optional lookups after them cannot, so a
      // missing spacer never appears in the exception message.
      id = R.id.cl_cover;
      ConstraintLayout clCover = ViewBindings.findChildViewById(rootView, id);
      if (clCover == null) {
        break missingId;
      }

      id = R.id.cover_space;
      Space coverSpace = ViewBindings.findChildViewById(rootView, id);
      if (coverSpace == null) {
        break missingId;
      }

      id = R.id.iv_bg_layer;
      FrameLayout ivBgLayer = ViewBindings.findChildViewById(rootView, id);
      if (ivBgLayer == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_vinyl;
      ImageView ivVinyl = ViewBindings.findChildViewById(rootView, id);
      if (ivVinyl == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No null check here: a missing view simply passes null into the constructor.
      View vBottomSpace = ViewBindings.findChildViewById(rootView, R.id.v_bottom_space);

      View vTopSpace = ViewBindings.findChildViewById(rootView, R.id.v_top_space);

      // Casting to LinearLayout means bind only accepts a tree whose root is a LinearLayout; any
      // other root throws ClassCastException.
      return new FragmentAudioCoverBinding((LinearLayout) rootView, clCover, coverSpace, ivBgLayer,
          ivCover, ivVinyl, tvTitle, vBottomSpace, vTopSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
