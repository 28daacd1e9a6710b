/*
 * Binds the four ID-bearing child views of the layout_item_all_plan_task_detail layout, whose root
 * is a RelativeLayout. inflate creates the tree, optionally adds it to a parent, then defers to
 * bind. bind finds each child by ID in a fixed order and throws a NullPointerException naming the
 * first absent one, so every field of a returned binding is non-null.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.newhomepage.view.svga.LiveSvgaView;
import com.callaria.superclass.study.R;

public final class LayoutItemAllPlanTaskDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flLive;

  @NonNull
  public final AppCompatImageView ivFinished;

  @NonNull
  public final LiveSvgaView liveSvga;

  @NonNull
  public final AppCompatTextView tvDesc;

  private LayoutItemAllPlanTaskDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flLive, @NonNull AppCompatImageView ivFinished,
      @NonNull LiveSvgaView liveSvga, @NonNull AppCompatTextView tvDesc) {
    this.rootView = rootView;
    this.flLive = flLive;
    this.ivFinished = ivFinished;
    this.liveSvga = liveSvga;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAllPlanTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached view: no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAllPlanTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachToRoot false keeps root as the inflated
    // layout rather than the parent, which bind relies on.
    View root = inflater.inflate(R.layout.layout_item_all_plan_task_detail, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAllPlanTaskDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that failed; for
    // example, a missing live_svga is reported even if tv_desc is absent too.
    missingId: {
      id = R.id.fl_live;
      FrameLayout flLive = ViewBindings.findChildViewById(rootView, id);
      if (flLive == null) {
        break missingId;
      }

      id = R.id.iv_finished;
      AppCompatImageView ivFinished = ViewBindings.findChildViewById(rootView, id);
      if (ivFinished == null) {
        break missingId;
      }

      id = R.id.live_svga;
      LiveSvgaView liveSvga = ViewBindings.findChildViewById(rootView, id);
      if (liveSvga == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other type throws
      // ClassCastException here.
      return new LayoutItemAllPlanTaskDetailBinding((RelativeLayout) rootView, flLive, ivFinished,
          liveSvga, tvDesc);
    }
    // Converts the numeric ID to its package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
