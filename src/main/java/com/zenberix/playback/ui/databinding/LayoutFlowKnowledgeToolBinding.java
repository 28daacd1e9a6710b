/*
 * Binds the three views of the layout_flow_knowledge_tool layout to public fields: an image view,
 * a marquee text view and a title text view. inflate adds the layout's views to the given parent
 * and binds that parent as the root. bind fails with a NullPointerException naming the first
 * missing id.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class LayoutFlowKnowledgeToolBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView knowledgeMarqueeIv;

  @NonNull
  public final AppCompatTextView knowledgeMarqueeTv;

  @NonNull
  public final TextView knowledgeTitleTv;

  private LayoutFlowKnowledgeToolBinding(@NonNull View rootView,
      @NonNull AppCompatImageView knowledgeMarqueeIv, @NonNull AppCompatTextView knowledgeMarqueeTv,
      @NonNull TextView knowledgeTitleTv) {
    this.rootView = rootView;
    this.knowledgeMarqueeIv = knowledgeMarqueeIv;
    this.knowledgeMarqueeTv = knowledgeMarqueeTv;
    this.knowledgeTitleTv = knowledgeTitleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent both receives the inflated views and becomes the root returned by getRoot, so it
   * must not be null; the explicit check throws before anything is inflated.
   */
  @NonNull
  public static LayoutFlowKnowledgeToolBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_flow_knowledge_tool, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFlowKnowledgeToolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in the order marquee image, marquee text, title. If the image is found but
    // knowledge_marquee_tv is not, id holds that id and the title is never searched for.
    missingId: {
      id = R.id.knowledge_marquee_iv;
      AppCompatImageView knowledgeMarqueeIv = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeMarqueeIv == null) {
        break missingId;
      }

      id = R.id.knowledge_marquee_tv;
      AppCompatTextView knowledgeMarqueeTv = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeMarqueeTv == null) {
        break missingId;
      }

      id = R.id.knowledge_title_tv;
      TextView knowledgeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeTitleTv == null) {
        break missingId;
      }

      return new LayoutFlowKnowledgeToolBinding(rootView, knowledgeMarqueeIv, knowledgeMarqueeTv,
          knowledgeTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
