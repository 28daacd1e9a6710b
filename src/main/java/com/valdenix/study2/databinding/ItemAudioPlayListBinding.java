/*
 * Binds one row of the item_audio_play_list layout: a ConstraintLayout with two ImageViews, four
 * TextViews and a plain View named vSpilt. inflate builds the row, and bind finds all seven
 * children by id in field order. The first one absent stops the search and is named in a
 * NullPointerException. Because the views are held in final fields, callers do not need a fresh
 * search of the tree on each use.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;

public final class ItemAudioPlayListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivPlaying;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvLastPlay;

  @NonNull
  public final TextView tvLearned;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as a plain View, so bind accepts any view class under v_spilt.
   */
  @NonNull
  public final View vSpilt;

  private ItemAudioPlayListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPause,
      @NonNull ImageView ivPlaying, @NonNull TextView tvDuration, @NonNull TextView tvLastPlay,
      @NonNull TextView tvLearned, @NonNull TextView tvName, @NonNull View vSpilt) {
    // Stores the views without checks, since bind has already ruled out nulls.
    this.rootView = rootView;
    this.ivPause = ivPause;
    this.ivPlaying = ivPlaying;
    this.tvDuration = tvDuration;
    this.tvLastPlay = tvLastPlay;
    this.tvLearned = tvLearned;
    this.tvName = tvName;
    this.vSpilt = vSpilt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching, the same as passing null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, and
    // that root is what bind expects to receive.
    View root = inflater.inflate(R.layout.item_audio_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioPlayListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can read the last id set inside.
    int id;
    missingId: {
      id = R.id.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.iv_playing;
      ImageView ivPlaying = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaying == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_last_play;
      TextView tvLastPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvLastPlay == null) {
        break missingId;
      }

      id = R.id.tv_learned;
      TextView tvLearned = ViewBindings.findChildViewById(rootView, id);
      if (tvLearned == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_spilt;
      View vSpilt = ViewBindings.findChildViewById(rootView, id);
      if (vSpilt == null) {
        break missingId;
      }

      // Every local here is non-null, because each null led to the break above.
      return new ItemAudioPlayListBinding((ConstraintLayout) rootView, ivPause, ivPlaying,
          tvDuration, tvLastPlay, tvLearned, tvName, vSpilt);
    }
    // getResourceName gives the package:type/entry form, e.g. "com.valdenix.study2:id/tv_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
