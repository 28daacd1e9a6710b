/*
 * Holds typed references to the nine child views of the flow playback top toolbar layout. As with
 * the preview binding, inflate adds the layout into a caller-supplied parent and binds that
 * parent, so getRoot() returns the parent rather than a newly created view. bind resolves each id
 * in order. It either returns a binding with every field set or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix.common.support.controller.toolbar.BadgeView;
import com.zenberix.playback.ui.R;

public final class LayoutFlowPlaybackTopToolBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView flowBackpack;

  /**
   * BadgeView comes from the shared toolbar support package; bind assigns it by type inference, so
   * a view of another class under flow_badge_coin throws ClassCastException.
   */
  @NonNull
  public final BadgeView flowBadgeCoin;

  @NonNull
  public final ImageView flowIvBack;

  @NonNull
  public final ImageView flowIvMoreTools;

  @NonNull
  public final TextView flowTvCatalog;

  @NonNull
  public final TextView flowTvDotList;

  @NonNull
  public final TextView flowTvKnowledgePoint;

  @NonNull
  public final TextView flowTvSegment;

  @NonNull
  public final TextView flowTvTitle;

  /**
   * Private, so bind is the only place instances are made, and every argument has been
   * null-checked there.
   */
  private LayoutFlowPlaybackTopToolBarBinding(@NonNull View rootView,
      @NonNull AppCompatTextView flowBackpack, @NonNull BadgeView flowBadgeCoin,
      @NonNull ImageView flowIvBack, @NonNull ImageView flowIvMoreTools,
      @NonNull TextView flowTvCatalog, @NonNull TextView flowTvDotList,
      @NonNull TextView flowTvKnowledgePoint, @NonNull TextView flowTvSegment,
      @NonNull TextView flowTvTitle) {
    this.rootView = rootView;
    this.flowBackpack = flowBackpack;
    this.flowBadgeCoin = flowBadgeCoin;
    this.flowIvBack = flowIvBack;
    this.flowIvMoreTools = flowIvMoreTools;
    this.flowTvCatalog = flowTvCatalog;
    this.flowTvDotList = flowTvDotList;
    this.flowTvKnowledgePoint = flowTvKnowledgePoint;
    this.flowTvSegment = flowTvSegment;
    this.flowTvTitle = flowTvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlowPlaybackTopToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null here because the layout is attached to parent and parent is what gets bound;
    // this turns a later, vaguer failure into one naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form with a non-null root attaches the inflated views to parent and returns
    // parent, so the result is ignored.
    inflater.inflate(R.layout.layout_flow_playback_top_tool_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFlowPlaybackTopToolBarBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    // The first failure ends the block, so with several views absent only the earliest in this
    // order is named; if flow_tv_catalog and flow_tv_title were both absent, the message names
    // flow_tv_catalog.
    missingId: {
      id = R.id.flow_backpack;
      AppCompatTextView flowBackpack = ViewBindings.findChildViewById(rootView, id);
      if (flowBackpack == null) {
        break missingId;
      }

      id = R.id.flow_badge_coin;
      BadgeView flowBadgeCoin = ViewBindings.findChildViewById(rootView, id);
      if (flowBadgeCoin == null) {
        break missingId;
      }

      id = R.id.flow_iv_back;
      ImageView flowIvBack = ViewBindings.findChildViewById(rootView, id);
      if (flowIvBack == null) {
        break missingId;
      }

      id = R.id.flow_iv_more_tools;
      ImageView flowIvMoreTools = ViewBindings.findChildViewById(rootView, id);
      if (flowIvMoreTools == null) {
        break missingId;
      }

      id = R.id.flow_tv_catalog;
      TextView flowTvCatalog = ViewBindings.findChildViewById(rootView, id);
      if (flowTvCatalog == null) {
        break missingId;
      }

      id = R.id.flow_tv_dot_list;
      TextView flowTvDotList = ViewBindings.findChildViewById(rootView, id);
      if (flowTvDotList == null) {
        break missingId;
      }

      id = R.id.flow_tv_knowledge_point;
      TextView flowTvKnowledgePoint = ViewBindings.findChildViewById(rootView, id);
      if (flowTvKnowledgePoint == null) {
        break missingId;
      }

      id = R.id.flow_tv_segment;
      TextView flowTvSegment = ViewBindings.findChildViewById(rootView, id);
      if (flowTvSegment == null) {
        break missingId;
      }

      id = R.id.flow_tv_title;
      TextView flowTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (flowTvTitle == null) {
        break missingId;
      }

      // All nine lookups found a view, so every @NonNull field is backed by a real child.
      return new LayoutFlowPlaybackTopToolBarBinding(rootView, flowBackpack, flowBadgeCoin,
          flowIvBack, flowIvMoreTools, flowTvCatalog, flowTvDotList, flowTvKnowledgePoint,
          flowTvSegment, flowTvTitle);
    }
    // getResourceName gives the full package:type/name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
