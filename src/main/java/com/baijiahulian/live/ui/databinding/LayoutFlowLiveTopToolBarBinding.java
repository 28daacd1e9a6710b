/*
 * Binds the top tool bar layout to typed references to its ten required children. inflate attaches
 * the layout directly to the given parent and then calls bind on that parent, so the binding's
 * root is the caller's own container, not a newly created view. bind looks up every child by ID,
 * and the private constructor stores the results in final fields. The fields are set once and
 * never refreshed afterwards.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.valravia.android.zenberix.common.support.controller.toolbar.BadgeView;

public final class LayoutFlowLiveTopToolBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView flowBackpack;

  @NonNull
  public final BadgeView flowBadgeCoin;

  @NonNull
  public final BadgeView flowBadgeEnergy;

  @NonNull
  public final BadgeView flowBadgePraise;

  @NonNull
  public final ImageView flowIvBack;

  @NonNull
  public final ImageView flowIvCameraTools;

  @NonNull
  public final ImageView flowIvMikeTools;

  @NonNull
  public final ImageView flowIvMoreTools;

  @NonNull
  public final AppCompatTextView flowRankTv;

  @NonNull
  public final TextView flowTvTitle;

  private LayoutFlowLiveTopToolBarBinding(@NonNull View rootView,
      @NonNull AppCompatTextView flowBackpack, @NonNull BadgeView flowBadgeCoin,
      @NonNull BadgeView flowBadgeEnergy, @NonNull BadgeView flowBadgePraise,
      @NonNull ImageView flowIvBack, @NonNull ImageView flowIvCameraTools,
      @NonNull ImageView flowIvMikeTools, @NonNull ImageView flowIvMoreTools,
      @NonNull AppCompatTextView flowRankTv, @NonNull TextView flowTvTitle) {
    this.rootView = rootView;
    this.flowBackpack = flowBackpack;
    this.flowBadgeCoin = flowBadgeCoin;
    this.flowBadgeEnergy = flowBadgeEnergy;
    this.flowBadgePraise = flowBadgePraise;
    this.flowIvBack = flowIvBack;
    this.flowIvCameraTools = flowIvCameraTools;
    this.flowIvMikeTools = flowIvMikeTools;
    this.flowIvMoreTools = flowIvMoreTools;
    this.flowRankTv = flowRankTv;
    this.flowTvTitle = flowTvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlowLiveTopToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time. This explicit test makes a null parent
    // fail at once with the message "parent" rather than somewhere inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to parent. Its return value is
    // ignored because bind then searches parent for those children.
    inflater.inflate(R.layout.layout_flow_live_top_tool_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFlowLiveTopToolBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each step overwrites id before searching. For example, if flow_badge_coin is absent, id
    // still equals R.id.flow_badge_coin when control leaves the block, and later children such as
    // flow_iv_back are never searched.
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

      id = R.id.flow_badge_energy;
      BadgeView flowBadgeEnergy = ViewBindings.findChildViewById(rootView, id);
      if (flowBadgeEnergy == null) {
        break missingId;
      }

      id = R.id.flow_badge_praise;
      BadgeView flowBadgePraise = ViewBindings.findChildViewById(rootView, id);
      if (flowBadgePraise == null) {
        break missingId;
      }

      id = R.id.flow_iv_back;
      ImageView flowIvBack = ViewBindings.findChildViewById(rootView, id);
      if (flowIvBack == null) {
        break missingId;
      }

      id = R.id.flow_iv_camera_tools;
      ImageView flowIvCameraTools = ViewBindings.findChildViewById(rootView, id);
      if (flowIvCameraTools == null) {
        break missingId;
      }

      id = R.id.flow_iv_mike_tools;
      ImageView flowIvMikeTools = ViewBindings.findChildViewById(rootView, id);
      if (flowIvMikeTools == null) {
        break missingId;
      }

      id = R.id.flow_iv_more_tools;
      ImageView flowIvMoreTools = ViewBindings.findChildViewById(rootView, id);
      if (flowIvMoreTools == null) {
        break missingId;
      }

      id = R.id.flow_rank_tv;
      AppCompatTextView flowRankTv = ViewBindings.findChildViewById(rootView, id);
      if (flowRankTv == null) {
        break missingId;
      }

      id = R.id.flow_tv_title;
      TextView flowTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (flowTvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast to View cannot fail, so any
      // view type is accepted as root.
      return new LayoutFlowLiveTopToolBarBinding((View) rootView, flowBackpack, flowBadgeCoin,
          flowBadgeEnergy, flowBadgePraise, flowIvBack, flowIvCameraTools, flowIvMikeTools,
          flowIvMoreTools, flowRankTv, flowTvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry form. This gives a message
    // such as "Missing required view with ID: <package>:id/flow_badge_coin".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
