/*
 * Binds the playback knowledge panel: a ConstraintLayout root holding one RecyclerView, which bind
 * finds by playback_knowledge_recyclerview and stores next to the root; inflate builds
 * R.layout.wzzb_playback_knowledge and passes it to bind.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class WzzbPlaybackKnowledgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView playbackKnowledgeRecyclerview;

  private WzzbPlaybackKnowledgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView playbackKnowledgeRecyclerview) {
    this.rootView = rootView;
    this.playbackKnowledgeRecyclerview = playbackKnowledgeRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbPlaybackKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbPlaybackKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes from inflate with attachToRoot false so that bind receives the layout's own
    // root rather than the parent. Attaching with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.wzzb_playback_knowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbPlaybackKnowledgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.playback_knowledge_recyclerview;
      RecyclerView playbackKnowledgeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (playbackKnowledgeRecyclerview == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view message.
      return new WzzbPlaybackKnowledgeBinding((ConstraintLayout) rootView,
          playbackKnowledgeRecyclerview);
    }
    // getResourceName turns the failed ID into its package:type/entry name, so the message names
    // playback_knowledge_recyclerview rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
