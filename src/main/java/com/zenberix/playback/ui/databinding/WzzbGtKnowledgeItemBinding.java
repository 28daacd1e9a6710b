/*
 * Wraps the wzzb_gt_knowledge_item layout, whose ConstraintLayout root holds an SVGAImageView and
 * a TextView. Callers inflate through either inflate overload or pass an existing root to bind.
 * bind finds the two children and reuses the root as playbackKnowledgeRecyclerviewItem. If either
 * child is absent, it throws a NullPointerException naming the missing id.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.zenberix.playback.ui.R;

public final class WzzbGtKnowledgeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView playSvga;

  /**
   * This is the same object as rootView: bind assigns the cast root, not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout playbackKnowledgeRecyclerviewItem;

  @NonNull
  public final TextView playbackKnowledgeRecyclerviewItemText;

  private WzzbGtKnowledgeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView playSvga,
      @NonNull ConstraintLayout playbackKnowledgeRecyclerviewItem,
      @NonNull TextView playbackKnowledgeRecyclerviewItemText) {
    this.rootView = rootView;
    this.playSvga = playSvga;
    this.playbackKnowledgeRecyclerviewItem = playbackKnowledgeRecyclerviewItem;
    this.playbackKnowledgeRecyclerviewItemText = playbackKnowledgeRecyclerviewItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbGtKnowledgeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation; attachment happens through addView
   * and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static WzzbGtKnowledgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wzzb_gt_knowledge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbGtKnowledgeItemBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set, for the error below.
    int id;
    // The lookup order is play_svga and then the text view, so when both are absent the error
    // names play_svga.
    missingId: {
      id = R.id.play_svga;
      SVGAImageView playSvga = ViewBindings.findChildViewById(rootView, id);
      if (playSvga == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before the text view
      // is searched for.
      ConstraintLayout playbackKnowledgeRecyclerviewItem = (ConstraintLayout) rootView;

      id = R.id.playback_knowledge_recyclerview_item_text;
      TextView playbackKnowledgeRecyclerviewItemText = ViewBindings.findChildViewById(rootView, id);
      if (playbackKnowledgeRecyclerviewItemText == null) {
        break missingId;
      }

      return new WzzbGtKnowledgeItemBinding((ConstraintLayout) rootView, playSvga,
          playbackKnowledgeRecyclerviewItem, playbackKnowledgeRecyclerviewItemText);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
