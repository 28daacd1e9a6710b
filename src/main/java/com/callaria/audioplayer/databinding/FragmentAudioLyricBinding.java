/*
 * Binds R.layout.fragment_audio_lyric, a ConstraintLayout root holding a Group, a RecyclerView, a
 * text view and a plain view. inflate inflates the layout and calls bind. bind requires all four
 * child views and otherwise throws a NullPointerException carrying the missing id's resource name.
 */
package com.callaria.audioplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.audioplayer.R;

public final class FragmentAudioLyricBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references.
   */
  @NonNull
  public final Group gpLyric;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNoContent;

  @NonNull
  public final View vLyricBottomGradient;

  private FragmentAudioLyricBinding(@NonNull ConstraintLayout rootView, @NonNull Group gpLyric,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvNoContent,
      @NonNull View vLyricBottomGradient) {
    this.rootView = rootView;
    this.gpLyric = gpLyric;
    this.recyclerView = recyclerView;
    this.tvNoContent = tvNoContent;
    this.vLyricBottomGradient = vLyricBottomGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioLyricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. Attaching is left to addView so that the
    // ConstraintLayout root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_audio_lyric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioLyricBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The lookup order decides the reported id: with both gp_lyric and tv_no_content absent, the
      // message names gp_lyric.
      id = R.id.gp_lyric;
      Group gpLyric = ViewBindings.findChildViewById(rootView, id);
      if (gpLyric == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_no_content;
      TextView tvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContent == null) {
        break missingId;
      }

      id = R.id.v_lyric_bottom_gradient;
      View vLyricBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (vLyricBottomGradient == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout. A tree with another root type
      // fails here even when all ids were found.
      return new FragmentAudioLyricBinding((ConstraintLayout) rootView, gpLyric, recyclerView,
          tvNoContent, vLyricBottomGradient);
    }
    // getResourceName gives the package:type/entry name of the last id tried, which is the one
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
